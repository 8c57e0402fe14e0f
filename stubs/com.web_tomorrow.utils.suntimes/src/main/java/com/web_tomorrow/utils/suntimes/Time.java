/*
 * Stand-in for com.web_tomorrow.utils.suntimes, which no registry serves: only what TimeView calls.
 */
package com.web_tomorrow.utils.suntimes;

/**
 * A time of day from fractional hours; hours outside 0-24 (a zone offset added) wrap around the day.
 */
public class Time {

    private final double fractionalHours;

    public Time(double fractionalHours) {
        this.fractionalHours = (fractionalHours % 24 + 24) % 24;
    }

    public double getFractionalHours() {
        return fractionalHours;
    }

    private long getSecondOfDay() {
        return Math.round(fractionalHours * 3600) % 86400;
    }

    public int getHour() {
        return (int) (getSecondOfDay() / 3600);
    }

    public int getMinute() {
        return (int) (getSecondOfDay() / 60 % 60);
    }

    public int getSecond() {
        return (int) (getSecondOfDay() % 60);
    }
}
