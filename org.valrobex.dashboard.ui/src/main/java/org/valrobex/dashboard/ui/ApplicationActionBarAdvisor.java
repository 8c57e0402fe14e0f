/*
 * Builds each window's menu bar: the workbench calls makeActions first to create the standard quit
 * and preferences actions for that window, then fillMenuBar, which places them in File and Window
 * menus.
 */
package org.valrobex.dashboard.ui;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * The menus: File > Exit and Window > Preferences.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

    private IWorkbenchAction exitAction;
    private IWorkbenchAction preferencesAction;

    public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
        super(configurer);
    }

    @Override
    protected void makeActions(IWorkbenchWindow window) {
        exitAction = ActionFactory.QUIT.create(window);
        // register makes the advisor dispose the action with the window and activates its key
        // binding.
        register(exitAction);
        preferencesAction = ActionFactory.PREFERENCES.create(window);
        register(preferencesAction);
    }

    @Override
    protected void fillMenuBar(IMenuManager menuBar) {
        // M_FILE and M_WINDOW are the standard workbench menu ids that contributed items can
        // target; the ampersand marks the mnemonic letter.
        MenuManager fileMenu = new MenuManager("&File", IWorkbenchActionConstants.M_FILE);
        fileMenu.add(exitAction);
        MenuManager windowMenu = new MenuManager("&Window", IWorkbenchActionConstants.M_WINDOW);
        windowMenu.add(preferencesAction);
        // The order of adding sets the left-to-right order, File before Window.
        menuBar.add(fileMenu);
        menuBar.add(windowMenu);
    }
}
