// Stand-in for AndroidPicker's DateUtils: days in a month.
package cn.qqtheme.framework.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateUtils {

    /** month is 1-based (1 = January); 0 means December of the year before. */
    public static int calculateDaysInMonth(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
