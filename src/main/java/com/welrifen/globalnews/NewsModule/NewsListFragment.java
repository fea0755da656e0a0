/*
 * Shows one source's articles. When its view is created it reads the SourcePojo from its
 * arguments, sets up a vertical list and requests that source's articles through the shared queue
 * while a progress dialog runs. A reply with status ok has its articles array parsed into a new
 * NewsAdapter. A failed status or malformed JSON brings a "No result found." toast, while a
 * network or HTTP error is only logged.
 */
package com.welrifen.globalnews.NewsModule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welrifen.globalnews.HomeModule.pojo.SourcePojo;
import com.welrifen.globalnews.R;
import com.welrifen.globalnews.Utils.AppUtils;
import com.welrifen.globalnews.Utils.ArticleParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the articles of the source handed in under the key "source".
 */
public class NewsListFragment extends Fragment {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_list, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Needs arguments holding a SourcePojo under "source"; without them getArguments() is null
        // and this throws. recyclerView is set above, before the request can answer.
        fetchArticles((SourcePojo) getArguments().getSerializable("source"));
        return rootView;
    }

    private void fetchArticles(SourcePojo source) {
        AppUtils.showProgressDialog(getActivity());
        StringRequest request = new StringRequest(Request.Method.GET,
                "https://newsapi.org/v1/articles?source=" + source.getId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden first on both paths, so the dialog never stays up after the reply.
                AppUtils.hideProgressDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    if (new ArticleParser().isSuccess(jObj)) {
                        // A reply with status ok but no articles key makes getString throw, which
                        // lands in the catch below and shows the toast.
                        recyclerView.setAdapter(new NewsAdapter(new ArticleParser().parseArticles(jObj.getString("articles"))));
                    } else {
                        AppUtils.showMessage(getActivity(), "No result found.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showMessage(getActivity(), "No result found.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No toast here: a reply such as HTTP 500 arrives on this path and leaves the list
                // empty without a message.
                AppUtils.hideProgressDialog();
                Log.e("error", error.toString());
            }
        });
        request.setShouldCache(true);
        AppUtils.requestQueue.add(request);
    }
}
