package org.valrobex.dashboard.ui.schedule;

/**
 * A task that a Scheduler runs at each time its ScheduleIterator gives.
 */
public abstract class SchedulerTask implements Runnable {
}
