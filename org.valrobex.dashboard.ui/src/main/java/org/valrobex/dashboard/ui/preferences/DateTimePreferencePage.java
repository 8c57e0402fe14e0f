/*
 * Builds a preference page with a 24-hour-time checkbox, a time zone combo and a sun time zenith
 * combo, all backed by the plug-in preference store. init fills a sorted zone list and two
 * parallel lists that pair zenith names with degree values. createContents needs these lists; it
 * builds the widgets and loads the stored values into them. performDefaults loads the store
 * defaults into the widgets only, and performOk writes the widget values back through storeValues
 * and then saves the plug-in preferences.
 */
package org.valrobex.dashboard.ui.preferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.valrobex.dashboard.ui.UIMessages;
import org.valrobex.dashboard.ui.UIPlugin;

public class DateTimePreferencePage extends PreferencePage implements
        IWorkbenchPreferencePage {

    private Combo timeZoneCombo;

    private Combo suntimeZenithCombo;

    /**
     * Sorted time zone IDs; the combo items follow this order, so an index in this list is also a
     * combo index.
     */
    List<String> zoneList;

    /**
     * Names shown in the zenith combo; entry i names the angle at entry i of zenithValues, so both
     * lists must keep the same order and length.
     */
    ArrayList<String> zenithNames = new ArrayList<String>();

    ArrayList<Double> zenithValues = new ArrayList<Double>();

    Button timeFormatCheckbox;

    /** 
     * {@inheritDoc}
     * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
     */
    public void init(IWorkbench workbench) {
        // The store is set here because initializeValues, initializeDefaults and storeValues all
        // read it through getPreferenceStore.
        setPreferenceStore(UIPlugin.getDefault().getPreferenceStore());
        String[] timeZones = TimeZone.getAvailableIDs();
        // Sorting makes the combo alphabetical and keeps zoneList.indexOf usable as a combo index.
        Arrays.sort(timeZones);

        zoneList = Arrays.asList(timeZones);

        // Degree values in the same order as the names below; for example, index 1 pairs 96.0 with
        // Civil Zenith.
        zenithValues.add(108.0);
        zenithValues.add(96.0);
        zenithValues.add(102.0);
        zenithValues.add(90.833333333333333);

        zenithNames.add("Astronomical Zenith");
        zenithNames.add("Civil Zenith");
        zenithNames.add("Nautical Zenith");
        zenithNames.add("Zenith");
    }

    /** 
     * {@inheritDoc}
     * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createContents(Composite a_myParent) {

        Composite parent = new Composite(a_myParent, SWT.NONE);
        parent.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        parent.setLayout(layout);

        timeFormatCheckbox = createCheckBox(parent,
                UIMessages.DateTimePreferencePage_USE24HOURTIME);

        GridData gd = new GridData();
        // The checkbox spans both columns, so it takes a row of its own and each label and combo
        // pair below starts in column one.
        gd.horizontalSpan = 2;
        timeFormatCheckbox.setLayoutData(gd);
        createLabel(parent, UIMessages.DateTimePreferencePage_TIMEZONE);
        timeZoneCombo = createCombo(parent,
                "Timezone", zoneList.toArray(new String[zoneList.size()])); 

        createLabel(parent, UIMessages.DateTimePreferencePage_SUNTIMEZENITH);  
        suntimeZenithCombo = createCombo(parent,
                "Sun Time Zenith", zenithNames.toArray(new String[zenithNames.size()])); 

        // Runs after both combos exist, since it selects items in them.
        initializeValues();
        Dialog.applyDialogFont(a_myParent);

        return a_myParent;
    }

    /**
     * Initialize the values for the fields.
     */
    private void initializeValues() {
        IPreferenceStore store = getPreferenceStore();
        boolean store24HourTime = store.getBoolean(PreferenceConstants.P_24_HOUR_TIME);
        String storeTimezone = store.getString(PreferenceConstants.P_TIMEZONE);
        double suntimeZenith = store.getDouble(PreferenceConstants.P_SUNTIME_ZENITH);
        // A stored ID that is not among the available IDs gives -1, and Combo.select ignores an
        // out-of-range index, so no item is selected.
        int item = zoneList.indexOf(storeTimezone);

        // Maps the stored angle to its name through the parallel lists by exact Double equality:
        // the default 90.833333333333333 is at index 3 of zenithValues, which gives Zenith, and
        // that item is then selected in the combo.
        String zenith = zenithNames.get(zenithValues.indexOf(suntimeZenith));
        suntimeZenithCombo.select(suntimeZenithCombo.indexOf(zenith));
        timeZoneCombo.select(item);
        timeFormatCheckbox.setSelection(store24HourTime);
    }

    /**
     * Initialize the default values for the fields.
     */
    private void initializeDefaults() {
        // Same mapping as initializeValues, but from the store defaults; nothing is written to the
        // store until performOk.
        IPreferenceStore store = getPreferenceStore();
        boolean store24HourTime = store.getDefaultBoolean(PreferenceConstants.P_24_HOUR_TIME);
        String storeTimezone = store.getDefaultString(PreferenceConstants.P_TIMEZONE);
        double suntimeZenith = store.getDefaultDouble(PreferenceConstants.P_SUNTIME_ZENITH);
        int item = zoneList.indexOf(storeTimezone);

        timeZoneCombo.select(item);
        timeFormatCheckbox.setSelection(store24HourTime);

        String zenith = zenithNames.get(zenithValues.indexOf(suntimeZenith));
        suntimeZenithCombo.select(suntimeZenithCombo.indexOf(zenith));
    }

    /**
     * Create a checkbox widget.
     * @param parent
     *            the parent composite
     * @param text
     *            the text for the widget
     * @return the created widget
     */
    private Button createCheckBox(Composite parent, String text) {

        Button button = new Button(parent, SWT.CHECK);
        button.setText(text);
        return button;
    }

    /** 
     * Create a label widget.
     * @param parent
     *            the parent composite
     * @param text
     *            the text for the widget
     * @return the created widget
     */
    private Label createLabel(Composite parent, String text) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(text);
        GridData data = new GridData();
        data.verticalAlignment = GridData.BEGINNING;
        data.horizontalAlignment = GridData.FILL;

        label.setLayoutData(data);
        return label;

    }

    private Combo createCombo(Composite parent, String text, String[] elements) {
        // SWT.DROP_DOWN without READ_ONLY leaves the text editable, so storeValues has to check
        // what was typed.
        Combo combo = new Combo(parent, SWT.DROP_DOWN);
        for (int i = 0; i < elements.length; i++) {
            combo.add(elements[i]);
        }

        GridData data = new GridData();
        data.verticalAlignment = GridData.BEGINNING;
        data.horizontalAlignment = GridData.FILL;
        combo.setLayoutData(data);
        return combo;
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
        initializeDefaults();
    }

    /** 
     * Method declared on IPreferencePage. Save the
     * date and time settings to the preference store.
     */
    public boolean performOk() {
        // Writes the changed values into the store first, then persists the plug-in preferences.
        storeValues();
        UIPlugin.getDefault().savePluginPreferences();
        return isValid();
    }

    /**
     * Store the values in the preference store.
     */
    private void storeValues() {
        IPreferenceStore store = getPreferenceStore();
        // The current store values serve both as the fallback for unrecognised combo text and as
        // the baseline for detecting a change.
        boolean store24HourTime = store.getBoolean(PreferenceConstants.P_24_HOUR_TIME);
        String storeTimezone = store.getString(PreferenceConstants.P_TIMEZONE);
        double suntimeZenith = store.getDouble(PreferenceConstants.P_SUNTIME_ZENITH);
        // the combos are editable: what is typed counts where it names an entry, else the stored value stays
        String timezone = zoneList.contains(timeZoneCombo.getText()) ? timeZoneCombo.getText() : storeTimezone;
        int zenithIndex = zenithNames.indexOf(suntimeZenithCombo.getText());
        // For example, the typed text Civil Zenith gives index 1 and so 96.0, while text that
        // matches no name gives -1 and keeps the stored angle.
        double zenith = zenithIndex < 0 ? suntimeZenith : zenithValues.get(zenithIndex).doubleValue();
        
        boolean isDateTimePropertiesUpdated = 
            timeFormatCheckbox.getSelection() != store24HourTime ||
            !timezone.equals(storeTimezone) ||
            zenith != suntimeZenith;
        
        // All three keys are written together when anything changed, and nothing is written when
        // nothing changed.
        if (isDateTimePropertiesUpdated) {
            store.setValue(PreferenceConstants.P_24_HOUR_TIME, timeFormatCheckbox.getSelection());
            store.setValue(PreferenceConstants.P_TIMEZONE, timezone);
            store.setValue(PreferenceConstants.P_SUNTIME_ZENITH, zenith);
        }
    }
}
