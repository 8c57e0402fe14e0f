/*
 * Configures each workbench window: hands the menus to ApplicationActionBarAdvisor and, before the
 * window opens, sets its title and starting size.
 */
package org.valrobex.dashboard.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

    public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        super(configurer);
    }

    @Override
    public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
        return new ApplicationActionBarAdvisor(configurer);
    }

    @Override
    public void preWindowOpen() {
        // Set in preWindowOpen because that runs before the window's shell exists; the size is
        // 1024 by 768 pixels.
        getWindowConfigurer().setInitialSize(new Point(1024, 768));
        getWindowConfigurer().setTitle("HamDashboard");
    }
}
