/*
 * Works the My Call, Date/Time and provider preference pages through their widgets, then checks
 * what OK writes to the UI and core preference stores. My Call checks error messages, lookup of a
 * station's coordinates, input filtering and refusal of a coordinate that is not a number.
 * Date/Time stores a 24-hour flag, a time zone and a zenith, and Restore Defaults brings them
 * back. The provider page decides which class serves lookups, and an unknown class name makes a
 * search end in an error dialog.
 */
package org.valrobex.dashboard.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.valrobex.dashboard.tests.UiTestSupport.answerDialog;
import static org.valrobex.dashboard.tests.UiTestSupport.field;
import static org.valrobex.dashboard.tests.UiTestSupport.openPreferences;
import static org.valrobex.dashboard.tests.UiTestSupport.press;
import static org.valrobex.dashboard.tests.UiTestSupport.pressOk;

import java.util.TimeZone;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;
import org.valrobex.dashboard.core.CorePlugin;
import org.valrobex.dashboard.ui.UIPlugin;
import org.valrobex.dashboard.ui.config.Configuration;
import org.valrobex.dashboard.ui.controller.CustomSearchAction;

public class PreferencePagesTest {

    /**
     * The UI plugin's store, where the pages save my_call, my_long, timezone, 24_hour_time and
     * suntimes_zenith.
     */
    private final IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();

    @Test
    public void myCallPageLooksUpAndStoresMyStation() {
        PreferencePage page = openPreferences(UiTestSupport.MY_CALL_PAGE);
        Text call = field(page, "myCallTextField");
        Text longitude = field(page, "longitudeTextField");
        Text latitude = field(page, "latitudeTextField");
        call.setText("");
        // With an empty call the page shows an error and does not look anything up.
        press((Composite) page.getControl(), "Lookup");
        assertEquals("Call sign cannot be empty", page.getErrorMessage());
        call.setText("qq1qq");
        // The field upper-cases text as it is set, so "qq1qq" reads back as QQ1QQ.
        assertEquals("QQ1QQ", call.getText());
        press((Composite) page.getControl(), "Lookup");
        assertEquals("Callsign not found!", page.getErrorMessage());
        // Pointing this system property at a missing file makes the data read fail, and the page
        // shows the read error. The finally block clears the property so later lookups use the
        // default data again.
        System.setProperty("org.valrobex.callservice.data", "/no/such/licensees.txt");
        try {
            press((Composite) page.getControl(), "Lookup");
            assertTrue(String.valueOf(page.getErrorMessage()).startsWith("Cannot read the licensee data"));
        } finally {
            System.clearProperty("org.valrobex.callservice.data");
        }

        // A found call fills the longitude and latitude fields from the licensee's coordinates.
        call.setText("ve3xyz");
        press((Composite) page.getControl(), "Lookup");
        assertEquals("-79.3871", longitude.getText());
        assertEquals("43.6426", latitude.getText());
        // The latitude field refuses "43.6x" outright and keeps its old text, while "-" below is
        // accepted as the start of a number and only refused at OK.
        latitude.setText("43.6x");
        assertEquals("43.6426", latitude.getText());

        // a coordinate that is no number keeps the page open and stores nothing
        longitude.setText("-");
        // Pressing OK with a longitude of "-" keeps the page open with an error, and my_long in
        // the store is not overwritten.
        pressOk(page);
        assertEquals("Longitude and latitude must be numbers", page.getErrorMessage());
        assertFalse("-".equals(store.getString("my_long")));
        longitude.setText("-79.3871");
        // After the number is fixed, OK stores the call and coordinates, and Configuration reads
        // the new values back: 43.6426 exactly.
        pressOk(page);
        assertEquals("VE3XYZ", store.getString("my_call"));
        assertEquals("-79.3871", store.getString("my_long"));
        assertEquals("VE3XYZ", Configuration.getMyCall());
        assertEquals(43.6426, Configuration.getMyCoordinates().getLatitude(), 0);
    }

    @Test
    public void dateTimePageStoresAndRestoresDefaults() {
        PreferencePage page = openPreferences(UiTestSupport.DATE_TIME_PAGE);
        Button hour24 = field(page, "timeFormatCheckbox");
        Combo zone = field(page, "timeZoneCombo");
        Combo zenith = field(page, "suntimeZenithCombo");
        hour24.setSelection(true);
        // Entries are selected by their displayed text. "Civil Zenith" is stored as the number
        // 96.0, not as its label.
        zone.select(zone.indexOf("Asia/Tokyo"));
        zenith.select(zenith.indexOf("Civil Zenith"));
        pressOk(page);
        assertTrue(store.getBoolean("24_hour_time"));
        assertEquals("Asia/Tokyo", store.getString("timezone"));
        assertEquals(96.0, store.getDouble("suntimes_zenith"), 0);

        // a time zone typed into the combo
        page = openPreferences(UiTestSupport.DATE_TIME_PAGE);
        // A zone typed in rather than picked from the list is stored as typed.
        UiTestSupport.<Combo>field(page, "timeZoneCombo").setText("Europe/Berlin");
        pressOk(page);
        assertEquals("Europe/Berlin", store.getString("timezone"));

        page = openPreferences(UiTestSupport.DATE_TIME_PAGE);
        // Restore Defaults followed by OK brings back 12-hour time, the JVM's default zone and a
        // zenith of 90.833333333333333.
        press(page.getShell(), "Restore Defaults");
        pressOk(page);
        assertFalse(store.getBoolean("24_hour_time"));
        assertEquals(TimeZone.getDefault().getID(), store.getString("timezone"));
        assertEquals(90.833333333333333, store.getDouble("suntimes_zenith"), 0);
    }

    @Test
    public void providersPageListsTheStandInWhichServesTheLookups() {
        PreferencePage page = openPreferences(UiTestSupport.PROVIDERS_PAGE);
        // The provider button is found by its data, which is the core preference key that names
        // the provider.
        Button provider = UiTestSupport.button((Composite) page.getControl(), "org.valrobex.callservice.webservice");
        assertEquals("Callsign Data Service (stand-in, local data file)", provider.getText());
        assertTrue(provider.getSelection());
        pressOk(page);
        // After OK, the core plugin's licensee service is an instance of the data file provider
        // class.
        assertEquals("org.valrobex.callservice.CallDataFileProvider",
                CorePlugin.getDefault().getLicenseeService().getClass().getName());

        IPreferenceStore core = CorePlugin.getDefault().getPreferenceStore();
        // A class name that cannot be loaded makes provider creation fail, and the search shows
        // the "Could not create License provider!" dialog. The finally block resets the key so
        // later tests get a working provider.
        core.setValue("org.valrobex.callservice.webservice", "no.such.provider");
        try {
            assertTrue(answerDialog(new Runnable() {
                public void run() {
                    new CustomSearchAction("", "", "Doe", "", "", "", "").run();
                }
            }, "OK").toString().contains("Could not create License provider!"));
        } finally {
            core.setToDefault("org.valrobex.callservice.webservice");
        }
    }
}
