/*
 * Carries trouble codes: detail holds an int count and a dataList of entries, each with a code, a
 * class and a description. The outer class and both nested classes implement Serializable, so the
 * object tree can be passed as one serialized value.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TroubleCodeBean extends BaseBean implements Serializable {

    public DetailBean detail;

    public static class DetailBean implements Serializable {

        public int count;
        public List<DataList> dataList;

        public static class DataList implements Serializable {

            public String troubleCode;
            public String troubleClass;
            public String troubleDesc;
        }
    }
}
