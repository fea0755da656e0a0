/*
 * Holds an article's title and description, fixed at construction. ArticleParser fills both with
 * optString, so a missing field arrives as an empty string.
 */
package com.welrifen.globalnews.NewsModule.pojo;

/**
 * An article from the articles reply.
 */
public class ArticlePojo {
    private String title;
    private String description;

    public ArticlePojo(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
