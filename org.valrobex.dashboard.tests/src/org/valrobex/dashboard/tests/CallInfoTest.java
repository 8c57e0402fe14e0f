package org.valrobex.dashboard.tests;

import static org.junit.Assert.assertEquals;
import static org.valrobex.dashboard.tests.UiTestSupport.activateWorkbench;
import static org.valrobex.dashboard.tests.UiTestSupport.setMyCall;
import static org.valrobex.dashboard.tests.UiTestSupport.text;
import static org.valrobex.dashboard.tests.UiTestSupport.view;

import java.text.NumberFormat;

import org.eclipse.ui.IWorkbenchPage;
import org.junit.Test;
import org.valrobex.dashboard.ui.controller.CallsignSearchAction;
import org.valrobex.dashboard.ui.views.CallInfoView;

public class CallInfoTest {

    /**
     * The view is resolved when the test instance is built, before the test method runs.
     */
    private final CallInfoView callInfo = (CallInfoView) view(CallInfoView.ID);

    @Test
    public void distanceAndBearingsFromMyStation() throws Exception {
        // Los Angeles (33 57'N 118 24'W) to New York JFK (40 38'N 73 47'W): 2144 nm great circle, initial course 66
        setMyCall("W6LAX", "-118.4", "33.95");
        new CallsignSearchAction("K2JFK").run();
        double miles = NumberFormat.getNumberInstance().parse(text(callInfo, "lblDistance").replace(" miles", "")).doubleValue();
        // 2144 nm × 1.150779 ≈ 2467 statute miles, with a tolerance of 3. The " miles" suffix is
        // stripped and the number is parsed with the default locale's grouping.
        assertEquals(2144 * 1.150779, miles, 3);
        assertEquals("66\u00b0", text(callInfo, "lblBearingShort"));
        // The long path is the reciprocal of the short path: 66 + 180 = 246.
        assertEquals("246\u00b0", text(callInfo, "lblBearingLong"));
        assertEquals("Queens", text(callInfo, "lblCounty"));
        assertEquals("FN30cp", text(callInfo, "lblGrid"));
        assertEquals("City", text(callInfo, "lblAccuracy"));

        // my own call: my coordinates, no distance
        new CallsignSearchAction("w6lax").run();
        assertEquals("33.95", text(callInfo, "lblLatitude"));
        assertEquals("-118.4", text(callInfo, "lblLongitude"));
        assertEquals("", text(callInfo, "lblDistance"));
        assertEquals("", text(callInfo, "lblBearingShort"));
    }

    @Test
    public void noDistanceWithoutMyCoordinates() {
        // my coordinates cleared on the My Call page
        setMyCall("W6LAX", "-118.4", "33.95");
        // Empty coordinates must replace the earlier ones, not keep them.
        setMyCall("K2JFK", "", "");
        new CallsignSearchAction("VA7ABC").run();
        assertEquals("48.4284", text(callInfo, "lblLatitude"));
        assertEquals("", text(callInfo, "lblDistance"));
        assertEquals("", text(callInfo, "lblBearingLong"));

        // my own call: no coordinates of the licensee looked up before
        new CallsignSearchAction("K2JFK").run();
        assertEquals("", text(callInfo, "lblLatitude"));
        assertEquals("", text(callInfo, "lblAccuracy"));
    }

    @Test
    public void lookupAfterCallInfoIsClosed() throws Exception {
        // a closed view no longer listens: no "Widget is disposed" from its labels
        IWorkbenchPage page = activateWorkbench().getActivePage();
        // The view is reopened in finally, so later tests that use it still find it open.
        page.hideView(callInfo);
        try {
            new CallsignSearchAction("K2JFK").run();
        } finally {
            page.showView(CallInfoView.ID);
        }
    }
}
