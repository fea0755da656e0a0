/*
 * Shows the home screen: a three-column grid of news sources fetched as JSON from a remote
 * endpoint, or a no-connection message when the device is offline. The root view is built only
 * once and then reused. On that first build it sets up the grid, fills a fixed table of source ids
 * and logo URLs, and, if online, starts an asynchronous GET. The response handler parses the
 * source list, overwrites each source's logo URL with the table entry whose id matches, and only
 * then creates the adapter. The logo table and the source list are fields shared by the response
 * callback, the adapter and the click handler, which opens a news list for the tapped source.
 */
package com.welrifen.globalnews.HomeModule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welrifen.globalnews.HomeModule.pojo.ImagePojo;
import com.welrifen.globalnews.HomeModule.pojo.SourcePojo;
import com.welrifen.globalnews.NavigationModule.MainActivity;
import com.welrifen.globalnews.NewsModule.NewsListFragment;
import com.welrifen.globalnews.R;
import com.welrifen.globalnews.Utils.ArticleParser;
import com.welrifen.globalnews.Utils.AppUtils;
import com.welrifen.globalnews.Utils.SpacingItemDecoration;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {


    private RecyclerView recyclerView;
    private TextView noInternetText;
    private SourceAdapter adapter;
    /**
     * Replaced with a new list on each successful fetch, just before setupAdapter runs. The
     * adapter and the click handler therefore index the same list, and tapped positions line up
     * with the rows shown.
     */
    private ArrayList<SourcePojo> sources = new ArrayList<>();
    /**
     * Lookup table filled by loadLogoImages before fetchSources is called, so the response handler
     * always finds it populated.
     */
    private ArrayList<ImagePojo> images = new ArrayList<>();
    /**
     * Cached root view. While it is non-null, onCreateView returns it unchanged, so views,
     * decoration and the network request are set up only once per fragment instance, not each time
     * the view is asked for again.
     */
    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On a later call, for example when returning to this fragment, the built view is reused
        // and the network check is skipped. A screen that showed the offline message keeps showing
        // it.
        if (rootView == null) {
            // Inflated with no parent, so the layout root's layout params are not resolved against
            // the container.
            rootView = inflater.inflate(R.layout.fragment_home, null);
            initViews();
            // Must run before fetchSources, whose response handler reads the table filled here.
            loadLogoImages();
            // Connectivity is checked only here. When offline, no request is made and nothing
            // retries later.
            if (AppUtils.isNetworkAvailable(getActivity())) {
                noInternetText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                fetchSources();
            } else {
                recyclerView.setVisibility(View.GONE);
                noInternetText.setVisibility(View.VISIBLE);
            }
        }
        return rootView;
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        noInternetText = rootView.findViewById(R.id.tvNoInternetConnection);
        // Three cells per row, one source per cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        int spacing = getResources().getDimensionPixelSize(R.dimen._8sdp);
        // Added only once, because initViews runs only when rootView is first built. Calling it
        // again would stack a second spacing decoration on the same grid.
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
    }

    /**
     * Builds a new adapter over the current sources list and attaches it. It is called after each
     * successful response, so a later fetch replaces the grid's adapter rather than updating the
     * old one.
     */
    private void setupAdapter() {
        adapter = new SourceAdapter(getContext(), sources);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new SourceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped position indexes the same list the adapter displays. The source
                // reaches the news list under the key "source", so the receiving fragment must
                // read that key.
                bundle.putSerializable("source", sources.get(position));
                Fragment newsListFragment = new NewsListFragment();
                newsListFragment.setArguments(bundle);
                // Navigation goes through MainActivity.showFragment with the hosting activity.
                MainActivity.showFragment(getActivity(), newsListFragment);
            }
        });
    }

    /**
     * Shows a progress dialog, then queues an asynchronous GET. Each outcome hides the dialog
     * again: success, an unsuccessful status, malformed JSON, a null body and a network error.
     */
    private void fetchSources() {
        AppUtils.showProgressDialog(getActivity());
        StringRequest request = new StringRequest(Request.Method.GET,
                "https://newsapi.org/v1/sources?language=en", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    System.out.print("response" + response);
                    JSONObject jObj;
                    try {
                        jObj = new JSONObject(response);
                        // isSuccess judges from the parsed object whether the payload is usable.
                        // If not, the user sees a message and the grid gets no adapter.
                        if (new ArticleParser().isSuccess(jObj)) {
                            // A fresh list, so the adapter built in setupAdapter holds this result
                            // rather than any earlier one.
                            sources = new ArrayList<>();
                            sources.addAll(new ArticleParser().parseSources(jObj.getString("sources")));
                            // Replace each source's logo with the logo table's URL for its id
                            for (int i = 0; i < sources.size(); i++) {
                                // Every source is compared with all table entries, so 30 sources
                                // against the 70 entries cost 2100 comparisons. A source whose id
                                // matches no entry keeps the logo URL from the response. If two
                                // entries shared an id, the later one would win.
                                for (int j = 0; j < images.size(); j++) {
                                    if (sources.get(i).getId().equals(images.get(j).getNewsId()))
                                        sources.get(i).getUrlsToLogos().setLogoUrl(images.get(j).getNewsImageurl());
                                }
                            }
                            AppUtils.hideProgressDialog();
                            // This is the only place the adapter is created, so the grid has no
                            // adapter until a response succeeds.
                            setupAdapter();

                        } else {
                            AppUtils.hideProgressDialog();
                            AppUtils.showMessage(getActivity(), "No result found.");
                        }
                    } catch (JSONException e) {
                        // Malformed JSON leaves the grid empty, closes the dialog and says so.
                        e.printStackTrace();
                        AppUtils.hideProgressDialog();
                        AppUtils.showMessage(getActivity(), "No result found.");
                    }
                } else {
                    // A null body only closes the dialog and logs. Unlike the unsuccessful-status
                    // branch, it shows the user no message.
                    AppUtils.hideProgressDialog();
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors close the dialog and log only, leaving the visible grid
                // without an adapter and showing no message.
                AppUtils.hideProgressDialog();
                Log.e("error", error.toString());
            }
        });
        // Allows Volley to store this response in its cache and to serve it again as the
        // response's cache headers permit.
        request.setShouldCache(true);
        // Sent through the shared queue in AppUtils.requestQueue, which must exist before this
        // fragment fetches.
        AppUtils.requestQueue.add(request);
    }

    /**
     * Fills the fixed lookup table. Each entry holds a running number, a source id and a logo URL,
     * and several ids share the same URL. A fetched source whose id is not listed keeps the logo
     * URL that came in the response.
     */
    private void loadLogoImages() {
        // A new list on each call, so repeating the call cannot duplicate entries.
        images = new ArrayList<>();
        images.add(new ImagePojo("1", "abc-news-au", "http://mobile.abc.net.au/cm/cb/4355924/News+iOS+120x120/data.png"));
        images.add(new ImagePojo("2", "al-jazeera-english", "https://www.aljazeera.com/mritems/assets/images/touch-icon-iphone-retina.png"));
        images.add(new ImagePojo("3", "ars-technica", "http://cdn.arstechnica.net/apple-touch-icon.png"));
        images.add(new ImagePojo("4", "associated-press", "https://upload.wikimedia.org/wikipedia/commons/thumb/0/0c/Associated_Press_logo_2012.svg/1200px-Associated_Press_logo_2012.svg.png"));
        images.add(new ImagePojo("5", "bbc-news", "http://m.files.bbci.co.uk/modules/bbc-morph-news-waf-page-meta/1.2.0/apple-touch-icon.png"));
        images.add(new ImagePojo("6", "bbc-sport", "http://static.bbci.co.uk/onesport/2.11.261/images/web-icons/bbc-sport-180.png"));
        images.add(new ImagePojo("7", "bild", "http://bilder.bild.de/fotos/bild-de-35605834/Bild/3.bild.png"));
        images.add(new ImagePojo("8", "bloomberg", "https://assets.bwbx.io/business/public/images/favicons/apple-touch-icon-120x120-ef3226f2bd.png"));
        images.add(new ImagePojo("9", "breitbart-news", "http://www.breitbart.com/apple-touch-icon-152x152.png"));
        images.add(new ImagePojo("10", "business-insider", "http://www.businessinsider.com/apple-touch-icon-precomposed.png?r=UK&IR=T"));
        images.add(new ImagePojo("11", "business-insider-uk", "http://www.businessinsider.com/apple-touch-icon-precomposed.png?r=UK&IR=T"));
        images.add(new ImagePojo("12", "buzzfeed", "https://www.buzzfeed.com/static-assets/img/touch-icon-ios_120.208a0e329cd6e8d831b21ae17fb6aabb.png"));
        images.add(new ImagePojo("13", "cnbc", "https://upload.wikimedia.org/wikipedia/commons/thumb/e/e3/CNBC_logo.svg/2000px-CNBC_logo.svg.png"));
        images.add(new ImagePojo("14", "cnn", "http://cdn.cnn.com/cnn/.e/img/3.0/global/misc/apple-touch-icon.png"));
        images.add(new ImagePojo("15", "daily-mail", "http://www.dailymail.co.uk/apple-touch-icon.png"));
        images.add(new ImagePojo("16", "der-tagesspiegel", "http://www.tagesspiegel.de/images/apple-touch-icon/9800138/2-formatOriginal.png"));
        images.add(new ImagePojo("17", "die-zeit", "http://img.zeit.de/static/img/ZO-ipad-114x114.png"));
        images.add(new ImagePojo("18", "engadget", "https://s.blogsmithmedia.com/www.engadget.com/assets-h8d930e8e214ec2a17b7e59585267ffc7/images/apple-touch-icon-120x120.png?h=232a14b1a350de05a49b584a62abac9e"));
        images.add(new ImagePojo("19", "entertainment-weekly", "http://1.gravatar.com/blavatar/782bdf163168ca78e52d32d27b830793?s=114"));
        images.add(new ImagePojo("20", "espn", "http://a.espncdn.com/wireless/mw5/r1/images/bookmark-icons/espn_icon-152x152.min.png"));
        images.add(new ImagePojo("21", "espn-cric-info", "http://a.espncdn.com/wireless/mw5/r1/images/bookmark-icons/espncricinfo_icon-152x152.min.png"));
        images.add(new ImagePojo("22", "financial-times", "https://www.ft.com/__assets/creatives/brand-ft/icons/v2/apple-touch-icon-180x180.png"));
        images.add(new ImagePojo("23", "focus", "http://p5.focus.de/favicon_120.png"));
        images.add(new ImagePojo("24", "football-italia", "https://www.football-italia.net/sites/all/themes/italia/logo2.png"));
        images.add(new ImagePojo("25", "fortune", "http://1.gravatar.com/blavatar/dab01945b542bffb69b4f700d7a35f8f?s=114"));
        images.add(new ImagePojo("26", "four-four-two", "https://images.cdn.fourfourtwo.com/sites/fourfourtwo.com/themes/fourfourtwo/images/apple-icon-144x144px.png"));
        images.add(new ImagePojo("27", "fox-sports", "https://b.fssta.com/sta/images/120x120.png"));
        images.add(new ImagePojo("28", "google-news", "https://ssl.gstatic.com/news-static/img/1703439073-news-thumb-128_w.png"));
        images.add(new ImagePojo("29", "gruenderszene", "https://besticon-demo.herokuapp.com/lettericons/G-120-1f3e5a.png"));
        images.add(new ImagePojo("30", "hacker-news", "https://news.ycombinator.com/y18.gif"));
        images.add(new ImagePojo("31", "handelsblatt", "http://www.handelsblatt.com/images/apple-touch-icon/3896854/2-formatOriginal.png"));
        images.add(new ImagePojo("32", "ign", "http://m.ign.com/apple-touch-icon-precomposed.png"));
        images.add(new ImagePojo("33", "independent", "https://www.independent.co.uk/sites/all/themes/ines_themes/independent_theme/img/apple-icon-120x120.png"));
        images.add(new ImagePojo("34", "mashable", "https://mashable.com/apple-touch-icon-120x120.png"));
        images.add(new ImagePojo("35", "metro", "http://1.gravatar.com/blavatar/72ba1fb4e57339685f67d1d89b3db216?s=120"));
        images.add(new ImagePojo("36", "mirror", "https://i2-prod.mirror.co.uk/incoming/article9784939.ece/BINARY/Mirror.png"));
        images.add(new ImagePojo("37", "mtv-news", "http://www.mtv.com/apple-touch-icon-precomposed.png"));
        images.add(new ImagePojo("38", "mtv-news-uk", "http://www.mtv.com/apple-touch-icon-precomposed.png"));
        images.add(new ImagePojo("39", "national-geographic", "https://www.nationalgeographic.com/etc/designs/platform/v2/images/apple-touch-icon.ngsversion.5a599c9d.png"));
        images.add(new ImagePojo("40", "new-scientist", "http://subscription.newscientist.com/appdownload/images/logo.png"));
        images.add(new ImagePojo("41", "newsweek", "http://s.newsweek.com/sites/www.newsweek.com/themes/newsweek/favicons/apple-touch-icon-120x120.png"));
        images.add(new ImagePojo("42", "new-york-magazine", "http://cache.nymag.com/media/nymag/icon.120x120.png"));
        images.add(new ImagePojo("43", "nfl-news", "https://www.nfl.com/apple-touch-icon.png"));
        images.add(new ImagePojo("44", "polygon", "https://cdn.vox-cdn.com/uploads/hub/sbnu_logo_minimal/405/touch_icon_ipad_retina_1000x1000.7014.png"));
        images.add(new ImagePojo("45", "recode", "https://cdn.vox-cdn.com/uploads/chorus_asset/file/6397047/recode_favicon-180.0.png"));
        images.add(new ImagePojo("46", "reddit-r-all", "https://www.redditstatic.com/mweb2x/favicon/120x120.png"));
        images.add(new ImagePojo("47", "reuters", "http://s1.reutersmedia.net/resources_v3/images/favicon/apple-touch-icon-120x120.png"));
        images.add(new ImagePojo("48", "spiegel-online", "http://m.spiegel.de/static/V2/logo/favicon/touch-icon120.png"));
        images.add(new ImagePojo("49", "t3n", "http://d1quwwdmdfumn6.cloudfront.net/t3n-rebrush/images/core/icon/AppIcon120.png"));
        images.add(new ImagePojo("50", "talksport", "https://media.info/i/lf/0/1444648147/345.png"));
        images.add(new ImagePojo("51", "techcrunch", "https://s0.wp.com/wp-content/themes/vip/techcrunch-2013/assets/images/homescreen_TCIcon_ipad_2x.png"));
        images.add(new ImagePojo("52", "techradar", "http://cdn0.static.techradar.futurecdn.net/20171006/apple-touch-icon.png"));
        images.add(new ImagePojo("53", "the-economist", "https://is4-ssl.mzstatic.com/image/thumb/Purple118/v4/46/65/f3/4665f3a2-aa3c-ef8d-83e8-69bf4048f79e/mzl.fdktjyxl.png/600x600bf.jpg"));
        images.add(new ImagePojo("54", "the-guardian-au", "https://assets.guim.co.uk/images/favicons/cf23080600002e50f5869c72f5a904bd/120x120.png"));
        images.add(new ImagePojo("55", "the-guardian-uk", "https://assets.guim.co.uk/images/favicons/cf23080600002e50f5869c72f5a904bd/120x120.png"));
        images.add(new ImagePojo("56", "the-hindu", "http://www.thehindu.com/migration_catalog/article10025659.ece/alternates/FREE_660/The-Hindu-Logo-Squ2266924a1"));
        images.add(new ImagePojo("57", "the-huffington-post", "https://orepstatic.com/uploads/logo300/huffington-post-95.jpg"));
        images.add(new ImagePojo("58", "the-lad-bible", "http://www.ladbible.com/assets/images/theme/favicons/apple-touch-icon-120x120.png"));
        images.add(new ImagePojo("59", "the-new-york-times", "https://mobile.nytimes.com/vi-assets/apple-touch-icon-319373aaf4524d94d38aa599c56b8655.png"));
        images.add(new ImagePojo("60", "the-next-web", "https://cdn0.tnwcdn.com/wp-content/themes/cyberdelia/assets/icons/apple-touch-icon-120x120.png?v=1508857108"));
        images.add(new ImagePojo("61", "the-sport-bible", "http://www.sportbible.com/assets/images/theme/favicons/apple-touch-icon-120x120.png"));
        images.add(new ImagePojo("62", "the-telegraph", "https://www.telegraph.co.uk/content/dam/best/telegraph_OUTLINE-small.png"));
        images.add(new ImagePojo("63", "the-times-of-india", "https://is4-ssl.mzstatic.com/image/thumb/Purple128/v4/3a/bb/fc/3abbfcdc-54b4-926e-5076-2410b58d5598/AppIcon-1x_U007emarketing-85-220-0-7.png/600x600bf.jpg"));
        images.add(new ImagePojo("64", "the-verge", "https://cdn.vox-cdn.com/uploads/chorus_asset/file/7395359/ios-icon.0.png"));
        images.add(new ImagePojo("65", "the-wall-street-journal", "https://www.wsj.com/apple-touch-icon-precomposed.png"));
        images.add(new ImagePojo("66", "the-washington-post", "https://www.washingtonpost.com/apple-touch-icon-precomposed.png"));
        images.add(new ImagePojo("67", "time", "http://s0.wp.com/wp-content/themes/vip/time2014/img/time-touch_icon_120.png"));
        images.add(new ImagePojo("68", "usa-today", "https://www.gannett-cdn.com/uxstatic/usatoday/usat-web-static-3637.0/images/logos/news.png"));
        images.add(new ImagePojo("69", "wired-de", "https://www.wired.de/theme/wired-2016/assets/images/favicons/android-chrome-192x192.png"));
        images.add(new ImagePojo("70", "wirtschafts-woche", "https://besticon-demo.herokuapp.com/lettericons/W-120-e30613.png"));


    }
}
