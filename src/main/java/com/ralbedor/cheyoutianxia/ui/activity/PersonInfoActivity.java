/*
 * Shows the signed-in user's profile, vehicle details and score figures, and opens the screens
 * that edit them. loadData fires three independent requests. The personal-info response fills the
 * profile views and caches mLpno, mId, mVin, mEngineNumber, mNickName, mUserName and mHeadUrl,
 * which onViewClicked later passes to the edit screens; the other two responses fill the ranking
 * and score labels. onActivityResult closes the loop: a successful edit reruns the personal-info
 * query, and a successful score exchange reruns the ranking and score queries.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.PersonalInfoBean;
import com.ralbedor.cheyoutianxia.data.bean.QueryScoreRankBean;
import com.ralbedor.cheyoutianxia.data.bean.QueryUserScoreSummaryBean;
import com.ralbedor.cheyoutianxia.image.ImageLoader;
import com.ralbedor.cheyoutianxia.image.ImageLoaderUtil;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.StringUtils;
import com.ralbedor.cheyoutianxia.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PersonInfoActivity extends BaseActivity {

    @BindView(R.id.cimv_head)
    ImageView mImgHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.tv_car_number)
    TextView mTvCarNumber;
    @BindView(R.id.tv_cero_id)
    TextView mTvCeroId;
    @BindView(R.id.tv_car_discern_number)
    TextView mTvCarDiscernNumber;
    @BindView(R.id.tv_engine_number)
    TextView mTvEngineNumber;
    @BindView(R.id.tv_register_time)
    TextView mTvRegisterTime;
    @BindView(R.id.tv_total_score)
    TextView mTvTotalScore;
    @BindView(R.id.tv_today_score)
    TextView mTvTodayScore;
    @BindView(R.id.tv_hisrory_top_score)
    TextView mTvHisroryTopScore;
    @BindView(R.id.tv_today_ranking)
    TextView mTvTodayRanking;

    /**
     * 昵称
     */
    private String mNickName = "";
    /**
     * 头像
     */
    private String mHeadUrl = "";
    /**
     * 用户名(手机号)
     */
    private String mUserName = "";

    /**
     * Unlike the other cached values this one has no default, so it stays null until the first
     * personal-info response arrives.
     */
    private String mLpno;
    private String mVin = "";
    private String mId = "";
    private String mEngineNumber = "";

    /**
     * Shared by the avatar screen and all four field-edit screens, so an OK result from any of
     * them triggers the same personal-info reload.
     */
    private int REQUEST_CODE = 100;
    /**
     * Kept apart from REQUEST_CODE so that returning from the score exchange reloads only the
     * score data, not the profile.
     */
    private int REQUEST_SCORE_CODE = 101;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initVariables(Bundle bundle) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {
        // Each callback writes only its own views, so the order in which the three responses
        // arrive does not change what is shown.
        queryPersonalInfo();
        queryScoreRank();
        queryUserScoreSummary();
    }


    @OnClick({R.id.cimv_head, R.id.btn_score_exchange, R.id.ll_car_number, R.id.ll_cero_id, R.id.ll_car_discern_number
            , R.id.engin_number, R.id.btn_more_ranking})
    public void onViewClicked(View view) {
        // A fresh bundle on each click; only the edit branches fill it, each with the current
        // cached value under its own key plus a TYPE_EDIT number from 0 to 4.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.cimv_head: {//修改头像
                bundle.putString("HEAD_URL", mHeadUrl);
                bundle.putString("NICK_NAME", mNickName);
                bundle.putString("USER_NAME", mUserName);
                bundle.putInt("TYPE_EDIT", 4);
                // The avatar goes to a different screen than the other fields, but because it uses
                // the same request code, its OK result also reloads the profile.
                ActivityUtils.openActivityForResult(this, AccountSettingActivity.class, REQUEST_CODE, bundle);
            }
            break;
            case R.id.ll_car_number: {
                // Before the first personal-info response this key carries null, while the other
                // edit branches carry "".
                bundle.putString("TYPE_LPNO_VALUE", mLpno);
                bundle.putInt("TYPE_EDIT", 0);
                ActivityUtils.openActivityForResult(this, EditAccountActivity.class, REQUEST_CODE, bundle);
            }
            break;
            case R.id.ll_cero_id://cero编号
            {
                bundle.putString("TYPE_ID_VALUE", mId);
                bundle.putInt("TYPE_EDIT", 1);
                ActivityUtils.openActivityForResult(this, EditAccountActivity.class, REQUEST_CODE, bundle);
            }
            break;
            case R.id.ll_car_discern_number: {//车辆识别代码
                bundle.putString("TYPE_VIN_VALUE", mVin);
                bundle.putInt("TYPE_EDIT", 2);
                ActivityUtils.openActivityForResult(this, EditAccountActivity.class, REQUEST_CODE, bundle);
            }
            break;
            case R.id.engin_number: {//修改发动机编号
                bundle.putString("TYPE_ENGI_NNUMBER_VALUE", mEngineNumber);
                bundle.putInt("TYPE_EDIT", 3);
                ActivityUtils.openActivityForResult(this, EditAccountActivity.class, REQUEST_CODE, bundle);
            }
            break;
            case R.id.btn_score_exchange: {//积分兑换
                // No bundle is passed here; the separate request code is what lets
                // onActivityResult refresh only the rank and score summary afterwards.
                ActivityUtils.openActivityForResult(this, CreditsExchange.class, REQUEST_SCORE_CODE);
            }
            break;
            case R.id.btn_more_ranking: {//更多排名
                // Started without a result, so coming back from this screen refreshes nothing.
                ActivityUtils.openActivity(this, TodayScoreActivity.class);
            }
            break;
        }
    }

    /**
     * 查询个人信息
     */
    private void queryPersonalInfo() {
        // Unlike the two score queries, no user id is passed in when building this request.
        String param = PackagePostData.queryPersonalInfo();
        addRequest(new NetBuilder.Builder<PersonalInfoBean>()
                .param(param)
                .clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(this) {
                    @Override
                    public void uiSuccess(PersonalInfoBean bean) {
                        // The cached fields are updated first, so any later click hands the latest
                        // server values to the edit screens.
                        PersonalInfoBean.DetailBean detail = bean.detail;
                        mVin = detail.vin;
                        mLpno = detail.lpno;
                        mId = detail.deviceId;
                        mEngineNumber = detail.engineNumber;

                        //车牌
                        mTvCarNumber.setText(mLpno);
                        //cero设备号
                        mTvCeroId.setText(mId);
                        //车辆识别代码
                        mTvCarDiscernNumber.setText(StringUtils.formateUnknow(mVin));
                        //引擎号码
                        mTvEngineNumber.setText(StringUtils.formateUnknow(mEngineNumber));
                        //注册时间
                        mTvRegisterTime.setText(detail.registTime);

                        // Only the plate and device id are persisted; commit writes synchronously
                        // before the remaining views are updated.
                        SharedPreferences.Editor editor = UserPreference.getSharedPreferences(PersonInfoActivity.this).edit();
                        editor.putString("lpno", mLpno);
                        editor.putString("deviceId", mId);
                        editor.commit();

                        //用户昵称
                        mNickName = detail.nickName;
                        //用户名
                        mUserName = detail.userName;

                        mHeadUrl = detail.headImgURL;

                        //用户昵称
                        mTvName.setText(StringUtils.formateUnknow(mNickName));

                        //用户手机号
                        mPhone.setText(mUserName);
                        //头像
                        ImageLoaderUtil.getInstance()
                                .loadImage(PersonInfoActivity.this, new ImageLoader.Builder()
                                        .imgView(mImgHead)
                                        .url(mHeadUrl)
                                        .placeHolder(R.drawable.ic_default_preson_info)
                                        .build());
                    }
                })
                .build());
    }

    /**
     * 查询今日排名
     */
    private void queryScoreRank() {
        // Builds the previous day's date by parsing today's date as yyyy-MM-dd and subtracting one
        // day with Calendar, which rolls over month and year boundaries; for example, the first
        // day of a month gives the last day of the previous month.
        String todayDate = TimeUtils.getTodayDate();
        String yesterDayDate = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(todayDate));
            calendar.add(Calendar.DATE, -1);
            yesterDayDate = simpleDateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String param = PackagePostData.queryScoreRank(MyApplication.getPref().userId, yesterDayDate);
        addRequest(
                new NetBuilder.Builder<QueryScoreRankBean>()
                        .param(param)
                        .clazz(QueryScoreRankBean.class)
                        .callback(new NetUICallBack<QueryScoreRankBean>(this) {
                            @Override
                            public void uiSuccess(QueryScoreRankBean bean) {
                                QueryScoreRankBean.DetailEntity detail = bean.detail;
                                mTvTodayRanking.setText(detail.selfRank);
                            }
                        }.hide())
                        .build()
        );
    }


    /**
     * 查询积分汇总
     */
    private void queryUserScoreSummary() {
        String param = PackagePostData.queryUserScoreSummary(MyApplication.getPref().userId);
        addRequest(
                new NetBuilder.Builder<QueryUserScoreSummaryBean>()
                        .param(param)
                        .clazz(QueryUserScoreSummaryBean.class)
                        .callback(new NetUICallBack<QueryUserScoreSummaryBean>(this) {

                            @Override
                            public void uiSuccess(QueryUserScoreSummaryBean bean) {
                                // TextUtils.isEmpty treats null and "" alike, so a missing score
                                // shows as "0"; for example, todayScore null gives "0", while "15"
                                // gives "15".
                                mTvTotalScore.setText(TextUtils.isEmpty(bean.detail.currentScore) ? "0" : bean.detail.currentScore);
                                mTvTodayScore.setText(TextUtils.isEmpty(bean.detail.todayScore) ? "0" : bean.detail.todayScore);
                                mTvHisroryTopScore.setText(TextUtils.isEmpty(bean.detail.highestScore) ? "0" : bean.detail.highestScore);
                            }
                        }.hide())
                        .build()
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so a cancelled edit or exchange leaves
        // the shown data as it is.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Skipping the query while the activity is finishing keeps a late response from
            // updating a screen that is being torn down.
            if (!isFinishing())
                queryPersonalInfo();
        } else if (requestCode == REQUEST_SCORE_CODE && resultCode == RESULT_OK) {//积分兑换后刷新积分
            if (!isFinishing()) {
                queryScoreRank();
                queryUserScoreSummary();
            }
        }
    }
}
