// Stand-in for the support library's GridLayoutManager (no registry serves it): columns of a vertical list.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager {

    public static final int VERTICAL = 1;

    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Ignored in this stub, unlike the real manager, which sets its orientation.
     */
    public void setOrientation(int orientation) {
    }
}
