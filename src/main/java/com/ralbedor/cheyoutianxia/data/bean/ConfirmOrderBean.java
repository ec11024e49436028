/*
 * Reply shape for confirming an order; it adds no fields to BaseBean.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class ConfirmOrderBean extends BaseBean {
}
