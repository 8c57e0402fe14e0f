package org.valrobex.dashboard.core.internal.adapters;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IAdapterFactory;
import org.valrobex.dashboard.core.controller.CoreController;
import org.valrobex.dashboard.core.model.LicenseSummary;
import org.valrobex.dashboard.core.model.Licensee;

/**
 * Class responsible for adapting LicenseSummary to Licensee object
 *
 */
public class LicenseeFactory implements IAdapterFactory {

	private static final Logger log = Logger.getLogger(LicenseeFactory.class);
	/**
	 * This must list every type getAdapter can return, and here that is only Licensee.
	 */
	private static final Class[] types = new Class[] {	
		Licensee.class,
	};
	
	/**
	 * Returns null when the type is not Licensee, when the source is not a LicenseSummary, or when
	 * the lookup throws. A thrown exception is logged and not rethrown.
	 */
	@SuppressWarnings("unchecked")
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		Licensee licensee = null;
		
		// test to see if this is the correct adapter type and our source 
		// is the correct source object
		if (adapterType == Licensee.class && adaptableObject instanceof LicenseSummary) {
			
			LicenseSummary summary = (LicenseSummary) adaptableObject;
			try {
				licensee =  CoreController.getInstance().findLicensee(summary.getCallsign());
			} catch (Exception e) {
				log.error("Unable to adapt LicenseeSummary to Licensee", e);
			}
		}
		return licensee;
	}
	@SuppressWarnings("unchecked")
	public Class[] getAdapterList() {
		return types;
	}

}
