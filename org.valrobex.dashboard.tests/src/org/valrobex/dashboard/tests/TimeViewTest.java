/*
 * Checks the Time view, which shows the date, local and UTC clocks, and sunrise and sunset at My
 * Call's coordinates, all in the stored zone and format. Preferences are written straight into the
 * store and the event loop is run for 1500 ms, so the view can react and its clock can tick. A
 * further test checks that closing the view ends its "Clock" thread. DailyIterator is checked for
 * giving the next time of day and then the same time one day later each time.
 */
package org.valrobex.dashboard.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.valrobex.dashboard.tests.UiTestSupport.activateWorkbench;
import static org.valrobex.dashboard.tests.UiTestSupport.processEvents;
import static org.valrobex.dashboard.tests.UiTestSupport.text;
import static org.valrobex.dashboard.tests.UiTestSupport.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbenchPage;
import org.junit.Test;
import org.valrobex.dashboard.ui.UIPlugin;
import org.valrobex.dashboard.ui.schedule.DailyIterator;
import org.valrobex.dashboard.ui.views.TimeView;

public class TimeViewTest {

    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void showsDateClocksAndSunTimesForMyStationAndFollowsThePreferences() {
        IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
        TimeView time = (TimeView) view(TimeView.ID);
        store.setValue("timezone", "America/New_York");
        store.setValue("24_hour_time", false);
        store.setValue("suntimes_zenith", 90.833333333333333);
        UiTestSupport.setMyCall("W1AW", "-72.72726", "41.714775");
        processEvents(1500);
        SimpleDateFormat today = new SimpleDateFormat("MM/dd/yyyy");
        today.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        assertEquals(today.format(new Date()), text(time, "textDate"));
        // In 12-hour mode the local time carries AM or PM, and the zone is EST or EDT depending on
        // daylight saving.
        assertTrue(text(time, "textLocalTime"), text(time, "textLocalTime").matches("\\d\\d:\\d\\d:\\d\\d [AP]M E[SD]T"));
        assertTrue(text(time, "textUTCTime"), text(time, "textUTCTime").matches("\\d\\d:\\d\\d:\\d\\d [AP]M UTC"));
        // These hour ranges hold for the W1AW coordinates on any day of the year, so the check
        // does not depend on today's date.
        assertTrue(text(time, "textSunrise"), text(time, "textSunrise").matches("0[4-7]:\\d\\d:\\d\\d AM E[SD]T"));
        assertTrue(text(time, "textSunset"), text(time, "textSunset").matches("0[4-8]:\\d\\d:\\d\\d PM E[SD]T"));

        store.setValue("24_hour_time", true);
        processEvents(1500);
        assertTrue(text(time, "textLocalTime"), text(time, "textLocalTime").matches("\\d\\d:\\d\\d:\\d\\d E[SD]T"));
        String sunrise = text(time, "textSunrise");
        // In 24-hour form "HH:mm:ss" strings sort as times do, so comparing strings shows that
        // sunrise comes before sunset.
        assertTrue(sunrise.compareTo(text(time, "textSunset")) < 0);

        // astronomical twilight begins before sunrise
        store.setValue("suntimes_zenith", 108.0);
        processEvents(1500);
        // A larger zenith sets the sun lower below the horizon, so the morning time comes earlier
        // than the earlier sunrise.
        assertTrue(text(time, "textSunrise").compareTo(sunrise) < 0);
        // Reset so that later tests see the default zenith.
        store.setToDefault("suntimes_zenith");

        // no sun times once my coordinates are cleared
        UiTestSupport.setMyCall("W1AW", "", "");
        processEvents(1500);
        assertEquals("", text(time, "textSunset"));
    }

    @Test
    public void closingTheViewStopsItsClock() throws Exception {
        IWorkbenchPage page = activateWorkbench().getActivePage();
        // The view is hidden and the loop runs for 2500 ms so its clock thread can end. After
        // showing the view again, exactly one thread named "Clock" must exist, which proves the
        // closed view's thread did not live on.
        page.hideView(view(TimeView.ID));
        processEvents(2500);
        page.showView(TimeView.ID);
        int clocks = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            clocks += "Clock".equals(thread.getName()) ? 1 : 0;
        }
        assertEquals(1, clocks);
    }

    @Test
    public void dailyIteratorGivesTheNextTimeOfDayThenTheSameTimeEachDay() {
        Calendar time = Calendar.getInstance();
        // A time two minutes ahead must come next today. For example, at 10:00:00 the iterator is
        // built for 10:02:00, its first date is at most 120000 ms away, and the next date is
        // exactly DAY later.
        time.add(Calendar.MINUTE, 2);
        DailyIterator ahead = new DailyIterator(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND));
        Date first = ahead.next();
        long wait = first.getTime() - System.currentTimeMillis();
        assertTrue(wait > 0 && wait <= 2 * 60 * 1000L);
        assertEquals(DAY, ahead.next().getTime() - first.getTime());

        // Four minutes back from the earlier time is two minutes ago, so the next time falls
        // tomorrow. At 10:00:00 that is 09:58:00 the next day, about DAY minus 120000 ms away.
        time.add(Calendar.MINUTE, -4);
        wait = new DailyIterator(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND))
                .next().getTime() - System.currentTimeMillis();
        // This holds only when the wait is above DAY minus three minutes and at most DAY. The
        // extra minute covers the time the test itself takes.
        assertFalse(wait <= DAY - 3 * 60 * 1000L || wait > DAY);
    }
}
