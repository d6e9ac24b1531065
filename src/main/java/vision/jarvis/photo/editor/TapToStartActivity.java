/*
 * Declares an empty activity whose nested AdData class is the record for one advertised app.
 * Static accessors share a process-wide list of those records.
 */
package vision.jarvis.photo.editor;

import android.app.Activity;

import java.util.ArrayList;

public class TapToStartActivity extends Activity {

    public static class AdData {

        /**
         * This is static, so the list outlives any activity instance. The tests clear it before
         * each case so that a list cached by an earlier launch does not leak in.
         */
        private static ArrayList<AdData> arrAdDataInterstitial = new ArrayList<AdData>();

        private String app_name;
        private String package_name;
        /**
         * Held as a string; in the tests it carries an image URL.
         */
        private String app_icon;

        public static ArrayList<AdData> getArrAdDataInterstitial() {
            return arrAdDataInterstitial;
        }

        /**
         * Swaps the list reference, so callers still holding the list from the getter keep seeing
         * the old one.
         */
        public static void setArrAdDataInterstitial(ArrayList<AdData> arrAdDataInterstitial) {
            AdData.arrAdDataInterstitial = arrAdDataInterstitial;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }
    }
}
