package org.valrobex.dashboard.core.exception;

/**
 * Thrown by a license provider when no licensee matches the call or the criteria.
 */
public class NotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a message, with no cause.
	 */
	public NotFoundException(String message) {
		super(message);
	}
}
