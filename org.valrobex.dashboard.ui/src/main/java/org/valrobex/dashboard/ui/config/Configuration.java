package org.valrobex.dashboard.ui.config;

import org.eclipse.jface.preference.IPreferenceStore;
import org.valrobex.dashboard.core.model.Coordinates;
import org.valrobex.dashboard.core.providers.LicenseeServiceProviderRegistry;
import org.valrobex.dashboard.core.service.ILicenseProvider;
import org.valrobex.dashboard.ui.UIPlugin;
import org.valrobex.dashboard.ui.preferences.PreferenceConstants;

/**
 * Holds the various configuration items used by the app.
 */
public class Configuration {

    private static String myCall = null;
    private static Coordinates myCoordinates = null;
    private static LicenseeServiceProviderRegistry licenseeRegistry;

    /**
     * Rebuilds the provider registry and rereads My Call and the coordinates from the preference
     * store; it runs lazily on first access.
     */
    private static void configure() {
        licenseeRegistry = new LicenseeServiceProviderRegistry();
        licenseeRegistry.reloadExtensions();

        IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
        double latitude = store.getDouble(PreferenceConstants.P_MY_LAT);
        double longitude = store.getDouble(PreferenceConstants.P_MY_LONG);
        // 0/0 counts as unset, so a station exactly at latitude 0 and longitude 0 gets no
        // coordinates.
        if ((longitude == 0) && (latitude == 0)) {
            myCoordinates = null;
        } else {
            // The arguments go in the order longitude, then latitude.
            myCoordinates = new Coordinates(longitude, latitude, 8);
        }
        myCall = store.getString(PreferenceConstants.P_MYCALL);
    }

    /**
     * Gets the my call.
     * 
     * @return String
     */
    public static String getMyCall() {
        return myCall;
    }

    /**
     * Sets the my call.
     * 
     * @param newMyCall the new my call
     */
    public static void setMyCall(final String newMyCall) {
        Configuration.myCall = newMyCall;
    }

    /**
     * Gets the my coordinates.
     * 
     * @return the my coordinates
     */
    public static Coordinates getMyCoordinates() {
        if (myCoordinates == null) {
            // Because null means unset, every call made while no coordinates are stored runs
            // configure again, rebuilding the registry and overwriting myCall from the store.
            configure();
        }
        return myCoordinates;
    }

    /**
     * Sets the my coordinates.
     * 
     * @param newMyCoordinates the new my coordinates
     */
    public static void setMyCoordinates(final Coordinates newMyCoordinates) {
        Configuration.myCoordinates = newMyCoordinates;
    }

    /**
     * Gets the licensee service.
     * 
     * @return the licensee service
     */
    public static ILicenseProvider getLicenseeService() {
        // The first access builds the registry and also loads the coordinates and My Call.
        if (licenseeRegistry == null) {
            configure();
        }
        return licenseeRegistry.getCurrentLicenseeServiceProvider();
    }
}
