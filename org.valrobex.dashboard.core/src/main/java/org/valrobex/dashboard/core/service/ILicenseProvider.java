package org.valrobex.dashboard.core.service;

import java.util.List;

import org.valrobex.dashboard.core.exception.ApplicationException;
import org.valrobex.dashboard.core.exception.NotFoundException;
import org.valrobex.dashboard.core.model.Criteria;
import org.valrobex.dashboard.core.model.LicenseSummary;
import org.valrobex.dashboard.core.model.Licensee;

/**
 * Public API for communicating w/ an ILicenseProvider.
 *
 */
public interface ILicenseProvider {
	/**
	 * Find a licensee by their call sign.
	 * 
	 * @param alias The licensee's call sign.
	 * @return The matching <code>Licensee</code> object.
	 * @throws ApplicationException
	 * @throws NotFoundException
	 */
	public Licensee findByCall(String alias) throws ApplicationException,
			NotFoundException;

	/**
	 * Search the database for licensees that match the specified criteria.
	 * 
	 * @param crit The <code>Criteria</code> to search for.
	 * @return List of matching LicenseSummary objects.
	 * @throws ApplicationException
	 * @throws NotFoundException
	 */
	public List<LicenseSummary> search(Criteria crit) throws ApplicationException,
			NotFoundException;
}
