/*
 * Wraps one configuration element of the licenseProvider extension point, taking the id and label
 * from its declaring extension and creating the provider class on demand.
 */
package org.valrobex.dashboard.core.providers;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.valrobex.dashboard.core.service.ILicenseProvider;

public final class LicenseeServiceProviderDescriptor {

	private static final String CLASS = "class";

	private String id;
	private String name;
	private String className;
	private IConfigurationElement element;

	public LicenseeServiceProviderDescriptor(IConfigurationElement element) {
		this.element = element;

		IExtension extension = element.getDeclaringExtension();
		this.id = extension.getUniqueIdentifier();
		this.name = extension.getLabel();
		this.className = element.getAttribute(CLASS);

		// An element without a class attribute is rejected here, so createProvider is never
		// reached for it.
		Assert.isLegal(this.className != null);
	}

	/**
	 * Create a new <code>ILicenseProvider</code> instance.
	 * 
	 * @return A new <code>ILicenseProvider</code> instance.
	 */
	public ILicenseProvider createProvider() throws CoreException {
		// Instantiates the class named by the class attribute anew on each call; load or
		// instantiation failures surface as CoreException.
		return (ILicenseProvider) element.createExecutableExtension(CLASS);
	}

	/**
	 * Get the ID.
	 * 
	 * @return The ID.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Get the name.
	 * 
	 * @return The name.
	 */
	public String getName() {
		return name;
	}

}
