/*
 * Activator of the UI bundle: start stores the running instance in a static field so getDefault
 * reaches it, and stop clears it, so getDefault gives null outside that span.
 */
package org.valrobex.dashboard.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the HamDashboard user interface; holds its preference store.
 */
public class UIPlugin extends AbstractUIPlugin {

    private static UIPlugin plugin;

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        plugin = this;
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        plugin = null;
        super.stop(context);
    }

    public static UIPlugin getDefault() {
        return plugin;
    }
}
