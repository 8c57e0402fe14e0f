package org.valrobex.dashboard.core.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * Container to hold the list of LicenseSummary objects.
 * 
 */
public class LicenseSummaryList extends PlatformObject {

    public static final String LISTADD = "LIST_ADD";
    public static final String LISTREMOVE = "LIST_REMOVE";
    public static final String ACTIVE_CHANGED = "ACTIVE_CHANGED";

    private List<LicenseSummary> objectList = new ArrayList<LicenseSummary>();
    protected ListenerList listenerList = new ListenerList();
    private LicenseSummary activeLicenseSummary = null;

    /**
     * Adds a specific property change listener
     * @param l Interface used to process property change
     * @exception IllegalArgumentException if listener is null
     */
    public void addPropertyChangeListener(IPropertyChangeListener l) {
        if (l == null) {
            throw new IllegalArgumentException();
        }
        listenerList.add(l);
    }
    /**
     * Removes a registered property change listener
     * @param l An instance of a class implementing IPropertyChangeListener
     * interface
     */
    public void removePropertyChangeListener(IPropertyChangeListener l) {
        listenerList.remove(l);
    }

    public int size() {
        return objectList.size();
    }

    /**
     *
     * @param prop The property name that changed
     * @param old The before value
     * @param newValue The after value
     */
    protected void firePropertyChange(String prop, Object old, Object newValue) {
        // Iterates a snapshot of the listeners, and each listener gets its own event.
        Object[] listeners = listenerList.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            ((IPropertyChangeListener) listeners[i]).propertyChange(new PropertyChangeEvent(this, prop, old, newValue));
        }
    }

    /**
     * Adds a LicenseSummary to the list
     */
    public void add(LicenseSummary o) {
        objectList.add(o);
        firePropertyChange(LISTADD, null, o);
    }
    /**
     * Fires a single LISTADD with a null new value for the whole batch, so listeners must refresh
     * fully. An empty collection still fires.
     */
    public void addAll(Collection<LicenseSummary> c) {
    	objectList.addAll(c);
        firePropertyChange(LISTADD, null, null);
    }
    /**
     * Removes a LicenseSummary from the list
     */
    public void remove(LicenseSummary o) {
        // Fires LISTREMOVE even when o was not in the list.
        objectList.remove(o);
        firePropertyChange(LISTREMOVE, o, null);
    }
    /**
     * Clears the list of LicenseSummaries
     */
    public void clear() {
        // The active selection is dropped without an ACTIVE_CHANGED event. Listeners see only a
        // LISTREMOVE with both values null.
        objectList.clear();
        activeLicenseSummary = null;
        firePropertyChange(LISTREMOVE, null, null);
    }
    /**
     * Method to return the object stored in the list at the 
     * position index 
     * @param index of item to retrieve
     */
    public LicenseSummary get(int index) {
        return objectList.get(index);
    }
    /**
     * Method to return an iterator of the objectList
     * @return Iterator
     */
    public Iterator<LicenseSummary> iterator() {
        return objectList.iterator();
    }

    public LicenseSummary getActiveSelection() {
        return activeLicenseSummary;
    }

    /**
     * Fires even when the value does not change, and does not check that the summary is in the
     * list. Null clears the selection.
     */
    public void setActiveLicenseSummary(LicenseSummary licenseSummary) {
        LicenseSummary old = activeLicenseSummary;
        this.activeLicenseSummary = licenseSummary;
        firePropertyChange(ACTIVE_CHANGED, old, this.activeLicenseSummary);
    }
    /**
     * Returns a new array, so changing it does not touch the list.
     */
    public LicenseSummary[] toArray() {
        return objectList.toArray(new LicenseSummary[objectList.size()]);
    }
}
