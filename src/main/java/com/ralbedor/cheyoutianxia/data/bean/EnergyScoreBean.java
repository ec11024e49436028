/*
 * Reply shape for an energy history: each entry holds a time, the change and the energy after it,
 * all as text.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class EnergyScoreBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public List<EnergyScoreInfo> dataList;

        public static class EnergyScoreInfo {
            public String time;
            public String energyChange;
            public String afterEnergy;
        }
    }
}
