/*
 * Stand-in for com.web_tomorrow.utils.suntimes, which no registry serves: only what TimeView calls.
 * The computation is handed on to org.shredzone.commons:commons-suncalc.
 */
package com.web_tomorrow.utils.suntimes;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;

/**
 * Sunrise and sunset in UTC for a day and place. The zenith is the sun's angle from
 * straight overhead at the event: 90.833 official, 96 civil, 102 nautical, 108 astronomical.
 */
public class SunTimes {

    public static Time getSunriseTimeUTC(int year, int month, int day, double longitude, double latitude,
            double zenith) throws SunTimesException {
        return getTimeUTC(true, year, month, day, longitude, latitude, zenith);
    }

    public static Time getSunsetTimeUTC(int year, int month, int day, double longitude, double latitude,
            double zenith) throws SunTimesException {
        return getTimeUTC(false, year, month, day, longitude, latitude, zenith);
    }

    private static Time getTimeUTC(boolean rise, int year, int month, int day, double longitude, double latitude,
            double zenith) throws SunTimesException {
        // the events of that day at that place: from its local (solar) midnight on, for one day
        ZonedDateTime midnight = ZonedDateTime.of(year, month, day, 0, 0, 0, 0, ZoneOffset.UTC)
                .minusSeconds(Math.round(longitude * 240));
        org.shredzone.commons.suncalc.SunTimes times = org.shredzone.commons.suncalc.SunTimes.compute()
                .on(midnight).at(latitude, longitude).twilight(90 - zenith).oneDay().execute();
        ZonedDateTime time = rise ? times.getRise() : times.getSet();
        if (time == null) {
            throw new SunTimesException("The sun does not " + (rise ? "rise" : "set") + " on that day at that place");
        }
        return new Time(time.getHour() + time.getMinute() / 60.0 + time.getSecond() / 3600.0);
    }
}
