/*
 * Makes a chosen search result the active license summary in the list shared through
 * CoreController, showing a wait cursor on the active shell while the controller call runs.
 */
package org.valrobex.dashboard.ui.controller;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.valrobex.dashboard.core.controller.CoreController;
import org.valrobex.dashboard.core.model.LicenseSummary;

public class SelectSearchResultAction extends Action {
    private LicenseSummary selectedSummary = null;

    public SelectSearchResultAction(final LicenseSummary licenseSummary) {
        selectedSummary = licenseSummary;
    }

    /**
     * Runs the action
     * 
     * @see org.eclipse.jface.action.IAction#run()
     */
    public void run() {
        Shell shell = PlatformUI.getWorkbench().getDisplay().getActiveShell();
        Cursor cursor = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
        shell.setCursor(cursor);

        CoreController.getInstance().getLicenseSummaryList().setActiveLicenseSummary(selectedSummary);

        shell.setCursor(null);
        // The cursor is an SWT resource; the line above restores the default first, so it is no
        // longer in use when disposed.
        cursor.dispose();
    }
}
