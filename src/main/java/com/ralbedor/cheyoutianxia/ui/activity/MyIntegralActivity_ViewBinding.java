/*
 * Connects MyIntegralActivity's sixteen @BindView fields to views found under a source view and
 * clears them on unbind. Each lookup goes through findRequiredViewAsType, which raises an error
 * naming the quoted field if the id is absent or the view has another type, so the activity layout
 * must contain every one of these ids. unbind can run once; after it, the activity's view fields
 * are null.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.ralbedor.cheyoutianxia.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
    private MyIntegralActivity target;

    @UiThread
    public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
        // Searches from the decor view, so this works only after the activity's content view has
        // been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyIntegralActivity_ViewBinding(MyIntegralActivity target, View source) {
        // Stored so that unbind can reach the same activity.
        this.target = target;

        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        target.tvConvert = Utils.findRequiredViewAsType(source, R.id.tv_convert, "field 'tvConvert'", TextView.class);
        target.ctvConvertedIntegral = Utils.findRequiredViewAsType(source, R.id.ctv_converted_integral, "field 'ctvConvertedIntegral'", CommonTextView.class);
        target.ctvHistorySumIntegral = Utils.findRequiredViewAsType(source, R.id.ctv_history_sum_integral, "field 'ctvHistorySumIntegral'", CommonTextView.class);
        target.ctvYesterdaySumIntegral = Utils.findRequiredViewAsType(source, R.id.ctv_yesterday_sum_integral, "field 'ctvYesterdaySumIntegral'", CommonTextView.class);
        // These three are looked up as TextView to match the activity's field types, even though
        // their names carry the ctv prefix.
        target.ctvYesterdayFIntegral = Utils.findRequiredViewAsType(source, R.id.ctv_yesterday_f_integral, "field 'ctvYesterdayFIntegral'", TextView.class);
        target.ctvYesterdayPonderIntegral = Utils.findRequiredViewAsType(source, R.id.ctv_yesterday_ponder_integral, "field 'ctvYesterdayPonderIntegral'", TextView.class);
        target.ctvYesterdayVehicleSelfIntegral = Utils.findRequiredViewAsType(source, R.id.ctv_yesterday_vehicle_self_integral, "field 'ctvYesterdayVehicleSelfIntegral'", TextView.class);
        target.tvYesterDayCityLevelIntegral = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_city_level_integral, "field 'tvYesterDayCityLevelIntegral'", TextView.class);
        // Field names and ids differ here: llYesterdayIntegral binds ll_yesterday_self_integral
        // and fIntegral binds ll_yesterday_f_integral, so renaming either side means updating this
        // lookup.
        target.llYesterdayIntegral = Utils.findRequiredViewAsType(source, R.id.ll_yesterday_self_integral, "field 'llYesterdayIntegral'", LinearLayout.class);
        target.llYesterDayPonderIntegral = Utils.findRequiredViewAsType(source, R.id.ll_yesterday_ponder_integral, "field 'llYesterDayPonderIntegral'", LinearLayout.class);
        target.llYesterdayCityLevelIntegral = Utils.findRequiredViewAsType(source, R.id.ll_yesterday_city_level_integral, "field 'llYesterdayCityLevelIntegral'", LinearLayout.class);
        target.fIntegral = Utils.findRequiredViewAsType(source, R.id.ll_yesterday_f_integral, "field 'fIntegral'", LinearLayout.class);
        target.tvEnergyScoreIntegral = Utils.findRequiredViewAsType(source, R.id.tv_energy_score_integral, "field 'tvEnergyScoreIntegral'", TextView.class);
        target.llEnergyScore = Utils.findRequiredViewAsType(source, R.id.ll_energy_score_integral, "field 'llEnergyScore'", LinearLayout.class);
        target.tvAssignment = Utils.findRequiredViewAsType(source, R.id.tv_assignment, "field 'tvAssignment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyIntegralActivity target = this.target;
        // Reading target into a local first lets this check reject a repeated unbind before any
        // field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are cleared, any later use of them in the activity, such as a late
        // network callback, would hit null references.
        target.tvIntegral = null;
        target.tvConvert = null;
        target.ctvConvertedIntegral = null;
        target.ctvHistorySumIntegral = null;
        target.ctvYesterdaySumIntegral = null;
        target.ctvYesterdayFIntegral = null;
        target.ctvYesterdayPonderIntegral = null;
        target.ctvYesterdayVehicleSelfIntegral = null;
        target.tvYesterDayCityLevelIntegral = null;
        target.llYesterdayIntegral = null;
        target.llYesterDayPonderIntegral = null;
        target.llYesterdayCityLevelIntegral = null;
        target.fIntegral = null;
        target.tvEnergyScoreIntegral = null;
        target.llEnergyScore = null;
        target.tvAssignment = null;
    }
}
