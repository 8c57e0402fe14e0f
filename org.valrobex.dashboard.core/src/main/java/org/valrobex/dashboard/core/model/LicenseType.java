/*
 * Lists three licence kinds; a new Licensee starts as GENERIC.
 */
package org.valrobex.dashboard.core.model;

public enum LicenseType {
	GENERIC,
	US,
	CDN
}
