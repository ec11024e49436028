/*
 * Holds a personal profile payload: a BaseBean subclass whose detail field carries vehicle
 * identifiers, account names, energy, credit, membership and invitation values, almost all as
 * strings. The nested DetailBean is Parcelable, so it can be written into a Parcel and rebuilt
 * from one. writeToParcel writes thirty strings in a fixed order, and the Parcel constructor reads
 * them back in that same order. Any field added to the parcel must go at the same position in both
 * methods.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class PersonalInfoBean extends BaseBean {
    public DetailBean detail;

    /**
     * Every scalar value here is a String, including counts and levels such as count, vipLevel and
     * couponCount, so any numeric use needs a parse from text first.
     */
    public static class DetailBean implements Parcelable {
        public String lpno;
        public String vin;
        public String engineNumber;
        public String deviceId;
        public String userName;
        public String nickName;
        public String headImgURL;
        public String registTime;
        public String energyAll;
        public String historyEnergy;
        public String energy;
        public String vipLevel;
        public String vipLevelDesc;
        public String credit;
        public String balance;
        public String otherInvitedCode;
        public String count;
        public String authStatus;
        public String noPassReason;
        public String yesterdayCredit;
        public String brandId;
        public String productId;
        public String brandName;
        public String productName;
        public String allCredit;
        public String energyScore;
        public String topMember;
        public String couponCount;//优惠券数量
        public String invitationCode;//邀请码
        public List<MemberInfo> memberList;
        public String taskNum;

        /**
         * This is the only declared constructor and is reached through CREATOR. It fills fields by
         * reading strings one after another, so the read order must match the write order in
         * writeToParcel exactly, or each later field receives its neighbour's value. For example,
         * swapping the lpno and vin reads here but not the writes would put the VIN into lpno and
         * the plate value into vin.
         */
        protected DetailBean(Parcel in) {
            lpno = in.readString();
            vin = in.readString();
            engineNumber = in.readString();
            deviceId = in.readString();
            userName = in.readString();
            nickName = in.readString();
            headImgURL = in.readString();
            registTime = in.readString();
            energyAll = in.readString();
            historyEnergy = in.readString();
            energy = in.readString();
            vipLevel = in.readString();
            vipLevelDesc = in.readString();
            credit = in.readString();
            balance = in.readString();
            otherInvitedCode = in.readString();
            count = in.readString();
            authStatus = in.readString();
            noPassReason = in.readString();
            yesterdayCredit = in.readString();
            brandId = in.readString();
            productId = in.readString();
            brandName = in.readString();
            productName = in.readString();
            allCredit = in.readString();
            energyScore = in.readString();
            topMember = in.readString();
            couponCount = in.readString();
            invitationCode = in.readString();
            taskNum=in.readString();
        }

        /**
         * Android finds this static CREATOR field by name when it unmarshals a DetailBean.
         * createFromParcel delegates to the Parcel constructor, and newArray allocates an empty
         * array of the requested size for typed array reads.
         */
        public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel in) {
                return new DetailBean(in);
            }

            @Override
            public DetailBean[] newArray(int size) {
                return new DetailBean[size];
            }
        };

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the string fields in declaration order, from lpno through taskNum, and the flags
         * argument is not used. A null field is written as a null string and comes back as null
         * when read.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(lpno);
            parcel.writeString(vin);
            parcel.writeString(engineNumber);
            parcel.writeString(deviceId);
            parcel.writeString(userName);
            parcel.writeString(nickName);
            parcel.writeString(headImgURL);
            parcel.writeString(registTime);
            parcel.writeString(energyAll);
            parcel.writeString(historyEnergy);
            parcel.writeString(energy);
            parcel.writeString(vipLevel);
            parcel.writeString(vipLevelDesc);
            parcel.writeString(credit);
            parcel.writeString(balance);
            parcel.writeString(otherInvitedCode);
            parcel.writeString(count);
            parcel.writeString(authStatus);
            parcel.writeString(noPassReason);
            parcel.writeString(yesterdayCredit);
            parcel.writeString(brandId);
            parcel.writeString(productId);
            parcel.writeString(brandName);
            parcel.writeString(productName);
            parcel.writeString(allCredit);
            parcel.writeString(energyScore);
            parcel.writeString(topMember);
            parcel.writeString(couponCount);
            parcel.writeString(invitationCode);
            parcel.writeString(taskNum);
        }
    }
}
