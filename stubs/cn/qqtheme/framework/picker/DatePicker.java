// Stand-in for AndroidPicker's DatePicker: a dialog with year, month (and day) wheels limited to the
// set range; OK hands the picked values, as zero-padded strings, to the pick listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.qqtheme.framework.util.DateUtils;

/**
 * Shows platform NumberPickers in an AlertDialog with 取消 and 确定 buttons, whereas AndroidPicker
 * draws its own wheel views in a popup at the bottom of the screen.
 */
public class DatePicker {
    public static final int YEAR_MONTH_DAY = 0, YEAR_MONTH = 1;
    protected final Activity activity;
    private final int mode;
    private int startYear = 1900, startMonth = 1, startDay = 1, endYear = 2100, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth;
    protected String selectedThird;
    protected int selectedThirdIndex;
    private boolean canceledOnTouchOutside, useWeight, resetWhileWheel = true;
    private int topPadding;
    private final TextView title;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final List<List<String>> items = new ArrayList<>();
    private OnDatePickListener pickListener;
    private OnWheelListener wheelListener;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 0);
        for (int i = 0; i < 3; i++) items.add(new ArrayList<String>());
    }

    public void setCanceledOnTouchOutside(boolean cancel) { canceledOnTouchOutside = cancel; }

    /** The wheels share the width equally. */
    public void setUseWeight(boolean useWeight) { this.useWeight = useWeight; }

    public void setTopPadding(int px) { topPadding = px; }

    /** Whether wheeling the year (or month) moves the wheels after it back to their first entry. */
    public void setResetWhileWheel(boolean reset) { resetWhileWheel = reset; }

    public void setRangeStart(int year, int month, int day) { setDateRangeStart(year, month, day); }

    public void setRangeEnd(int year, int month, int day) { setDateRangeEnd(year, month, day); }

    public void setDateRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setDateRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        setSelectedItem(year, month);
        selectedThird = fill(day);
    }

    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    public void setTitleText(CharSequence text) { title.setText(text); }

    public void setOnDatePickListener(OnDatePickListener listener) { pickListener = listener; }

    public void setOnWheelListener(OnWheelListener listener) { wheelListener = listener; }

    public String getSelectedYear() { return selected(0); }

    public String getSelectedMonth() { return selected(1); }

    public String getSelectedDay() { return selected(2); }

    private String selected(int wheel) {
        return wheels[wheel] == null || items.get(wheel).isEmpty() ? "" : items.get(wheel).get(wheels[wheel].getValue());
    }

    protected static String fill(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    private List<String> months(int year) {
        List<String> list = new ArrayList<>();
        for (int m = year == startYear ? startMonth : 1; m <= (year == endYear ? endMonth : 12); m++) list.add(fill(m));
        return list;
    }

    /** The entries of the third wheel for a year and 1-based month: here the days in range. */
    protected List<String> thirdItems(int year, int month) {
        List<String> list = new ArrayList<>();
        int last = year == endYear && month == endMonth ? endDay : DateUtils.calculateDaysInMonth(year, month);
        for (int d = year == startYear && month == startMonth ? startDay : 1; d <= last; d++) list.add(fill(d));
        return list;
    }

    private void setWheel(int wheel, List<String> entries, String keep, int fallback) {
        NumberPicker picker = wheels[wheel];
        items.set(wheel, entries);
        int index = keep == null ? -1 : entries.indexOf(keep);
        if (index < 0 && keep != null && !entries.isEmpty()) index = keep.compareTo(entries.get(entries.size() - 1)) > 0 ? entries.size() - 1 : 0;
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, entries.size() - 1));
        picker.setDisplayedValues(entries.isEmpty() ? null : entries.toArray(new String[0]));
        picker.setValue(Math.max(0, Math.min(index < 0 ? fallback : index, entries.size() - 1)));
    }

    private void refreshMonths(String keep) {
        setWheel(1, months(Integer.parseInt(getSelectedYear())), keep, 0);
    }

    private void refreshThird(String keep, int fallback) {
        if (mode == YEAR_MONTH_DAY) setWheel(2, thirdItems(Integer.parseInt(getSelectedYear()), Integer.parseInt(getSelectedMonth())), keep, fallback);
    }

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, topPadding, 0, 0);
        root.addView(row);
        int count = mode == YEAR_MONTH ? 2 : 3;
        for (int i = 0; i < count; i++) {
            final int wheel = i;
            wheels[i] = new NumberPicker(activity);
            wheels[i].setWrapSelectorWheel(false);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            row.addView(wheels[i], useWeight ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheeled(wheel, newVal);
                }
            });
        }
        List<String> years = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) years.add(String.valueOf(y));
        setWheel(0, years, String.valueOf(selectedYear), 0);
        refreshMonths(fill(selectedMonth));
        refreshThird(selectedThird, selectedThirdIndex);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (pickListener instanceof OnYearMonthDayPickListener)
                            ((OnYearMonthDayPickListener) pickListener).onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                        else if (pickListener instanceof OnYearMonthPickListener)
                            ((OnYearMonthPickListener) pickListener).onDatePicked(getSelectedYear(), getSelectedMonth());
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    private void onWheeled(int wheel, int index) {
        if (wheel == 0) {
            refreshMonths(resetWhileWheel ? null : getSelectedMonth());
            refreshThird(resetWhileWheel ? null : getSelectedDay(), 0);
            if (wheelListener != null) wheelListener.onYearWheeled(index, getSelectedYear());
        } else if (wheel == 1) {
            refreshThird(resetWhileWheel ? null : getSelectedDay(), 0);
            if (wheelListener != null) wheelListener.onMonthWheeled(index, getSelectedMonth());
        } else if (wheelListener != null) {
            wheelListener.onDayWheeled(index, getSelectedDay());
        }
    }

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
