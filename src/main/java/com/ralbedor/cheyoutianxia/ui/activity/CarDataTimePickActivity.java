/*
 * Lets the user choose a reporting period (a single day, a week, a month or a custom start/end
 * range) and returns the chosen mode and its dates to the activity that launched it. initVariables
 * reads the mode and range from the launching intent, initViews lays out the header labels for
 * that mode, and onViewClicked routes every tap. The arrows step the current day or month in
 * place. The mode rows open picker dialogs whose callbacks rewrite DATE_TYPE, mStartTime, mEndTime
 * and the header labels. The confirm button sends those three fields back, so every path must keep
 * them consistent with what the header shows.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DateWeekPicker;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.util.DateUtils;

import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.ralbedor.cheyoutianxia.util.TimeUtils.dateFormater3;
import static com.ralbedor.cheyoutianxia.util.TimeUtils.dateFormater4;
import static com.ralbedor.cheyoutianxia.util.TimeUtils.geTomorrowDate;
import static com.ralbedor.cheyoutianxia.util.TimeUtils.getMontyDate;
import static com.ralbedor.cheyoutianxia.util.TimeUtils.getNewTodayDate;
import static com.ralbedor.cheyoutianxia.util.TimeUtils.getTodayDate;
import static com.ralbedor.cheyoutianxia.util.TimeUtils.toDate;

/**
 * Each change of selection (arrow step, picker callback or custom-panel toggle) writes the mode,
 * the two range fields and the header labels together, and the confirm button returns the fields
 * rather than the label text.
 */
public class CarDataTimePickActivity extends BaseActivity {

    /**
     * Mode code used throughout: 0 is day, 1 is week, 2 is month and 3 is custom, as the comments
     * in initViews mark.
     */
    private int DATE_TYPE;
    /**
     * Range as date strings. Day mode keeps both equal, month mode spans the first to the last day
     * of the month, and these are the values returned on confirm.
     */
    private String mStartTime,mEndTime;
    /**
     * Whether the custom start/end panel is open. Tapping the custom row toggles it, and the day,
     * week and month rows force it closed.
     */
    private boolean isShow = false;
    /**
     * Full-date format used to parse mStartTime in onViewClicked and to write day-mode dates, so
     * incoming day, week and custom values must follow it.
     */
    SimpleDateFormat formaterDate = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Month-only format. In month mode the header shows this form, and onViewClicked parses the
     * header text with it.
     */
    SimpleDateFormat formaterMonth = new SimpleDateFormat("yyyy-MM");

    @BindView(R.id.ll_time_pick)
    LinearLayout mLLTimePicker;
    @BindView(R.id.cb_day)
    CheckBox mCbDay;
    @BindView(R.id.cb_week)
    CheckBox mCbWeek;
    @BindView(R.id.cb_month)
    CheckBox mCbMonth;
    @BindView(R.id.cb_custom)
    CheckBox mCbCustom;
    @BindView(R.id.img_date_left)
    ImageView mImgLeft;
    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.tv_end_date)
    TextView mTvEndDate;
    @BindView(R.id.img_date_right)
    ImageView mImgRight;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_to)
    TextView mTvTo;
    @BindView(R.id.ll_custom_time)
    LinearLayout ll_custom_time;

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // A missing extra defaults to 0, so a caller that sends no mode gets day mode.
        DATE_TYPE = getIntent().getIntExtra("DATE_TYPE_KEY",0);//日期类型
        // Both values are returned under the same keys on confirm, so the caller reads back what
        // it sent, possibly changed.
        mStartTime = getIntent().getStringExtra("DATE_VALUE_KEY");//日期开始值
        mEndTime = getIntent().getStringExtra("DATE_VALUE_KEY_END");//日期结束值
    }

    @Override
    public void initViews() {
        // The header title is the lpno value from the application preferences, not a date.
        appBar.setNavigationTitle(MyApplication.getPref().lpno);
        if (DATE_TYPE==0){//天
            mImgLeft.setVisibility(View.VISIBLE);
            mImgRight.setVisibility(View.VISIBLE);
            mTvEndDate.setVisibility(View.GONE);
            mTvTo.setVisibility(View.GONE);
            mDate.setText(mStartTime);
        }else if (DATE_TYPE==2){//月
            mImgLeft.setVisibility(View.VISIBLE);
            mImgRight.setVisibility(View.VISIBLE);
            mTvEndDate.setVisibility(View.GONE);
            mTvTo.setVisibility(View.GONE);
            // Only a trailing "-01" is stripped ($ anchors it), so "2021-07-01" shows as
            // "2021-07". This matches the yyyy-MM text that onViewClicked parses in month mode.
            mDate.setText(mStartTime.replaceAll("-01$",""));
        }else if (DATE_TYPE==3){//自定义日期格式
            // Custom ranges cannot be stepped, so the arrows are hidden. INVISIBLE keeps their
            // space so the header does not shift.
            mImgLeft.setVisibility(View.INVISIBLE);
            mImgRight.setVisibility(View.INVISIBLE);
            mTvEndDate.setVisibility(View.VISIBLE);
            mTvTo.setVisibility(View.VISIBLE);
            mDate.setText(mStartTime);
            mTvEndDate.setText(mEndTime);
        }
        else if (DATE_TYPE==1){//周日期格式
            // Weeks are likewise not stepped from here. The header shows both ends, joined by the
            // separator label.
            mImgLeft.setVisibility(View.INVISIBLE);
            mImgRight.setVisibility(View.INVISIBLE);
            mTvEndDate.setVisibility(View.VISIBLE);
            mTvTo.setVisibility(View.VISIBLE);
            mDate.setText(mStartTime);
            mTvEndDate.setText(mEndTime);
        }
    }

    /**
     * Nothing is fetched; all state comes from the intent and from user picks.
     */
    @Override
    public void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_data_time_pick;
    }

    /**
     * A single handler serves every tappable view. It first rebuilds a Calendar from the current
     * selection, and only the arrow cases use that parsed value.
     */
    @OnClick({R.id.img_date_left, R.id.img_date_right, R.id.ll_custom, R.id.ll_day, R.id.login_btn
            , R.id.ll_week, R.id.ll_month, R.id.ll_custom_start_time, R.id.ll_custom_end_time})
    public void onViewClicked(View view) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Month mode reads the header because it holds yyyy-MM, and the other modes parse
            // mStartTime. A parse failure is only logged and leaves the calendar at the current
            // moment, so an arrow would then step from now.
            if (DATE_TYPE==2) calendar.setTime(formaterMonth.parse(mDate.getText().toString()));
            else calendar.setTime(formaterDate.parse(mStartTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        switch (view.getId()) {
            case R.id.ll_custom_start_time:
                // The picker cases drop the parsed selection and open the dialog on today's date
                // from getTodayDate.
                calendar.setTime(toDate(getTodayDate(), formaterDate));
                showCustomStartDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                break;
            case R.id.ll_custom_end_time:
                calendar.setTime(toDate(getTodayDate(), formaterDate));
                showCustomEndDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                break;
            case R.id.img_date_left:
                if (DATE_TYPE == 0) {
                    // Example: a day-mode start of "2020-03-01" steps back to "2020-02-29", and
                    // start and end both take that value.
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    mStartTime = formaterDate.format(calendar.getTime());
                    mEndTime = formaterDate.format(calendar.getTime());
                    mDate.setText(mStartTime);
                } else if (DATE_TYPE == 1) {
                } else if (DATE_TYPE == 2) {
                    calendar.add(Calendar.MONTH, -1);
                    // Example: header "2020-03" steps back to February 2020.
                    // calculateDaysInMonth(2020, 2) gives 29, so the range becomes "2020-02-01" to
                    // "2020-02-29". The +1 converts Calendar's 0-based month.
                    int day = DateUtils.calculateDaysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                    mStartTime = formaterMonth.format(calendar.getTime()) + "-01";
                    mEndTime = formaterMonth.format(calendar.getTime()) + "-" + day;
                    mDate.setText(formaterMonth.format(calendar.getTime()));
                }
                break;
            case R.id.img_date_right:
                if (DATE_TYPE == 0) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    // The parsed date sits at midnight and is compared as an instant against
                    // getNewTodayDate. A rejected step returns before any field or label changes,
                    // so the previous day stays selected.
                    if (calendar.getTime().getTime() > getNewTodayDate().getTime()) {
                        ToastUtils.showLongToast(this, "选择时间不能大于当天");
                        return;
                    }
                    formaterDate.format(calendar.getTime());
                    mStartTime = formaterDate.format(calendar.getTime());
                    mEndTime = formaterDate.format(calendar.getTime());
                    mDate.setText(mStartTime);
                } else if (DATE_TYPE == 1) {
                } else if (DATE_TYPE == 2) {
                    calendar.add(Calendar.MONTH, 1);
                    // Same guard for months, compared against getMontyDate. The range is rebuilt
                    // only after the check passes.
                    if (calendar.getTime().getTime() > getMontyDate().getTime()) {
                        ToastUtils.showLongToast(this, "选择时间不能大于当月");
                        return;
                    }
                    // Recomputed for the new month, so the end day tracks month length and leap
                    // years.
                    int day = DateUtils.calculateDaysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                    mStartTime = formaterMonth.format(calendar.getTime()) + "-01";
                    mEndTime = formaterMonth.format(calendar.getTime()) + "-" + day;
                    mDate.setText(formaterMonth.format(calendar.getTime()));
                }
                break;
            case R.id.ll_custom://自定义时间
                mCbDay.setChecked(false);
                mCbWeek.setChecked(false);
                mCbMonth.setChecked(false);
                mCbCustom.setChecked(true);
                // A second tap only hides the panel. The custom checkbox stays checked and
                // DATE_TYPE and the range keep whatever the panel last set.
                if (isShow) {
                    isShow = false;
                    ll_custom_time.setVisibility(View.GONE);
                } else {
                    isShow = true;
                    ll_custom_time.setVisibility(View.VISIBLE);
                    mTvStartTime.setText(getTodayDate());
                    mTvEndTime.setText(getTodayDate());

                    // Opening the panel switches to custom mode at once with a one-day range of
                    // today, before either custom picker is used.
                    DATE_TYPE = 3;
                    mStartTime = getTodayDate();
                    mDate.setText(mStartTime);

                    mEndTime = getTodayDate();
                    mTvEndDate.setText(mEndTime);
                    mTvEndDate.setVisibility(View.VISIBLE);
                    mTvTo.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.ll_day://天
                isShow = false;
                ll_custom_time.setVisibility(View.GONE);
                mCbDay.setChecked(true);
                mCbWeek.setChecked(false);
                mCbMonth.setChecked(false);
                mCbCustom.setChecked(false);
                try {
                    // The catch covers the toDate call and the dialog set-up. On failure the
                    // checkboxes have already switched to day, but the mode and range are
                    // unchanged.
                    calendar.setTime(toDate(getTodayDate(), formaterDate));
                    showDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_week://周

                isShow = false;
                ll_custom_time.setVisibility(View.GONE);
                mCbDay.setChecked(false);
                mCbWeek.setChecked(true);
                mCbMonth.setChecked(false);
                mCbCustom.setChecked(false);
                // Only year and month seed the week picker. The mode and range change only inside
                // its callback.
                calendar.setTime(toDate(getTodayDate(), formaterDate));
                showWeek(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                break;
            case R.id.ll_month://月
                isShow = false;
                ll_custom_time.setVisibility(View.GONE);
                mCbDay.setChecked(false);
                mCbWeek.setChecked(false);
                mCbMonth.setChecked(true);
                mCbCustom.setChecked(false);
                try {
                    calendar.setTime(toDate(getTodayDate(), formaterDate));
                    showMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.login_btn:
                // The launching intent is reused as the result, so any other extras it carried go
                // back with the three updated values.
                CarDataTimePickActivity.this.setResult(Activity.RESULT_OK,
                        getIntent().putExtra("DATE_TYPE_KEY", DATE_TYPE)
                                .putExtra("DATE_VALUE_KEY", mStartTime).putExtra("DATE_VALUE_KEY_END",mEndTime));
                finish();
                break;
        }
    }

    /**
     * Opens a year/month/day wheel seeded with the given date (month 1-based). Confirming switches
     * to day mode with start equal to end, and the wheel listener mirrors the current wheel values
     * into the dialog title.
     */
    private void showDay(int year, int month, int day) {
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        // Fixed wheel bounds. The seeded date from getTodayDate has to fall between them for the
        // initial selection to show.
        picker.setRangeEnd(2111, 1, 11);
        picker.setRangeStart(1972, 1, 1);
        picker.setSelectedItem(year, month, day);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                Calendar calendar = Calendar.getInstance();
                // Calendar months are 0-based, hence the -1. set(y, m, d) leaves the time-of-day
                // fields from getInstance untouched, so picking a date at 15:30 compares that date
                // at 15:30 against geTomorrowDate.
                calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));

                // A rejected pick returns before any field or label is written, so the previous
                // selection remains.
                if (calendar.getTime().getTime() > geTomorrowDate().getTime()) {
                    ToastUtils.showLongToast(CarDataTimePickActivity.this, "选择时间不能大于当天");
                    return;
                }

                // Day mode collapses to a single date, so the end label and separator are hidden.
                DATE_TYPE = 0;
                mDate.setText(formaterDate.format(calendar.getTime()));
                mStartTime = formaterDate.format(calendar.getTime());
                mEndTime = formaterDate.format(calendar.getTime());
                mTvEndDate.setVisibility(View.GONE);
                mTvTo.setVisibility(View.GONE);
            }
        });
        // Each wheel event rebuilds the title from the moved wheel's new value plus the other two
        // selected values, because the picker getters are read for the unmoved wheels only.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * Same picker set-up as showDay, but confirming writes only the start of a custom range. The
     * end is left as it was, and the header start label mirrors the panel's start label.
     */
    private void showCustomStartDay(int year, int month, int day) {
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        picker.setRangeEnd(2111, 1, 11);
        picker.setRangeStart(1972, 1, 1);
        picker.setSelectedItem(year, month, day);
        picker.setResetWhileWheel(false);

        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                Calendar calendar = Calendar.getInstance();
                // As in showDay, the picked date keeps the current time of day when it is checked
                // against geTomorrowDate.
                calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));

                if (calendar.getTime().getTime() > geTomorrowDate().getTime()) {
                    ToastUtils.showLongToast(CarDataTimePickActivity.this, "选择时间不能大于当天");
                    return;
                }

                // Any valid pick forces custom mode, even if the panel was opened from another
                // mode.
                DATE_TYPE = 3;
                mStartTime = formaterDate.format(calendar.getTime());
                mTvStartTime.setText(mStartTime);
                mDate.setText(mStartTime);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();

    }

    /**
     * Counterpart of showCustomStartDay for the end of the range. Only mEndTime and the end labels
     * change, and the start is not touched.
     */
    private void showCustomEndDay(int year, int month, int day) {
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        picker.setRangeEnd(2111, 1, 11);
        picker.setRangeStart(1972, 1, 1);
        picker.setSelectedItem(year, month, day);
        picker.setResetWhileWheel(false);

        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
                if (calendar.getTime().getTime() > geTomorrowDate().getTime()) {
                    ToastUtils.showLongToast(CarDataTimePickActivity.this, "选择时间不能大于当天");
                    return;
                }
                // Besides setting the mode, this re-shows the end label and separator, which day
                // and month picks hide.
                DATE_TYPE = 3;
                mEndTime = formaterDate.format(calendar.getTime());
                mTvEndTime.setText(mEndTime);
                mTvEndDate.setText(mEndTime);
                mTvEndDate.setVisibility(View.VISIBLE);
                mTvTo.setVisibility(View.VISIBLE);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();

    }

    //月
    private void showMonth(int year, int month) {
        // YEAR_MONTH mode shows only two wheels, so the listener receives year and month strings
        // and no day.
        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
        picker.setUseWeight(true);
        picker.setDateRangeStart(1972, 1, 1);
        picker.setDateRangeEnd(2050, 1, 1);
        picker.setSelectedItem(year, month);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                Date date;
                try {
                    // Parsed with dateFormater4. On failure the current moment is used instead,
                    // which still goes through the month limit check below.
                    date = dateFormater4.parse(year+"-"+month);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date=new Date();
                }
                // The check comes before DATE_TYPE, mStartTime and mEndTime are assigned, so a
                // rejected month keeps the earlier selection, as mDate does.
                if (date.getTime() > getMontyDate().getTime()) {
                    ToastUtils.showLongToast(CarDataTimePickActivity.this, "选择时间不能大于当月");
                    return;
                }

                DATE_TYPE = 2;
                // The range covers the whole month. For year 2020 and month 2,
                // calculateDaysInMonth returns 29, so the end is that year-month followed by
                // "-29".
                mStartTime = year + "-" + month + "-01";
                int day = DateUtils.calculateDaysInMonth(Integer.parseInt(year), Integer.parseInt(month));
                mEndTime = year + "-" + month + "-" + day;
                // If the month's last day lies past geTomorrowDate, the end is clamped to
                // getTodayDate, so picking the current month yields a range ending today. If the
                // parse fails, the end stays unclamped.
                try {
                    Date endDate = dateFormater3.parse(mEndTime);
                    if (endDate.getTime() > geTomorrowDate().getTime())
                        mEndTime = getTodayDate();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The header shows only year-month, which is the form onViewClicked later parses
                // with formaterMonth for arrow steps.
                mDate.setText(year + "-" + month);
                mTvEndDate.setVisibility(View.GONE);
                mTvTo.setVisibility(View.GONE);
            }
        });
        picker.show();
    }

    //周
    private void showWeek(int year, int month) {
        // Week picker whose callback delivers a year, a month and a "start至end" day span.
        // Confirming sets week mode with both ends shown.
        DateWeekPicker picker = new DateWeekPicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));

        picker.setDateRangeStart(1972, 1, 1);
        picker.setDateRangeEnd(2050, 1, 1);
        picker.setSelectedItem(year, month, 0, 0, 0);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String yearWeek, String beginMonth, String beginAndEndDay) {
                // The span text must contain the 至 separator. Otherwise day[1] does not exist and
                // the index throws. Each half is prefixed with the year to form the start and end
                // strings.
                String[] day = beginAndEndDay.split("至");
                String startTime = yearWeek + "-" + day[0];
                String endTime = yearWeek + "-" + day[1];

                Date endDate;
                try {
                    // Only the end of the week is parsed, with dateFormater3. A parse failure
                    // falls back to now, which then passes the limit check.
                    endDate = dateFormater3.parse(endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    endDate=new Date();
                }

                // The whole week is rejected if its end passes the geTomorrowDate limit. The mode
                // and range are only assigned after this check, so a rejected week keeps the
                // earlier selection, as the labels do.
                if (endDate.getTime() > geTomorrowDate().getTime()) {
                    ToastUtils.showLongToast(CarDataTimePickActivity.this, "选择时间不能大于当天");
                    return;
                }

                // Unlike day and month, week mode keeps the end label and separator visible,
                // because the range spans several days.
                DATE_TYPE = 1;
                mStartTime = startTime;
                mEndTime = endTime;
                mDate.setText(mStartTime);
                mTvEndDate.setText(mEndTime);
                mTvEndDate.setVisibility(View.VISIBLE);
                mTvTo.setVisibility(View.VISIBLE);
            }
        });

        picker.show();
    }
}
