/*
 * Shows a full-screen WebView built in code, with no layout file, and loads the page held in
 * vision_const.PRIVACY_POLICY2.
 */
package vision.jarvis.photo.editor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class Privacy_Policy_activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(vision_const.PRIVACY_POLICY2);
    }
}
