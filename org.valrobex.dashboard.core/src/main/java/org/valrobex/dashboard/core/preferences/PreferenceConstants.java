package org.valrobex.dashboard.core.preferences;

/**
 * Constant definitions for plug-in preferences
 */
public class PreferenceConstants {

	/**
	 * The key string doubles as its own default value in PreferenceInitializer.
	 */
	public static final String PREF_LICENSEE_PROVIDER = "org.valrobex.callservice.webservice";

}
