package com.torlanix.data.model.layout;

/** Where a layout item's picture is. */
public class PicturePath {
    /**
     * Set once in the constructor; a null URL is kept as it is.
     */
    private final String fullUrl;

    public PicturePath(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public String getFullUrl() {
        return fullUrl;
    }
}
