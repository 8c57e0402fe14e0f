/*
 * Gives the next coming occurrence of a clock time in the default time zone, then that clock time
 * on each later day, as the times a Scheduler runs a task.
 */
package org.valrobex.dashboard.ui.schedule;

import java.util.Calendar;
import java.util.Date;

/**
 * Gives the next time of day at hourOfDay:minute:second, then the same time each following day.
 */
public class DailyIterator implements ScheduleIterator {

    private final Calendar calendar = Calendar.getInstance();

    public DailyIterator(int hourOfDay, int minute, int second) {
        Date now = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time equal to now counts as passed: built at exactly 08:00:00.000 for 8, 0, 0, the
        // first result is tomorrow's 08:00.
        if (!calendar.getTime().after(now)) {
            calendar.add(Calendar.DATE, 1);
        }
    }

    public Date next() {
        Date next = calendar.getTime();
        // Adding a calendar day rather than 24 hours keeps the same clock time across
        // daylight-saving changes.
        calendar.add(Calendar.DATE, 1);
        return next;
    }
}
