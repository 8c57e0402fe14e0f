/*
 * Holds one licensee record as plain mutable fields, each with a getter and a setter that return
 * or store the value without any check or conversion. Provider code returns these from findByCall,
 * CoreController.findLicensee caches them under getCallsign(), and LicenseeFactory hands them out
 * when a LicenseSummary is adapted to Licensee. Most text fields start as empty strings, but
 * prefix, dxccName, continent and iota start null, as do the four dates, so readers must allow for
 * both.
 */
package org.valrobex.dashboard.core.model;

import java.util.Date;

public class Licensee {
	/**
	 * Starts at -1 until setId is called; setId accepts any int, including -1 itself.
	 */
	private int id = -1;
	/**
	 * The callsign is the key CoreController.findLicensee stores this object under in the licensee
	 * cache, read once at store time, so changing it afterwards leaves the cache entry under the
	 * old key.
	 */
	private String callsign = "";
	private String firstName = "";
	private String middleInitial = "";
	private String lastName = "";
	private String suffix = "";
	private String streetAddress = "";
	private String city = "";
	private String stateProvince = "";
	private String postalCode = "";
	private String country = "";
	private String county = "";
	/**
	 * Longitude and latitude both start at 0.0, so a zero pair can mean the values were never set.
	 */
	private double longitude = 0.0;
	private double latitude = 0.0;
	private String cqZone = "";
	private String ituZone = "";
	private String gridSquare = "";
	/**
	 * No initializer, so coordAccuracy starts at 0 by Java's field defaults.
	 */
	private int coordAccuracy;
	/**
	 * prefix, dxccName, continent and iota have no initializer and start null, unlike the
	 * empty-string text fields around them.
	 */
	private String prefix;
	private String dxccName;
	private String continent;
	private String iota;
	private String applicantType = "";
	private String operatorClass = "";
	private String radioServiceCode = "";
	private String frnNumber = "";
	private String ulsNumber = "";
	private String statusCode = "";
	/**
	 * The four dates start null; their setters store the given Date reference as is and the
	 * getters return that same reference.
	 */
	private Date lastActionDate = null;
	private Date grantDate = null;
	private Date expirationDate = null;
	private Date effectiveDate = null;
	private String previousCall = "";
	private String previousClass = "";
	private String trusteeIndicator = "";
	private String trusteeCall = "";
	private String trusteeName = "";
	private String entityType = "";
	private String entityName = "";
	private String email = "";
	
	/**
	 * Starts as GENERIC, one of the three LicenseType values.
	 */
	private LicenseType licenseType = LicenseType.GENERIC;
	
	/**
	 * Leaves every field at its declared default; values arrive only through the setters below.
	 */
	public Licensee() {
		
	}
	
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getEntityName() {
		return entityName;
	}
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
	public String getTrusteeName() {
		return trusteeName;
	}
	public void setTrusteeName(String trusteeName) {
		this.trusteeName = trusteeName;
	}
	public String getTrusteeCall() {
		return trusteeCall;
	}
	public void setTrusteeCall(String trusteeCall) {
		this.trusteeCall = trusteeCall;
	}
	public String getStreetAddress() {
		return streetAddress;
	}
	public void setStreetAddress(String address) {
		this.streetAddress = address;
	}
	/**
	 * Returns an empty string until setCallsign is called.
	 */
	public String getCallsign() {
		return callsign;
	}
	public void setCallsign(String callsign) {
		this.callsign = callsign;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getOperatorClass() {
		return operatorClass;
	}
	public void setOperatorClass(String licenseClass) {
		this.operatorClass = licenseClass;
	}
	public String getMiddleInitial() {
		return middleInitial;
	}
	public void setMiddleInitial(String middleName) {
		this.middleInitial = middleName;
	}
	public String getStateProvince() {
		return stateProvince;
	}
	public void setStateProvince(String state) {
		this.stateProvince = state;
	}
	public String getApplicantType() {
		return applicantType;
	}
	public void setApplicantType(String type) {
		this.applicantType = type;
	}
	public String getPostalCode() {
		return postalCode;
	}
	public void setPostalCode(String zip) {
		this.postalCode = zip;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getCounty() {
		return county;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	public Date getExpirationDate() {
		return expirationDate;
	}
	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}
	public Date getGrantDate() {
		return grantDate;
	}
	/**
	 * Stores the argument, named firstIssue, as grantDate; a null argument returns the field to
	 * its initial unset state.
	 */
	public void setGrantDate(Date firstIssue) {
		this.grantDate = firstIssue;
	}
	public String getFrnNumber() {
		return frnNumber;
	}
	public void setFrnNumber(String frnNumber) {
		this.frnNumber = frnNumber;
	}
	
	public String getGridSquare() {
		return gridSquare;
	}
	public void setGridSquare(String grid) {
		this.gridSquare = grid;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public String getPreviousCall() {
		return previousCall;
	}
	public void setPreviousCall(String previousCall) {
		this.previousCall = previousCall;
	}
	public String getPreviousClass() {
		return previousClass;
	}
	public void setPreviousClass(String previousClass) {
		this.previousClass = previousClass;
	}
	public Date getLastActionDate() {
		return lastActionDate;
	}
	/**
	 * The argument, named processDate, becomes lastActionDate; null is accepted and matches the
	 * initial value.
	 */
	public void setLastActionDate(Date processDate) {
		this.lastActionDate = processDate;
	}
	public String getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public String getSuffix() {
		return suffix;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	public String getUlsNumber() {
		return ulsNumber;
	}
	public void setUlsNumber(String ulsNumber) {
		this.ulsNumber = ulsNumber;
	}
	public String getRadioServiceCode() {
		return radioServiceCode;
	}
	public void setRadioServiceCode(String radioServiceCode) {
		this.radioServiceCode = radioServiceCode;
	}
	public Date getEffectiveDate() {
		return effectiveDate;
	}
	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	public String getTrusteeIndicator() {
		return trusteeIndicator;
	}
	public void setTrusteeIndicator(String trusteeIndicator) {
		this.trusteeIndicator = trusteeIndicator;
	}
	public String getEntityType() {
		return entityType;
	}
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}
	public String getCqZone() {
		return cqZone;
	}
	public void setCqZone(String cqZone) {
		this.cqZone = cqZone;
	}
	public String getItuZone() {
		return ituZone;
	}
	public void setItuZone(String ituZone) {
		this.ituZone = ituZone;
	}
	/**
	 * Returns 0 unless setCoordAccuracy has been called, since the field has no initializer.
	 */
	public int getCoordAccuracy() {
		return coordAccuracy;
	}
	public void setCoordAccuracy(int coordAccuracy) {
		this.coordAccuracy = coordAccuracy;
	}
	public LicenseType getLicenseType() {
		return licenseType;
	}
	/**
	 * Replaces licenseType with the argument as given, null included, so getLicenseType may then
	 * return null.
	 */
	public void setLicenseType(LicenseType source) {
		this.licenseType = source;
	}
	/**
	 * Returns null, not an empty string, until setDxccName is called.
	 */
	public String getDxccName() {
		return dxccName;
	}
	public void setDxccName(String dxccName) {
		this.dxccName = dxccName;
	}
	public String getContinent() {
		return continent;
	}
	public void setContinent(String continent) {
		this.continent = continent;
	}
	public String getIota() {
		return iota;
	}
	public void setIota(String iota) {
		this.iota = iota;
	}
	/**
	 * Like dxccName, returns null until a prefix is set.
	 */
	public String getPrefix() {
		return prefix;
	}
	/**
	 * Stores the prefix unchanged; no trimming or case change is applied.
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
}
