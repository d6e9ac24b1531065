/*
 * Drives the app's launch screen under Robolectric against a local HTTP server that plays the ad
 * service. Each test starts the launcher activity and lets network and main-thread work settle
 * through Launch. It then checks the grid, the requests the server recorded, and the intents the
 * screen started. The server, its address and the request log are static and persist across test
 * methods, while setUp resets the reply, the log and the shared AdData list before each test.
 */
package vision.jarvis.photo.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vision.jarvis.photo.editor.TapToStartActivity.AdData;

@RunWith(RobolectricTestRunner.class)
public class AdViewInterstitialActivityTest {

    /**
     * A Vector is used because the server's handler threads add to it while the test thread reads
     * it. Each entry is the path, a question mark, then the request body, so form-encoded POST
     * parameters read like a query string.
     */
    private static final List<String> received = new Vector<String>();
    private static String host;
    private static String answer;

    @Before
    public void setUp() throws Exception {
        // The server starts only on the first setUp. Port 0 lets the system pick a free port, and
        // the property sends the ad requests under /ads/ on this server.
        if (host == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Every path gets the same reply, including the icon URLs, which point back at this
            // server.
            server.createContext("/", exchange -> {
                received.add(exchange.getRequestURI().getPath() + "?" + new String(exchange.getRequestBody().readAllBytes()));
                // A null answer sends no status or body, so the connection just closes with no
                // response.
                if (answer != null) {
                    // The length counts chars, which equals the byte count only while the reply
                    // stays ASCII.
                    exchange.sendResponseHeaders(200, answer.length());
                    exchange.getResponseBody().write(answer.getBytes());
                }
                exchange.close();
            });
            server.start();
            host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty("adservice.url", host + "ads/");
        }
        String ads = "";
        // Builds four entries, each with a leading comma. For "two" the entry is
        // ,{'app_name':'two','package_name':'com.two','app_icon':'<host>icon.png'}, and
        // substring(1) then drops the first comma.
        for (String app : new String[]{"one", "two", "three", "four"}) {
            ads += ",{'app_name':'" + app + "','package_name':'com." + app + "','app_icon':'" + host + "icon.png'}";
        }
        answer = "{'success':1,'data':[" + ads.substring(1) + "]}";
        received.clear();
        // Empties the static ad cache so each test launches as if nothing had been fetched yet.
        AdData.getArrAdDataInterstitial().clear();
    }

    private static RecyclerView grid(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.ad_inter_recycle_view);
    }

    @Test
    public void showsTheAppsOfTheServiceThreeToARow() throws Exception {
        RecyclerView grid = grid(Launch.start());
        Launch.settle();
        assertEquals("/ads/getadinterstitial.php?packagename=vision.jarvis.photo.editor", received.get(0));
        assertEquals(4, grid.getChildCount());
        TextView name = (TextView) grid.getChildAt(1).findViewById(R.id.appname);
        assertEquals("two", name.getText().toString());
        assertEquals(12f, name.getTextSize(), 0f);
        assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.appicon)).getDrawable());
        // Children 0 and 2 share a top while child 3 sits lower, which shows three cells per row.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop());
        assertTrue(grid.getChildAt(3).getTop() > grid.getChildAt(2).getTop());
    }

    @Test
    public void showsTheCachedListWithoutAskingAgain() throws Exception {
        // The first launch fills the static cache. The second launch must show four cells at once
        // and send nothing.
        Launch.start();
        Launch.settle();
        received.clear();
        assertEquals(4, grid(Launch.start()).getChildCount());
        Launch.settle();
        assertTrue(received.isEmpty());
    }

    @Test
    public void staysUpWithoutAGridWhenNoAdsComeBack() throws Exception {
        // Both a failure flag and a dropped connection must leave the screen open, with an empty
        // grid and the attribution text.
        for (String noAds : new String[]{"{'success':0}", null}) {
            answer = noAds;
            Activity activity = Launch.start();
            Launch.settle();
            assertFalse(activity.isFinishing());
            assertEquals(0, grid(activity).getChildCount());
            assertEquals("Ads by Example Studio", ((TextView) activity.findViewById(R.id.txt_inter_privacy)).getText().toString());
        }
    }

    @Test
    public void tapCountsTheClickAndOpensTheStoreOrElseTheWebPage() throws Exception {
        Activity activity = Launch.start();
        Launch.settle();
        grid(activity).getChildAt(1).performClick();
        // Settling is needed because the click count goes out over the network. Before activity
        // checks are switched on, the market intent starts without any resolver.
        Launch.settle();
        assertTrue(received.contains("/ads/updatecount.php?frompackagename=vision.jarvis.photo.editor&clickedpackagename=com.two&adtype=3"));
        assertEquals(Uri.parse("market://details?id=com.two"), shadowOf(activity).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.three"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        // With activity checks on, starting an intent that nothing resolves fails. Only the web
        // intent has a resolver, so this second tap exercises the fallback to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid(activity).getChildAt(2).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void privacyLineOpensThePolicyPage() throws Exception {
        Activity activity = Launch.start();
        TextView privacy = (TextView) activity.findViewById(R.id.txt_inter_privacy);
        assertEquals(Color.WHITE, privacy.getCurrentTextColor());
        privacy.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Privacy_Policy_activity.class.getName(), intent.getComponent().getClassName());
        // Masks the flags so only CLEAR_TOP is compared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Builds the policy screen from the very intent the tap produced. Its WebView is the only
        // child of the content frame.
        Activity policy = Robolectric.buildActivity(Privacy_Policy_activity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(vision_const.PRIVACY_POLICY2, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void backBarAndBackKeyCloseTheScreen() throws Exception {
        // Covers both exits: the back bar's click handler and the system back key.
        Activity activity = Launch.start();
        activity.findViewById(R.id.lin_ad_back).performClick();
        assertTrue(activity.isFinishing());
        activity = Launch.start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
