/*
 * Reply shape for violations: detail.dataList holds PeccancyInfo entries with time, place,
 * behaviour, score, fine and handling status, all as text.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class PeccancyBean extends BaseBean {
    public PeccancyDetail detail;

    /**
     * Only PeccancyInfo is Serializable, so the entries can be put into an Intent but this wrapper
     * can't.
     */
    public static class PeccancyDetail {
        public List<PeccancyInfo> dataList;

        /**
         * Serializable, since the list is passed in an Intent to TrafficViolationActivity.
         */
        public static class PeccancyInfo implements Serializable {
            /**
             * All fields are Strings, so a list of these entries serializes without any other
             * class.
             */
            public String peccancyTime;
            public String peccancyAddress;
            public String peccancyBehaviour;
            public String peccancyScore;
            public String peccancyFine;
            public String handStatusDesc;
        }
    }
}
