/*
 * Holds a list of path strings directly on the bean, with no detail object.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class UploadFileBean extends BaseBean {
    public List<String> path;
}
