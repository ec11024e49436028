/*
 * Carries energy change records in detail. Each UserEnergyInfo gives the time, a change type
 * description, the energy change, afterEnergy, and the costs as costScore and costFee, all as
 * strings.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class UserEnergyBean extends BaseBean {
    public DetailBean detail;
    public static class DetailBean {
        public List<UserEnergyInfo> dataList;
        public static class UserEnergyInfo {
            public String afterEnergy;
            public String costScore;
            public String changeTypeDesc;
            public String energyChange;
            public String costFee;
            public String time;
        }
    }
}
