package org.valrobex.dashboard.ui.schedule;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a SchedulerTask in the background at each time its ScheduleIterator gives,
 * until the iterator returns null.
 */
public class Scheduler {

    /**
     * The daemon timer does not keep the JVM alive.
     */
    private final Timer timer = new Timer("Scheduler", true);

    public void schedule(final SchedulerTask task, final ScheduleIterator iterator) {
        Date time = iterator.next();
        if (time == null) {
            // A cancelled Timer cannot be reused. Any later schedule call on this Scheduler throws
            // IllegalStateException.
            timer.cancel();
        } else {
            timer.schedule(new TimerTask() {
                public void run() {
                    task.run();
                    // The next time is taken only after the task returns. If the task throws, this
                    // line is never reached and the chain stops.
                    schedule(task, iterator);
                }
            }, time);
        }
    }
}
