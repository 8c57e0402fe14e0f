/*
 * Checks the custom search tab. Fields are filled through reflection, the search button is pressed
 * inside answerDialog, and the shared LicenseSummaryList and Call Info view are read back. A
 * search with several matches leaves no active selection, while a single match becomes the
 * selection and fills Call Info. Blank criteria, state-only criteria and criteria that match
 * nothing each end in a dialog message.
 */
package org.valrobex.dashboard.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.valrobex.dashboard.tests.UiTestSupport.answerDialog;
import static org.valrobex.dashboard.tests.UiTestSupport.field;
import static org.valrobex.dashboard.tests.UiTestSupport.text;
import static org.valrobex.dashboard.tests.UiTestSupport.view;

import java.util.List;

import org.eclipse.swt.widgets.Text;
import org.junit.Test;
import org.valrobex.dashboard.core.controller.CoreController;
import org.valrobex.dashboard.core.model.LicenseSummaryList;
import org.valrobex.dashboard.ui.UIMessages;
import org.valrobex.dashboard.ui.views.CallInfoView;
import org.valrobex.dashboard.ui.views.SearchView;

public class CustomSearchTest {

    private final LicenseSummaryList list = CoreController.getInstance().getLicenseSummaryList();
    private final SearchView search = (SearchView) view(SearchView.ID);

    private void fill(String field, String value) {
        UiTestSupport.<Text>field(search, field).setText(value);
    }

    private List<String> pressSearch() {
        return answerDialog(new Runnable() {
            public void run() {
                UiTestSupport.click(field(search, "customSearchButton"));
            }
        }, "OK");
    }

    /**
     * The Clear button sits under the tab folder and is found by its label. It empties the
     * criteria fields, so one search's values do not leak into the next.
     */
    private void pressClear() {
        UiTestSupport.press(field(search, "searchTabs"), UIMessages.SearchView_CLEAR);
    }

    @Test
    public void searchListsTheMatchesAndSelectsASingleOne() {
        pressClear();
        fill("txtLastName", "doe");
        // Lower-case "doe" matches two licensees. With more than one match nothing is selected, so
        // Call Info is not changed.
        pressSearch();
        assertEquals(2, list.size());
        assertNull(list.getActiveSelection());

        pressClear();
        assertEquals("", text(search, "txtLastName"));
        // A partial city "los" together with the state "ca" matches exactly one licensee, which
        // becomes the active selection and is shown in Call Info.
        fill("txtCity", "los");
        fill("txtStateProvince", "ca");
        pressSearch();
        assertEquals(1, list.size());
        assertEquals("W6LAX", list.getActiveSelection().getCallsign());
        assertEquals("Mary B Major", text(view(CallInfoView.ID), "lblName"));
    }

    @Test
    public void emptyOrStateOnlyCriteriaAreRefusedAndNoMatchIsSaid() {
        pressClear();
        assertTrue(pressSearch().contains(UIMessages.SearchView_MISSING_SEARCH_CRITERIA));
        fill("txtStateProvince", "CT");
        // The state field is still set from the line before, and a state alone is refused before
        // any search runs.
        assertTrue(pressSearch().contains(UIMessages.SearchView_SEARCH_ERROR_STATE_ONLY));
        // City plus state passes the checks but matches nothing, so the no-match message is shown
        // instead of an error.
        fill("txtCity", "Nowhere");
        assertTrue(pressSearch().contains("No Callsigns matched your criteria."));
    }
}
