/*
 * Carries one page of redeem-score records. detail holds the paging values pages, pageNo and
 * totalRecordNum and a sumRedeemScore, all as strings, plus dataList, in which each DataListEntity
 * gives name, phone, score, time, id, status and walletUrl.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class QueryRedeemScoreListBean extends BaseBean {
    public DetailEntity detail;

    public static class DetailEntity {
        public String pages;
        public String sumRedeemScore;
        public String pageNo;
        public String totalRecordNum;
        public List<DataListEntity> dataList;

        public static class DataListEntity {
            public String walletUrl;
            public String name;
            public String score;
            public String phone;
            public String time;
            public String id;
            public String status;
        }
    }
}
