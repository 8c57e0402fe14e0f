/*
 * Checks the workbench window at start: the perspective, the four views it opens, the menu bar and
 * the four preference pages. The page ids come from UiTestSupport, so they must match the ids the
 * plugins register.
 */
package org.valrobex.dashboard.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;
import org.valrobex.dashboard.ui.Perspective;
import org.valrobex.dashboard.ui.views.CallInfoView;
import org.valrobex.dashboard.ui.views.SearchResultsView;
import org.valrobex.dashboard.ui.views.SearchView;
import org.valrobex.dashboard.ui.views.TimeView;

public class StartTest {

    @Test
    public void windowShowsTheFourViewsMenusAndPreferencePages() {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        IWorkbenchPage page = window.getActivePage();
        assertEquals(Perspective.ID, page.getPerspective().getId());
        // Each view id is passed as the failure message, so a failure names the view that is
        // missing.
        for (String id : new String[] { SearchView.ID, SearchResultsView.ID, CallInfoView.ID, TimeView.ID }) {
            assertNotNull(id, page.findView(id));
        }

        List<String> menus = new ArrayList<String>();
        for (MenuItem item : window.getShell().getMenuBar().getItems()) {
            menus.add(item.getText());
        }
        // The menu bar must hold exactly File then Window, in that order.
        assertEquals(Arrays.asList("&File", "&Window"), menus);

        List<String> pages = new ArrayList<String>();
        // PRE_ORDER walks every preference node, including nested pages, so pages under a parent
        // node are found too.
        for (Object node : PlatformUI.getWorkbench().getPreferenceManager().getElements(PreferenceManager.PRE_ORDER)) {
            pages.add(((IPreferenceNode) node).getId());
        }
        // containsAll allows other plugins' pages in the dialog, and the collected ids are printed
        // when the check fails.
        assertTrue(pages.toString(), pages.containsAll(Arrays.asList(UiTestSupport.GENERAL_PAGE,
                UiTestSupport.MY_CALL_PAGE, UiTestSupport.DATE_TIME_PAGE, UiTestSupport.PROVIDERS_PAGE)));
    }
}
