/*
 * Carries a score ranking. In detail, the self-prefixed fields hold one user's score, head image
 * URL, name and rank, and each dataList entry gives another name, head image URL, score and rank,
 * all as strings.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class QueryScoreRankBean extends BaseBean {
    public DetailEntity detail;

    public static class DetailEntity {
        public String selfScore;
        public String selfHeadImgURL;
        public String selfName;
        public String selfRank;
        public List<DataListEntity> dataList;

        public static class DataListEntity {
            public String name;
            public String headImgURL;
            public String score;
            public String rank;
        }
    }
}
