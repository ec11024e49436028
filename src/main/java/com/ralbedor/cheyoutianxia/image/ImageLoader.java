/*
 * Immutable description of one image load. It is assembled step by step with Builder, and
 * ImageLoaderUtil.loadImage reads its public final fields.
 */
package com.ralbedor.cheyoutianxia.image;

import android.widget.ImageView;

/**
 * One image load: which url goes into which view, with an optional placeholder drawable.
 */
public class ImageLoader {
    public final String url;
    /**
     * Stays 0 when the builder never set it; ImageLoaderUtil uses it both while loading and on
     * error.
     */
    public final int placeHolder;
    public final ImageView imgView;

    private ImageLoader(Builder builder) {
        url = builder.url;
        placeHolder = builder.placeHolder;
        imgView = builder.imgView;
    }

    public static class Builder {
        private String url;
        private int placeHolder;
        private ImageView imgView;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder placeHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder imgView(ImageView imgView) {
            this.imgView = imgView;
            return this;
        }

        /**
         * Copies the builder's current values, so later builder calls don't change an ImageLoader
         * already built.
         */
        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
