/*
 * Holds the string keys under which the dashboard's preference store keeps its settings.
 * P_NO_PREFIX, P_ASK_PREFIX and P_ALWAYS_PREFIX are not keys but the values stored under
 * P_PREFIX_PREF, one for each choice of the general page's radio group.
 */
package org.valrobex.dashboard.ui.preferences;

/**
 * Constant definitions for plug-in preferences
 */
public class PreferenceConstants {

    public static final String P_DATAINIT = "data_init"; //$NON-NLS-1$

    public static final String P_MYCALL = "my_call"; //$NON-NLS-1$

    public static final String P_MY_LONG = "my_long"; //$NON-NLS-1$

    public static final String P_MY_LAT = "my_lat"; //$NON-NLS-1$

    public static final String P_24_HOUR_TIME = "24_hour_time"; //$NON-NLS-1$

    public static final String P_TIMEZONE = "timezone"; //$NON-NLS-1$

    public static final String P_SUNTIME_ZENITH = "suntimes_zenith"; //$NON-NLS-1$

    public static final String P_PREFIX_PREF = "show_prefix_group"; //$NON-NLS-1$

    public static final String P_NO_PREFIX = "no_prefix"; //$NON-NLS-1$

    public static final String P_ASK_PREFIX = "ask_prefix"; //$NON-NLS-1$

    public static final String P_ALWAYS_PREFIX = "always_prefix"; //$NON-NLS-1$
}
