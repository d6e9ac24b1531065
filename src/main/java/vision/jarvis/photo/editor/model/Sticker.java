/*
 * Holds a sticker's id and size as public fields set at construction.
 */
package vision.jarvis.photo.editor.model;

public class Sticker {
    public int stickerId;
    public int size;

    public Sticker(int stickerId, int size) {
        this.stickerId = stickerId;
        this.size = size;
    }
}
