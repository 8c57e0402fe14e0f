/*
 * Builds a preference page for the user's call sign and location coordinates, backed by the
 * plug-in preference store. A Lookup button fills the longitude and latitude fields from the
 * licensee that CoreController finds for the call sign. Verify listeners upper-case call sign
 * input and let only digits, minus signs and dots into the coordinate fields. performOk parses and
 * stores the fields and passes the call sign and coordinates on to Configuration, while
 * performDefaults only clears the fields.
 */
package org.valrobex.dashboard.ui.preferences;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.valrobex.dashboard.core.controller.CoreController;
import org.valrobex.dashboard.core.exception.ApplicationException;
import org.valrobex.dashboard.core.exception.NotFoundException;
import org.valrobex.dashboard.core.model.Coordinates;
import org.valrobex.dashboard.core.model.Licensee;
import org.valrobex.dashboard.ui.UIMessages;
import org.valrobex.dashboard.ui.UIPlugin;
import org.valrobex.dashboard.ui.config.Configuration;

public class MyCallPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {
    private static final Logger log = Logger.getLogger(MyCallPreferencePage.class);

    private Text myCallTextField;

    private Text longitudeTextField;

    private Text latitudeTextField;

    private Button setCoordinatesButton;

    /** 
     * {@inheritDoc}
     * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createContents(Composite a_myParent) {
        log.debug("createContents");
        Composite parent = new Composite(a_myParent, SWT.NONE);
        GridLayout layout = new GridLayout();
        // Two columns: labels on the left, entry fields on the right.
        layout.numColumns = 2;
        parent.setLayout(layout);
        createLabel(parent, UIMessages.MyCallPreferencePage_MYCALL);
        myCallTextField = createTextField(parent);
        createLabel(parent, UIMessages.MyCallPreferencePage_LOCATION);
        // The blank label fills the second column beside the Location heading, so the longitude
        // label starts the next row.
        createLabel(parent, "");
        createLabel(parent, UIMessages.MyCallPreferencePage_LONGITUDE);
        longitudeTextField = createTextField(parent);
        createLabel(parent, UIMessages.MyCallPreferencePage_LATITUDE);
        latitudeTextField = createTextField(parent);
        // The button is the ninth widget in the two-column grid, so it sits alone in the first
        // column of the last row.
        setCoordinatesButton = createButton(parent, "Lookup");
        setCoordinatesButton.setToolTipText("Look up coordinates from call");
        setCoordinatesButton.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent event) {
            }
            public void widgetSelected(SelectionEvent event) {
                setCoordinates();
            }
        });
        // Loads the stored values before the verify listeners are attached, so the texts set here
        // are neither upper-cased nor filtered; setText on an SWT Text sends Verify events to any
        // listeners already in place.
        initializeValues();
        Dialog.applyDialogFont(a_myParent);

        myCallTextField.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                // Rewrites the inserted text so that typed or pasted call signs end up upper-case,
                // and clears any error left by a failed lookup.
                e.text = e.text.toUpperCase();
                setErrorMessage(null);
            }
        });


        Listener numericListener = new Listener () {
            public void handleEvent (Event e) {
                String string = e.text;
                char [] chars = new char [string.length ()];
                string.getChars (0, chars.length, chars, 0);
                // Rejects the whole insertion if any character is not a digit, a minus sign or a
                // dot; an empty insertion, as from a deletion, has no characters and passes. The
                // allowed characters may appear in any order or count, so text such as 1-2..3 gets
                // in and only fails later in Double.parseDouble.
                for (int i=0; i<chars.length; i++) {
                    if (!(chars[i] == '-' || chars[i]=='.' || ('0' <= chars [i] && chars [i] <= '9'))) {
                        e.doit = false;
                        return;
                    }
                }
            }
        };

        longitudeTextField.addListener (SWT.Verify, numericListener);
        latitudeTextField.addListener (SWT.Verify, numericListener);

        return parent;
    }

    private void setCoordinates() {
        String myCall = myCallTextField.getText();
        // An empty call sign is rejected before any lookup, and the coordinate fields are left as
        // they are.
        if (myCall.equals("")) { //$NON-NLS-1$
            setErrorMessage("Call sign cannot be empty"); //$NON-NLS-1$
        } else {
            // Clears an earlier error before the lookup, so only a new failure shows a message.
            setErrorMessage(null);
            try {
                Licensee licensee = CoreController.getInstance().findLicensee(myCall);
                // Coordinates are shown as String.valueOf of the licensee's doubles, and this text
                // passes through the numeric verify listener like typed input.
                longitudeTextField.setText(String.valueOf(licensee.getLongitude()));
                latitudeTextField.setText(String.valueOf(licensee.getLatitude()));
            } catch (ApplicationException e) {
                log.error(
                        "An error occured setting coordinates in preference page.", e); //$NON-NLS-1$
                setErrorMessage(e.getMessage());
            } catch (NotFoundException e) {
                setErrorMessage("Callsign not found!");
            }
        }
    }

    /**
     * Creates a push button
     * @param parent parent container
     * @param text text for button
     * @return newly created button
     */
    private Button createButton(Composite parent, String text) {
        Button button = new Button(parent, SWT.PUSH);
        button.setText(text);
        return button;
    }
    /**
     * Creates a text entry field
     *
     * @param parent parent container
     * @return newly created text field
     */
    private Text createTextField(Composite parent) {
        Text text = new Text(parent, SWT.BORDER);
        GridData data = new GridData();
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        // Only the text fields grab the extra width, so the second column widens while the labels
        // keep their natural size.
        data.grabExcessHorizontalSpace = true;
        text.setLayoutData(data);
        return text;
    }

    private Label createLabel(Composite parent, String text) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(text);
        GridData data = new GridData();
        data.verticalAlignment = GridData.BEGINNING;
        data.horizontalAlignment = GridData.FILL;
        label.setLayoutData(data);
        return label;
    }

    /**
     * Performs special processing when this page's Defaults button has been
     * pressed.
     * <p>
     * This is a framework hook method for sublcasses to do special things when
     * the Defaults button has been pressed. Subclasses may override, but should
     * call <code>super.performDefaults</code>.
     * </p>
     */
    @Override
    protected void performDefaults() {
        super.performDefaults();
        // Clears the three fields rather than loading store defaults; the store is untouched until
        // performOk.
        initializeDefaults();
    }

    /** 
     * Method declared on IPreferencePage. Save the
     * call sign and coordinates to the preference store.
     */
    @Override
    public boolean performOk() {
        try {
            storeValues();
        } catch (NumberFormatException e) {
            setErrorMessage("Longitude and latitude must be numbers"); //$NON-NLS-1$
            return false;
        }
        UIPlugin.getDefault().savePluginPreferences();
        return isValid();
    }

    private void initializeDefaults() {
        myCallTextField.setText("");
        longitudeTextField.setText("");
        latitudeTextField.setText("");

    }

    private void initializeValues() {
        IPreferenceStore store = getPreferenceStore();
        String storeMyCall = store.getString(PreferenceConstants.P_MYCALL);
        String storeMyLong = store.getString(PreferenceConstants.P_MY_LONG);
        String storeMyLat = store.getString(PreferenceConstants.P_MY_LAT);
        myCallTextField.setText(storeMyCall);
        longitudeTextField.setText(storeMyLong);
        latitudeTextField.setText(storeMyLat);
    }

    /**
     * Store the values in the preference store.
     */
    private void storeValues() {
        IPreferenceStore store = getPreferenceStore();
        String storeMyCall = store.getString(PreferenceConstants.P_MYCALL);
        String storeMyLong = store.getString(PreferenceConstants.P_MY_LONG);
        String storeMyLat = store.getString(PreferenceConstants.P_MY_LAT);
        // Compares the raw field text with the stored strings, so even a difference in spaces in
        // the call sign counts as a change.
        boolean isMyCallPropertiesUpdated = 
            !myCallTextField.getText().equals(storeMyCall) || 
            !longitudeTextField.getText().equals(storeMyLong) || 
            !latitudeTextField.getText().equals(storeMyLat);
        if (isMyCallPropertiesUpdated) {
            // read the coordinates before anything is stored
            Coordinates coordinates = null;
            // Coordinates are built only when both fields have text; otherwise they stay null. For
            // example, longitude -0.1 with an empty latitude still stores both strings and passes
            // null to Configuration.setMyCoordinates.
            if (!longitudeTextField.getText().equals("") && !latitudeTextField.getText().equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
                coordinates = new Coordinates(Double
                        .parseDouble(longitudeTextField.getText()), Double
                        .parseDouble(latitudeTextField.getText()), 8);
            }
            store.setValue(PreferenceConstants.P_MYCALL, myCallTextField
                    .getText());
            // Besides the store, the call sign here and the coordinates below are handed to
            // Configuration.
            Configuration.setMyCall(myCallTextField.getText());
            store.setValue(PreferenceConstants.P_MY_LONG,
                    longitudeTextField.getText());
            store.setValue(PreferenceConstants.P_MY_LAT, latitudeTextField
                    .getText());

            Configuration.setMyCoordinates(coordinates);
        }
    }

    public void init(IWorkbench workbench) {
        // Sets the store that initializeValues and storeValues read through getPreferenceStore.
        setPreferenceStore(UIPlugin.getDefault().getPreferenceStore());
    }

}
