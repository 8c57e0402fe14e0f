/*
 * Builds a two-tab search form. The first tab holds one callsign field and a Search button that
 * runs CallsignSearchAction; the second holds seven criteria fields with Clear and Search buttons,
 * and its Search button runs CustomSearchAction. Each Search button runs its validation first,
 * whether it is clicked or Enter is released while it has focus, and a failed check shows an error
 * dialog instead of searching. Switching tabs moves focus to that tab's callsign field and makes
 * its Search button the shell's default button. createPartControl creates the fields and buttons,
 * so it must run before setFocus or any listener reads them.
 */
package org.valrobex.dashboard.ui.views;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;
import org.valrobex.dashboard.ui.UIMessages;
import org.valrobex.dashboard.ui.controller.CallsignSearchAction;
import org.valrobex.dashboard.ui.controller.CustomSearchAction;

public class SearchView extends ViewPart {
	
	private TabFolder searchTabs;
	private Text txtSimpleCallsign;
	private Text txtCallsign;
	private Text txtFirstName;
	private Text txtLastName;
	private Text txtStreetAddress;
	private Text txtCity;
	private Text txtStateProvince;
	private Text txtPostalCode;
	/**
	 * Set while the tabs are built, then read by the deferred default-button call and by the tab
	 * listener.
	 */
	Button simpleSearchButton;
	Button customSearchButton;

	/**
	 * Tags stored on each TabItem under the key "ID". The tab listener and setFocus compare
	 * against them to tell which tab is showing.
	 */
	private static final String SIMPLE_ID = "Simple";
	private static final String CUSTOM_ID = "Custom";
	
	public static final String ID = "org.valrobex.dashboard.ui.views.searchview"; //$NON-NLS-1$
	
	public void createPartControl(Composite parent) {
		// Create tab layout
		parent.setLayout(new FillLayout());
		
		// The scrolled wrapper shows scroll bars once the view is smaller than the 220 by 275
		// minimum set below. The expand flags let the form fill any larger space.
		ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		final Composite child = new Composite(sc, SWT.NONE);
		child.setLayout(new FillLayout());
		
		searchTabs = new TabFolder(child, SWT.BORDER);
		TabItem simpleSearchTab = new TabItem(searchTabs, SWT.NONE);
		simpleSearchTab.setText(UIMessages.SearchView_CALLSIGN_TAB);
		simpleSearchTab.setData("ID", SIMPLE_ID);
		TabItem customSearchTab = new TabItem(searchTabs, SWT.NONE);
		customSearchTab.setText(UIMessages.SearchView_CUSTOM_TAB);
		customSearchTab.setData("ID", CUSTOM_ID);
		
		// Each tab's content is built with the TabFolder as its parent, as SWT requires for a
		// TabItem's control.
		simpleSearchTab.setControl(createSimpleSearch(searchTabs));
		customSearchTab.setControl(createCustomSearch(searchTabs));

		final Shell shell = child.getShell();
    	// once the workbench has placed the view in its window: GTK drops a default button set before
    	shell.getDisplay().asyncExec(new Runnable() {
    		public void run() {
    			// The Callsign tab is the first item, so its button is the default to start with.
    			shell.setDefaultButton(simpleSearchButton);
    		}
    	});
        
		
		searchTabs.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				// e.item is the TabItem just selected. Its tag decides which field gets focus and
				// which Search button Enter will press.
				if (e.item.getData("ID").equals(CUSTOM_ID)) {
					txtCallsign.setFocus();
					shell.setDefaultButton(customSearchButton);
				} else {
					txtSimpleCallsign.setFocus();
					shell.setDefaultButton(simpleSearchButton);
				}
			}
			
		});		
		

		sc.setContent(child);
		sc.setMinSize(220, 275);
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
	}
	
    /* (non-Javadoc)
     * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
     */
    @Override
    public void setFocus() {
    	TabItem[] items = searchTabs.getSelection();
    	// Uses the first selected tab and puts focus in the callsign field of whichever tab is
    	// showing.
    	if (items[0].getData("ID").equals(SIMPLE_ID)) {
    		txtSimpleCallsign.setFocus();
    	} else {
    		txtCallsign.setFocus();
    	}
    }	

	
	private Composite createSimpleSearch(Composite parent) {
		Composite simpleSearchComposite = new Composite(parent, SWT.NONE);
		// Three columns put the label, text box and button on one row.
		simpleSearchComposite.setLayout(new GridLayout(3, false));
		
        // Label
		Label idLabel = new Label(simpleSearchComposite, SWT.NONE);
		idLabel.setText("Callsign:");
		GridData gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
		// Overrides the BEGINNING alignment passed to the constructor, so the label fills its
		// cell.
		gd.horizontalAlignment = SWT.FILL;
		idLabel.setLayoutData(gd);
		
        // Textbox
		gd = new GridData(GridData.FILL, SWT.CENTER, true, false);
        txtSimpleCallsign = createTextBox(simpleSearchComposite, gd);
        
        // Add search button
        simpleSearchButton = new Button(simpleSearchComposite, SWT.PUSH);
        simpleSearchButton.setText("Search");
		gd = new GridData(SWT.LEFT, SWT.BEGINNING, true, false);
		simpleSearchButton.setLayoutData(gd);
		simpleSearchButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				if (validateSimpleSearchCriteria()) {
					// The text is passed as typed. Only the emptiness check trims it, so
					// surrounding spaces reach the action.
					new CallsignSearchAction(txtSimpleCallsign.getText()).run();
				}
			}
			
		});
		
		// Releasing Enter while the button has focus starts the same validated search as a click.
		simpleSearchButton.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {
                if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
    				if (validateSimpleSearchCriteria()) {
    					new CallsignSearchAction(txtSimpleCallsign.getText()).run();
    				}
                }
            }
			
		});

			
		return simpleSearchComposite;
	}
	
	private Composite createCustomSearch(Composite parent) {
		Composite customSearchComposite = new Composite(parent, SWT.NONE);
		// Two columns pair each label with its text box, row by row. The button row below spans
		// both columns.
		customSearchComposite.setLayout(new GridLayout(2, false));
		
		// Set up callsign entry and search
		createLabel(customSearchComposite, null, UIMessages.SearchView_CALLSIGN);
		// The same GridData instance is given to all seven text boxes, so they share one
		// fill-and-grab layout.
		GridData txtGd = new GridData(GridData.FILL, SWT.CENTER, true, false);
		txtCallsign = createTextBox(customSearchComposite, txtGd);
		
		// Entry fields for customized search
		
		// First Name
		createLabel(customSearchComposite, null, UIMessages.SearchView_FIRST_NAME);
		txtFirstName = createTextBox(customSearchComposite, txtGd);
		
		// Last Name
		createLabel(customSearchComposite, null, UIMessages.SearchView_LAST_NAME);
		txtLastName = createTextBox(customSearchComposite, txtGd);
		
		// Street Address
		createLabel(customSearchComposite, null, UIMessages.SearchView_STREET);
		txtStreetAddress = createTextBox(customSearchComposite, txtGd);
		
		// City
		createLabel(customSearchComposite, null, UIMessages.SearchView_CITY);
		txtCity = createTextBox(customSearchComposite, txtGd);
		
		// State/Province
		createLabel(customSearchComposite, null, UIMessages.SearchView_STATE_PROVINCE);
		txtStateProvince = createTextBox(customSearchComposite, txtGd);
		
		// Postal Code
		createLabel(customSearchComposite, null, UIMessages.SearchView_POSTAL_CODE);
		txtPostalCode = createTextBox(customSearchComposite, txtGd);
		
		
		Composite buttonRow = new Composite(customSearchComposite, SWT.NONE);
		buttonRow.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false, 2, 0));
		buttonRow.setLayout(new GridLayout(3, false));
		// The filler label grabs the spare width, which pushes Clear and Search to the right edge.
		Label filler = new Label(buttonRow, SWT.NONE);
		filler.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

		Button clearButton = new Button(buttonRow, SWT.PUSH);
		clearButton.setText(UIMessages.SearchView_CLEAR);
		GridData gd = new GridData(SWT.RIGHT, SWT.CENTER, false, false);
		clearButton.setLayoutData(gd);
		clearButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				clearFields();
			}
			
		});

		
		customSearchButton = new Button(buttonRow, SWT.PUSH);
		customSearchButton.setText(UIMessages.SearchView_SEARCH);
		gd = new GridData(SWT.RIGHT, SWT.CENTER, false, false);
		customSearchButton.setLayoutData(gd);
		customSearchButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				if (validateCustomSearchCriteria()) {
					runCustomSearch();
				}
			}
			
		});
		
		
		// Enter released on the focused custom Search button runs the same checks and search as
		// clicking it.
		customSearchButton.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {
                if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
    				if (validateCustomSearchCriteria()) {
    					runCustomSearch();
    				}
                }
            }
		});
			
		return customSearchComposite;
	}
	
	private void runCustomSearch() {
		// The fields go to the action in this order: callsign, first name, last name, street,
		// city, state/province, postal code. They are passed as typed and untrimmed, so a blank
		// field arrives as an empty or whitespace-only string.
		new CustomSearchAction(txtCallsign.getText(), txtFirstName.getText(), 
				txtLastName.getText(), txtStreetAddress.getText(), txtCity.getText(), 
				txtStateProvince.getText(), txtPostalCode.getText()).run();
	}
	
	/**
	 * A null GridData leaves the label with default layout data; every call in this class passes
	 * null.
	 */
	private Label createLabel(Composite parent, GridData gd, String text) {
        Label label = new Label(parent, SWT.NONE);
        if (gd != null) {
            label.setLayoutData(gd);
        }
        label.setText(text);
        return label;    
	}
	
	/**
	 * As in createLabel, a null GridData leaves the default layout data in place.
	 */
	private Text createTextBox(Composite parent, GridData gd) {
        Text text = new Text(parent , SWT.BORDER);
        if (gd != null) {
            text.setLayoutData(gd);
        }
        return text;    
	}
	
	/**
	 * Validate that we have enough search criteria fields filled in.
	 *
	 */
	private boolean validateSimpleSearchCriteria() {
		// A callsign of only spaces counts as empty: "   " trims to length 0 and is rejected. The
		// error dialog is opened with no parent shell.
		boolean valid = true;
		if (txtSimpleCallsign.getText().trim().length() == 0) {
			MessageDialog.openError(null, UIMessages.SearchView_SEARCH_ERROR_HEADING, UIMessages.SearchView_MISSING_CALLSIGN_ERROR);			
			valid = false;
		}
		
		return valid;
	}
	
	/**
	 * Clears only the custom tab's fields; the callsign tab's field keeps its text.
	 */
	private void clearFields() {
		txtCallsign.setText("");
		txtFirstName.setText("");
		txtLastName.setText("");
		txtStreetAddress.setText("");
		txtStateProvince.setText("");
		txtCity.setText("");
		txtPostalCode.setText("");
	}
	
	/**
	 * Validate that we have enough search criteria fields filled in.
	 *
	 */
	private boolean validateCustomSearchCriteria() {
		// Rejects two cases: every field blank after trimming, or state/province filled while all
		// six other fields are blank. The two checks differ on the state field, so at most one
		// dialog opens. For example, a state alone fails, while a state plus a city passes.
		boolean valid = true;
		
		if ((txtStateProvince.getText().trim().length() == 0) &&
			(txtCallsign.getText().trim().length() == 0) &&
			(txtFirstName.getText().trim().length() == 0) &&
			(txtLastName.getText().trim().length() == 0) &&
			(txtStreetAddress.getText().trim().length() == 0) &&
			(txtCity.getText().trim().length() == 0) &&	
			(txtPostalCode.getText().trim().length() == 0)) {
			MessageDialog.openError(null, UIMessages.SearchView_SEARCH_ERROR_HEADING, UIMessages.SearchView_MISSING_SEARCH_CRITERIA);
			valid = false;
		}
	
		// Check if the only field entered is the state/province
		if ((txtStateProvince.getText().trim().length() > 0) &&
			(txtCallsign.getText().trim().length() == 0) &&
			(txtFirstName.getText().trim().length() == 0) &&
			(txtLastName.getText().trim().length() == 0) &&
			(txtStreetAddress.getText().trim().length() == 0) &&
			(txtCity.getText().trim().length() == 0) &&	
			(txtPostalCode.getText().trim().length() == 0)) {
			MessageDialog.openError(null, UIMessages.SearchView_SEARCH_ERROR_HEADING, UIMessages.SearchView_SEARCH_ERROR_STATE_ONLY);
			valid = false;
		}
	
		return valid;
	}

}
