/*
 * Shows a vehicle's mileage and fuel statistics for a chosen period: a day, a week, a month or a
 * custom range. The current range lives in mStartTime, mEndTime and DATE_TYPE. The arrow buttons
 * step it by a day or a month, and the picker screen returns a new type and range through
 * onActivityResult. Each change ends in queryVehicleMileFuleList, whose callback fills three
 * summary figures and, outside day mode, copies the per-day list into index-keyed maps that the
 * set*Data methods turn into two bar charts and a line chart. The init*Chart methods run before
 * the first query so that the data lands on charts that are already configured.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.util.DateUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.QueryVehicleMileFuleListBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.AndroidUtils;
import com.ralbedor.cheyoutianxia.util.StringUtils;
import com.ralbedor.cheyoutianxia.util.TimeUtils;
import com.ralbedor.cheyoutianxia.util.ToastUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarDataActivity extends BaseActivity {
    @BindView(R.id.tv_total_distance)
    TextView mTvTotalDistance;
    @BindView(R.id.tv_total_distance_unit)
    TextView mTvTotalDistanceUnit;
    @BindView(R.id.tv_oil_consumption)
    TextView mTvOilConsumption;
    @BindView(R.id.tv_oil_consumption_unit)
    TextView mTvOilConsumptionUnit;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_avage_oil_unit)
    TextView mTvAvageOilUnit;
    @BindView(R.id.chart_miliage)
    BarChart mChartMiliage;
    @BindView(R.id.ll_millage)
    LinearLayout mLlMillage;
    @BindView(R.id.chart_oil)
    BarChart mChartOil;
    @BindView(R.id.ll_oil)
    LinearLayout mLlOil;
    @BindView(R.id.chart_oil_millage)
    LineChart mMonthChart;
    @BindView(R.id.ll_oil_millage)
    LinearLayout mLlOilMillage;
    @BindView(R.id.img_date_left)
    ImageView mImgLeft;
    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.img_date_right)
    ImageView mImgRight;
    @BindView(R.id.tv_end_date)
    TextView mTvEndDate;
    @BindView(R.id.tv_to)
    TextView mTvTo;
    // start time
    private String mStartTime;
    // end time
    private String mEndTime;

    /**
     * Parses and formats the yyyy-MM-dd day strings held in mStartTime and mEndTime; it is created
     * in initVariables, so it is null until that runs.
     */
    private SimpleDateFormat formaterDate;
    /**
     * Formats the yyyy-MM label shown in mDate in month mode, and builds month ranges by appending
     * -01 and the month's day count.
     */
    SimpleDateFormat formaterMonth = new SimpleDateFormat("yyyy-MM");

    // Date type: 0 day, 1 week, 2 month, 3 custom
    private int DATE_TYPE = 0;

    /**
     * Matches the picker result in onActivityResult to the request opened from the time-pick
     * click.
     */
    private final int REQUEST_CODE = 101;

    /**
     * The six maps each hold one per-day series keyed by position 0..n-1 in the server list, so
     * map index i is x = i on the chart. X maps hold the date string and Y maps the raw numeric
     * string; they are cleared and refilled on every range query.
     */
    private Map<Integer, String> mXMiliageDay = new HashMap<>();

    private Map<Integer, String> mYMiliageDay = new HashMap<>();

    /**
     * Fuel used per day, fed to the second bar chart.
     */
    private Map<Integer, String> mXOilDay = new HashMap<>();

    private Map<Integer, String> mYOilDay = new HashMap<>();

    /**
     * The size of this map sets the line chart's zoom, but its dates are not read for labels:
     * every axis formatter reads mXMiliageDay.
     */
    private Map<Integer, String> mXAverageOilDay = new HashMap<>();

    private Map<Integer, String> mYAverageOilDay = new HashMap<>();

    @Override
    public void initVariables(Bundle bundle) {
        // Both ends start at today, which together with DATE_TYPE 0 is the single-day range the
        // first query asks for.
        formaterDate = new SimpleDateFormat("yyyy-MM-dd");
        mStartTime = TimeUtils.getTodayDate();
        mEndTime = TimeUtils.getTodayDate();
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("\u7edf\u8ba1\u5206\u6790");
        // The label starts as today to match mStartTime; later changes keep it in step with the
        // range.
        mDate.setText(TimeUtils.getTodayDate());
    }

    @Override
    public void loadData() {
        // The charts are styled before the first query is sent, so the callback's setData calls
        // land on configured axes and formatters.
        initMiliageChar();
        initOilChar();
        initMonthChart();
        queryVehicleMileFuleList(mStartTime, mEndTime);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_data;
    }


    /**
     * Handles the two step arrows and the picker row. The arrows act only in day and month mode;
     * in week and custom mode they are made invisible, and the switch has no branch for those
     * types anyway. Each step recomputes both range ends, updates the label and queries again.
     */
    @OnClick({R.id.img_date_left, R.id.img_date_right, R.id.ll_time_pick})
    public void onViewClicked(View view) {
        // currently selected time
        Calendar calendar = Calendar.getInstance();
        // In month mode the base date is read back from the label, because mDate holds yyyy-MM
        // there; otherwise it comes from mStartTime. If parsing fails, the exception is only
        // logged and the calendar keeps the current time.
        try {
            if (DATE_TYPE == 2) {
                calendar.setTime(formaterMonth.parse(mDate.getText().toString()));
            } else {
                calendar.setTime(formaterDate.parse(mStartTime));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        switch (view.getId()) {
            case R.id.img_date_left:
                if (DATE_TYPE == 0) {// day: previous day
                    // Start and end are set to the same day, so the query covers exactly one day.
                    calendar.add(Calendar.DATE, -1);
                    mStartTime = formaterDate.format(calendar.getTime());
                    mEndTime = formaterDate.format(calendar.getTime());
                    mDate.setText(mStartTime);
                    queryVehicleMileFuleList(mStartTime, mEndTime);
                } else if (DATE_TYPE == 2) {// month: previous month
                    calendar.add(Calendar.MONTH, -1);
                    // Calendar.MONTH is zero-based, hence the +1; the result becomes the last day,
                    // e.g. 28 or 29 for February, so the range covers the whole month.
                    int days = DateUtils.calculateDaysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                    // The range runs from the 1st to the month's last day; for a 30-day month that
                    // gives a start of yyyy-MM-01 and an end of yyyy-MM-30.
                    mStartTime = formaterMonth.format(calendar.getTime()) + "-01";
                    mEndTime = formaterMonth.format(calendar.getTime()) + "-" + days;
                    mDate.setText(formaterMonth.format(calendar.getTime()));
                    queryVehicleMileFuleList(mStartTime, mEndTime);
                }

                break;
            case R.id.img_date_right:
                if (DATE_TYPE == 0) {// day: next day
                    calendar.add(Calendar.DATE, 1);
                    // A step past the date that TimeUtils.getNewTodayDate returns is refused with
                    // a toast and an early return. mStartTime, mEndTime and the label keep the old
                    // day, and no query is sent.
                    if (calendar.getTime().getTime() > TimeUtils.getNewTodayDate().getTime()) {
                        ToastUtils.showLongToast(this, "\u9009\u62e9\u65f6\u95f4\u4e0d\u80fd\u5927\u4e8e\u5f53\u5929");
                        return;
                    }
                    formaterDate.format(calendar.getTime());
                    mStartTime = formaterDate.format(calendar.getTime());
                    mEndTime = formaterDate.format(calendar.getTime());
                    mDate.setText(mStartTime);
                    queryVehicleMileFuleList(mStartTime, mEndTime);
                } else if (DATE_TYPE == 2) {// month: next month
                    calendar.add(Calendar.MONTH, 1);
                    // The same guard applies per month, checked against TimeUtils.getMontyDate.
                    // The calendar was parsed from the yyyy-MM label, so it sits on the first of
                    // the month, and the comparison is made from that day.
                    if (calendar.getTime().getTime() > TimeUtils.getMontyDate().getTime()) {
                        ToastUtils.showLongToast(this, "\u9009\u62e9\u65f6\u95f4\u4e0d\u80fd\u5927\u4e8e\u5f53\u6708");
                        return;
                    }

                    // The +1 turns the zero-based Calendar.MONTH into the 1..12 month number that
                    // the day count takes, e.g. February gives 28 or 29.
                    int days = DateUtils.calculateDaysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                    mStartTime = formaterMonth.format(calendar.getTime()) + "-01";
                    mEndTime = formaterMonth.format(calendar.getTime()) + "-" + days;
                    mDate.setText(formaterMonth.format(calendar.getTime()));
                    queryVehicleMileFuleList(mStartTime, mEndTime);
                }
                break;
            case R.id.ll_time_pick:
                // The picker receives the current type and both range ends under the same keys
                // that onActivityResult reads back.
                Bundle bundle = new Bundle();
                bundle.putInt("DATE_TYPE_KEY", DATE_TYPE);
                bundle.putString("DATE_VALUE_KEY", mStartTime);
                bundle.putString("DATE_VALUE_KEY_END", mEndTime);
                ActivityUtils.openActivityForResult(this, CarDataTimePickActivity.class, REQUEST_CODE, bundle);

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and other request codes leave the range untouched, and no query runs.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // A missing type extra falls back to 0, which is day mode.
            DATE_TYPE = data.getIntExtra("DATE_TYPE_KEY", 0);
            mStartTime = data.getStringExtra("DATE_VALUE_KEY");
            mEndTime = data.getStringExtra("DATE_VALUE_KEY_END");


            // Day and month mode show the step arrows and a single date. Week and custom mode hide
            // the arrows with INVISIBLE, which keeps their space, and show the end date beside the
            // start date.
            if (DATE_TYPE == 0) { // day
                mImgLeft.setVisibility(View.VISIBLE);
                mImgRight.setVisibility(View.VISIBLE);
                mTvEndDate.setVisibility(View.GONE);
                mTvTo.setVisibility(View.GONE);
                mDate.setText(mStartTime);
            } else if (DATE_TYPE == 2) { // month
                mImgLeft.setVisibility(View.VISIBLE);
                mImgRight.setVisibility(View.VISIBLE);
                mTvEndDate.setVisibility(View.GONE);
                mTvTo.setVisibility(View.GONE);
                // The $ anchor strips only a trailing -01, so a start of yyyy-MM-01 becomes the
                // yyyy-MM label that onViewClicked later parses with formaterMonth.
                mDate.setText(mStartTime.replaceFirst("-01$", ""));
            } else if (DATE_TYPE == 3) { // custom
                mImgLeft.setVisibility(View.INVISIBLE);
                mImgRight.setVisibility(View.INVISIBLE);
                mTvEndDate.setVisibility(View.VISIBLE);
                mTvTo.setVisibility(View.VISIBLE);
                mDate.setText(mStartTime);
                mTvEndDate.setText(mEndTime);
            } else if (DATE_TYPE == 1) { // week
                mImgLeft.setVisibility(View.INVISIBLE);
                mImgRight.setVisibility(View.INVISIBLE);
                mTvEndDate.setVisibility(View.VISIBLE);
                mTvTo.setVisibility(View.VISIBLE);
                mDate.setText(mStartTime);
                mTvEndDate.setText(mEndTime);
            }

            // Every accepted picker result, whatever its type, triggers one query for the new
            // range.
            queryVehicleMileFuleList(mStartTime, mEndTime);
        }
    }

    /**
     * Queries the vehicle's mileage and fuel consumption for a period.
     * startTime and endTime are dates like yyyy-MM-dd.
     */
    private void queryVehicleMileFuleList(String startTime, String endTime) {
        // The vehicle id is read from the app preferences on each call, so the query targets
        // whichever vehicle is stored at that moment.
        String param = PackagePostData.queryVehicleMileFuleList(MyApplication.getPref().vehicleId, startTime, endTime);
        // The built request is handed to addRequest. The result arrives later in uiSuccess, which
        // reads DATE_TYPE as it is at that time, not as it was when the request was sent.
        addRequest(new NetBuilder.Builder<QueryVehicleMileFuleListBean>()
                .param(param).clazz(QueryVehicleMileFuleListBean.class)
                .callback(new NetUICallBack<QueryVehicleMileFuleListBean>(this) {
                    @Override
                    public void uiSuccess(QueryVehicleMileFuleListBean datas) {

                        try {
                            // Non-short-circuit "&" evaluates datas.detail even when datas is
                            // null; the resulting exception is caught below, which then blanks
                            // the figures and hides the charts.
                            if (datas != null & datas.detail != null) {


                                List<QueryVehicleMileFuleListBean.DetailEntity.DataListEntity> dataList = datas.detail.dataList;

                                // Every mode except day sums the whole period. Mileage and fuel
                                // are totals over all entries, and the shown average is recomputed
                                // from those totals instead of averaging the per-day values.
                                if (DATE_TYPE == 2 || DATE_TYPE == 3 || DATE_TYPE == 1) {
                                    double millage = 0;
                                    double oilUsed = 0;
                                    double scout = 0;
                                    for (int i = 0; i < dataList.size(); i++) {
                                        QueryVehicleMileFuleListBean.DetailEntity.DataListEntity dataListEntity = dataList.get(i);
                                        // Double.valueOf throws on a null or non-numeric field,
                                        // which blanks the whole update through the catch below.
                                        millage = millage + Double.valueOf(dataListEntity.mile);
                                        oilUsed = oilUsed + Double.valueOf(dataListEntity.fule);
                                        scout = scout + Double.valueOf(dataListEntity.averageFuel);
                                    }
                                    mTvTotalDistance.setText(StringUtils.formateTriping(AndroidUtils.twoString(millage)));
                                    mTvOilConsumption.setText(StringUtils.formateTriping(AndroidUtils.twoString(oilUsed)));
                                    // The average per 100 km is oilUsed * 100 / millage, so 30 L
                                    // over 400 km gives 7.5. Zero mileage shows 0.00 instead of
                                    // dividing by zero.
                                    if (millage != 0)
                                        mTvScore.setText(StringUtils.formateTriping(AndroidUtils.twoString(oilUsed * 100 / millage)));
                                    else
                                        mTvScore.setText(StringUtils.formateTriping("0.00"));

                                    mTvTotalDistanceUnit.setText("\u603b\u91cc\u7a0b\n(KM)");
                                    mTvOilConsumptionUnit.setText("\u603b\u6cb9\u8017\n(L)");
                                    mTvAvageOilUnit.setText("\u5e73\u5747\u603b\u6cb9\u8017\n(L/100KM)");
                                } else {
                                    // Day mode reads only the first entry, so an empty list throws
                                    // IndexOutOfBoundsException, and the catch blanks the figures.
                                    mTvTotalDistance.setText(StringUtils.formateTriping(dataList.get(0).mile));
                                    mTvOilConsumption.setText(StringUtils.formateTriping(dataList.get(0).fule));
                                    mTvScore.setText(StringUtils.formateTriping(dataList.get(0).averageFuel));
                                    mTvTotalDistanceUnit.setText("\u5f53\u65e5\u91cc\u7a0b\n(KM)");
                                    mTvOilConsumptionUnit.setText("\u5f53\u65e5\u6cb9\u8017\n(L)");
                                    mTvAvageOilUnit.setText("\u5f53\u65e5\u5e73\u5747\u6cb9\u8017\n(L/100KM)");
                                }
                                // week, month and custom ranges show the charts
                                if (DATE_TYPE != 0) {
                                    mLlMillage.setVisibility(View.VISIBLE);
                                    mLlOil.setVisibility(View.VISIBLE);
                                    mLlOilMillage.setVisibility(View.VISIBLE);
                                    // Each series is rebuilt from scratch, so entries from a
                                    // longer previous period cannot survive at high indexes.
                                    mXMiliageDay.clear();
                                    mYMiliageDay.clear();
                                    for (int i = 0; i < dataList.size(); i++) {
                                        QueryVehicleMileFuleListBean.DetailEntity.DataListEntity dataListEntity = dataList.get(i);
                                        mXMiliageDay.put(i, dataListEntity.date);
                                        mYMiliageDay.put(i, dataListEntity.mile);
                                    }

                                    // mileage chart data
                                    setChartMiliageData();

                                    // The fuel series uses the same indexes and dates as the
                                    // mileage series, because both loops walk the same list.
                                    mXOilDay.clear();
                                    mYOilDay.clear();
                                    for (int i = 0; i < dataList.size(); i++) {
                                        QueryVehicleMileFuleListBean.DetailEntity.DataListEntity dataListEntity = dataList.get(i);
                                        mXOilDay.put(i, dataListEntity.date);
                                        mYOilDay.put(i, dataListEntity.fule);
                                    }
                                    // fuel consumption chart data
                                    setChartOilData();

                                    // The line uses the per-day averageFuel strings as sent by the
                                    // server, not values recomputed from mile and fule.
                                    mXAverageOilDay.clear();
                                    mYAverageOilDay.clear();
                                    for (int i = 0; i < dataList.size(); i++) {
                                        QueryVehicleMileFuleListBean.DetailEntity.DataListEntity dataListEntity = dataList.get(i);
                                        mXAverageOilDay.put(i, dataListEntity.date);
                                        mYAverageOilDay.put(i, dataListEntity.averageFuel);
                                    }
                                    // average fuel consumption chart data
                                    setAverageOilData();

                                } else {
                                    // Day mode hides all three chart blocks; its figures come only
                                    // from the first entry.
                                    mLlMillage.setVisibility(View.GONE);
                                    mLlOil.setVisibility(View.GONE);
                                    mLlOilMillage.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            // The previous period's figures and charts must not stay on show as
                            // if they were this period's.
                            mTvTotalDistance.setText("--");
                            mTvOilConsumption.setText("--");
                            mTvScore.setText("--");
                            mLlMillage.setVisibility(View.GONE);
                            mLlOil.setVisibility(View.GONE);
                            mLlOilMillage.setVisibility(View.GONE);
                        }

                    }
                })
                .build());
    }

    /**
     * Sets up the mileage chart.
     */
    private void initMiliageChar() {

        // Configures only axes, touch and legend here; bars arrive later in setChartMiliageData.
        // Dragging stays on while scaling is off, so the user can pan the zoom that
        // setChartMiliageData applies but cannot change it.
        mChartMiliage.setDrawBarShadow(false);
        mChartMiliage.setDrawValueAboveBar(true);

        mChartMiliage.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        mChartMiliage.setPinchZoom(false);

        mChartMiliage.setDrawGridBackground(false);
        mChartMiliage.setNoDataText("\u6ca1\u6709\u6570\u636e");
        mChartMiliage.setTouchEnabled(true);
        mChartMiliage.setDragEnabled(true);
        mChartMiliage.setScaleEnabled(false);
        // MiliageAxisValueFormatter turns an integer x into the date stored at that index.
        IAxisValueFormatter xAxisFormatter = new MiliageAxisValueFormatter();

        XAxis xAxis = mChartMiliage.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // only intervals of 1 day
        xAxis.setAxisLineColor(getResources().getColor(R.color.colorPrimary));
        xAxis.setValueFormatter(xAxisFormatter);

        IAxisValueFormatter custom = new MyAxisValueFormatter();

        YAxis leftAxis = mChartMiliage.getAxisLeft();
        leftAxis.setValueFormatter(custom);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.colorPrimary));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        leftAxis.setDrawGridLines(false);

        // The int cast truncates toward zero, so a tick at 12.8 is labelled 12.
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (int) value + "";
            }
        });

        YAxis rightAxis = mChartMiliage.getAxisRight();
        // Only the left axis carries values.
        rightAxis.setEnabled(false);

        Legend l = mChartMiliage.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
    }

    /**
     * Same setup as the mileage chart, applied to the fuel chart, with the zero line also switched
     * off.
     */
    private void initOilChar() {
        mChartOil.setDrawBarShadow(false);
        mChartOil.setDrawValueAboveBar(true);
        mChartOil.getDescription().setEnabled(false);
        mChartOil.setPinchZoom(false);
        mChartOil.setDrawGridBackground(false);
        mChartOil.setNoDataText("\u6ca1\u6709\u6570\u636e");
        mChartOil.setTouchEnabled(true);
        mChartOil.setDragEnabled(true);
        mChartOil.setScaleEnabled(false);
        IAxisValueFormatter xAxisFormatter = new MiliageAxisValueFormatter();
        XAxis xAxis = mChartOil.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // only intervals of 1 day
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setAxisLineColor(getResources().getColor(R.color.colorPrimary));

        IAxisValueFormatter custom = new MyAxisValueFormatter();

        YAxis leftAxis = mChartOil.getAxisLeft();
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.colorPrimary));

        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (int) value + "";
            }
        });

        YAxis rightAxis = mChartOil.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = mChartOil.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);


    }

    // line chart style
    private void initMonthChart() {
        // hide the chart description
        Description description = mMonthChart.getDescription();
        description.setEnabled(false);

        // mMonthChart draws the average fuel consumption line; unlike the bar charts it sets no
        // pinch-zoom option, and its legend uses the line form.
        mMonthChart.setNoDataText("\u6ca1\u6709\u6570\u636e");
        mMonthChart.setTouchEnabled(true);
        mMonthChart.setDragEnabled(true); // allow dragging
        mMonthChart.setScaleEnabled(false);

        XAxis xAxis = mMonthChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // only intervals of 1 day
        // Uses the same date formatter class, so these labels also come from mXMiliageDay.
        xAxis.setValueFormatter(new MiliageAxisValueFormatter());
        xAxis.setAxisLineColor(getResources().getColor(R.color.colorPrimary));


        YAxis leftAxis = mMonthChart.getAxisLeft();
        // The y axis starts at 0, so small averages are drawn against a zero baseline.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.colorPrimary));

        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (int) value + "";
            }
        });


        YAxis rightAxis = mMonthChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = mMonthChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
    }


    /**
     * Builds the mileage chart data.
     */
    private void setChartMiliageData() {
        // clear the previous values before setting new data
        if (mChartMiliage.getBarData() != null)
            mChartMiliage.getBarData().clearValues();

        // A series longer than a week is zoomed horizontally by size / 7 and the rest is reached
        // by dragging. With integer division, 10 days give a factor of 1 and 31 days give 4. A
        // shorter series resets the factor to 1, which drops any zoom left from a previous period.
        if (mYMiliageDay.size() > 7) {
            Matrix m = new Matrix();
            m.postScale(mYMiliageDay.size() / 7, 1f);
            mChartMiliage.getViewPortHandler().refresh(m, mChartMiliage, false);
            mChartMiliage.animateX(1000);

        } else {
            Matrix m = new Matrix();
            m.postScale(1f, 1f);
            mChartMiliage.getViewPortHandler().refresh(m, mChartMiliage, false);
            mChartMiliage.animateX(1000);
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < mYMiliageDay.size(); i++) {
            // Float.valueOf parses the stored string, and a null or non-numeric value throws. This
            // runs inside the callback's try block, so the catch there hides the charts.
            yVals1.add(new BarEntry(i, Float.valueOf(mYMiliageDay.get(i))));
        }
        BarDataSet set1;

        // The legend label is the same constant string for all three data sets.
        set1 = new BarDataSet(yVals1, "\u65e5\u671f(\u65e5)");

        set1.setDrawIcons(false);
        set1.setColor(getResources().getColor(R.color.colorPrimary));

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // Bar width is measured in x units; with one unit per day, each bar fills 0.4 of its slot.
        data.setBarWidth(0.4f);

        // setData replaces the chart's data with the set built from the current map.
        mChartMiliage.setData(data);

    }


    /**
     * Builds the fuel consumption chart data.
     */
    private void setChartOilData() {
        // clear the previous values before setting new data
        if (mChartOil.getBarData() != null)
            mChartOil.getBarData().clearValues();

        // Same zoom rule as the mileage chart, based on the size of the fuel series.
        if (mYOilDay.size() > 7) {
            Matrix m = new Matrix();
            m.postScale(mYOilDay.size() / 7, 1f);
            mChartOil.getViewPortHandler().refresh(m, mChartOil, false);
            mChartOil.animateX(1000);

        } else {
            Matrix m = new Matrix();
            m.postScale(1f, 1f);
            mChartOil.getViewPortHandler().refresh(m, mChartOil, false);
            mChartOil.animateX(1000);
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < mYOilDay.size(); i++) {
            // A bad fuel string throws here and ends in the callback's catch in the same way.
            yVals1.add(new BarEntry(i, Float.valueOf(mYOilDay.get(i))));
        }
        BarDataSet set1;

        set1 = new BarDataSet(yVals1, "\u65e5\u671f(\u65e5)");

        set1.setDrawIcons(false);
        set1.setColor(getResources().getColor(R.color.colorPrimary));

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setBarWidth(0.4f);
        mChartOil.setData(data);

    }

    // average fuel consumption line chart data
    private void setAverageOilData() {

        if (mMonthChart.getLineData() != null)
            mMonthChart.getLineData().clearValues();

        // The zoom factor comes from the x map's size, which the callback fills with the same
        // count as the y map.
        if (mXAverageOilDay.size() > 7) {
            Matrix m = new Matrix();
            m.postScale(mXAverageOilDay.size() / 7, 1f);
            mMonthChart.getViewPortHandler().refresh(m, mMonthChart, false);
            mMonthChart.animateX(1000);

        } else {
            Matrix m = new Matrix();
            m.postScale(1f, 1f);
            mMonthChart.getViewPortHandler().refresh(m, mMonthChart, false);
            mMonthChart.animateX(1000);
        }

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < mYAverageOilDay.size(); i++) {
            yVals1.add(new Entry(i, Float.valueOf(mYAverageOilDay.get(i))));
        }


        LineDataSet set1;
        // create a dataset and give it a type
        set1 = new LineDataSet(yVals1, "\u65e5\u671f(\u65e5)");

        set1.setDrawIcons(false);

        // The line and its point circles share one fixed color, and setDrawFilled shades the area
        // under the line.
        set1.setColor(ColorTemplate.rgb("#DE993A"));
        set1.setCircleColor(ColorTemplate.rgb("#DE993A"));
        set1.setLineWidth(1f);
        set1.setCircleRadius(2f);
        set1.setCircleHoleRadius(2f);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(true);

        // Highlighting is off, so tapping a point selects nothing, while dragging still works.
        set1.setHighlightEnabled(false);

        set1.setFormLineWidth(1f);
        set1.setFormSize(15.f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets
        LineData data = new LineData(dataSets);
        data.setValueTextSize(10f);
        mMonthChart.setData(data);
    }


    /**
     * Turns an x value into a short date label from mXMiliageDay, the map that all three charts
     * read. A yyyy-MM entry shows as MM, or as yyyy.MM when its month is 01 or when there is only
     * one entry. A yyyy-MM-dd entry shows as MM.dd, or as yyyy.MM.dd on day 01 or when there is
     * only one entry.
     */
    public class MiliageAxisValueFormatter implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float v, AxisBase axis) {
            String datestr = "";
            // The int cast truncates, so a position between bars maps to the lower index.
            int value = 0;
            value = (int) v;

            try {
                // For an index outside the list, get returns null and split then throws into the
                // catch, which leaves the label empty.
                String[] xDay = mXMiliageDay.get(value).split("-");
                if (xDay != null) {
                    if (xDay.length == 2) // month
                    {
                        String X = xDay[0];
                        String x1 = xDay[1];

                        if (mXMiliageDay.size() == 1)
                            x1 = X + "." + x1;
                        else if (x1.equalsIgnoreCase("1") || x1.equalsIgnoreCase("01"))
                            x1 = X + "." + x1;

                        datestr = x1;
                    } else if (xDay.length == 3) {
                        String xy = xDay[0];
                        String xm = xDay[1];
                        String xd = xDay[2];
                        if (mXMiliageDay.size() == 1) {
                            xd = xy + "." + xm + "." + xd;
                            datestr = xd;
                        } else {
                            if (xd.equalsIgnoreCase("1") || xd.equalsIgnoreCase("01"))
                                xd = xy + "." + xm + "." + xd;
                            else
                                xd = xm + "." + xd;
                            datestr = xd;
                        }

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return datestr;
        }
    }


    /**
     * Y axis value formatter with one decimal place.
     */
    public class MyAxisValueFormatter implements IAxisValueFormatter {
        private DecimalFormat mFormat;

        public MyAxisValueFormatter() {
            // The pattern groups digits in threes and always keeps one decimal, so 1234.56 formats
            // as 1,234.6 and 0 as 0.0.
            mFormat = new DecimalFormat("###,###,###,##0.0");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return mFormat.format(value);
        }
    }

}
