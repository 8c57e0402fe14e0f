package org.valrobex.dashboard.ui.controller;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.valrobex.dashboard.core.controller.CoreController;
import org.valrobex.dashboard.core.exception.ApplicationException;
import org.valrobex.dashboard.core.exception.NotFoundException;
import org.valrobex.dashboard.core.model.LicenseSummary;
import org.valrobex.dashboard.core.model.LicenseType;
import org.valrobex.dashboard.core.model.Licensee;
import org.valrobex.dashboard.ui.Messages;
import org.valrobex.dashboard.ui.UIPlugin;
import org.valrobex.dashboard.ui.preferences.PreferenceConstants;

/**
 * Looks up one callsign and either makes the result the only and active entry of the summary list
 * or reports that it was not found or could not be searched.
 */
public class CallsignSearchAction extends Action {
    private static final Logger log = Logger.getLogger(CallsignSearchAction.class);

    private String callsign;

    public CallsignSearchAction(final String callsign) {
        this.callsign = callsign;
    }

    /**
     * Runs the action
     * 
     * @see org.eclipse.jface.action.IAction#run()
     */
    public void run() {
        Shell shell = PlatformUI.getWorkbench().getDisplay().getActiveShell();
        // The cursor is an OS resource; the finally block resets and disposes it on every path.
        Cursor cursor = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
        shell.setCursor(cursor);

        try {
            Licensee result = CoreController.getInstance().findLicensee(callsign);

            IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
            String prefixPref = store.getString(PreferenceConstants.P_PREFIX_PREF);
            boolean viewResult = true;

            // With the no-prefix setting, generic results stay hidden; non-generic results are
            // switched back on below in any case.
            if (prefixPref.equals(PreferenceConstants.P_NO_PREFIX)) {
                viewResult = false;
            }

            // Only generic results under the ask setting prompt the user, and a declined answer
            // shows no further message.
            if ((result.getLicenseType() == LicenseType.GENERIC) && prefixPref.equals(PreferenceConstants.P_ASK_PREFIX)) {
                // This type of call does not have detail information, so this is a prefix. Ask user if they really want to see it
                viewResult = MessageDialog.openQuestion(null, Messages.CallsignSearchAction_APP_TITLE,
                        Messages.CallsignSearchAction_VIEW_PREFIX_MESSAGE);
            } else if (result.getLicenseType() != LicenseType.GENERIC) {
                viewResult = true;
            }

            if (viewResult) {
                LicenseSummary summary = new LicenseSummary(result.getCallsign(), result.getFirstName(), result.getMiddleInitial(), result.getLastName(), result.getStreetAddress(), result.getCity(), result.getStateProvince(),
                        result.getPostalCode());

                // For generic prefixes (that don't have licensee data, put the prefix in the call field
                // rather than the NA call)
                if (result.getLicenseType() == LicenseType.GENERIC) {
                    summary.setCallsign(result.getPrefix());
                }

                // Clear the list (only used for search criteria, not a true history of calls looked up)
                CoreController.getInstance().getLicenseSummaryList().clear();
                // Add call or prefix to the list
                CoreController.getInstance().getLicenseSummaryList().add(summary);
                // Select the result
                CoreController.getInstance().getLicenseSummaryList().setActiveLicenseSummary(summary);
            } else {
                // no need to show this message if the user was just asked and declined to view the prefix
                if (!prefixPref.equals(PreferenceConstants.P_ASK_PREFIX)) {
                	// Resets the cursor before the modal dialog, so the wait cursor is not shown
                	// while the user reads it.
                	shell.setCursor(null);
                    MessageDialog.openInformation(null, Messages.CallsignSearchAction_APP_TITLE,
                            Messages.CallsignSearchAction_CALLSIGN_NOT_FOUND_MESSAGE);
                }
            }
        } catch (ApplicationException e) {
            // The exception's message is appended to the error text shown to the user.
            log.error("An error occured searching for callsign: " + callsign, e);
            shell.setCursor(null);
            MessageDialog.openError(null, Messages.CallsignSearchAction_APP_TITLE,
                    Messages.CallsignSearchAction_ERROR_SEARCHING_MESSAGE + e.getMessage());
        } catch (NotFoundException e) {
            shell.setCursor(null);
            MessageDialog.openInformation(null, Messages.CallsignSearchAction_APP_TITLE,
                    Messages.CallsignSearchAction_CALLSIGN_NOT_FOUND_MESSAGE);
        } finally {
            // Runs after any dialog has closed; resetting again is harmless.
            shell.setCursor(null);
            cursor.dispose();
        }
    }
}
