/*
 * Creates the SWT display, runs the workbench on it until the workbench exits, and turns a restart
 * request into the application's restart code; stop closes a still-running workbench.
 */
package org.valrobex.dashboard.ui;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * The HamDashboard application: runs the workbench.
 */
public class Application implements IApplication {

    public Object start(IApplicationContext context) {
        Display display = PlatformUI.createDisplay();
        try {
            // Blocks until the workbench closes; ApplicationWorkbenchAdvisor supplies the windows,
            // menus and first perspective.
            int returnCode = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
            return returnCode == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
        } finally {
            // Disposed in finally, so the display is released even when the workbench throws.
            display.dispose();
        }
    }

    public void stop() {
        if (PlatformUI.isWorkbenchRunning()) {
            final IWorkbench workbench = PlatformUI.getWorkbench();
            // syncExec runs the close on the UI thread and waits for it, since stop may be called
            // from another thread.
            workbench.getDisplay().syncExec(new Runnable() {
                public void run() {
                    workbench.close();
                }
            });
        }
    }
}
