package org.valrobex.dashboard.ui.views;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.valrobex.dashboard.core.model.LicenseSummary;

/**
 * Sorts the license summaries in the results view by the selected column and direction.
 *
 */
public class ResultsViewSorter extends ViewerComparator {

	/**
	 * These values are what the constructor's column argument selects among in compare.
	 */
	public static final int CALLSIGN_SORT = 0;
	public static final int FIRST_NAME_SORT = 1;
	public static final int LAST_NAME_SORT = 2;
	public static final int ADDRESS_SORT = 3;
	public static final int CITY_SORT = 4;
	public static final int STATE_PROVINCE_SORT = 5;
	public static final int POSTAL_CODE_SORT = 6;
	
	private int column = CALLSIGN_SORT;
	private int dir = SWT.DOWN;
	
	public ResultsViewSorter(int column, int dir) {
		this.column = column;
		this.dir = dir;
	}
	
	/**
	 * Returns a negative, zero, or positive number depending on whether the first element is less than, equal to, or greater than the second element.
	 * 
	 * @param viewer
	 * @param e1
	 * @param e2
	 * @return negative value if e1 sorts before e2
	 * 		zero if e1 and e2 are equal
	 * 		positive if e1 sorts after e2
	 */
	public int compare(Viewer viewer, Object e1, Object e2) {
		int returnValue = 0;
		
		// A column outside 0 to 6 matches no case, so every pair compares as equal.
		switch (column) {
			case CALLSIGN_SORT:
				// Every element must be a LicenseSummary, or the cast throws ClassCastException. A
				// null value in the chosen field of e1 throws NullPointerException.
				returnValue = ((LicenseSummary)e1).getCallsign().compareTo(((LicenseSummary)e2).getCallsign());
				break;
			case FIRST_NAME_SORT:
				returnValue = ((LicenseSummary)e1).getFirstName().compareTo(((LicenseSummary)e2).getFirstName());
				break;
			case LAST_NAME_SORT:
				returnValue = ((LicenseSummary)e1).getLastName().compareTo(((LicenseSummary)e2).getLastName());
				break;
			case ADDRESS_SORT:
				returnValue = ((LicenseSummary)e1).getStreetAddress().compareTo(((LicenseSummary)e2).getStreetAddress());
				break;
			case CITY_SORT:
				returnValue = ((LicenseSummary)e1).getCity().compareTo(((LicenseSummary)e2).getCity());
				break;
			case STATE_PROVINCE_SORT:
				returnValue = ((LicenseSummary)e1).getStateProvince().compareTo(((LicenseSummary)e2).getStateProvince());
				break;
			case POSTAL_CODE_SORT:
				returnValue = ((LicenseSummary)e1).getPostalCode().compareTo(((LicenseSummary)e2).getPostalCode());
				break;
		}
		
		// SWT.DOWN flips the sign, so it gives descending order; any other dir value leaves the
		// ascending order.
		if (dir == SWT.DOWN) {
			returnValue *= -1;
		}
				
		return returnValue;
	}
}
