/*
 * Supplies an RxJava error consumer that logs the throwable's full stack trace under the tag
 * ErrorAction.
 */
package com.ralbedor.cheyoutianxia.util;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * RxJava订阅的错误处理：只记录，不让异常使应用崩溃
 */
public class ErrorAction {

    public static Consumer<Throwable> error() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logs.e("ErrorAction", Log.getStackTraceString(throwable));
            }
        };
    }
}
