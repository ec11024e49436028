// Stand-in for AndroidPicker's DateWeekPicker: a DatePicker whose third wheel lists the weeks
// (Monday to Sunday, cut at the month's ends) of the chosen month as "MM-dd至MM-dd".
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class DateWeekPicker extends DatePicker {

    public DateWeekPicker(Activity activity) {
        super(activity);
    }

    /** Selects the year, the 1-based month and the week (0 = first week of the month); beginDay and endDay are not read. */
    public void setSelectedItem(int year, int month, int week, int beginDay, int endDay) {
        setSelectedItem(year, month);
        selectedThird = null;
        selectedThirdIndex = week;
    }

    @Override
    protected List<String> thirdItems(int year, int month) {
        List<String> weeks = new ArrayList<>();
        Calendar calendar = new GregorianCalendar(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; ) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
            int end = Math.min(days, day + (8 - calendar.get(Calendar.DAY_OF_WEEK)) % 7);
            weeks.add(fill(month) + "-" + fill(day) + "至" + fill(month) + "-" + fill(end));
            day = end + 1;
        }
        return weeks;
    }
}
