/*
 * Singleton that turns an ImageLoader into a Glide request and clears Glide's memory cache on
 * demand.
 */
package com.ralbedor.cheyoutianxia.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbedor.cheyoutianxia.MyApplication;

/**
 * Loads images with Glide.
 */
public class ImageLoaderUtil implements BaseImageLoaderProvider {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ImageLoaderUtil instance = new ImageLoaderUtil();

    public static ImageLoaderUtil getInstance() {
        return instance;
    }

    @Override
    public void loadImage(Context context, ImageLoader loader) {
        // Glide.with(context) ties the request to that context's lifecycle; the same drawable
        // shows while loading and when loading fails.
        Glide.with(context).load(loader.url)
                .apply(new RequestOptions().placeholder(loader.placeHolder).error(loader.placeHolder))
                .into(loader.imgView);
    }

    @Override
    public void clearMemoryCache() {
        // Uses the application context, so it works without a screen; Glide requires clearMemory
        // to be called on the main thread.
        Glide.get(MyApplication.getContext()).clearMemory();
    }
}
