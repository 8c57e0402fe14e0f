/*
 * Shows the core's license summary list as a seven-column, single-selection table that follows the
 * list as it changes. The content provider subscribes to property events on the list handed to
 * setInput and refreshes the viewer on add and remove events. The label provider maps each column
 * position to one LicenseSummary field. Clicking a row runs SelectSearchResultAction on that row's
 * summary, the context menu offers DeleteSearchResultAction for the selected one, and clicking a
 * header sorts by that column. createPartControl must run before setFocus and the listeners, since
 * they all use the viewer it creates.
 */
package org.valrobex.dashboard.ui.views;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.part.ViewPart;
import org.valrobex.dashboard.core.controller.CoreController;
import org.valrobex.dashboard.core.model.LicenseSummary;
import org.valrobex.dashboard.core.model.LicenseSummaryList;
import org.valrobex.dashboard.ui.controller.DeleteSearchResultAction;
import org.valrobex.dashboard.ui.controller.SelectSearchResultAction;
import org.valrobex.dashboard.ui.util.ZipCodeFormat;

/**
 * This view is used for search results.  
 * <p>
 * When this view is opened it automatically displays the currently loaded
 * set of results.  As new results are generated and loaded to the core, they 
 * are also loaded into the list displayed in this view.
 *
 */
public class SearchResultsView extends ViewPart {
	
	/**
	 * The ID of the view as specified by the extension. 
	 */
	public static final String ID = "org.valrobex.dashboard.ui.views.searchresultsview"; //$NON-NLS-1$
	
	/**
	 * Created in createPartControl and set to null in dispose. The sort listener, the context menu
	 * and the content provider all reach the table through it.
	 */
	private StructuredViewer viewer;

	/**
	 * The constructor.
	 */
	public SearchResultsView() {
		
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize it.
	 */
	public void createPartControl(Composite parent) {
		
		// SINGLE keeps at most one row selected, which the row-click handler and the context
		// menu's getFirstElement rely on. FULL_SELECTION highlights the whole row.
		Table table = new Table(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		TableLayout tableLayout = new TableLayout();
		table.setLayout(tableLayout);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		String[] headings = {
				"Callsign", //$NON-NLS-1$
				"First Name", //$NON-NLS-1$
				"Last Name", //$NON-NLS-1$
				"Street Address", //$NON-NLS-1$
				"City", //$NON-NLS-1$
				"State/Province", //$NON-NLS-1$
				"Postal Code" };  //$NON-NLS-1$
		
		// Create columns and headers
		ColumnSelectionListener columnListener = new ColumnSelectionListener();
		for (int i = 0; i < headings.length; i++) {
			TableColumn tc = createColumn(table, headings[i], SWT.LEFT, true);
			// The heading's position is stored on the column so the sort listener can pass it to
			// the sorter. It matches the case numbers in ViewLabelProvider, so the headings and
			// the label cases must stay in the same order.
			tc.setData("index", i); //$NON-NLS-1$
			tc.addListener(SWT.Selection, columnListener);
		}
		
		viewer = new TableViewer(table);
		viewer.setContentProvider(new ViewContentProvider());
		viewer.setLabelProvider(new ViewLabelProvider());
		// Setting the input calls the content provider's inputChanged, which subscribes it to this
		// list's property events. From then on, additions and removals refresh the table without
		// further calls from this view.
		viewer.setInput(CoreController.getInstance().getLicenseSummaryList());
		
		table.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				// The TableViewer stores each row's element as the item's data, so this is the
				// LicenseSummary shown in the clicked row.
				TableItem item = (TableItem) e.item;
				LicenseSummary summary = (LicenseSummary) item.getData();
				new SelectSearchResultAction(summary).run();
			}
			
		});
		

		// Set up menu handling
		hookContextMenu();
	}
	
	private TableColumn createColumn(Table table, String heading, int alignment, boolean resizable) {
		TableColumn tc = new TableColumn(table, alignment);
		tc.setText(heading);
		tc.setResizable(resizable);
		tc.pack();
		return tc;		
	}

	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
		// The menu is emptied before each showing and rebuilt by the listener below. The delete
		// action therefore wraps the selection at the moment the menu opens, not one left over
		// from an earlier showing.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				manager.add(new DeleteSearchResultAction((LicenseSummary)((IStructuredSelection)viewer.getSelection()).getFirstElement()));
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering with the site lets the workbench add its own contributions to this menu
		// alongside the delete action.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		viewer.getControl().setFocus();
	}
	
    /* (non-Javadoc)
     * @see org.eclipse.ui.part.WorkbenchPart#dispose()
     */
    @Override
    public void dispose() {
        // Drops the viewer reference before the part is torn down.
        viewer = null;
        super.dispose();
    }
	
	/**
	 * Toggles sorting on header clicks. Clicking the column already sorted flips the direction;
	 * clicking any other column makes it the sort column, sorted up. For example, clicking City
	 * (index 4) once sorts up, clicking it again sorts down, and then clicking Callsign resets to
	 * index 0 sorted up. A new comparator is installed each time, which makes the viewer re-sort.
	 */
	private class ColumnSelectionListener implements Listener {
		
		/* (non-Javadoc)
		 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
		 */
		public void handleEvent(Event event) {
			Table table = (Table) viewer.getControl();			
			TableColumn sortColumn = table.getSortColumn();
			TableColumn currentColumn = (TableColumn) event.widget;
			int dir = table.getSortDirection();
			if (sortColumn == currentColumn) {
				dir = dir == SWT.UP ? SWT.DOWN : SWT.UP;
			} else {
				table.setSortColumn(currentColumn);
				dir = SWT.UP;
			}
			int index = (Integer) currentColumn.getData("index"); //$NON-NLS-1$
			table.setSortDirection(dir);
			
			viewer.setComparator(new ResultsViewSorter(index, dir));
		}
	}
	
	/**
	 * Provide content to the table viewer.
	 */
	private class ViewContentProvider implements IStructuredContentProvider, IPropertyChangeListener {
		
		/**
		 * Set by inputChanged and used by propertyChange to refresh.
		 */
		StructuredViewer structuredViewer;

		/* (non-Javadoc)
		 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
		 */
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
			structuredViewer = (StructuredViewer)v;
			// Nothing is re-registered when the same list is set again, so the provider is never
			// subscribed twice to one list.
			if (oldInput != newInput) {
				if (oldInput != null) {				
					((LicenseSummaryList)oldInput).removePropertyChangeListener(this);
				}
	
				if (newInput != null) {
					LicenseSummaryList list = (LicenseSummaryList)newInput;				
					list.addPropertyChangeListener(this);
				}
			}
		}
	
		/* (non-Javadoc)
		 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
		 */
		public void dispose() {
			structuredViewer = null;
		}
		
		public Object[] getElements(Object parent) {
		
			// Reads the controller's current list directly and ignores the parent argument.
			return CoreController.getInstance().getLicenseSummaryList().toArray();
		}

		/* (non-Javadoc)
		 * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
		 */
		@SuppressWarnings("synthetic-access")
		public void propertyChange(PropertyChangeEvent event) {
			if (LicenseSummaryList.LISTADD.equals(event.getProperty())) {
				structuredViewer.refresh();
				
				LicenseSummaryList list = ((LicenseSummaryList)event.getSource());
				Table table = (Table) viewer.getControl();
				// The row is selected only when the list holds exactly one element, so only the
				// first loaded result is selected. In SWT, setSelection sends no selection event,
				// so this does not run SelectSearchResultAction.
				if (list.size() == 1) {
					// when the first item is loaded, select it. 	
					table.setSelection(0);
				}
				
				// Repacks every column after an add so the widths fit the new rows' text.
				TableColumn[] columns = table.getColumns();
	            for (int i = 0; i < columns.length; i++) {
	                columns[i].pack();
	            }
			}
			// A removal only refreshes; the selection and column widths are left as they are.
			if (LicenseSummaryList.LISTREMOVE.equals(event.getProperty())) {
				structuredViewer.refresh();
			}
			
		}
	}
	
	/**
	 * Provides labels for the table viewer.
	 */
	private class ViewLabelProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * The column index picks the field in heading order. Indexes past 6 yield "Unknown", and a
		 * null field value is shown as an empty string.
		 */
		public String getColumnText(Object element, int columnIndex) {
			LicenseSummary callSummary = (LicenseSummary)element;
			String retVal;

			switch(columnIndex) {
				case 0:
					retVal = callSummary.getCallsign();
					break;
				case 1:
					retVal = callSummary.getFirstName();
					break;
				case 2:
					retVal = callSummary.getLastName();
					break;
				case 3:
					retVal = callSummary.getStreetAddress();
					break;
				case 4:
					retVal = callSummary.getCity();
					break;
				case 5:
					retVal = callSummary.getStateProvince();
					break;
				case 6:
					retVal = ZipCodeFormat.dashed.format(callSummary.getPostalCode());
					break;
				default:
					retVal = "Unknown";
					break;
			}
			return retVal != null ? retVal : "";
		}

		public void addListener(ILabelProviderListener listener) {
		}

		public void dispose() {
		}

		/**
		 * Returning false means a property change on an element never triggers a relabel by
		 * itself; the table updates only through refresh.
		 */
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
		}
	}
}
