/*
 * Formats postal codes into a fixed style using one of four shared instances; the constructor is
 * private, so no other formatter can be created. The public format method rejects input it cannot
 * handle, then parse splits the digits into a 5-digit code and a plus-4 part. The chosen delimiter
 * then joins the two parts, unless the plus-4 part is the default "0000".
 */
package org.valrobex.dashboard.ui.util;

public class ZipCodeFormat {

	private int formatType = AUTO;
	
	private ZipCodeFormat(int formatType) {
		super();
		this.formatType = formatType;
	}
	
	/**
	 * Keeps only the digits: 5 digits become the zip alone, and 9 digits split into zip and plus-4
	 * (for example "12345-6789" gives "12345" and "6789"). Any other digit count stores the raw
	 * input as the zip with the default "0000" plus-4, so it comes back unchanged.
	 */
	private ZipCode parse(String code) {
		
		String numericCode = code.replaceAll("[^0-9]", ""); //$NON-NLS-1$ //$NON-NLS-2$
		int length = numericCode.length();
		
		ZipCode zip = new ZipCode();
		
		if (length == 5) {
			zip.setZip(numericCode);
		} else if (length == 9) {
			zip.setZip(numericCode.substring(0, 5));
			zip.setPlus4(numericCode.substring(5));
		} else {
			zip.setZip(code);
		}
		
		return zip;
	}

	private String format(ZipCode zip, String delimiter) {
		
		String zipCode = ""; //$NON-NLS-1$
		
		// if there is a zero-only plus 4 or no plus 4 at all, just return the
		// 5 digit zip code no matter what format type is selected
		if (zip.getPlus4().equals("0000")) { //$NON-NLS-1$
			zipCode = zip.getZip();
		} else {
			zipCode = zip.getZip() + delimiter + zip.getPlus4();
		}
		
		return zipCode;
	}
	
	/**
	 * Null input is returned as null, and input shorter than 5 or longer than 10 characters is
	 * returned untouched without parsing.
	 */
	public String format(String code) {
		
		String formattedCode = null;
		
		if (code == null) {
			return code;
		}
		if ((code.length() < 5) || (code.length() > 10)) {
			return code;
		}
		
		ZipCode zip = parse(code);
		
		// COMPACT and AUTO both fall to the default branch, which drops the plus-4 part entirely.
		switch (formatType) {
			case ZipCodeFormat.SPACED:
				formattedCode = format(zip, " "); //$NON-NLS-1$
				break;
				
			case ZipCodeFormat.DASHED:
				formattedCode = format(zip, "-"); //$NON-NLS-1$
				break;
				
			default:
				formattedCode = zip.getZip();
				break;
		}

		return formattedCode;
	}
	
	/**
	 * Defaults of "00000" and "0000" stand for any part that parse does not set.
	 */
	private class ZipCode {
		
		private String zip = "00000"; //$NON-NLS-1$
		private String plus4 = "0000"; //$NON-NLS-1$
		
		public String getPlus4() {
			return plus4;
		}
		public void setPlus4(String plus4) {
			this.plus4 = plus4;
		}
		public String getZip() {
			return zip;
		}
		public void setZip(String zip) {
			this.zip = zip;
		}
	}

	public static final int COMPACT = 1;
	public static final int SPACED = 2;
	public static final int DASHED = 3;
	public static final int AUTO = 4;

	// Shared instances of the format types
	public static final ZipCodeFormat compact = new ZipCodeFormat(ZipCodeFormat.COMPACT);
	public static final ZipCodeFormat spaced = new ZipCodeFormat(ZipCodeFormat.SPACED);
	public static final ZipCodeFormat dashed = new ZipCodeFormat(ZipCodeFormat.DASHED);
	public static final ZipCodeFormat auto = new ZipCodeFormat(ZipCodeFormat.AUTO);
}
