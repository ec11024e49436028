package com.ralbedor.cheyoutianxia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.Date;

/** The limits the date pickers use to refuse days and months after today. */
public class TimeUtilsTest {

    private static long millis(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void dayStepLimitIsStartOfToday() {
        long limit = TimeUtils.getNewTodayDate().getTime();
        assertEquals(millis(LocalDate.now().atStartOfDay()), limit);
        // stepping from yesterday onto today is allowed, from today onto tomorrow is not
        Date today = TimeUtils.toDate(TimeUtils.getTodayDate(), TimeUtils.dateFormater3);
        assertFalse(today.getTime() > limit);
        assertTrue(millis(LocalDate.now().plusDays(1).atStartOfDay()) > limit);
    }

    @Test
    public void pickedDayLimitAcceptsAnyTimeTodayAndRefusesTomorrow() {
        long limit = TimeUtils.geTomorrowDate().getTime();
        assertFalse(millis(LocalDate.now().atTime(23, 59, 59)) > limit);
        assertTrue(millis(LocalDate.now().plusDays(1).atTime(0, 0, 1)) > limit);
    }

    @Test
    public void monthLimitAllowsCurrentMonthAndRefusesNext() {
        long limit = TimeUtils.getMontyDate().getTime();
        assertFalse(millis(YearMonth.now().atDay(1).atStartOfDay()) > limit);
        assertTrue(millis(YearMonth.now().plusMonths(1).atDay(1).atStartOfDay()) > limit);
        // the screens' own month check (today's date read back as yyyy-MM) gives the same start
        String now = TimeUtils.formatMonth(TimeUtils.getNowYear(), TimeUtils.getNowMonth(), TimeUtils.getNowDay());
        assertEquals(limit, TimeUtils.toDate(now, TimeUtils.dateFormater4).getTime());
    }

    @Test
    public void creditListsOpenOnThePreviousMonth() {
        assertEquals(YearMonth.now().minusMonths(1).toString(), TimeUtils.getLastMonth());
    }
}
