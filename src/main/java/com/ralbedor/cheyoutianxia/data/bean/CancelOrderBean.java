/*
 * Reply shape for cancelling an order; it adds no fields to BaseBean.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class CancelOrderBean extends BaseBean {
}
