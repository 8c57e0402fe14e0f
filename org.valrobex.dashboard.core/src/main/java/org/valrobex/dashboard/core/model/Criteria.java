package org.valrobex.dashboard.core.model;

/**
 * Class represents a set of criteria to limit the number of items retrieved
 * from the provider for a given list of licensees.
 */
public class Criteria extends LicenseSummary {
	
	public Criteria() {	
	}
	
	public Criteria(String callsign, 
			 String firstName, 
			 String middleInitial, 
			 String lastName, 
			 String streetAddress, 
			 String city,
			 String state,
			 String zip) {
		
		// Arguments go in LicenseSummary's constructor order. Swapping two String arguments still
		// compiles.
		super(callsign, firstName, middleInitial, lastName, streetAddress, city, state, zip);
	}	
}
