/*
 * Fills the results table by searching for the city Hartford, then works the table the way a user
 * would. A header click sorts the rows, a row click selects one, and the context menu deletes it.
 * Each step is checked against both the table and the shared LicenseSummaryList, and the selection
 * also against the Call Info form title.
 */
package org.valrobex.dashboard.tests;

import static org.junit.Assert.assertEquals;
import static org.valrobex.dashboard.tests.UiTestSupport.field;
import static org.valrobex.dashboard.tests.UiTestSupport.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.junit.Test;
import org.valrobex.dashboard.core.controller.CoreController;
import org.valrobex.dashboard.core.model.LicenseSummaryList;
import org.valrobex.dashboard.ui.controller.CustomSearchAction;
import org.valrobex.dashboard.ui.views.CallInfoView;

public class SearchResultsTest {

    @Test
    public void rowsShowDashedZipsSortSelectAndDelete() {
        LicenseSummaryList list = CoreController.getInstance().getLicenseSummaryList();
        new CustomSearchAction("", "", "", "", "Hartford", "", "").run();
        Table table = UiTestSupport.resultsTable();
        assertEquals(2, table.getItemCount());

        // The first header click puts KB1JQD ahead of N1JD, and the second click reverses the
        // order, so the column toggles its sort direction.
        table.getColumn(0).notifyListeners(SWT.Selection, new Event());
        assertEquals("KB1JQD", table.getItem(0).getText(0));
        // Column 6 shows the postal code in dashed five-plus-four form.
        assertEquals("06105-1234", table.getItem(0).getText(6));
        table.getColumn(0).notifyListeners(SWT.Selection, new Event());
        assertEquals("N1JD", table.getItem(0).getText(0));

        // setSelection fires no event, so a Selection event carrying the item is sent to act as a
        // click. This makes the row the list's active selection and the Call Info form's title.
        table.setSelection(1);
        Event click = new Event();
        click.item = table.getItem(1);
        table.notifyListeners(SWT.Selection, click);
        assertEquals("KB1JQD", list.getActiveSelection().getCallsign());
        assertEquals("KB1JQD", UiTestSupport.<ScrolledForm>field(view(CallInfoView.ID), "form").getText());

        Menu menu = table.getMenu();
        // Sending SWT.Show lets the menu build its items before item 0 is read.
        menu.notifyListeners(SWT.Show, new Event());
        MenuItem delete = menu.getItem(0);
        assertEquals("Delete selected object", delete.getText());
        // Delete removes the selected row, KB1JQD, from the list and from the table, leaving only
        // N1JD.
        delete.notifyListeners(SWT.Selection, new Event());
        assertEquals(1, list.size());
        assertEquals(1, table.getItemCount());
        assertEquals("N1JD", table.getItem(0).getText(0));
    }
}
