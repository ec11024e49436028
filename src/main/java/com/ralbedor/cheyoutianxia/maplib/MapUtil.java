/*
 * Declares a public class with no fields or methods.
 */
package com.ralbedor.cheyoutianxia.maplib;

public class MapUtil {

}
