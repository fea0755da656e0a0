/*
 * Holds three strings that only the constructor sets. Only newsId and newsImageurl have getters,
 * so the first field cannot be read back from outside.
 */
package com.welrifen.globalnews.HomeModule.pojo;

/**
 * One entry of the home screen's logo table: a source id and the logo URL to show for it.
 */
public class ImagePojo {
    private String id;
    private String newsId;
    private String newsImageurl;

    public ImagePojo(String id, String newsId, String newsImageurl) {
        this.id = id;
        this.newsId = newsId;
        this.newsImageurl = newsImageurl;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsImageurl() {
        return newsImageurl;
    }
}
