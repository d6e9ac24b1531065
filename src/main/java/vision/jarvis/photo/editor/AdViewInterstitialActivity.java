/*
 * Shows a three-column grid of promoted apps and sends taps on them to the store. On creation, the
 * list cached in AdData is used if it has entries. Otherwise AdDataInterstitialFetch posts this
 * app's package name to the ad service in the background, parses the JSON reply into AdData items
 * and stores them back in AdData; showAd then builds the grid on the UI thread. A tap fires
 * UpdateCounter to report the click and opens the store page for that package. The
 * arrAdDataInterstitial field is shared by the fetch, the grid and the click handler.
 */
package vision.jarvis.photo.editor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vision.jarvis.photo.editor.TapToStartActivity.AdData;

public class AdViewInterstitialActivity extends Activity implements View.OnClickListener {

    /**
     * Base address for both service endpoints; the adservice.url system property replaces the
     * default, and since endpoint file names are appended directly it needs a trailing slash.
     */
    public static final String HOST_URL = System.getProperty("adservice.url", "https://adservice.example/photography_adservice/");

    private Context mContext;
    RecyclerView ad_inter_recycle_view;
    /**
     * Starts empty but is replaced by the list from AdData in setContentView and showAd; the fetch
     * appends into whichever list it holds at that point.
     */
    ArrayList<AdData> arrAdDataInterstitial = new ArrayList<AdData>();
    /**
     * Written by the background fetch from the reply's success field; only the value 1 lets the
     * data array be read.
     */
    int success = 0;

    TextView txt_nav, txt_privacyPolicy;
    LinearLayout lin_ad_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.adview_layout_inter);
        mContext = this;
        // The no-argument overload below, run after the layout is inflated so its findViewById
        // calls find the views.
        setContentView();
    }

    /**
     * Binds the back row and privacy text, then either shows the cached ads at once or starts a
     * fetch that shows them when it is done.
     */
    private void setContentView() {
        txt_nav = (TextView) findViewById(R.id.txt_nav);
        lin_ad_back = (LinearLayout) findViewById(R.id.lin_ad_back);
        lin_ad_back.setOnClickListener(this);


        txt_privacyPolicy = (TextView) findViewById(R.id.txt_inter_privacy);
        // Html.fromHtml turns the link markup into styled text; taps on it are handled by the
        // listener below, which opens Privacy_Policy_activity.
        Spanned Text = Html.fromHtml(vision_const.PRIVACY_POLICY1);
        txt_privacyPolicy.setTextColor(Color.WHITE);
        txt_privacyPolicy.setText(Text);
        txt_privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mContext,Privacy_Policy_activity.class);
                // CLEAR_TOP closes any activities above an existing Privacy_Policy_activity in the
                // task instead of stacking another copy.
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        });

        arrAdDataInterstitial = AdData.getArrAdDataInterstitial();
        // With a non-empty cache no network call is made; an empty one triggers a fetch each time
        // this screen is created.
        if (arrAdDataInterstitial.size() > 0) {
            showAd();
        } else {
            new AdDataInterstitialFetch().execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_ad_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void callWhenAdNotVisible() {
    }

    /**
     * Rereads AdData because after a fetch the new items are stored there; with an empty list
     * nothing is built and callWhenAdNotVisible, which has no body, runs.
     */
    private void showAd() {
        arrAdDataInterstitial = AdData.getArrAdDataInterstitial();
        boolean isAdVisible = arrAdDataInterstitial.size() > 0;
        if (isAdVisible) {
            ad_inter_recycle_view = (RecyclerView) findViewById(R.id.ad_inter_recycle_view);
            ad_inter_recycle_view.setHasFixedSize(true);
            // A frozen layout blocks scrolling and new layout passes, so the grid stays as first
            // laid out.
            ad_inter_recycle_view.setLayoutFrozen(true);
            // Three columns: for example, seven ads fill rows of 3, 3 and 1.
            GridLayoutManager llm = new GridLayoutManager(this, 3);
            llm.setOrientation(GridLayoutManager.VERTICAL);
            ad_inter_recycle_view.setLayoutManager(llm);
            AdViewAdapter adViewAdapter = new AdViewAdapter(mContext, arrAdDataInterstitial);
            ad_inter_recycle_view.setAdapter(adViewAdapter);
            ItemClickSupport.addTo(ad_inter_recycle_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // The position indexes arrAdDataInterstitial, the same list handed to the
                    // adapter, so it matches the tapped cell.
                    gotoAppStore(arrAdDataInterstitial.get(position).getApp_name(), arrAdDataInterstitial.get(position).getPackage_name());
                }
            });

        } else {
            callWhenAdNotVisible();
        }
    }

    /**
     * Binds each AdData to an inflated item view: the icon is loaded by URL with Picasso and the
     * app name is shown as text.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolderView> {

        int layoutResourceId;
        ArrayList<AdData> data = new ArrayList<AdData>();
        Context context;

        /**
         * Leaves data empty and context null, so an adapter built this way shows no items.
         */
        public AdViewAdapter() {
            super();
        }

        public AdViewAdapter(Context context, ArrayList<AdData> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public AdViewHolderView onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem_inter, parent, false);

            AdViewHolderView viewHolder = new AdViewHolderView(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(AdViewHolderView holder, int position) {

            AdData adData = data.get(position);

            // Uses the activity's mContext, not the adapter's context field; Picasso loads the
            // icon off the UI thread and sets it when ready.
            Picasso.with(mContext).load(adData.getApp_icon()).into(holder.appicon);

            holder.appname.setText(adData.getApp_name());
            // The size is in scaled pixels, the default unit of this TextView setter.
            holder.appname.setTextSize(12);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

    }

    /**
     * Runs the HTTP fetch off the UI thread, where network calls are not allowed, then shows the
     * grid back on the UI thread in onPostExecute.
     */
    private class AdDataInterstitialFetch extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            getAdDataInterstitial();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            showAd();
        }
    }

    /**
     * Reports a click in the background; its result is not used, so the store opens without
     * waiting for it.
     */
    private class UpdateCounter extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... clickedpackagename) {
            // Only the first argument is read; gotoAppStore passes a single package name.
            updateCounter(clickedpackagename[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Posts a form with this app's package, the tapped package and adtype 3 to updatecount.php;
     * the reply is only logged, and a network error ends the call with no effect.
     */
    private void updateCounter(String clickedpackagename) {
        String adurl = HOST_URL + "updatecount.php";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);
        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("frompackagename", mContext.getPackageName()));
            nameValuePairs.add(new BasicNameValuePair("clickedpackagename", clickedpackagename));
            nameValuePairs.add(new BasicNameValuePair("adtype", "3"));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            String result = EntityUtils.toString(response.getEntity());

            Log.i("Response : ", "" + result);
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Starts the click report first, then tries the store app's market link; if no activity
     * handles that scheme, the same package opens as a web page.
     */
    private void gotoAppStore(String appname, String packagename) {
        new UpdateCounter().execute(packagename);
        // Encoding keeps characters such as spaces or ampersands from breaking the id query
        // parameter.
        String encodedPackage = Uri.encode(packagename);
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + encodedPackage)));
        } catch (ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + encodedPackage)));
        }
    }

    /**
     * Posts this app's package name to getadinterstitial.php and expects JSON with success and a
     * data array of objects holding app_name, package_name and app_icon; it runs on the worker
     * thread and touches no views.
     */
    private void getAdDataInterstitial() {
        String adurl = HOST_URL + "getadinterstitial.php";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);
        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(11);
            nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            String result = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", "" + result);
            JSONObject jsonObject = new JSONObject(result);
            // A non-JSON reply or a missing success key throws JSONException here, before any item
            // is added, so the list and AdData stay as they were.
            success = jsonObject.getInt("success");
            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    String app_name = jsonObject2.getString("app_name");
                    String package_name = jsonObject2.getString("package_name");
                    String app_icon = jsonObject2.getString("app_icon");
                    AdData adData = new AdData();
                    adData.setApp_name(app_name);
                    adData.setPackage_name(package_name);
                    adData.setApp_icon(app_icon);
                    // Items are appended to the list already held, and that list is stored in
                    // AdData after each one, so if the third object lacks app_icon the first two
                    // stay published.
                    arrAdDataInterstitial.add(adData);
                    AdData.setArrAdDataInterstitial(arrAdDataInterstitial);
                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException | JSONException e) {
        }
    }

}
