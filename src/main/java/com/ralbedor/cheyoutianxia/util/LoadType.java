/*
 * Integer codes 1 to 4 naming the outcome of a refresh or a load-more request.
 */
package com.ralbedor.cheyoutianxia.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>加载结果类型</p>
 *
 */
public class LoadType {

    /**刷新成功*/
    public static final int TYPE_REFRESH_SUCCESS = 1;

    /**刷新失败*/
    public static final int TYPE_REFRESH_ERROR   = 2;

    /**加载成功*/
    public static final int TYPE_LOAD_MORE_SUCCESS = 3;

    /**加载失败*/
    public static final int TYPE_LOAD_MORE_ERROR = 4;

    /**
     * Source retention: the compiler discards this annotation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface checker {

    }

}
