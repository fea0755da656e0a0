/*
 * Carries a source's id, name and logo between the parser, the screens and fragment arguments. It
 * and its nested holder are Serializable, so the whole object can go into a Bundle, and
 * NewsListFragment reads it back with getSerializable.
 */
package com.welrifen.globalnews.HomeModule.pojo;

import java.io.Serializable;

/**
 * A news source from the sources reply, with the logo URL to show for it.
 */
public class SourcePojo implements Serializable {
    private String id;
    private String name;
    /**
     * Created with the object so the constructor can store the logo at once; getUrlsToLogos
     * therefore never returns null.
     */
    private UrlsToLogos urlsToLogos = new UrlsToLogos();

    public SourcePojo(String id, String name, String logoUrl) {
        this.id = id;
        this.name = name;
        urlsToLogos.setLogoUrl(logoUrl);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public UrlsToLogos getUrlsToLogos() {
        return urlsToLogos;
    }

    public static class UrlsToLogos implements Serializable {
        private String logoUrl;

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }
    }
}
