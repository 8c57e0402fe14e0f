/*
 * Runs a multi-field licensee search and loads the matches into the shared license summary list
 * held by CoreController. The constructor stores the form values, and run builds a Criteria from
 * them, shows a wait cursor on the active shell, queries the controller and replaces the list
 * contents. Search errors and the no-match case are reported in dialogs, and the finally block
 * resets the shell cursor and disposes the wait cursor.
 */
package org.valrobex.dashboard.ui.controller;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.valrobex.dashboard.core.controller.CoreController;
import org.valrobex.dashboard.core.exception.ApplicationException;
import org.valrobex.dashboard.core.exception.NotFoundException;
import org.valrobex.dashboard.core.model.Criteria;
import org.valrobex.dashboard.core.model.LicenseSummary;

public class CustomSearchAction extends Action {
    private static final Logger log = Logger.getLogger(CustomSearchAction.class);

    String callsign;
    String firstName;
    String lastName;
    String streetAddress;
    String city;
    String stateProvince;
    String postalCode;

    public CustomSearchAction(final String callsign, final String firstName, final String lastName, final String streetAddress,
            final String city, final String stateProvince, final String postalCode) {
        this.callsign = callsign;
        this.firstName = firstName;
        this.lastName = lastName;
        this.streetAddress = streetAddress;
        this.city = city;
        this.stateProvince = stateProvince;
        this.postalCode = postalCode;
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

        // The third argument, placed between first and last name, is passed as null, so that
        // criterion is never set from this action.
        Criteria criteria = new Criteria(callsign, firstName, null, lastName, streetAddress, city, stateProvince, postalCode);

        try {
            List<LicenseSummary> result = CoreController.getInstance().search(criteria);
            // Clearing before adding replaces the previous results rather than adding to them.
            CoreController.getInstance().getLicenseSummaryList().clear();
            CoreController.getInstance().getLicenseSummaryList().addAll(result);
            // With exactly one match it becomes active; with several, the user picks one.
            if (result.size() == 1) // select automatically if there is only one.
            {
                CoreController.getInstance().getLicenseSummaryList().setActiveLicenseSummary(result.get(0));
            }
        } catch (ApplicationException e) {
            log.error("An error occured in Custom Search.", e);
            // Resetting before the modal dialog opens keeps the wait cursor from showing while the
            // user reads the message.
            shell.setCursor(null);
            MessageDialog.openError(null, "HamDashboard Error", "An error occured while searching.\n" + e.getMessage());
        } catch (NotFoundException e) {
            shell.setCursor(null);
            MessageDialog.openInformation(null, "HamDashboard", "No Callsigns matched your criteria.");
        } finally {
            shell.setCursor(null);
            // The cursor is an SWT resource, so it is disposed only after the shell has stopped
            // using it.
            cursor.dispose();
        }
    }
}
