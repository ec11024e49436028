/*
 * A plain holder whose title, content, url and imageUrl are filled through setters. thumbBitmap
 * and bitmapResID have getters only, so they stay null and 0 on any instance built here.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import android.graphics.Bitmap;

/**
 * What is handed to a share target: title, text, link and image, plus an optional thumbnail.
 */
public class Share {
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private Bitmap thumbBitmap;
    private int bitmapResID;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Null unless set some other way, since this class has no setter for it.
     */
    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    /**
     * A resource id of 0 means no resource is set, and that is the default here.
     */
    public int getBitmapResID() {
        return bitmapResID;
    }
}
