package org.valrobex.dashboard.core.exception;

/**
 * Thrown when the application cannot do what was asked, e.g. no license provider can be created.
 */
public class ApplicationException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a message, with no cause.
	 */
	public ApplicationException(String message) {
		super(message);
	}
}
