/*
 * Holds one row of licensee search results: callsign, first name, middle initial, last name,
 * street, city, state or province and postal code. The constructor fills all eight, and only the
 * callsign can be changed afterwards.
 */
package org.valrobex.dashboard.core.model;

import org.eclipse.core.runtime.PlatformObject;

/**
 * One row of the search results: the callsign, name and address of a licensee.
 * Adapts to <code>Licensee</code> through the adapter that CorePlugin registers.
 */
public class LicenseSummary extends PlatformObject {

	private String callsign;
	private String firstName;
	private String middleInitial;
	private String lastName;
	private String streetAddress;
	private String city;
	private String stateProvince;
	private String postalCode;

	/**
	 * Leaves every field null, so each getter returns null until setCallsign fills the one field
	 * it can.
	 */
	public LicenseSummary() {
	}

	/**
	 * The state and zip parameters go into stateProvince and postalCode, stored exactly as given
	 * with no trimming or case change.
	 */
	public LicenseSummary(String callsign, 
			 String firstName, 
			 String middleInitial, 
			 String lastName, 
			 String streetAddress, 
			 String city,
			 String state,
			 String zip) {
		this.callsign = callsign;
		this.firstName = firstName;
		this.middleInitial = middleInitial;
		this.lastName = lastName;
		this.streetAddress = streetAddress;
		this.city = city;
		this.stateProvince = state;
		this.postalCode = zip;
	}

	public String getCallsign() {
		return callsign;
	}
	/**
	 * The only setter, so every other field keeps the value the constructor gave it.
	 */
	public void setCallsign(String callsign) {
		this.callsign = callsign;
	}
	public String getFirstName() {
		return firstName;
	}
	public String getMiddleInitial() {
		return middleInitial;
	}
	public String getLastName() {
		return lastName;
	}
	public String getStreetAddress() {
		return streetAddress;
	}
	public String getCity() {
		return city;
	}
	public String getStateProvince() {
		return stateProvince;
	}
	public String getPostalCode() {
		return postalCode;
	}
}
