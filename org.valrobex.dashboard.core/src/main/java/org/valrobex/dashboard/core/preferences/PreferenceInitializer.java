/*
 * Sets the default for the provider preference, which holds until the user saves a choice.
 */
package org.valrobex.dashboard.core.preferences;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.valrobex.dashboard.core.CorePlugin;

/**
 * Class used to initialize default preference values.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

	public void initializeDefaultPreferences() {
		IPreferenceStore store = CorePlugin.getDefault().getPreferenceStore();
		// The default id is the key string itself, so it selects a provider only if an extension
		// has that unique id.
		store.setDefault(
				PreferenceConstants.PREF_LICENSEE_PROVIDER,
				PreferenceConstants.PREF_LICENSEE_PROVIDER);

	}

}
