package org.valrobex.dashboard.ui.schedule;

import java.util.Date;

/**
 * 
 * A ScheduleIterator allows a sequence of time instances to be returned.
 * eg. 
 * <pre>
 * while((date = scheduleIterator.next())!=null){
 * 	//execute command in 'date'
 * }
 * </pre>
 *
 */
public interface ScheduleIterator {

    /**
     * Returns the next time specified by the schedule, or null if there are no more to return.
     */
    public abstract Date next();

}
