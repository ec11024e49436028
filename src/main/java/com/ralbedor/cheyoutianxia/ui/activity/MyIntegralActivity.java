/*
 * Shows the user's credit balance, totals and yesterday's credit breakdown. queryUserScoreSummary
 * reloads these from the server on every resume and again after a successful credits exchange.
 * initVariables and initViews set which rows each user type sees and attach click handlers that
 * open detail screens; GeneralIncomeActivity serves several rows and is told apart by an
 * acquireType extra. Requests are built with NetBuilder and queued through
 * BaseActivity.addRequest, and their NetUICallBack success handlers write into the bound views.
 * The rank queries compute yesterday's date from TimeUtils.getTodayDate before posting.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.util.ConvertUtils;

import com.allen.library.CommonTextView;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.PersonalInfoBean;
import com.ralbedor.cheyoutianxia.data.bean.QueryScoreRankBean;
import com.ralbedor.cheyoutianxia.data.bean.QueryUserScoreSummaryBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyIntegralActivity extends BaseActivity {
    private int REQUEST_CODE = 100;
    /**
     * Request code for CreditsExchange; onActivityResult matches it to decide whether to reload
     * the totals.
     */
    private int REQUEST_SCORE_CODE = 101;

    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_convert)
    TextView tvConvert;
    @BindView(R.id.ctv_converted_integral)
    CommonTextView ctvConvertedIntegral;
    @BindView(R.id.ctv_history_sum_integral)
    CommonTextView ctvHistorySumIntegral;
    @BindView(R.id.ctv_yesterday_sum_integral)
    CommonTextView ctvYesterdaySumIntegral;

    /**
     * These are plain TextViews despite the ctv prefix, so the summary callback fills them with
     * setText rather than setRightTextString.
     */
    @BindView(R.id.ctv_yesterday_f_integral)
    TextView ctvYesterdayFIntegral;
    @BindView(R.id.ctv_yesterday_ponder_integral)
    TextView ctvYesterdayPonderIntegral;
    @BindView(R.id.ctv_yesterday_vehicle_self_integral)
    TextView ctvYesterdayVehicleSelfIntegral;
    @BindView(R.id.tv_yesterday_city_level_integral)
    TextView tvYesterDayCityLevelIntegral;

    @BindView(R.id.ll_yesterday_self_integral)
    LinearLayout llYesterdayIntegral;
    @BindView(R.id.ll_yesterday_ponder_integral)
    LinearLayout llYesterDayPonderIntegral;
    @BindView(R.id.ll_yesterday_city_level_integral)
    LinearLayout llYesterdayCityLevelIntegral;
    @BindView(R.id.ll_yesterday_f_integral)
    LinearLayout fIntegral;
    @BindView(R.id.tv_energy_score_integral)
    TextView tvEnergyScoreIntegral;

    @BindView(R.id.ll_energy_score_integral)
    LinearLayout llEnergyScore;
    @BindView(R.id.tv_assignment)
    TextView tvAssignment;

    PersonalInfoBean.DetailBean detail;


    @Override
    public void initVariables(Bundle savedInstanceState) {
        // This uses bound views, so binding must be done before initVariables is called. The
        // exchange screen opens for a result with REQUEST_SCORE_CODE so that the totals can be
        // reloaded when it returns RESULT_OK.
        tvConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.openActivityForResult(MyIntegralActivity.this, CreditsExchange.class,
                        REQUEST_SCORE_CODE);
            }
        });
        // The city partner row shows only when the stored userType is "4". Putting the constant
        // first keeps a null userType from throwing, and a null hides the row.
        if ("4".equals(MyApplication.getPref().userType)){
            llYesterdayCityLevelIntegral.setVisibility(View.VISIBLE);
        }else{
            llYesterdayCityLevelIntegral.setVisibility(View.GONE);
        }

        // The transfer entry shows only for userType "1"; any other value, null included, hides
        // it.
        if("1".equals(MyApplication.getPref().userType)){
            tvAssignment.setVisibility(View.VISIBLE);
        }else{
            tvAssignment.setVisibility(View.GONE);
        }


    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("我的积分");
        llYesterdayIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //车主积分明细
                Intent intent = new Intent(MyIntegralActivity.this, OwnerCreditActivity.class);
                startActivity(intent);
            }
        });
        // The GeneralIncomeActivity rows differ only in the acquireType string they pass.
        llYesterDayPonderIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //普通积分收入明细
                Intent intent = new Intent(MyIntegralActivity.this, GeneralIncomeActivity.class);
                intent.putExtra("acquireType", "2");//2:昨日VIP红利
                startActivity(intent);
            }
        });
        fIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyIntegralActivity.this,GeneralIncomeActivity.class);
                intent.putExtra("acquireType", "3");//3:邀请用户
                startActivity(intent);
            }
        });
        llYesterdayCityLevelIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyIntegralActivity.this,GeneralIncomeActivity.class);
                intent.putExtra("acquireType", "7");//7:城市合伙人
                startActivity(intent);
            }
        });
        llEnergyScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyIntegralActivity.this, EnergyScoreActivity.class);
                startActivity(intent);
            }
        });
        tvAssignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyIntegralActivity.this,AssignmentIntegralActivity.class);
                // Passes the balance as it is currently displayed: the text from the last summary
                // response, or the layout's own text if no response has arrived yet.
                intent.putExtra("integral",tvIntegral.getText().toString());
                startActivity(intent);
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    public void loadData() {

    }

    /**
     * Reloading here keeps the totals current after any child screen returns, including the detail
     * lists that are started without asking for a result.
     */
    @Override
    public void onResume() {
        super.onResume();
        //查询用户积分汇总
        queryUserScoreSummary();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
        }

        // Only a successful exchange triggers a reload; the isFinishing check stops new requests
        // for a screen that is closing.
        if (requestCode == REQUEST_SCORE_CODE && resultCode == RESULT_OK) {
            if (isFinishing()) {
                return;
            } else {
                queryScoreRank();
                //刷新显示当前积分
                queryUserScoreSummary();
            }
        }



    }

    /**
     * 查询当前积分汇总
     */
    private void queryUserScoreSummary() {
        //请求当前积分
        String userScoreSummaryData = PackagePostData.queryUserScoreSummary(MyApplication.getPref
                ().userId);
        // The request body is built by PackagePostData for the stored userId, and the callback is
        // tied to this activity so results land on its views.
        addRequest(new NetBuilder.Builder<QueryUserScoreSummaryBean>()
                .param(userScoreSummaryData)
                .clazz(QueryUserScoreSummaryBean.class)
                .callback(new NetUICallBack<QueryUserScoreSummaryBean>(MyIntegralActivity.this) {
                    @Override
                    public void uiSuccess(QueryUserScoreSummaryBean result) {
                        // Each value falls back to "0" when it is null or empty, since
                        // TextUtils.isEmpty treats both alike; for example, a currentScore of ""
                        // shows as "0".
                        tvIntegral.setText(TextUtils.isEmpty(result.detail.currentScore) ? "0"
                                : result.detail.currentScore);
                        ctvConvertedIntegral.setRightTextString(TextUtils.isEmpty(result.detail
                                .redeemTotal) ? "0" : result.detail.redeemTotal);
                        ctvHistorySumIntegral.setRightTextString(TextUtils.isEmpty(result.detail
                                .totalScore) ? "0" : result.detail.totalScore);
                        ctvYesterdaySumIntegral.setRightTextString(TextUtils.isEmpty(result.detail
                                .yesterdayTotal) ? "0" : result.detail.yesterdayTotal);
                        ctvYesterdayVehicleSelfIntegral.setText(TextUtils.isEmpty(result.detail.yesterdayOwner) ? "0" : result.detail.yesterdayOwner);
                        ctvYesterdayPonderIntegral.setText(TextUtils.isEmpty(result.detail.yesterdayVip) ? "0" : result.detail.yesterdayVip);
                        ctvYesterdayFIntegral.setText(TextUtils.isEmpty(result.detail.yesterdayInvitation) ?
                                "0" : result.detail.yesterdayInvitation);
                        // This flag decides whether the owner row and the city row show a right
                        // arrow.
                        String isShowYesterdayOwnerDetail = result.detail.isShowYesterdayOwnerDetail;

                        //能量积分
                        tvEnergyScoreIntegral.setText(TextUtils.isEmpty(result.detail.yesterdayEnergy) ?
                                "0" : result.detail.yesterdayEnergy);

                        // Context.getDrawable(int) exists only from API 21, so on older devices
                        // drawable stays null and both arrow blocks below are skipped, leaving
                        // these rows' compound drawables as the layout set them.
                        Drawable drawable = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            drawable = getDrawable(R.drawable.arrow_right_btn);
                        }
                        if (drawable != null) {
                            // Only the exact string "0" removes the arrow. Any other value, null
                            // included, adds it after a gap of 4 converted to pixels by
                            // ConvertUtils.
                            if ("0".equals(isShowYesterdayOwnerDetail)) {
                                ctvYesterdayVehicleSelfIntegral.setCompoundDrawablesWithIntrinsicBounds
                                        (null, null, null, null);
                            } else {
                                ctvYesterdayVehicleSelfIntegral.setCompoundDrawablePadding
                                        (ConvertUtils.toPx(MyIntegralActivity.this, 4));
                                ctvYesterdayVehicleSelfIntegral.setCompoundDrawablesWithIntrinsicBounds
                                        (null, null, drawable, null);
                            }
                        }
                        //城市合伙人
                        tvYesterDayCityLevelIntegral.setText(result.detail.yesterdayCityCorp);
                        // The city row follows the same owner flag and shares the same drawable
                        // instance.
                        if (drawable != null) {
                            if ("0".equals(isShowYesterdayOwnerDetail)) {
                                tvYesterDayCityLevelIntegral.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            } else {
                                tvYesterDayCityLevelIntegral.setCompoundDrawablePadding(ConvertUtils.toPx(MyIntegralActivity.this, 4));
                                tvYesterDayCityLevelIntegral.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            }
                        }
                    }
                }.hide())
                .build());
    }

    /**
     * Sends the same request as queryScoreRank: it works out yesterday's date and posts a score
     * rank query for the stored user, and its success handler only reads result.detail.
     */
    private void queryRedeemScoreList() {
        //1:获取当前日期
        String currentDate = TimeUtils.getTodayDate();
        //转成日期类型
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //初始日期
        Calendar c = Calendar.getInstance();
        // Stays null if parsing fails, and that null is still passed to
        // PackagePostData.queryScoreRank.
        String odate = null;
        try {
            // Today's string is parsed back into the calendar and one day is subtracted. Calendar
            // carries the change into month and year, so the first of a month gives the last day
            // of the month before.
            c.setTime(sdf.parse(currentDate));
            //前一天
            c.add(Calendar.DAY_OF_MONTH, -1);
            Date dates = c.getTime();
            odate = sdf.format(dates);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //2:查询昨日积分排名前三名
        final String scoreRank = PackagePostData.queryScoreRank(MyApplication.getPref().userId, odate);
        addRequest(new NetBuilder.Builder<QueryScoreRankBean>()
                .param(scoreRank)
                .clazz(QueryScoreRankBean.class)
                .callback(new NetUICallBack<QueryScoreRankBean>(this) {
                    @Override
                    public void uiSuccess(QueryScoreRankBean result) {
                        QueryScoreRankBean.DetailEntity detailEntity = result.detail;
                    }
                }.hide())
                .build());
    }

    /**
     * 查询昨日前三排名
     */
    private void queryScoreRank() {
        //1:获取当前日期
        String currentDate = TimeUtils.getTodayDate();
        //转成日期类型
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //初始日期
        Calendar c = Calendar.getInstance();
        // Runs after a successful exchange. The date handling matches queryRedeemScoreList, and
        // odate stays null if parsing fails.
        String odate = null;
        try {
            // A string that doesn't match yyyy-MM-dd throws ParseException and ends up in the
            // catch below.
            c.setTime(sdf.parse(currentDate));
            //前一天
            c.add(Calendar.DAY_OF_MONTH, -1);
            Date dates = c.getTime();
            odate = sdf.format(dates);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //2:查询昨日积分排名前三名
        final String scoreRank = PackagePostData.queryScoreRank(MyApplication.getPref().userId, odate);
        addRequest(new NetBuilder.Builder<QueryScoreRankBean>()
                .param(scoreRank)
                .clazz(QueryScoreRankBean.class)
                .callback(new NetUICallBack<QueryScoreRankBean>(this) {
                    @Override
                    public void uiSuccess(QueryScoreRankBean result) {
                        QueryScoreRankBean.DetailEntity detailEntity = result.detail;
                    }
                }.hide())
                .build());
    }
}
