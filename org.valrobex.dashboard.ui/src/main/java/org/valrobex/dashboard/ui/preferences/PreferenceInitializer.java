/*
 * Registers default values in the plug-in preference store; the store returns them for keys that
 * have no value of their own, and the date and time page reads them back through getDefault calls.
 * The time zone default is the JVM's default zone ID at the time this runs.
 */
package org.valrobex.dashboard.ui.preferences;

import java.util.GregorianCalendar;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.valrobex.dashboard.ui.UIPlugin;

/**
 * Class used to initialize default preference values.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

    /**
     * Constructor.
     */
    public PreferenceInitializer() {
        super();
    }

    /**
     * @see AbstractPreferenceInitializer#initializeDefaultPreferences()
     */
    public void initializeDefaultPreferences() {
        IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();

        store.setDefault(PreferenceConstants.P_DATAINIT, true);

        //Store my call
        store.setDefault(PreferenceConstants.P_MYCALL, "");  //$NON-NLS-1$

        //Store timezone
        store.setDefault(PreferenceConstants.P_TIMEZONE, GregorianCalendar.getInstance().getTimeZone().getID());

        //Define time format preferences
        store.setDefault(PreferenceConstants.P_24_HOUR_TIME, false);

        // Must exactly equal the last entry of the zenith value list on the date and time page,
        // which maps it to the name Zenith.
        store.setDefault(PreferenceConstants.P_SUNTIME_ZENITH, 90.833333333333333);

        store.setDefault(PreferenceConstants.P_PREFIX_PREF, PreferenceConstants.P_ALWAYS_PREFIX);

    }
}
