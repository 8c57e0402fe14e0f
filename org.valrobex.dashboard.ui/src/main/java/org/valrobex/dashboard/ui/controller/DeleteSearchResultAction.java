/*
 * Removes one license summary from the shared list in CoreController; it is disabled when built
 * with no summary.
 */
package org.valrobex.dashboard.ui.controller;

import org.eclipse.jface.action.Action;
import org.valrobex.dashboard.core.controller.CoreController;
import org.valrobex.dashboard.core.model.LicenseSummary;

public class DeleteSearchResultAction extends Action {
    private LicenseSummary selectedObject = null;

    public String getText() {
        return "Delete selected object";
    }

    public DeleteSearchResultAction(final LicenseSummary element) {
        selectedObject = element;
        // Checked only once here; nothing in this class updates it later.
        setEnabled(selectedObject != null);
    }

    /**
     * Runs the action
     * 
     * @see org.eclipse.jface.action.IAction#run()
     */
    public void run() {
        CoreController.getInstance().getLicenseSummaryList().remove(selectedObject);
    }
}
