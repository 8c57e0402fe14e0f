package org.valrobex.dashboard.ui.preferences;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.valrobex.dashboard.ui.UIPlugin;

/**
 * This class represents a preference page that is contributed to the
 * Preferences dialog. By subclassing <samp>FieldEditorPreferencePage </samp>,
 * we can use the field support built into JFace that allows us to create a page
 * that is small and knows how to save, restore and apply itself.
 */

public class GeneralPreferencePage extends FieldEditorPreferencePage implements
        IWorkbenchPreferencePage {

    /**
     * Constructor
     * Creates the preference page
     */
    public GeneralPreferencePage() {
        super(FieldEditorPreferencePage.GRID);
        // The store is set here, before the page builds its field editors, so they read and write
        // this plug-in's preferences instead of the page's default store.
        IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
        setPreferenceStore(store);

    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
     */
    public void init(IWorkbench workbench) {
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
     */
    protected void createFieldEditors() {
        // The second string of each pair is the value saved under P_PREFIX_PREF, so these must
        // match the value the initializer sets as the default. One column stacks the three buttons
        // inside a group box.
        RadioGroupFieldEditor radio = new RadioGroupFieldEditor(
                PreferenceConstants.P_PREFIX_PREF,
                "Display of generic prefix info when exact callsign match not found.",
                1,
                new String[][] { { "Never show.", PreferenceConstants.P_NO_PREFIX },
                        { "Always ask.", PreferenceConstants.P_ASK_PREFIX },
                        { "Always show.", PreferenceConstants.P_ALWAYS_PREFIX } },
                getFieldEditorParent(), true);

        radio.load();
        addField(radio);
    }
}
