/*
 * Lets the user record three kinds of vehicle service data (a maintenance entry, an insurance date
 * and an annual inspection) and post each one to the server for the vehicle id held in app
 * preferences. initViews wires every view: three labels open web history pages, three date labels
 * share one Calendar and one showDay picker keyed by a type code, and two bottom list dialogs fill
 * in the maintenance interval and the inspection period. Each submit button checks its own fields,
 * then hands them to one of three insert methods that build the post body and queue a request
 * whose success shows a toast. The fields select, selectMonth, intervalMonth and editText hold
 * dialog state that is read and written across openings.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.ralbedor.cheyoutianxia.Constants;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.net.BaseBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.dialog.CustomAlertDialog;
import com.ralbedor.cheyoutianxia.ui.widget.NavigationView;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.TimeUtils;
import com.ralbedor.cheyoutianxia.util.ToastUtils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.base.TBaseAdapter;
import com.timmy.tdialog.list.TListDialog;
import com.timmy.tdialog.listener.OnBindViewListener;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The view fields are filled by SetMaintainActivity_ViewBinding from the ids in their annotations;
 * they are null before binding and again after unbind.
 */
public class SetMaintainActivity extends BaseActivity {
    @BindView(R.id.app_bar)
    NavigationView appBar;
    @BindView(R.id.tv_maintainHistory)
    TextView tvMaintainHistory;
    @BindView(R.id.tv_maintainTime)
    TextView tvMaintainTime;
    @BindView(R.id.et_maintainileage)
    EditText etMaintainileage;
    @BindView(R.id.tv_maintainIntervalDay)
    EditText tvMaintainIntervalDay;
    @BindView(R.id.tv_maintainInterval)
    TextView tvMaintainInterval;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_annualHistory)
    TextView tvAnnualHistory;
    @BindView(R.id.tv_maintainDate)
    TextView tvMaintainDate;
    @BindView(R.id.btn_submit_02)
    Button btnSubmit02;
    @BindView(R.id.tv_annualVerification)
    TextView tvAnnualVerification;
    @BindView(R.id.tv_annualVerificationDate)
    TextView tvAnnualVerificationDate;
    @BindView(R.id.tv_annualVerificationPeriod)
    TextView tvAnnualVerificationPeriod;
    @BindView(R.id.btn_submit_03)
    Button btnSubmit03;
    /**
     * Preset labels for the maintenance interval list, loaded from resources in initViews;
     * showTListDialog wraps this array with Arrays.asList, so it must be loaded before that dialog
     * can open.
     */
    private String[] maintainArray;
    /**
     * One yyyy-MM-dd format is shared for two jobs: parsing today's date when a picker opens, and
     * formatting the picked date into a label.
     */
    private SimpleDateFormat formaterDate = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected int getLayoutId() {

        return R.layout.activity_set_maintain;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {


    }

    /**
     * Registers every click handler; neither this method nor loadData fetches anything, so the
     * form starts empty and only talks to the server when a submit button is pressed.
     */
    @Override
    public void initViews() {
        appBar.setNavigationTitle("车辆维保");

        // Each of the three history labels opens the shared JS-bridge web activity and passes the
        // page address under the extras_url key; only the path suffix appended to
        // Constants.APP_URL_WEB differs.
        tvMaintainHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("extras_url", Constants.APP_URL_WEB + "carBy");
                ActivityUtils.openActivity(SetMaintainActivity.this, JsBridgeMethodWebViewActivity.class, bundle);
            }
        });
        tvAnnualHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("extras_url", Constants.APP_URL_WEB + "carNj");
                ActivityUtils.openActivity(SetMaintainActivity.this, JsBridgeMethodWebViewActivity.class, bundle);
            }
        });
        tvAnnualVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("extras_url", Constants.APP_URL_WEB + "carNs");
                ActivityUtils.openActivity(SetMaintainActivity.this, JsBridgeMethodWebViewActivity.class, bundle);
            }
        });
        // All three date handlers capture this one Calendar; each click overwrites it with today's
        // date before reading it, so an earlier pick never becomes the next picker's starting
        // point.
        final Calendar calendar = Calendar.getInstance();
        maintainArray = getResources().getStringArray(R.array.maintain_interval);
        tvMaintainTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Today's date is round-tripped through the yyyy-MM-dd string, which drops the
                    // time of day. Calendar months are 0-based while the picker is 1-based, hence
                    // the +1: a Calendar month of 2 opens the picker on March. Type 0 routes the
                    // pick to tvMaintainTime, and a parse failure is only printed, with no picker
                    // shown.
                    calendar.setTime(TimeUtils.toDate(TimeUtils.getTodayDate(), formaterDate));
                    showDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvMaintainDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calendar.setTime(TimeUtils.toDate(TimeUtils.getTodayDate(), formaterDate));
                    // Type 1 sends the picked date to tvMaintainDate, the label the insurance
                    // submit reads.
                    showDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        tvAnnualVerificationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calendar.setTime(TimeUtils.toDate(TimeUtils.getTodayDate(), formaterDate));
                    // Type 2 sends the picked date to tvAnnualVerificationDate, which the
                    // inspection submit reads.
                    showDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvAnnualVerificationPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The period comes from a fixed month list rather than a picker;
                    // showMonthDialog also sets intervalMonth, the value the inspection submit
                    // actually sends.
                    showMonthDialog(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tvMaintainInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the interval presets; a choice writes its kilometre figure into
                // tvMaintainInterval.
                showTListDialog(v);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four values are read as raw text, and each empty check returns after a
                // toast, so the request goes out only when every field has some text. The content
                // is not parsed here, so mileage and day counts reach the server exactly as typed.
                String time = tvMaintainTime.getText().toString();
                String maintainMileage = etMaintainileage.getText().toString();
                String maintainIntervalDay = tvMaintainIntervalDay.getText().toString();
                String maintainInterval = tvMaintainInterval.getText().toString();
                if (TextUtils.isEmpty(time)) {
                    ToastUtils.showShortToast(SetMaintainActivity.this, "请选择本次保养时间");
                    return;
                }
                if (TextUtils.isEmpty(maintainMileage)) {
                    ToastUtils.showShortToast(SetMaintainActivity.this, "请选择本次保养时间");
                    return;
                }
                if (TextUtils.isEmpty(maintainIntervalDay)) {
                    ToastUtils.showShortToast(SetMaintainActivity.this, "请选择本次保养时间");
                    return;
                }
                if (TextUtils.isEmpty(maintainInterval)) {
                    ToastUtils.showShortToast(SetMaintainActivity.this, "请选择本次保养时间");
                    return;
                }
                // The vehicle id is read from the app-wide preferences at click time, not taken
                // from this screen.
                insertVehicleMaintainForWeb(MyApplication.getPref().vehicleId, time, maintainMileage, maintainIntervalDay, maintainInterval);
            }
        });
        btnSubmit02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The insurance submit needs only the date label filled by the type 1 picker.
                String time = tvMaintainDate.getText().toString();
                if (TextUtils.isEmpty(time)) {
                    ToastUtils.showShortToast(SetMaintainActivity.this, "请选择本次保险时间");
                    return;
                }
                insertVehicleInsuranceForWeb(MyApplication.getPref().vehicleId, time);
            }
        });
        btnSubmit03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = tvAnnualVerificationDate.getText().toString();
                // The period is taken from intervalMonth, not from the label, because the label
                // shows the entry with a month suffix while the server gets the bare list entry.
                // intervalMonth starts empty, so this submit is blocked until a period is chosen.
                String inspectMonth = intervalMonth;
                if (TextUtils.isEmpty(time)) {
                    ToastUtils.showShortToast(SetMaintainActivity.this, "请选择本次年审日期");
                    return;
                }
                if (TextUtils.isEmpty(inspectMonth)) {
                    ToastUtils.showShortToast(SetMaintainActivity.this, "请填写年审周期");
                    return;
                }
                insertVehicleInspect(MyApplication.getPref().vehicleId, time, inspectMonth);
            }
        });
    }

    /**
     * Shows a year-month-day wheel picker that opens on the given 1-based month and writes the
     * pick as yyyy-MM-dd into the label chosen by type: 0 for maintenance time, 1 for insurance
     * date, 2 for inspection date. Any other type writes nothing, and the selectable range is
     * fixed by the two setRange calls below.
     */
    private void showDay(int year, int month, final int day, final int type) {
        final DatePicker picker = new DatePicker(this);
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
                Calendar calendar1 = Calendar.getInstance();
                // The picker hands back strings with a 1-based month, so they are parsed and the
                // month is shifted back by one for Calendar. For example, month "3" and day "5"
                // become month index 2 and are then formatted with zero padding as 03 and 05.
                calendar1.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
                if (type == 0) {
                    tvMaintainTime.setText(formaterDate.format(calendar1.getTime()));
                } else if (type == 1) {
                    tvMaintainDate.setText(formaterDate.format(calendar1.getTime()));
                } else if (type == 2) {
                    tvAnnualVerificationDate.setText(formaterDate.format(calendar1.getTime()));
                }


            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // While the wheels turn, the title shows the partial choice, combining the value
                // just wheeled with the picker's current values for the other two parts.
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

    @Override
    public void loadData() {
    }

    /**
     * Index of the preset checked in the interval list. The value -1 leaves every row unchecked
     * until a preset is picked, and the field keeps its value between openings, so the last preset
     * stays checked.
     */
    int select = -1;

    /**
     * Builds a bottom list dialog over maintainArray with a fixed height, full screen width and
     * one radio button per row. Rows other than index 2 set the interval directly, while index 2
     * opens a text prompt for a custom kilometre value.
     */
    public void showTListDialog(View view) {
        List<String> data = Arrays.asList(maintainArray);
        TListDialog.Builder builder = new TListDialog.Builder(getSupportFragmentManager());
        builder
                .setLayoutRes(R.layout.dialog_recycler)
                .setHeight(600)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView tvTitle = viewHolder.getView(R.id.tv_title);
                        tvTitle.setText("选择保养间隔");
                    }
                })
                .setScreenWidthAspect(this, 1.0f)
                .setAdapter(new TBaseAdapter<String>(R.layout.item_dialog_text, data) {
                    @Override
                    protected void onBind(BindViewHolder viewHolder, int position, String item) {
                        viewHolder.setText(R.id.title_tv, item);
                        // The divider under the last row is hidden. Because rows are recycled, the
                        // visible case must also be set explicitly.
                        if (position == data.size() - 1) {
                            viewHolder.getView(R.id.list_divider).setVisibility(View.GONE);
                        } else {
                            viewHolder.getView(R.id.list_divider).setVisibility(View.VISIBLE);
                        }
                        RadioButton radioButton = viewHolder.getView(R.id.rb_select);
                        // Radio state is set on every bind, for the same recycling reason.
                        if (select == position) {
                            radioButton.setChecked(true);
                        } else {
                            radioButton.setChecked(false);
                        }
                    }
                })
                .setOnAdapterItemClickListener(new TBaseAdapter.OnAdapterItemClickListener() {
                    @Override
                    public void onItemClick(BindViewHolder viewHolder, final int position, Object item, final TDialog tDialog) {
                        final String title = (String) item;
                        // the third entry asks for a custom interval in kilometres
                        if (position == 2) {
                            // The list dialog stays open behind this prompt and is dismissed only
                            // once a value is accepted; select is not updated here, so the radio
                            // mark stays on the earlier preset.
                            CustomAlertDialog.Builder customAlertDialog = new CustomAlertDialog.Builder(SetMaintainActivity.this)
                                    .setTitle("请输入保养间隔").setHint("请输入间隔公里数").setPositiveButton(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // editText is read at click time. It is assigned right
                                            // after the prompt is shown, so it already holds the
                                            // prompt's field when the button is pressed.
                                            String msg = editText.getText().toString().trim();
                                            // A value above 100000 is refused with a toast and
                                            // both dialogs stay open; an empty entry passes this
                                            // check and sets the label to empty text.
                                            if (!TextUtils.isEmpty(msg) && Float.parseFloat(msg) > 100000) {
                                                ToastUtils.showShortToast(SetMaintainActivity.this, "保养里程间隔最大为100000公里");
                                                return;
                                            }
                                            tvMaintainInterval.setText(msg);
                                            tDialog.dismiss();
                                        }
                                    });
                            customAlertDialog.create().show();
                            editText = customAlertDialog.getEditText();
                        } else {
                            // A preset stores its index for the radio mark and drops the KM
                            // suffix, so an entry written as 5000KM shows as 5000, the bare number
                            // the maintenance submit sends.
                            select = position;
                            tvMaintainInterval.setText(title.replace("KM", ""));
                            tDialog.dismiss();
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .create()
                .show();
    }

    /**
     * Input field of the custom-interval prompt, taken from its builder after show; the positive
     * button in showTListDialog reads it.
     */
    EditText editText;

    /**
     * Packs the five form values into the post body through PackagePostData, builds a request that
     * parses the reply as BaseBean, and queues it with addRequest from BaseActivity. Only the
     * success path is handled here, with a toast.
     */
    private void insertVehicleMaintainForWeb(String vehicleId, String time, String mileage, String intervalDay, final String interval) {
        String data = PackagePostData.insertVehicleMaintainForWeb(vehicleId, time, mileage, intervalDay, interval);
        NetBuilder netBuilder = new NetBuilder
                .Builder<BaseBean>()
                .param(data)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean baseBean) {
                        ToastUtils.showShortToast(SetMaintainActivity.this, "提交成功");
                    }
                })
                .build();
        addRequest(netBuilder);
    }

    /**
     * Uses the same request pattern as the maintenance submit, carrying only the vehicle id and
     * the insurance date.
     */
    private void insertVehicleInsuranceForWeb(String vehicleId, String time) {
        String data = PackagePostData.insertVehicleInsuranceForWeb(vehicleId, time);
        NetBuilder netBuilder = new NetBuilder
                .Builder<BaseBean>()
                .param(data)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean baseBean) {
                        ToastUtils.showShortToast(SetMaintainActivity.this, "提交成功");
                    }
                })
                .build();
        addRequest(netBuilder);
    }

    /**
     * Uses the same request pattern, sending the inspection date and the bare month entry taken
     * from intervalMonth.
     */
    private void insertVehicleInspect(String vehicleId, String time, String inspectMonth) {
        String data = PackagePostData.insertVehicleInspect(vehicleId, time, inspectMonth);
        NetBuilder netBuilder = new NetBuilder
                .Builder<BaseBean>()
                .param(data)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean baseBean) {
                        ToastUtils.showShortToast(SetMaintainActivity.this, "提交成功");
                    }
                })
                .build();
        addRequest(netBuilder);
    }

    /**
     * Shows a year-month picker limited to the range set below and writes the pick into the
     * inspection period label as year-month, using the strings exactly as the picker supplies
     * them.
     */
    private void showMonth(int year, int month) {
        final DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
        picker.setUseWeight(true);
        picker.setDateRangeStart(1972, 1, 1);
        picker.setDateRangeEnd(2050, 1, 1);
        picker.setSelectedItem(year, month);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                String period = year + "-" + month;
                tvAnnualVerificationPeriod.setText(period);
            }
        });
        picker.show();
    }

    /**
     * Index of the checked period row. It starts at 0, so the first row appears checked the first
     * time the dialog opens.
     */
    int selectMonth = 0;

    /**
     * Builds the period list from the interval_month resource in a taller dialog than the interval
     * list. Tapping a row stores its index, saves the bare entry in intervalMonth for the submit,
     * shows it in the label with a month suffix and closes the dialog.
     */
    public void showMonthDialog(View view) {
        final String[] monthString = getResources().getStringArray(R.array.interval_month);
        final List<String> datas = Arrays.asList(monthString);

        TListDialog.Builder builder = new TListDialog.Builder(getSupportFragmentManager());
        builder.setLayoutRes(R.layout.dialog_recycler)
                .setHeight(800)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView tvTitle = viewHolder.getView(R.id.tv_title);
                        tvTitle.setText("请选择年审周期");
                    }
                })
                .setScreenWidthAspect(this, 1.0f)
                .setAdapter(new TBaseAdapter<String>(R.layout.item_dialog_text, datas) {
                    @Override
                    protected void onBind(BindViewHolder viewHolder, int position, String item) {
                        viewHolder.setText(R.id.title_tv, item);
                        // 判断是否最后一条数据,来确定是否显示分割线
                        if (position == datas.size() - 1) {
                            viewHolder.getView(R.id.list_divider).setVisibility(View.GONE);
                        } else {
                            viewHolder.getView(R.id.list_divider).setVisibility(View.VISIBLE);
                        }
                        RadioButton radioButton = viewHolder.getView(R.id.rb_select);
                        if (selectMonth == position) {
                            radioButton.setChecked(true);
                        } else {
                            radioButton.setChecked(false);
                        }
                    }
                })
                .setOnAdapterItemClickListener(new TBaseAdapter.OnAdapterItemClickListener() {
                    @Override
                    public void onItemClick(BindViewHolder viewHolder, int position, Object item, TDialog tDialog) {
                        String title = (String) item;
                        selectMonth = position;
                        intervalMonth = title;
                        tvAnnualVerificationPeriod.setText(title + "个月");
                        tDialog.dismiss();
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .create()
                .show();
    }

    /**
     * Bare period entry last picked in showMonthDialog; it stays empty until then, and the
     * inspection submit treats empty as missing.
     */
    String intervalMonth = "";
}
