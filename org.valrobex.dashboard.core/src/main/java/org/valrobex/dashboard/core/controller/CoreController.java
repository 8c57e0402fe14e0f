package org.valrobex.dashboard.core.controller;

import com.whirlycott.cache.Cache;
import com.whirlycott.cache.CacheException;
import com.whirlycott.cache.CacheManager;

import java.util.List;

import org.apache.log4j.Logger;
import org.valrobex.dashboard.core.CorePlugin;
import org.valrobex.dashboard.core.exception.ApplicationException;
import org.valrobex.dashboard.core.exception.NotFoundException;
import org.valrobex.dashboard.core.model.Criteria;
import org.valrobex.dashboard.core.model.LicenseSummary;
import org.valrobex.dashboard.core.model.LicenseSummaryList;
import org.valrobex.dashboard.core.model.Licensee;
import org.valrobex.dashboard.core.service.ILicenseProvider;

/**
 * Singleton holding the one LicenseSummaryList the application shares, and the entry point for
 * licensee lookups and searches.
 */
public class CoreController {

	private static final Logger log = Logger.getLogger(CoreController.class);
	
	private LicenseSummaryList licenseSummaryList = new LicenseSummaryList();
	private static CoreController controller = null;
	
	private CoreController() {
	}
	
	/**
	 * Lazily creates the single instance on the first call.
	 */
	public static CoreController getInstance() {
		if (controller == null) 
			controller = new CoreController();
		return controller;
	}
	
	public LicenseSummaryList getLicenseSummaryList() {
		return licenseSummaryList;
	}
	
	/**
	 * Returns a licensee object given a callsign.
	 * @param call
	 * @return Licensee
	 * @throws ApplicationException
	 * @throws NotFoundException
	 */
	public Licensee findLicensee(String call) throws ApplicationException, NotFoundException {
		
		log.debug("find licensee");
		Licensee licensee = null;
		
		try {
			// to improve performance look up the licensee by callsign in the cache first.
			Cache cache = CacheManager.getInstance().getCache("licensee");			
			// The cache key is the upper-cased call, so "n1jd" and "N1JD" reach the same entry. A
			// null call throws NullPointerException here.
			licensee = (Licensee) cache.retrieve(call.toUpperCase());
			
			if (licensee == null) { // if null then it is not in the cache.
				log.debug("Not found in cache");
				ILicenseProvider provider = CorePlugin.getDefault().getLicenseeService();
				if (provider == null) 
					throw new ApplicationException("Could not create License provider!"); 
			
			    // find licensee or throw not found			   
			    licensee = provider.findByCall(call);

			    // retrieved licensee, now store in cache for next time
				log.debug("storing in cache");
				// The entry is keyed by the callsign the provider returns. Later lookups hit it
				// only when that equals the upper-cased call used above.
				cache.store(licensee.getCallsign(),licensee);
			} else {
				log.debug("Using cache");
			}
		} catch (CacheException ce) {
			log.error("Cache error", ce);
			// Only the message is carried over. The CacheException itself is logged above and not
			// chained.
			throw new ApplicationException("Cache error: " + ce.getMessage());
		}
		
		return licensee;
	}
	
	/**
	 * Method performs a search based on criteria
	 * @param criteria
	 * @return
	 * @throws ApplicationException
	 * @throws NotFoundException
	 */
	public List<LicenseSummary> search(Criteria criteria) throws ApplicationException, NotFoundException {

		// Searches bypass the licensee cache and always go to the provider.
		ILicenseProvider provider = CorePlugin.getDefault().getLicenseeService();
		if (provider == null) 
			throw new ApplicationException("Could not create License provider!"); 
	
		return provider.search(criteria);
	}
}
