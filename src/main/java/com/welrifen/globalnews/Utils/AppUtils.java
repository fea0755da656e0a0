/*
 * Static state shared across screens: the queue MainActivity must set before any request, one
 * progress dialog slot, a connectivity check and a short toast.
 */
package com.welrifen.globalnews.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.android.volley.RequestQueue;

/**
 * The app's request queue, set by MainActivity, and small helpers shared by the screens.
 */
public class AppUtils {
    public static RequestQueue requestQueue;
    /**
     * One slot for every screen. Showing a second dialog overwrites it, so a later hide dismisses
     * only the newer one.
     */
    private static ProgressDialog progressDialog;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which counts as unavailable.
        return info != null && info.isConnected();
    }

    public static void showProgressDialog(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        // Does nothing when no dialog was shown or it is already gone, so both reply paths can
        // call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
