/*
 * Builds the shared Volley queue into AppUtils.requestQueue during onCreate, before any fragment
 * can send a request, then puts the home fragment in the container. showFragment swaps screens in
 * that same container.
 */
package com.welrifen.globalnews.NavigationModule;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.welrifen.globalnews.HomeModule.HomeFragment;
import com.welrifen.globalnews.R;
import com.welrifen.globalnews.Utils.AppUtils;

/**
 * The launcher: creates the request queue and shows the home screen in its container.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The newsapi.url setting, when given, sends what would go to newsapi.org there instead.
        final String apiUrl = System.getProperty("newsapi.url");
        AppUtils.requestQueue = Volley.newRequestQueue(this, apiUrl == null ? null
                : new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return originalUrl.replace("https://newsapi.org", apiUrl);
            }
        }));
        // Only on a fresh start; after recreation the fragment manager restores the shown
        // fragment, and adding here would put a second one on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
    }

    /** Replaces the shown fragment; Back brings the previous one again. */
    public static void showFragment(Activity activity, Fragment fragment) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment).addToBackStack(null).commit();
    }
}
