/*
 * Holds the localized labels and messages for the dashboard views and preference pages as static
 * fields, which Eclipse NLS fills from the ui bundle when the class is first loaded. Each field is
 * matched to the property key of exactly the same name, so renaming a field without renaming its
 * key in the bundle leaves that field without its intended text.
 */
package org.valrobex.dashboard.ui;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized Strings used by this plugin.
 */
public class UIMessages extends NLS {

    // CHECKSTYLE:OFF

    private static final String BUNDLE_NAME = "org.valrobex.dashboard.ui.ui";

    /**
     * Labels for the call information view, grouped by its personal, license, location and DXCC
     * sections.
     */
    public static String CallInfoView_PERSONAL_INFO;
    public static String CallInfoView_LICENSE_DETAILS_SECTION;
    public static String CallInfoView_LICENSE_CLASS;
    public static String CallInfoView_LICENSE_PREVIOUS_CLASS;
    public static String CallInfoView_LICENSE_PREVIOUS_CALL;
    public static String CallInfoView_LICENSE_GRANTED;
    public static String CallInfoView_LICENSE_EFFECTIVE;
    public static String CallInfoView_LICENSE_EXPIRES;
    public static String CallInfoView_LOCATION_SECTION;
    public static String CallInfoView_LATITUDE;
    public static String CallInfoView_LONGITUDE;
    public static String CallInfoView_COUNTY;
    public static String CallInfoView_GRID_SQUARE;
    public static String CallInfoView_DISTANCE;
    public static String CallInfoView_ACCURACY;
    /**
     * One label per accuracy level of a location, from a full address down to country, plus one
     * for an unknown level.
     */
    public static String CallInfoView_ACCURACY_ADDRESS;
    public static String CallInfoView_ACCURACY_INTERSECTION;
    public static String CallInfoView_ACCURACY_STREET;
    public static String CallInfoView_ACCURACY_CITY;
    public static String CallInfoView_ACCURACY_POSTALCODE;
    public static String CallInfoView_ACCURACY_COUNTRY;
    public static String CallInfoView_ACCURACY_UNKNOWN;
    public static String CallInfoView_SHORT_PATH_BEARING;
    public static String CallInfoView_LONG_PATH_BEARING;
    public static String CallInfoView_DXCC_SECTION;
    public static String CallInfoView_DXCC_PREFIX;
    public static String CallInfoView_DXCC_COUNTRY;
    public static String CallInfoView_DXCC_CQ_ZONE;
    public static String CallInfoView_DXCC_ITU;
    public static String CallInfoView_DXCC_IOTA;
    /**
     * Labels for the preference page where the user's own callsign and location are entered.
     */
    public static String MyCallPreferencePage_MYCALL;
    public static String MyCallPreferencePage_LONGITUDE;
    public static String MyCallPreferencePage_LATITUDE;
    public static String MyCallPreferencePage_LOCATION;
    /**
     * Tab names, field labels, button captions and error texts for the search view.
     */
    public static String SearchView_CALLSIGN_TAB;
    public static String SearchView_CUSTOM_TAB;
    public static String SearchView_CALLSIGN;
    public static String SearchView_FIRST_NAME;
    public static String SearchView_LAST_NAME;
    public static String SearchView_STREET;
    public static String SearchView_CITY;

    public static String SearchView_STATE_PROVINCE;
    public static String SearchView_POSTAL_CODE;
    public static String SearchView_SEARCH;
    public static String SearchView_CLEAR;
    public static String SearchView_MISSING_CALLSIGN_ERROR;
    public static String SearchView_MISSING_SEARCH_CRITERIA;
    public static String SearchView_SEARCH_ERROR_HEADING;
    public static String SearchView_SEARCH_ERROR_STATE_ONLY;
    /**
     * Labels for the time view's clocks, date and sunrise and sunset times.
     */
    public static String TimeView_UTC;
    public static String TimeView_LOCAL;
    public static String TimeView_DATE;
    /**
     * Placed among the time view fields; order does not matter here, because NLS matches fields by
     * name rather than position.
     */
    public static String DateTimePreferencePage_TIMEZONE;
    public static String TimeView_SUNRISE;
    public static String TimeView_SUNSET;
    public static String DateTimePreferencePage_USE24HOURTIME;
    public static String DateTimePreferencePage_SUNTIMEZENITH;

    // CHECKSTYLE:ON

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, UIMessages.class);
    }

    /**
     * Private, so the class is used only through its static fields.
     */
    private UIMessages() {
    }
}
