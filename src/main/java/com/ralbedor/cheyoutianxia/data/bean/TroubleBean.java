/*
 * Holds one trouble code directly on the bean, with its class, its description and an int count
 * that defaults to 0.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class TroubleBean extends BaseBean {

    public String troubleCode;
    public String troubleClass;
    public String troubleDesc;
    public int count;

}
