/*
 * Exposes localized text for the callsign search action as static fields, which Eclipse NLS fills
 * from the messages bundle by matching each field name to a property key when the class loads.
 */
package org.valrobex.dashboard.ui;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized Strings used by this plugin.
 */
public class Messages extends NLS {

    // CHECKSTYLE:OFF

    private static final String BUNDLE_NAME = "org.valrobex.dashboard.ui.messages";

    public static String CallsignSearchAction_APP_TITLE;
    public static String CallsignSearchAction_CALLSIGN_NOT_FOUND_MESSAGE;
    public static String CallsignSearchAction_ERROR_SEARCHING_MESSAGE;
    public static String CallsignSearchAction_VIEW_PREFIX_MESSAGE;

    // CHECKSTYLE:ON

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Private, so the class is used only through its static fields.
     */
    private Messages() {
    }
}
