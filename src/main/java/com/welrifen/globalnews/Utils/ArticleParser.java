/*
 * Turns newsapi.org v1 JSON into the app's objects. Callers first check isSuccess on the whole
 * reply, then pass the text of its sources or articles array to the matching parse method. That
 * method builds a new list in array order.
 */
package com.welrifen.globalnews.Utils;

import com.welrifen.globalnews.HomeModule.pojo.SourcePojo;
import com.welrifen.globalnews.NewsModule.pojo.ArticlePojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the newsapi.org v1 replies.
 */
public class ArticleParser {

    /** A reply succeeded when its status is "ok"; an error reply has "error". */
    public boolean isSuccess(JSONObject jObj) {
        // optString gives an empty string for a missing status, so a reply like {} counts as
        // failed instead of throwing.
        return "ok".equals(jObj.optString("status"));
    }

    /** Parses the sources array; each logo is the medium one of its urlsToLogos. */
    public ArrayList<SourcePojo> parseSources(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<SourcePojo> sources = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject source = array.getJSONObject(i);
            // id, name and urlsToLogos are required, and one missing entry throws JSONException
            // for the whole list. A missing medium logo gives an empty URL.
            sources.add(new SourcePojo(source.getString("id"), source.getString("name"),
                    source.getJSONObject("urlsToLogos").optString("medium")));
        }
        return sources;
    }

    /** Parses the articles array. */
    public ArrayList<ArticlePojo> parseArticles(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<ArticlePojo> articles = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject article = array.getJSONObject(i);
            // Both fields are optional, so an article without a description still gets a row.
            articles.add(new ArticlePojo(article.optString("title"), article.optString("description")));
        }
        return articles;
    }
}
