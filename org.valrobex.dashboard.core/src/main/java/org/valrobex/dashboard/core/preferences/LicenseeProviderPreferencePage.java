/*
 * Shows a preference page where the user picks one licence data provider from the registered
 * extensions; the chosen extension id is saved in the plug-in's preference store under
 * PREF_LICENSEE_PROVIDER, which LicenseeServiceProviderRegistry reads back to create the current
 * provider.
 */
package org.valrobex.dashboard.core.preferences;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.valrobex.dashboard.core.CorePlugin;
import org.valrobex.dashboard.core.providers.LicenseeServiceProviderDescriptor;
import org.valrobex.dashboard.core.providers.LicenseeServiceProviderRegistry;

public class LicenseeProviderPreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {

	public LicenseeProviderPreferencePage() {
		super();
		setPreferenceStore(CorePlugin.getDefault().getPreferenceStore());
		setDescription("License Data Providers");
	}

	@Override
	public void init(IWorkbench workbench) {
	}

	@Override
	protected void createFieldEditors() {
		LicenseeServiceProviderRegistry registry = new LicenseeServiceProviderRegistry();
		LicenseeServiceProviderDescriptor[] descriptors = registry
				.getLicenseeServiceProviderDescriptors();

		// Each row is {label, value}: the extension label is shown and the extension id is saved,
		// matching the keys the registry looks up by. With no extensions the group has no buttons.
		String[][] labelAndValues = new String[descriptors.length][2];
		for (int i = 0; i < descriptors.length; i++) {
			labelAndValues[i][0] = descriptors[i].getName();
			labelAndValues[i][1] = descriptors[i].getId();
		}

		RadioGroupFieldEditor editor = new RadioGroupFieldEditor(
				PreferenceConstants.PREF_LICENSEE_PROVIDER, "Providers", 1,
				labelAndValues, getFieldEditorParent(), true);

		addField(editor);
	}

}
