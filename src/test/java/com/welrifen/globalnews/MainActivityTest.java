/*
 * Drives the whole app under Robolectric against a local HTTP server. setUp starts NewsApiStub and
 * points the newsapi.url property at it, so MainActivity's rewriter sends every request there.
 * Each test launches the activity, waits for the replies with load, and checks views, toasts and
 * dialogs. badRepliesLeaveGridEmpty uses its own server instead, which answers with whatever code
 * and body the fields hold when a request arrives.
 */
package com.welrifen.globalnews;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import com.welrifen.globalnews.HomeModule.HomeFragment;
import com.welrifen.globalnews.HomeModule.pojo.SourcePojo;
import com.welrifen.globalnews.NavigationModule.MainActivity;
import com.welrifen.globalnews.NewsModule.NewsListFragment;
import com.welrifen.globalnews.Utils.AppUtils;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import newsapi.NewsApiStub;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private NewsApiStub api;
    /**
     * Created only by badRepliesLeaveGridEmpty, so tearDown stops it only when present.
     */
    private HttpServer fixed;
    /**
     * Read by fixed's handler on the server thread at request time, so both must be set before
     * start() sends the request.
     */
    private int code;
    private String body;

    @Before
    public void setUp() throws Exception {
        api = new NewsApiStub();
        // Set before start(), because MainActivity reads the property in onCreate.
        System.setProperty("newsapi.url", api.url());
    }

    @After
    public void tearDown() {
        api.server.stop(0);
        if (fixed != null) fixed.stop(0);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Volley answers on its own threads and posts results to the main looper, which Robolectric
     * runs only when idled. This idles, then polls every 10 ms for up to 500 rounds (about 5 s)
     * until the progress dialog is gone. It needs a dialog to have been shown, since
     * getLatestDialog() is otherwise null. The final idle runs 100 ms of delayed main-thread work.
     */
    private void load() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            looper.idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        looper.idleFor(Duration.ofMillis(100));
    }

    /**
     * The row must be laid out: findViewHolderForAdapterPosition gives null for rows not on
     * screen, and this then throws.
     */
    private String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsHomeScreen() {
        // Cleared first, so the check proves onCreate built a queue instead of one left over from
        // an earlier test.
        AppUtils.requestQueue = null;
        MainActivity a = start();
        assertNotNull(AppUtils.requestQueue);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void homeGridShowsEnglishSources() throws Exception {
        MainActivity a = start();
        load();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("CNN", text(grid, 1, R.id.tvTitle));
        Field field = HomeFragment.class.getDeclaredField("sources");
        field.setAccessible(true);
        List<SourcePojo> sources = (List<SourcePojo>) field.get(a.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals("http://cdn.cnn.com/cnn/.e/img/3.0/global/misc/apple-touch-icon.png", sources.get(1).getUrlsToLogos().getLogoUrl());
        assertEquals("http://127.0.0.1/hm.png", sources.get(2).getUrlsToLogos().getLogoUrl());
    }

    @Test
    public void noConnectionShowsNotice() {
        // With no active network, the home screen must show the notice and hide the grid. It must
        // start no request, so no dialog ever appears.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity a = start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvNoInternetConnection).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.recyclerView).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void badRepliesLeaveGridEmpty() throws Exception {
        fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", ex -> NewsApiStub.send(ex, code, body));
        fixed.start();
        System.setProperty("newsapi.url", "http://127.0.0.1:" + fixed.getAddress().getPort());
        // Malformed JSON, an HTTP 500 and an error status each leave the grid without an adapter.
        // Only the 500 goes to Volley's error path, which shows no toast, hence null for i == 1.
        int[] codes = {200, 500, 200};
        String[] bodies = {"{oops", "{}", "{\"status\":\"error\",\"code\":\"apiKeyInvalid\"}"};
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            code = codes[i];
            body = bodies[i];
            MainActivity a = start();
            load();
            assertNull(((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter());
            assertEquals(i == 1 ? null : "No result found.", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // The same body later answers the articles request for x. It has status ok but no articles
        // key, so NewsListFragment's getString throws and the toast appears.
        body = "{\"status\":\"ok\",\"sources\":[{\"id\":\"x\",\"name\":\"X\",\"urlsToLogos\":{}}]}";
        MainActivity a = start();
        load();
        ((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        load();
        assertEquals("No result found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingSourceListsItsArticles() throws Exception {
        MainActivity a = start();
        load();
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        load();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsListFragment);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Storm reaches coast", text(list, 0, R.id.tvTitle));
        assertEquals("Strong winds expected tonight.", text(list, 0, R.id.tvDescription));
        a.onBackPressed();
        load();
        assertSame(grid, a.findViewById(R.id.recyclerView));
        assertEquals(1, api.sourceRequests.get());
    }

    @Test
    public void sourceWithoutArticlesShowsNoResult() throws Exception {
        MainActivity a = start();
        load();
        ((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(2).itemView.performClick();
        load();
        assertEquals("No result found.", ShadowToast.getTextOfLatestToast());
    }
}
