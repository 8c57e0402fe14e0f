/*
 * Drives the simple callsign search the way a user would and checks the shared LicenseSummaryList,
 * the results table and the Call Info view. It covers the Enter key path, refusal of blank and
 * unknown calls, a missing licensee cache, and how the General page's prefix setting shapes the
 * answer for a call with no licensee. Widgets are reached through UiTestSupport, and each dialog
 * is answered by a button label. The list field is the controller's own list, so rows from one
 * test stay unless a test clears them.
 */
package org.valrobex.dashboard.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.valrobex.dashboard.tests.UiTestSupport.answerDialog;
import static org.valrobex.dashboard.tests.UiTestSupport.field;
import static org.valrobex.dashboard.tests.UiTestSupport.text;
import static org.valrobex.dashboard.tests.UiTestSupport.view;

import java.util.List;

import com.whirlycott.cache.CacheConfiguration;
import com.whirlycott.cache.CacheManager;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;
import org.valrobex.dashboard.core.controller.CoreController;
import org.valrobex.dashboard.core.model.LicenseSummaryList;
import org.valrobex.dashboard.ui.Messages;
import org.valrobex.dashboard.ui.UIMessages;
import org.valrobex.dashboard.ui.views.CallInfoView;
import org.valrobex.dashboard.ui.views.SearchView;

public class CallsignLookupTest {

    private final LicenseSummaryList list = CoreController.getInstance().getLicenseSummaryList();

    /**
     * Types the call, then clicks the search button inside answerDialog, so a modal message box is
     * answered by its label instead of blocking. The result is the dialog's title and label texts,
     * or an empty list if no dialog opened.
     */
    private static List<String> searchCallsign(final String call, String answer) {
        final SearchView search = (SearchView) view(SearchView.ID);
        UiTestSupport.<Text>field(search, "txtSimpleCallsign").setText(call);
        return answerDialog(new Runnable() {
            public void run() {
                UiTestSupport.click(field(search, "simpleSearchButton"));
            }
        }, answer);
    }

    @Test
    public void lookupByEnterShowsTheLicenseeInResultsAndCallInfoThenComesFromTheCache() throws Exception {
        // Enter is posted to the display instead of clicking the button, so the field's own key
        // handling starts the search. setFocus must come first because a posted key goes to the
        // focus control.
        Text callsign = field(view(SearchView.ID), "txtSimpleCallsign");
        callsign.setText("n1jd");
        callsign.setFocus();
        UiTestSupport.typeEnter();
        assertEquals(1, list.size());
        assertEquals("N1JD", list.getActiveSelection().getCallsign());
        assertEquals(1, UiTestSupport.resultsTable().getItemCount());
        assertEquals("John A Doe", text(view(CallInfoView.ID), "lblName"));
        assertEquals("Hartford, CT 06103", text(view(CallInfoView.ID), "lblCityStateZip"));
        // Both spellings return the same instance, so the second lookup comes from the cache under
        // a key that ignores case and builds no new licensee.
        assertSame(CoreController.getInstance().findLicensee("N1JD"), CoreController.getInstance().findLicensee("n1jd"));
    }

    @Test
    public void emptyCallIsRefusedAndUnknownCallIsNotFound() {
        // A single space counts as an empty callsign, so the input is trimmed before the check.
        assertTrue(searchCallsign(" ", "OK").contains(UIMessages.SearchView_MISSING_CALLSIGN_ERROR));
        assertTrue(searchCallsign("QQ1QQ", "OK").contains(Messages.CallsignSearchAction_CALLSIGN_NOT_FOUND_MESSAGE));
    }

    @Test
    public void lookupWithoutItsCacheIsAnError() throws Exception {
        // The cache settings are saved before the cache is destroyed, so the finally block can
        // rebuild the "licensee" cache as it was and later lookups still work.
        CacheConfiguration settings = (CacheConfiguration) CacheManager.getConfiguration().get("licensee");
        CacheManager.getInstance().destroy("licensee");
        try {
            // toString joins all the dialog texts, because the cache error may sit inside a longer
            // label.
            assertTrue(searchCallsign("W1AW", "OK").toString().contains("There is no cache called 'licensee'"));
        } finally {
            CacheManager.getInstance().createCache(settings);
        }
    }

    /**
     * Picks the radio button whose data or label is the value, then OK stores the choice in the
     * preference store.
     */
    private static void choosePrefixDisplay(String value) {
        PreferencePage page = UiTestSupport.openPreferences(UiTestSupport.GENERAL_PAGE);
        UiTestSupport.press((Composite) page.getControl(), value);
        UiTestSupport.pressOk(page);
    }

    @Test
    public void prefixAnswerFollowsTheGeneralPreference() {
        choosePrefixDisplay("no_prefix");
        // The list is cleared first, so a size of 0 proves that no prefix row was added.
        list.clear();
        assertTrue(searchCallsign("DL1ABC", "OK").contains(Messages.CallsignSearchAction_CALLSIGN_NOT_FOUND_MESSAGE));
        assertEquals(0, list.size());

        choosePrefixDisplay("ask_prefix");
        // Answering "No" to the prefix question adds nothing. Answering "Yes" in the next search
        // adds a row whose callsign is the prefix itself, DL.
        assertTrue(searchCallsign("DL1ABC", "No").contains(Messages.CallsignSearchAction_VIEW_PREFIX_MESSAGE));
        assertEquals(0, list.size());
        searchCallsign("DL1ABC", "Yes");
        assertEquals("DL", list.getActiveSelection().getCallsign());

        choosePrefixDisplay("always_prefix");
        // With always_prefix no Yes/No question is asked, and the dialog is answered with OK.
        searchCallsign("kh6xyz", "OK");
        // the longest prefix wins: KH6 (Hawaii) over K
        assertEquals("KH6", list.getActiveSelection().getCallsign());
        assertEquals("Hawaii", text(view(CallInfoView.ID), "lblDxccCountry"));
        assertEquals("OC-019", text(view(CallInfoView.ID), "lblIota"));
    }
}
