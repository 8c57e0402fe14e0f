/*
 * Lays out the starting views with the editor area hidden, each placed relative to the editor area
 * or an earlier view.
 */
package org.valrobex.dashboard.ui;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.valrobex.dashboard.ui.views.CallInfoView;
import org.valrobex.dashboard.ui.views.SearchResultsView;
import org.valrobex.dashboard.ui.views.SearchView;
import org.valrobex.dashboard.ui.views.TimeView;

/**
 * Search and Time on the left, Search Results above Call Info on the right.
 */
public class Perspective implements IPerspectiveFactory {

    public static final String ID = "org.valrobex.dashboard.ui.perspective"; //$NON-NLS-1$

    public void createInitialLayout(IPageLayout layout) {
        String editorArea = layout.getEditorArea();
        layout.setEditorAreaVisible(false);
        // Search takes the left 30% of the width.
        layout.addView(SearchView.ID, IPageLayout.LEFT, 0.3f, editorArea);
        // The ratio is the upper part's share: Search keeps the top 55% and Time gets the lower
        // 45%.
        layout.addView(TimeView.ID, IPageLayout.BOTTOM, 0.55f, SearchView.ID);
        // Results take the top 35% right of Search; Call Info then halves what the editor area
        // still holds, so the order of these calls matters.
        layout.addView(SearchResultsView.ID, IPageLayout.TOP, 0.35f, editorArea);
        layout.addView(CallInfoView.ID, IPageLayout.BOTTOM, 0.5f, editorArea);
    }
}
