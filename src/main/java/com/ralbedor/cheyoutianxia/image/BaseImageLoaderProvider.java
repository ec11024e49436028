package com.ralbedor.cheyoutianxia.image;

import android.content.Context;

/**
 * desc : 描述文件--提供加载框架的抽象类
 */
public interface BaseImageLoaderProvider {
    /**
     * 该方法用来加载图片
     */
    void loadImage(Context context, ImageLoader loader);

    /**
     * 该方法用来清除内存
     */
    void clearMemoryCache();
}
