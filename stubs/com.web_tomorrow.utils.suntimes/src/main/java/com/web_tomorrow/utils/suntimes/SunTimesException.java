/*
 * Stand-in for com.web_tomorrow.utils.suntimes, which no registry serves: only what TimeView calls.
 */
package com.web_tomorrow.utils.suntimes;

/**
 * Thrown where the sun does not rise or set on the day asked.
 */
public class SunTimesException extends Exception {

    private static final long serialVersionUID = 1L;

    public SunTimesException(String message) {
        super(message);
    }
}
