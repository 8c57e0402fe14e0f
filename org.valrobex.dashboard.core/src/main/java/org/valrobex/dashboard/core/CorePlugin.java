package org.valrobex.dashboard.core;

import com.whirlycott.cache.CacheManager;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.valrobex.dashboard.core.internal.adapters.LicenseeFactory;
import org.valrobex.dashboard.core.model.LicenseSummary;
import org.valrobex.dashboard.core.providers.LicenseeServiceProviderRegistry;
import org.valrobex.dashboard.core.service.ILicenseProvider;
import org.osgi.framework.BundleContext;

public class CorePlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "org.valrobex.dashboard.core";
	private static CorePlugin plugin;
	private static LicenseeServiceProviderRegistry licenseeRegistry = null;

	/**
	 * The adapter factory is registered in the constructor rather than in start. This lets a
	 * LicenseSummary adapt to a Licensee as soon as the plugin object exists.
	 */
	public CorePlugin() {
		// register available adapters for LicenseSummary
		Platform.getAdapterManager().registerAdapters(new LicenseeFactory(), LicenseSummary.class);
	}

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        plugin = this;
    }

    /**
     * Stop method for the CorePlugin.  Shutdown the Cache Manager.
     */
	@Override
	public void stop(BundleContext context) throws Exception {
		// plugin is cleared before caches shut down, so getDefault returns null for the rest of
		// stop and afterwards.
		plugin = null;
		// shutdown any caches used to keep results and licensee information
		CacheManager.getInstance().shutdown();
		super.stop(context);
	}

	/**
	 * Returns null before start has run and after stop.
	 */
	public static CorePlugin getDefault() {
		return plugin;
	}

	/**
	 * Gets the current licensee service provider.
	 * @return - ILicenseProvider
	 */
	public ILicenseProvider getLicenseeService() {

		// reference registry if this is first time here otherwise
		// get current service provider and return.
		if (licenseeRegistry == null) {
			// The registry is created on first use. Being static, it is shared by all instances
			// and survives stop.
			licenseeRegistry = new LicenseeServiceProviderRegistry();
		}
		return licenseeRegistry.getCurrentLicenseeServiceProvider();
	}	
}
