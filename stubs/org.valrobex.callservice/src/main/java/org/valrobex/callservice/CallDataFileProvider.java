/*
 * Stand-in for the callsign data service, which can't be had: looks licensees and DXCC prefixes
 * up in a local data file, licensees.txt beside this class, or the file that the system property
 * org.valrobex.callservice.data names.
 */
package org.valrobex.callservice;

import java.beans.PropertyDescriptor;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.valrobex.dashboard.core.exception.ApplicationException;
import org.valrobex.dashboard.core.exception.NotFoundException;
import org.valrobex.dashboard.core.model.Criteria;
import org.valrobex.dashboard.core.model.LicenseSummary;
import org.valrobex.dashboard.core.model.LicenseType;
import org.valrobex.dashboard.core.model.Licensee;
import org.valrobex.dashboard.core.service.ILicenseProvider;

/**
 * The data file holds one record a line, its fields split by '|' and named by the first line
 * after the '#' comments: each name is a property of Licensee. Records of type GENERIC are DXCC prefixes.
 */
public class CallDataFileProvider implements ILicenseProvider {

	public static final String DATA_PROPERTY = "org.valrobex.callservice.data";

	public Licensee findByCall(String alias) throws ApplicationException, NotFoundException {
		String call = alias.toUpperCase();
		Licensee prefix = null;
		for (Licensee record : read()) {
			if (record.getLicenseType() != LicenseType.GENERIC) {
				if (record.getCallsign().equalsIgnoreCase(call)) {
					return record;
				}
			} else if (call.startsWith(record.getPrefix().toUpperCase())
					&& (prefix == null || record.getPrefix().length() > prefix.getPrefix().length())) {
				prefix = record;
			}
		}
		if (prefix == null) {
			throw new NotFoundException("No licensee or prefix matches " + alias);
		}
		prefix.setCallsign(call);
		return prefix;
	}

	public List<LicenseSummary> search(Criteria crit) throws ApplicationException, NotFoundException {
		List<LicenseSummary> result = new ArrayList<LicenseSummary>();
		for (Licensee r : read()) {
			if (r.getLicenseType() != LicenseType.GENERIC
					&& matches(crit.getCallsign(), r.getCallsign())
					&& matches(crit.getFirstName(), r.getFirstName())
					&& matches(crit.getMiddleInitial(), r.getMiddleInitial())
					&& matches(crit.getLastName(), r.getLastName())
					&& matches(crit.getStreetAddress(), r.getStreetAddress())
					&& matches(crit.getCity(), r.getCity())
					&& matches(crit.getStateProvince(), r.getStateProvince())
					&& matches(crit.getPostalCode(), r.getPostalCode())) {
				result.add(new LicenseSummary(r.getCallsign(), r.getFirstName(), r.getMiddleInitial(), r.getLastName(),
						r.getStreetAddress(), r.getCity(), r.getStateProvince(), r.getPostalCode()));
			}
		}
		if (result.isEmpty()) {
			throw new NotFoundException("No licensee matches the criteria");
		}
		return result;
	}

	/** An empty criterion matches all; else the value must start with it, ignoring case. */
	private static boolean matches(String criterion, String value) {
		return criterion == null || value.toUpperCase().startsWith(criterion.trim().toUpperCase());
	}

	private List<Licensee> read() throws ApplicationException {
		String file = System.getProperty(DATA_PROPERTY);
		List<Licensee> records = new ArrayList<Licensee>();
		try (InputStream in = file != null ? new FileInputStream(file) : getClass().getResourceAsStream("licensees.txt");
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String[] header = null;
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.startsWith("#") || line.trim().length() == 0) {
					continue;
				}
				String[] fields = line.split("\\|", -1);
				if (header == null) {
					header = fields;
				} else {
					records.add(parse(header, fields));
				}
			}
		} catch (IOException e) {
			throw new ApplicationException("Cannot read the licensee data: " + e.getMessage());
		}
		return records;
	}

	private static Licensee parse(String[] header, String[] fields) throws ApplicationException {
		Licensee licensee = new Licensee();
		try {
			for (int i = 0; i < fields.length; i++) {
				if (fields[i].length() > 0) {
					PropertyDescriptor property = new PropertyDescriptor(header[i], Licensee.class);
					property.getWriteMethod().invoke(licensee, convert(property.getPropertyType(), fields[i]));
				}
			}
		} catch (Exception e) {
			throw new ApplicationException("Bad licensee record " + fields[0] + ": " + e);
		}
		return licensee;
	}

	private static Object convert(Class<?> type, String value) throws ParseException {
		if (type == double.class) {
			return Double.valueOf(value);
		} else if (type == int.class) {
			return Integer.valueOf(value);
		} else if (type == Date.class) {
			return new SimpleDateFormat("yyyy-MM-dd").parse(value);
		} else if (type == LicenseType.class) {
			return LicenseType.valueOf(value);
		}
		return value;
	}
}
