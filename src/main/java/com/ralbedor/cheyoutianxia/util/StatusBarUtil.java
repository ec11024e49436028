package com.ralbedor.cheyoutianxia.util;

/**
 * 状态栏工具：setColor、setTransparentForWindow、setTranslucentForCoordinatorLayout、setPaddingSmart
 * 都由 com.jaeger.library.StatusBarUtil 提供
 */
public class StatusBarUtil extends com.jaeger.library.StatusBarUtil {
}
