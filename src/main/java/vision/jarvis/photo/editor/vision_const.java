/*
 * Keeps app-wide ad placement ids, share and privacy-policy links, and the isActive_adMob flag as
 * mutable static fields that other classes read.
 */
package vision.jarvis.photo.editor;

public class vision_const {

    public static String FB_INTRESTITIAL_AD_PUB_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String FB_NATIVE_PUB_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String FB_BANNER_PUB_ID = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String SHARE_APP = "https://play.google.com/store/apps/developer?id=Example+Studio&hl=en";
    /**
     * Link markup that Html.fromHtml renders as the privacy text on the interstitial ad screen.
     */
    public static String PRIVACY_POLICY1 = "<a href='http://privacy.example/p/privacy-policy.html'>Ads by Example Studio</a>";
    public static String PRIVACY_POLICY2 = "http://privacy.example/p/privacy-policy.html";
    public static boolean isActive_adMob = true;

}
