/*
 * Connects CarDataActivity's text views, two bar charts, a line chart and three layouts to the
 * views in its layout. Clicks on the left and right date arrows and on the time-pick area all go
 * to one handler, onViewClicked, which gets the clicked view. The one-argument constructor looks
 * views up under the window's decor view. unbind clears every field, detaches the three listeners,
 * and throws if it is called again.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.cheyoutianxia.R;

public class CarDataActivity_ViewBinding implements Unbinder {
    private CarDataActivity target;

    /**
     * Only the three clickable views are kept, because unbind must remove their listeners and the
     * other views need only a field.
     */
    private View imgDateLeftView;
    private View imgDateRightView;
    private View llTimePickView;

    @UiThread
    public CarDataActivity_ViewBinding(CarDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarDataActivity_ViewBinding(final CarDataActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once if its id is missing from the layout or the view has another
        // type, so a layout change shows up when the screen opens.
        target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
        target.mTvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'mTvTotalDistance'", TextView.class);
        target.mTvTotalDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_distance_unit, "field 'mTvTotalDistanceUnit'", TextView.class);
        target.mTvOilConsumption = Utils.findRequiredViewAsType(source, R.id.tv_oil_consumption, "field 'mTvOilConsumption'", TextView.class);
        target.mTvOilConsumptionUnit = Utils.findRequiredViewAsType(source, R.id.tv_oil_consumption_unit, "field 'mTvOilConsumptionUnit'", TextView.class);
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
        target.mTvAvageOilUnit = Utils.findRequiredViewAsType(source, R.id.tv_avage_oil_unit, "field 'mTvAvageOilUnit'", TextView.class);
        target.mChartMiliage = Utils.findRequiredViewAsType(source, R.id.chart_miliage, "field 'mChartMiliage'", BarChart.class);
        target.mChartOil = Utils.findRequiredViewAsType(source, R.id.chart_oil, "field 'mChartOil'", BarChart.class);
        // The field name and the id differ here. The binding follows the id, so mMonthChart is the
        // view with the id chart_oil_millage.
        target.mMonthChart = Utils.findRequiredViewAsType(source, R.id.chart_oil_millage, "field 'mMonthChart'", LineChart.class);
        target.mTvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'mTvTo'", TextView.class);
        target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
        // The view is looked up once, cast for mImgLeft, and given the click listener.
        view = Utils.findRequiredView(source, R.id.img_date_left, "field 'mImgLeft' and method 'onViewClicked'");
        target.mImgLeft = Utils.castView(view, R.id.img_date_left, "field 'mImgLeft'", ImageView.class);
        imgDateLeftView = view;
        // All three listeners call the same method with p0, the clicked view, so onViewClicked
        // must branch on that view's id to tell left, right and time-pick apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_date_right, "field 'mImgRight' and method 'onViewClicked'");
        target.mImgRight = Utils.castView(view, R.id.img_date_right, "field 'mImgRight'", ImageView.class);
        imgDateRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three layouts get fields only and no click handling.
        target.mLlOil = Utils.findRequiredViewAsType(source, R.id.ll_oil, "field 'mLlOil'", LinearLayout.class);
        target.mLlOilMillage = Utils.findRequiredViewAsType(source, R.id.ll_oil_millage, "field 'mLlOilMillage'", LinearLayout.class);
        target.mLlMillage = Utils.findRequiredViewAsType(source, R.id.ll_millage, "field 'mLlMillage'", LinearLayout.class);
        // The time-pick area has no field, so only its listener reference is kept.
        view = Utils.findRequiredView(source, R.id.ll_time_pick, "method 'onViewClicked'");
        llTimePickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarDataActivity target = this.target;
        // A null target marks bindings that were already cleared, so a second unbind fails right
        // away.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means later access to them after unbind gives a null rather than a
        // detached view.
        target.mDate = null;
        target.mTvTotalDistance = null;
        target.mTvTotalDistanceUnit = null;
        target.mTvOilConsumption = null;
        target.mTvOilConsumptionUnit = null;
        target.mTvScore = null;
        target.mTvAvageOilUnit = null;
        target.mChartMiliage = null;
        target.mChartOil = null;
        target.mMonthChart = null;
        target.mTvTo = null;
        target.mTvEndDate = null;
        target.mImgLeft = null;
        target.mImgRight = null;
        target.mLlOil = null;
        target.mLlOilMillage = null;
        target.mLlMillage = null;

        // Detaching each listener drops its hold on the activity before the stored view reference
        // is cleared.
        imgDateLeftView.setOnClickListener(null);
        imgDateLeftView = null;
        imgDateRightView.setOnClickListener(null);
        imgDateRightView = null;
        llTimePickView.setOnClickListener(null);
        llTimePickView = null;
    }
}
