/*
 * Shows the details of whichever license summary becomes active in the shared list held by the
 * core controller, using a scrolled form split into four collapsible sections. createPartControl
 * builds every caption and value label and then registers the view as a listener on that list. On
 * each active-change event, the view gets a Licensee from the summary and rewrites every value
 * label, filling in empty text where data is missing. Distance and bearing are computed from the
 * user's own configured coordinates, and they are left blank when the active callsign is the
 * user's own. dispose unregisters the listener before releasing the toolkit.
 */
package org.valrobex.dashboard.ui.views;

import java.text.DateFormat;
import java.text.DecimalFormat;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ColumnLayout;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.part.ViewPart;
import org.valrobex.coordinates.CoordinateDistance;
import org.valrobex.dashboard.core.controller.CoreController;
import org.valrobex.dashboard.core.model.Coordinates;
import org.valrobex.dashboard.core.model.LicenseSummary;
import org.valrobex.dashboard.core.model.LicenseSummaryList;
import org.valrobex.dashboard.core.model.Licensee;
import org.valrobex.dashboard.ui.UIMessages;
import org.valrobex.dashboard.ui.config.Configuration;
import org.valrobex.dashboard.ui.util.ZipCodeFormat;

/**
 * This is the basic callsign and contact data viewer.
 *
 */
public class CallInfoView extends ViewPart implements IPropertyChangeListener {


    public static final String ID = "org.valrobex.dashboard.ui.views.callinfoview";  //$NON-NLS-1$ 
    
    /**
     * Both the toolkit and the form are created in createPartControl, and every other method
     * assumes they already exist.
     */
    private FormToolkit toolkit;
    private ScrolledForm form;
    
    private Label lblName;
    private Label lblStreet;
    private Label lblCityStateZip;
    private Label lblCountry;
    
    private Label lblCounty;
    
    private Label lblLicenseClass;
    private Label lblPreviousClass;
    private Label lblPreviousCall;
    private Label lblGrantDate;
    private Label lblEffectiveDate;
    private Label lblExpireDate;
    
    private Label lblLongitude;
    private Label lblLatitude;
    private Label lblGrid;
    private Label lblDistance;
    private Label lblBearingShort;
    private Label lblBearingLong;
    
    private Label lblDxccPrefix;
    private Label lblDxccCountry;
    private Label lblCqZone;
    private Label lblItuZone;
    private Label lblIota;
    private Label lblAccuracy;
    
    /**
     * Keeps the client composite of each section so updateFields can pack it again after the label
     * text changes.
     */
    private Composite sectionClient;
    private Composite detailsSectionClient;
    private Composite locationSectionClient;
    private Composite dxccSectionClient;
    
	/**
	 * Must run after toolkit and form are assigned. Each section starts expanded, and its client
	 * uses a GridLayout with the given column count; in the two-column sections a caption label
	 * fills the first cell and its value label fills the second. The expansion listener reflows
	 * the scrolled form, so the body resizes when a section is collapsed or reopened.
	 */
	private Composite createSection(String title, int numColumns) {
		Section section = toolkit.createSection(
				form.getBody(), 
				Section.TWISTIE | Section.TITLE_BAR | Section.EXPANDED);
		section.setText(title);
		
		Composite client = toolkit.createComposite(section);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 5;
		layout.marginWidth = 5;
		layout.numColumns = numColumns;
		client.setLayout(layout);
		section.setClient(client);
	
		section.addExpansionListener(new ExpansionAdapter() {
			public void expansionStateChanged(ExpansionEvent e) {
				form.reflow(false);
			}
		});
		
		return client;
	}

    
    /**
     * The constructor.
     */
    public CallInfoView() {
    }

    /**
     * This is a callback that will allow us
     * to create the viewer and initialize it.
     */
    public void createPartControl(Composite parent) {
	    
		toolkit = new FormToolkit(parent.getDisplay()); 
		form = toolkit.createScrolledForm(parent);
		// Setting the minimum and maximum to 2 keeps the sections in two columns at every view
		// width.
		ColumnLayout layout = new ColumnLayout();
		layout.minNumColumns = 2;
		layout.maxNumColumns = 2;
		
		form.getBody().setLayout(layout);
		
		form.setText(""); //$NON-NLS-1$

		// The personal section has one column and no captions, so the name, street, city line and
		// country labels stack as plain lines.
		sectionClient = createSection(UIMessages.CallInfoView_PERSONAL_INFO, 1);
		
		lblName = toolkit.createLabel(sectionClient, ""); //$NON-NLS-1$
		lblStreet = toolkit.createLabel(sectionClient, ""); //$NON-NLS-1$
		lblCityStateZip = toolkit.createLabel(sectionClient, ""); //$NON-NLS-1$
		lblCountry = toolkit.createLabel(sectionClient, ""); //$NON-NLS-1$
		
		// GridLayout fills cells row by row, so each caption must be created directly before its
		// value label, or the pairs shift out of line.
		detailsSectionClient = createSection(UIMessages.CallInfoView_LICENSE_DETAILS_SECTION, 2);
		
		toolkit.createLabel(detailsSectionClient, UIMessages.CallInfoView_LICENSE_CLASS);
		lblLicenseClass = toolkit.createLabel(detailsSectionClient, ""); //$NON-NLS-1$

		toolkit.createLabel(detailsSectionClient, UIMessages.CallInfoView_LICENSE_PREVIOUS_CLASS);
		lblPreviousClass = toolkit.createLabel(detailsSectionClient, ""); //$NON-NLS-1$

		toolkit.createLabel(detailsSectionClient, UIMessages.CallInfoView_LICENSE_PREVIOUS_CALL);
		lblPreviousCall = toolkit.createLabel(detailsSectionClient, ""); //$NON-NLS-1$
		
		toolkit.createLabel(detailsSectionClient, UIMessages.CallInfoView_LICENSE_GRANTED);
		lblGrantDate = toolkit.createLabel(detailsSectionClient, ""); //$NON-NLS-1$

		toolkit.createLabel(detailsSectionClient, UIMessages.CallInfoView_LICENSE_EFFECTIVE);
		lblEffectiveDate = toolkit.createLabel(detailsSectionClient, ""); //$NON-NLS-1$

		toolkit.createLabel(detailsSectionClient, UIMessages.CallInfoView_LICENSE_EXPIRES);
		lblExpireDate = toolkit.createLabel(detailsSectionClient, ""); //$NON-NLS-1$

		locationSectionClient = createSection(UIMessages.CallInfoView_LOCATION_SECTION, 2);
		
		toolkit.createLabel(locationSectionClient, UIMessages.CallInfoView_LATITUDE);
		lblLatitude = toolkit.createLabel(locationSectionClient, ""); //$NON-NLS-1$

		toolkit.createLabel(locationSectionClient, UIMessages.CallInfoView_LONGITUDE);
		lblLongitude = toolkit.createLabel(locationSectionClient, ""); //$NON-NLS-1$

		toolkit.createLabel(locationSectionClient, UIMessages.CallInfoView_ACCURACY);
		lblAccuracy = toolkit.createLabel(locationSectionClient, ""); //$NON-NLS-1$
		
		toolkit.createLabel(locationSectionClient, UIMessages.CallInfoView_COUNTY);
		lblCounty = toolkit.createLabel(locationSectionClient, ""); //$NON-NLS-1$

		toolkit.createLabel(locationSectionClient, UIMessages.CallInfoView_GRID_SQUARE);
		lblGrid = toolkit.createLabel(locationSectionClient, ""); //$NON-NLS-1$

		toolkit.createLabel(locationSectionClient, UIMessages.CallInfoView_DISTANCE);
		lblDistance = toolkit.createLabel(locationSectionClient, ""); //$NON-NLS-1$

		toolkit.createLabel(locationSectionClient, UIMessages.CallInfoView_SHORT_PATH_BEARING);
		lblBearingShort = toolkit.createLabel(locationSectionClient, ""); //$NON-NLS-1$

		toolkit.createLabel(locationSectionClient, UIMessages.CallInfoView_LONG_PATH_BEARING);
		lblBearingLong = toolkit.createLabel(locationSectionClient, ""); //$NON-NLS-1$

		dxccSectionClient = createSection(UIMessages.CallInfoView_DXCC_SECTION, 2);
		
		toolkit.createLabel(dxccSectionClient, UIMessages.CallInfoView_DXCC_PREFIX);
		lblDxccPrefix = toolkit.createLabel(dxccSectionClient, ""); //$NON-NLS-1$

		toolkit.createLabel(dxccSectionClient, UIMessages.CallInfoView_DXCC_COUNTRY);
		lblDxccCountry = toolkit.createLabel(dxccSectionClient, ""); //$NON-NLS-1$
		
		toolkit.createLabel(dxccSectionClient, UIMessages.CallInfoView_DXCC_CQ_ZONE);
		lblCqZone = toolkit.createLabel(dxccSectionClient, ""); //$NON-NLS-1$

		toolkit.createLabel(dxccSectionClient, UIMessages.CallInfoView_DXCC_ITU);
		lblItuZone = toolkit.createLabel(dxccSectionClient, ""); //$NON-NLS-1$

		toolkit.createLabel(dxccSectionClient, UIMessages.CallInfoView_DXCC_IOTA);
		lblIota = toolkit.createLabel(dxccSectionClient, ""); //$NON-NLS-1$
		
		// listen for changes in the active list item
		CoreController.getInstance().getLicenseSummaryList().addPropertyChangeListener(this);
    }

    
    /**
     * Passing the focus request to the viewer's control.
     */
    public void setFocus() {
    	form.setFocus();
    }

    /**
     * Stops listening for changes in the active list item and disposes the toolkit once the view is closed.
     */
    public void dispose() {
    	// Removes this same instance from the list that createPartControl registered it on, before
    	// the toolkit and the part are disposed.
    	CoreController.getInstance().getLicenseSummaryList().removePropertyChangeListener(this);
    	toolkit.dispose();
    	super.dispose();
    }
    
    

	/* (non-Javadoc)
	 * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		
		// Other properties from the list are ignored. When the summary yields no Licensee, the
		// labels keep the values of the previous licensee.
		if (LicenseSummaryList.ACTIVE_CHANGED.equals(evt.getProperty())) {
			// update based on new licensee
			LicenseSummary summary = (LicenseSummary)evt.getNewValue();
			Licensee licensee = summary.getAdapter(Licensee.class);
						
			if (licensee != null) {
				updateFields(licensee);
			}
		}
	}
	
	/**
	 * Every label is written on each call, and missing text fields become empty strings, so no
	 * value from the previously shown licensee remains.
	 */
	private void updateFields(Licensee licensee) {

		form.setText(licensee.getCallsign());

		lblName.setText((licensee.getEntityName() != null ? licensee.getEntityName() : "")); //$NON-NLS-1$
		lblStreet.setText((licensee.getStreetAddress() != null ? licensee.getStreetAddress() : "")); //$NON-NLS-1$
		
		// Each separator is added only together with its part, so a missing city or state drops
		// its separator too. For example, city "Springfield", state "IL" and postal code
		// "627011234" give "Springfield, IL 62701-1234".
		StringBuffer cityProvincePostalLine = new StringBuffer();
		
		if (licensee.getCity() != null) {
			cityProvincePostalLine.append(licensee.getCity());
			cityProvincePostalLine.append(", "); //$NON-NLS-1$
		}
		if (licensee.getStateProvince() != null) {
			cityProvincePostalLine.append(licensee.getStateProvince());
			cityProvincePostalLine.append(" "); //$NON-NLS-1$
		}
		if (licensee.getPostalCode() != null) {
			cityProvincePostalLine.append(ZipCodeFormat.dashed.format(licensee.getPostalCode()));
		}
		
		lblCityStateZip.setText(cityProvincePostalLine.toString());
		
		lblCountry.setText((licensee.getCountry() != null ? licensee.getCountry() : "")); //$NON-NLS-1$

		// Uses the default locale and default date style, and one instance formats all three
		// license dates.
		DateFormat formatter = DateFormat.getDateInstance();
		
		lblLicenseClass.setText((licensee.getOperatorClass() != null ? licensee.getOperatorClass() : "")); //$NON-NLS-1$
		lblPreviousClass.setText((licensee.getPreviousClass() != null ? licensee.getPreviousClass() : "")); //$NON-NLS-1$
		lblPreviousCall.setText((licensee.getPreviousCall() != null ? licensee.getPreviousCall() : "")); //$NON-NLS-1$
		
		if (licensee.getGrantDate() != null) {
			lblGrantDate.setText(formatter.format(licensee.getGrantDate())); 
		} else {
			lblGrantDate.setText(""); //$NON-NLS-1$
		}
		
		if (licensee.getEffectiveDate() != null) {
			lblEffectiveDate.setText(formatter.format(licensee.getEffectiveDate())); 
		} else {
			lblEffectiveDate.setText(""); //$NON-NLS-1$
		}

		if (licensee.getExpirationDate() != null) {
			lblExpireDate.setText(formatter.format(licensee.getExpirationDate())); 
		} else {
			lblExpireDate.setText(""); //$NON-NLS-1$
		}
		
		// The constructor takes longitude first, then latitude and accuracy; this object is used
		// for the accuracy text and the distance and bearing when the licensee is not the user.
		Coordinates coordinates = 
			new Coordinates(licensee.getLongitude(), licensee.getLatitude(), licensee.getCoordAccuracy());
		
		// if we've queried ourself, use my grid square
		// otherwise use the grid square specified for the summary record
		if (licensee.getCallsign().equals(Configuration.getMyCall())) {			
			// show my coordinates and accuracy if they are set
			coordinates = Configuration.getMyCoordinates();
			// A null value means the user has not configured their own coordinates, so the three
			// fields are cleared.
			if (coordinates != null) {
				lblLatitude.setText(String.valueOf(coordinates.getLatitude()));
				lblLongitude.setText(String.valueOf(coordinates.getLongitude()));
				lblAccuracy.setText(getAccuracyString(coordinates.getAccuracy()));
			} else {
				lblLatitude.setText(""); //$NON-NLS-1$
				lblLongitude.setText(""); //$NON-NLS-1$
				lblAccuracy.setText(""); //$NON-NLS-1$
			}
			
			// Distance and bearing from the user's own station to itself carry no meaning, so they
			// are always blank in this branch.
			lblDistance.setText(""); //$NON-NLS-1$
			lblBearingShort.setText(""); //$NON-NLS-1$
			lblBearingLong.setText(""); //$NON-NLS-1$
			
		} else {
			
			// show the subject coordinates and including accuracy
			lblLatitude.setText(String.valueOf(licensee.getLatitude()));
			lblLongitude.setText(String.valueOf(licensee.getLongitude()));
			lblAccuracy.setText(getAccuracyString(coordinates.getAccuracy()));

			// distance is calculated from the mygrid (coordinates)
			double distance = getDistance(coordinates);
			// getDistance returns -1 when the coordinates on either side are missing. The label
			// uses the locale's number format plus a fixed " miles" suffix.
			if (distance >= 0) {
				lblDistance.setText(DecimalFormat.getNumberInstance().format(distance) + " miles"); //$NON-NLS-1$
			} else {
				lblDistance.setText(""); //$NON-NLS-1$
			}
			
			// bearing is calculated from the mygrid (coordinates)
			double bearing = getBearing(coordinates);
			// getBearing returns NaN for the same missing-data cases.
			if (!Double.isNaN(bearing)) {
				// This is the Unicode degree sign that follows both bearings.
				char degree = 0x00B0; 
				lblBearingShort.setText(Math.round(bearing) + String.valueOf(degree));
				// The long-path bearing comes from the short-path bearing, and both are rounded to
				// whole degrees, so 47.6 shows as "48°".
				lblBearingLong.setText(Math.round(CoordinateDistance.getLongPathBearing(bearing)) + String.valueOf(degree));
			} else {
				lblBearingShort.setText(""); //$NON-NLS-1$
				lblBearingLong.setText(""); //$NON-NLS-1$
			}
		}
				
		// The county is trimmed so that stray spaces in the data do not widen the label.
		lblCounty.setText((licensee.getCounty() != null ? licensee.getCounty().trim() : "")); //$NON-NLS-1$
		
		lblGrid.setText((licensee.getGridSquare() != null ? licensee.getGridSquare() : "")); //$NON-NLS-1$

		lblDxccPrefix.setText((licensee.getPrefix() != null ? licensee.getPrefix() : "")); //$NON-NLS-1$
		lblDxccCountry.setText((licensee.getDxccName() != null ? licensee.getDxccName() : "")); //$NON-NLS-1$
		lblCqZone.setText((licensee.getCqZone() != null ? licensee.getCqZone() : "")); //$NON-NLS-1$
		lblItuZone.setText((licensee.getItuZone() != null ? licensee.getItuZone() : "")); //$NON-NLS-1$
		lblIota.setText((licensee.getIota() != null ? licensee.getIota() : "")); //$NON-NLS-1$

		// Packing each section client resizes it to the new label text, which can be longer or
		// shorter than before.
		sectionClient.pack();
		detailsSectionClient.pack();
		locationSectionClient.pack();
		dxccSectionClient.pack();

		// make sure to call pack() for all children so the form will layout
		// properly the first time
		Control[] controls = form.getChildren();
		for (int i = 0; i < controls.length; i++) {
			controls[i].pack();
		}
	}

	/**
	 * A latitude or longitude of exactly 0 counts as not set, and so does a null target. The
	 * user's own coordinates are read from Configuration on every call, and -1 is returned
	 * whenever either side is unavailable.
	 */
	private double getDistance(Coordinates coordinates) {
		// verify that the targeted contact has coordinates set
		double distance = -1d;
		
		if (coordinates != null
			&& coordinates.getLongitude() != 0d
			&& coordinates.getLatitude() != 0d) {
			
			// now verify that we have configured our own coordinates
			Coordinates myCoordinates = Configuration.getMyCoordinates();
			if (myCoordinates != null) {
				// all requirements passed; compute the distance
				distance = CoordinateDistance.computeDistance(
						myCoordinates.getLatitude(), 
						myCoordinates.getLongitude(),
						coordinates.getLatitude(),
						coordinates.getLongitude());
			}
			
		}

		return distance;
	}
	
	/**
	 * Follows the same checks as getDistance, but returns NaN instead of -1 to mark a bearing that
	 * cannot be computed.
	 */
	private double getBearing(Coordinates coordinates) {
		// verify that the targeted contact has coordinates set
		double bearing = Double.NaN;
		
		if (coordinates != null
			&& coordinates.getLongitude() != 0d
			&& coordinates.getLatitude() != 0d) {
			
			// now verify that we have configured our own coordinates
			Coordinates myCoordinates = Configuration.getMyCoordinates();
			if (myCoordinates != null) {
				// all requirements passed; compute the bearing
				bearing = CoordinateDistance.computeBearing(
						myCoordinates.getLatitude(), 
						myCoordinates.getLongitude(),
						coordinates.getLatitude(),
						coordinates.getLongitude());
			}
			
		}

		return bearing;
	}
 	
	/**
	 * Only the codes 8, 7, 6, 5, 4 and 1 have their own messages; any other value, including 0, 2
	 * and 3, gives the unknown-accuracy text.
	 */
	public String getAccuracyString(int accuracy) {
		
		String value = UIMessages.CallInfoView_ACCURACY_UNKNOWN;
		
		switch (accuracy) {
		
		case 8:
			value = UIMessages.CallInfoView_ACCURACY_ADDRESS;
			break;
			
		case 7:
			value = UIMessages.CallInfoView_ACCURACY_INTERSECTION; 
			break;
		
		case 6:
			value = UIMessages.CallInfoView_ACCURACY_STREET;
			break;

		case 5:
			value = UIMessages.CallInfoView_ACCURACY_POSTALCODE;
			break;

		case 4:
			value = UIMessages.CallInfoView_ACCURACY_CITY;
			break;

		case 1:
			value = UIMessages.CallInfoView_ACCURACY_COUNTRY;
			break;
		}

		return value;
	}
}
