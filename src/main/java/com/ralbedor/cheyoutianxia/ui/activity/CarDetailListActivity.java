/*
 * Shows a vehicle-condition list: a placeholder list of names from a string-array resource is
 * shown first, then replaced by nineteen labelled readings from a vehicle-position query. The row
 * at layout position 9, which the success handler fills with the dashboard mileage, shows an edit
 * icon that opens a dialog; the entered distance is sent to the server, a dashboard refresh event
 * is posted, and the list is queried again. Every row's description icon opens DescDetailActivity
 * with that row's field key. mData is the single list shared with the adapter, so every update
 * edits it in place and then notifies the adapter.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.CarDetailBean;
import com.ralbedor.cheyoutianxia.data.bean.QueryVehiclePositionBean;
import com.ralbedor.cheyoutianxia.event.RefreshDashBoardEvent;
import com.ralbedor.cheyoutianxia.net.BaseBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.ui.dialog.CustomAlertDialog;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarDetailListActivity extends BaseActivity {
    @BindView(R.id.rv_trouble)
    RecyclerView mRvTrouble;

    /**
     * Built once in initViews on mData; it renders whatever mData holds at each notify.
     */
    private TroubleListAdapter mAdapter;
    /**
     * Holds names only until the first query succeeds, after which each entry also carries a
     * formatted value and a field key in desc.
     */
    private List<CarDetailBean> mData;
    UserPreference preference;
    /**
     * Set only after the mileage dialog has been shown, and read by that dialog's positive button.
     */
    EditText editText;

    @Override
    public void initVariables(Bundle savedInstanceState) {
        preference = MyApplication.getPref();
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("车况详情");
        mData = new ArrayList<>();
        // These placeholder rows have no value or desc until the query returns, so their value
        // text and their description icon's key stay null.
        List<String> items = Arrays.asList(getResources().getStringArray(R.array.car_detail_list));
        for (int i = 0; i < items.size(); i++) {
            CarDetailBean bean = new CarDetailBean();
            bean.name = items.get(i);
            mData.add(bean);
        }
        mAdapter = new TroubleListAdapter(mData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvTrouble.setLayoutManager(linearLayoutManager);
        mRvTrouble.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // Reads vehicleId and lpno fresh from the preferences at each call rather than from the
        // field set in initVariables.
        getTroubleList();
    }

    private void getTroubleList() {
        UserPreference preference = MyApplication.getPref();
        String param = PackagePostData.queryVehiclePosition(preference.vehicleId, preference.lpno);
        addRequest(new NetBuilder.Builder<QueryVehiclePositionBean>()
                .param(param)
                .clazz(QueryVehiclePositionBean.class)
                .callback(new NetUICallBack<QueryVehiclePositionBean>(this) {
                    @Override
                    public void uiSuccess(QueryVehiclePositionBean queryVehiclePositionBean) {
                        // Clearing first drops the placeholder rows, so the list is rebuilt from
                        // scratch on every success, including the reload after a mileage change.
                        mData.clear();
                        QueryVehiclePositionBean.DetailBean detail = queryVehiclePositionBean.detail;

                        // The order of the adds fixes the row order; the mileage must stay the
                        // tenth entry (index 9) because the adapter picks the editable row by
                        // position, and moving it would put the edit icon on another reading.
                        CarDetailBean bean = new CarDetailBean();
                        bean.name = "故障数量";
                        // Every value goes through StringUtils.formateTriping; desc holds the
                        // response field's name and is later passed as the key for the description
                        // screen.
                        bean.value = StringUtils.formateTriping(detail.engineTroubleNum);
                        bean.desc = "engineTroubleNum";
                        mData.add(bean);

                        bean = new CarDetailBean();
                        bean.name = "油箱剩余油量";
                        bean.value = StringUtils.formateTriping(detail.restFuels);
                        bean.desc = "restFuels";
                        mData.add(bean);
                        bean = new CarDetailBean();

                        bean.name = "电瓶电压";
                        bean.value = "" + StringUtils.formateTriping(detail.batteryVoltage);
                        bean.desc = "batteryVoltage";
                        mData.add(bean);

                        bean = new CarDetailBean();
                        bean.name = "进气压力";
                        bean.value = "" + StringUtils.formateTriping(detail.airManifoldPressure);
                        bean.desc = "airManifoldPressure";
                        mData.add(bean);

                        bean = new CarDetailBean();
                        bean.name = "发动机负荷";
                        bean.value = "" + StringUtils.formateTriping(detail.engineLoad);
                        bean.desc = "engineLoad";
                        mData.add(bean);

                        bean = new CarDetailBean();
                        bean.name = "当前车速";
                        bean.value = "" + StringUtils.formateTriping(detail.posSpeed);
                        bean.desc = "posSpeed";
                        mData.add(bean);

                        bean = new CarDetailBean();
                        bean.name = "当前转速";
                        bean.value = "" + StringUtils.formateTriping(detail.engineSpeed);
                        bean.desc = "engineSpeed";
                        mData.add(bean);

                        bean = new CarDetailBean();
                        bean.name = "运行时间";
                        bean.value = "" + StringUtils.formateTriping(detail.sumWorktime);
                        bean.desc = "sumWorktime";

                        mData.add(bean);

                        bean = new CarDetailBean();
                        bean.name = "车辆水温";
                        bean.value = "" + StringUtils.formateTriping(detail.coolantTemperature);
                        bean.desc = "coolantTemperature";

                        mData.add(bean);

                        bean = new CarDetailBean();
                        bean.name = "仪表盘里程";
                        bean.value = "" + StringUtils.formateTriping(detail.mileage);
                        bean.desc = "mileage";

                        mData.add(bean);

                        bean = new CarDetailBean();
                        bean.name = "长期燃油修正值";
                        bean.value = "" + StringUtils.formateTriping(detail.fuelCorrectedValue);
                        bean.desc = "fuelCorrectedValue";
                        mData.add(bean);

                        bean = new CarDetailBean();
                        bean.name = "车外室温";
                        bean.value = "" + StringUtils.formateTriping(detail.vehicleEnvironmentTemperature);
                        bean.desc = "vehicleEnvironmentTemperature";

                        mData.add(bean);

                        bean = new CarDetailBean();
                        bean.name = "进气温度";
                        // Unlike its neighbours, this row prepends the empty string to the raw
                        // field before formatting, so formateTriping is handed a string here
                        // rather than the field itself.
                        bean.value = StringUtils.formateTriping("" + detail.airIntakeTemperature);
                        bean.desc = "airIntakeTemperature";
                        mData.add(bean);

                        bean = new CarDetailBean();
                        bean.name = "燃油压力";
                        bean.value = "" + StringUtils.formateTriping(detail.fuelPressure);
                        bean.desc = "fuelPressure";
                        mData.add(bean);

                        bean = new CarDetailBean();
                        bean.name = "空气流量";
                        bean.value = StringUtils.formateTriping(detail.airFlow);
                        bean.desc = "airFlow";
                        mData.add(bean);

                        bean = new CarDetailBean();
                        bean.name = "节气门位置";
                        bean.value = "" + StringUtils.formateTriping(detail.throttleValue);
                        bean.desc = "throttleValue";
                        mData.add(bean);

                        bean = new CarDetailBean();
                        bean.name = "油门踏板位置";
                        bean.value = "" + StringUtils.formateTriping(detail.acceleratorValue);
                        bean.desc = "acceleratorValue";
                        mData.add(bean);

                        bean = new CarDetailBean();
                        bean.name = "点火提前角";
                        bean.value = "" + StringUtils.formateTriping(detail.ignitionAdvance);
                        bean.desc = "ignitionAdvance";
                        mData.add(bean);

                        bean = new CarDetailBean();
                        bean.name = "总油耗";
                        bean.value = "" + StringUtils.formateTriping(detail.sumFuels);
                        bean.desc = "sumFuels";
                        mData.add(bean);

                        // A single full notify after all nineteen adds, since the whole list was
                        // replaced.
                        mAdapter.notifyDataSetChanged();
                    }
                }).build());
    }

    /**
     * Receives the dialog text trimmed; no check on empty text happens here, so an empty string is
     * sent as it is.
     */
    private void setDashboardMileage(String distence) {
        UserPreference preference = MyApplication.getPref();
        String param = PackagePostData.setDashboardMileage(preference.vehicleId, distence);
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(param)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean baseBean) {
                        // Posted before the reload so other screens listening for dashboard
                        // refreshes update as well as this list.
                        EventBus.getDefault().post(new RefreshDashBoardEvent());
                        // Re-queries the vehicle so the mileage row shows the value the server now
                        // holds.
                        getTroubleList();
                    }
                }).build());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_detail;
    }

    /**
     * Binds each CarDetailBean row to item_car_detail; as an inner class it reaches the activity's
     * resources, editText and request methods.
     */
    public class TroubleListAdapter extends BaseQuickAdapter<CarDetailBean, BaseViewHolder> {

        public TroubleListAdapter(@Nullable List<CarDetailBean> data) {
            super(R.layout.item_car_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CarDetailBean item) {
            helper.setText(R.id.tv_name, item.name);
            // Before the first query succeeds this value is null for every row.
            helper.setText(R.id.tv_count, item.value);

            // Row 9 is the dashboard mileage, the only editable value
            if (helper.getLayoutPosition() == 9) {
                // The red colour marks the one editable value; every other row gets the hint
                // colour so that recycled views lose the red.
                helper.setVisible(R.id.img_edit, true);
                helper.setTextColor(R.id.tv_count, getResources().getColor(R.color.red));
            } else {
                helper.setVisible(R.id.img_edit, false);
                helper.setTextColor(R.id.tv_count, getResources().getColor(R.color.text_hint_color));
            }

            // A listener is attached on every row, but the icon is visible only on the mileage
            // row, so only that row can trigger it.
            helper.setOnClickListener(R.id.img_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(CarDetailListActivity.this)
                            .setPositiveButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String distence = editText.getText().toString().trim();
                                    setDashboardMileage(distence);
                                }
                            });
                    builder.create().show();
                    // Taken from the builder after show so it refers to the dialog's own input
                    // view.
                    editText = builder.getEditText();
                }
            });
            // The item is final so this listener opens the description for the row it was bound
            // to, e.g. the mileage row sends "mileage".
            helper.setOnClickListener(R.id.img_des, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("DESC", item.desc);
                    ActivityUtils.openActivity(CarDetailListActivity.this, DescDetailActivity.class, bundle);
                }
            });
        }
    }
}
