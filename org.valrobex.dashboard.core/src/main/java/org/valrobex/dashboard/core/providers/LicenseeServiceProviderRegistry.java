/*
 * Loads the core plug-in's licenseProvider extensions into an id-keyed descriptor map on first
 * lookup, and turns the preference-selected id into a newly created provider. Lookups and the map
 * swap synchronize on this instance.
 */
package org.valrobex.dashboard.core.providers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.valrobex.dashboard.core.CorePlugin;
import org.valrobex.dashboard.core.preferences.PreferenceConstants;
import org.valrobex.dashboard.core.service.ILicenseProvider;

/**
 * The LicenseeServices plug-in registry.
 * 
 */
public final class LicenseeServiceProviderRegistry {

	private static final Logger log = Logger
			.getLogger(LicenseeServiceProviderRegistry.class);
	private static final String EXTENSION_POINT = "licenseProvider";

	/**
	 * Null until the first lookup or reload; afterwards an unmodifiable map that is replaced as a
	 * whole, never edited.
	 */
	private Map<String, LicenseeServiceProviderDescriptor> descriptors;

	public LicenseeServiceProviderDescriptor[] getLicenseeServiceProviderDescriptors() {
		synchronized (this) {
			ensureRegistered();
			return descriptors.values()
					.toArray(new LicenseeServiceProviderDescriptor[descriptors.size()]);
		}
	}

	public LicenseeServiceProviderDescriptor getLicenseeServiceProviderDescriptor(String id) {
		synchronized (this) {
			ensureRegistered();
			return descriptors.get(id);
		}
	}
	
	/*
	 * Get the currently selected ILicenseProvider.
	 * 
	 * @return ILicenseProvider The current provider, or null
	 */
	public ILicenseProvider getCurrentLicenseeServiceProvider() {
		// An unset or unknown id gives null here; a known id yields a new provider instance on
		// each call, and a CoreException is logged and turned into null.
		String id = CorePlugin.getDefault().getPreferenceStore().getString(PreferenceConstants.PREF_LICENSEE_PROVIDER);
		LicenseeServiceProviderDescriptor desc = getLicenseeServiceProviderDescriptor(id);

		if (desc != null) {
			try {
				return desc.createProvider();
			} catch (CoreException e) {
				log.error(e);
				return null;
			}
		}

		return null;
	}

	private void ensureRegistered() {
		if (descriptors == null) {
			reloadExtensions();
		}
	}

	public void reloadExtensions() {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		Map<String, LicenseeServiceProviderDescriptor> map = new HashMap<String, LicenseeServiceProviderDescriptor>();

		IConfigurationElement[] elements = registry.getConfigurationElementsFor(
				CorePlugin.PLUGIN_ID, EXTENSION_POINT);
		for (int i = 0; i < elements.length; i++) {
			LicenseeServiceProviderDescriptor desc = new LicenseeServiceProviderDescriptor(elements[i]);

			// The id comes from the declaring extension, so two elements in one extension, or
			// duplicate ids, collapse to the last one read.
			map.put(desc.getId(), desc);
		}

		// The map is built without the lock and published under it, so readers see either the old
		// map or the complete new one.
		synchronized (this) {
			descriptors = Collections.unmodifiableMap(map);
		}
	}

}
