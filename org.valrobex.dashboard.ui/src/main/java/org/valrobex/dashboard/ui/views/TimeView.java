/*
 * Shows the current date, local and UTC clock times, and sunrise and sunset times in an Eclipse
 * view, reading time zone, 12/24-hour format, zenith and coordinates from the plugin preference
 * store. A daemon Clock thread posts a UI update to the SWT display thread once a second; that
 * update redraws both clocks and, when the shared updateDateTime flag is set, recomputes the date
 * and sun times and clears the flag. The flag is set by a scheduled task started in the
 * constructor and by a preference listener registered in createPartControl and removed in dispose.
 * Sun times come from SunTimes as UTC fractional hours and are shifted by the zone offset at the
 * current instant.
 */
package org.valrobex.dashboard.ui.views;

import com.web_tomorrow.utils.suntimes.SunTimes;
import com.web_tomorrow.utils.suntimes.SunTimesException;
import com.web_tomorrow.utils.suntimes.Time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.log4j.Logger;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;
import org.valrobex.dashboard.core.model.Coordinates;
import org.valrobex.dashboard.ui.UIMessages;
import org.valrobex.dashboard.ui.UIPlugin;
import org.valrobex.dashboard.ui.config.Configuration;
import org.valrobex.dashboard.ui.preferences.PreferenceConstants;
import org.valrobex.dashboard.ui.schedule.DailyIterator;
import org.valrobex.dashboard.ui.schedule.Scheduler;
import org.valrobex.dashboard.ui.schedule.SchedulerTask;

public class TimeView extends ViewPart
{
  private static Logger log = Logger.getLogger(TimeView.class);
  public static final String ID = "org.valrobex.dashboard.ui.views.TimeView";

  private Composite top = null;
  private Label lblLocalTime = null;
  private Text textLocalTime = null;
  private Label lblUTCTime = null;
  private Text textUTCTime = null;

  private Label lblSunrise = null;
  private Text textSunrise = null;
  private Label lblSunset = null;
  private Text textSunset = null;
  private Label lblDate = null;
  private Text textDate = null;

  private Calendar utcCal = null;
  private Calendar localCal = null;
  private Calendar sunRise = null;
  private Calendar sunSet = null;

  /**
   * Shared by the clock ticks and setSunTimes; each use resets its calendar and pattern first,
   * because the calendar's zone decides which zone the formatted time shows.
   */
  private SimpleDateFormat timeformat = new SimpleDateFormat();
  private String format12Hour = "hh:mm:ss a z";
  private String format24Hour = "HH:mm:ss z";

  /**
   * Static, so it is fetched once when the class loads, and the plugin default must already exist
   * by then.
   */
  private static final IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();

  private TimeZone timeZone;

  private String currentFormat = this.format12Hour;

  /***
   * Should date and times be updated
   */
  private boolean updateDateTime = false;

  /**
   * Read once here and refreshed by the preference listener; both SunTimes calls receive it.
   */
  private double zenith = store.getDouble(PreferenceConstants.P_SUNTIME_ZENITH);

  /**
   * Kept in a field so dispose can remove this same listener instance.
   */
  private IPropertyChangeListener preferenceListener;

  public TimeView()
  {
    super();
    // The zone must be set before localCal is built on the next lines, and the format before the
    // first clock tick.
    this.setTimeZone();
    this.setCurrentTimeFormat();
    this.localCal = Calendar.getInstance(this.timeZone);
    startDateTimer();
  }

  private void startDateTimer()
  {
    // The task only raises the flag and never touches widgets, so it can run off the display
    // thread; the actual recompute happens on the next clock tick.
    Scheduler scheduler = new Scheduler();
    scheduler.schedule(new SchedulerTask() {

      @Override
      public void run()
      {
        updateDateTime = true;
      }
    }, new DailyIterator(0, 0, 1));
  }

  private void setTimeZone()
  {
    // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so a bad preference
    // value shows GMT times rather than failing.
    this.timeZone = TimeZone.getTimeZone(TimeView.store.getString(PreferenceConstants.P_TIMEZONE));
  }

  private void setCurrentTimeFormat()
  {
    if (TimeView.store.getBoolean(PreferenceConstants.P_24_HOUR_TIME))
      this.currentFormat = this.format24Hour;
    else
      this.currentFormat = this.format12Hour;
  }

  /** 
   * This is a callback that will allow us to create the viewer and initialize
   * it.
   */
  @Override
  public void createPartControl(Composite parent)
  {
    // Each control gets its own GridData instance because SWT layout data must not be shared
    // between controls.
    GridData gridDataSunset = new GridData();
    gridDataSunset.horizontalAlignment = GridData.FILL;
    gridDataSunset.grabExcessHorizontalSpace = true;
    gridDataSunset.widthHint = 75;
    gridDataSunset.verticalAlignment = GridData.CENTER;

    GridData gridDataSunrise = new GridData();
    gridDataSunrise.horizontalAlignment = GridData.FILL;
    gridDataSunrise.grabExcessHorizontalSpace = true;
    gridDataSunrise.widthHint = 75;
    gridDataSunrise.verticalAlignment = GridData.CENTER;

    GridData gridDataUTC = new GridData();
    gridDataUTC.horizontalAlignment = GridData.FILL;
    gridDataUTC.grabExcessHorizontalSpace = true;
    gridDataUTC.widthHint = 75;
    gridDataUTC.verticalAlignment = GridData.CENTER;

    GridData gridDataLocal = new GridData();
    gridDataLocal.horizontalAlignment = GridData.FILL;
    gridDataLocal.grabExcessHorizontalSpace = true;
    gridDataLocal.widthHint = 75;
    gridDataLocal.verticalAlignment = GridData.CENTER;

    GridData gridDataDate = new GridData();
    gridDataDate.horizontalAlignment = GridData.FILL;
    gridDataDate.grabExcessHorizontalSpace = true;
    gridDataDate.widthHint = 75;
    gridDataDate.verticalAlignment = GridData.CENTER;

    GridLayout gridLayout = new GridLayout();
    // Two columns pair each label with its text field on one row; creation order below gives the
    // rows: date, local, UTC, sunrise, sunset.
    gridLayout.numColumns = 2;
    top = new Composite(parent, SWT.BORDER);
    top.setLayout(gridLayout);

    this.lblDate = new Label(top, SWT.NONE);
    this.lblDate.setText(UIMessages.TimeView_DATE);
    this.textDate = new Text(top, SWT.NONE);
    textDate.setEditable(false);
    textDate.setLayoutData(gridDataDate);
    // Read-only fields take the parent's background so they look like labels.
    textDate.setBackground(parent.getBackground());

    this.lblLocalTime = new Label(top, SWT.NONE);
    this.lblLocalTime.setText(UIMessages.TimeView_LOCAL);
    this.textLocalTime = new Text(top, SWT.NONE);
    textLocalTime.setEditable(false);
    textLocalTime.setLayoutData(gridDataLocal);
    textLocalTime.setBackground(parent.getBackground());

    this.lblUTCTime = new Label(top, SWT.NONE);
    this.lblUTCTime.setText(UIMessages.TimeView_UTC);
    this.textUTCTime = new Text(top, SWT.NONE);
    this.textUTCTime.setEditable(false);
    this.textUTCTime.setLayoutData(gridDataUTC);
    this.textUTCTime.setBackground(parent.getBackground());

    this.lblSunrise = new Label(top, SWT.NONE);
    this.lblSunrise.setText(UIMessages.TimeView_SUNRISE);
    this.textSunrise = new Text(top, SWT.NONE);
    this.textSunrise.setEditable(false);
    this.textSunrise.setLayoutData(gridDataSunrise);
    this.textSunrise.setBackground(parent.getBackground());

    this.lblSunset = new Label(top, SWT.NONE);
    this.lblSunset.setText(UIMessages.TimeView_SUNSET);

    this.textSunset = new Text(top, SWT.NONE);
    this.textSunset.setEditable(false);
    this.textSunset.setLayoutData(gridDataSunset);
    this.textSunset.setBackground(parent.getBackground());

    // The clock's updates are queued with asyncExec, so they cannot run until this method has
    // returned and every text field exists.
    Clock clock = new Clock();
    clock.start();
    // Fills the date and sun times at once instead of waiting for the flag.
    this.setDates();
    store.addPropertyChangeListener(preferenceListener = new IPropertyChangeListener() {

      @Override
      public void propertyChange(PropertyChangeEvent event)
      {
        // Time zone changed
        if (PreferenceConstants.P_TIMEZONE.equals(event.getProperty()))
        {
          // Each branch only updates state and raises the flag; widgets are redrawn on the next
          // tick, within about a second.
          setTimeZone();
          updateDateTime = true;
        }
        // Time format changed
        if (PreferenceConstants.P_24_HOUR_TIME.equals(event.getProperty()))
        {
          setCurrentTimeFormat();
          updateDateTime = true;
        }
        // No field changes here because setSunTimes rereads the coordinates from Configuration on
        // every call.
        if (PreferenceConstants.P_MY_LAT.equals(event.getProperty()) || PreferenceConstants.P_MY_LONG.equals(event.getProperty()))
          updateDateTime = true;
        if (PreferenceConstants.P_SUNTIME_ZENITH.equals(event.getProperty()))
        {
          zenith = store.getDouble(PreferenceConstants.P_SUNTIME_ZENITH);
          updateDateTime = true;
        }
      }
    });
  }

  /** 
   * Passing the focus request to the viewer's control.
   */
  @Override
  public void setFocus()
  {
    textDate.setFocus();
  }

  /**
   * Stops listening to the preferences once the view is closed.
   */
  @Override
  public void dispose()
  {
    // Only the listener is removed here; the clock thread stops itself when its next update finds
    // the text fields disposed.
    store.removePropertyChangeListener(preferenceListener);
    super.dispose();
  }

  private void setDates()
  {
    // The formatter uses localCal, so the date is today's date in the configured zone, not the JVM
    // default zone.
    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
    this.localCal = GregorianCalendar.getInstance(this.timeZone);
    df.setCalendar(this.localCal);
    this.textDate.setText(df.format(this.localCal.getTime()));
    this.setSunTimes();
  }

  /***
   * Calculate sunrise
   * @param c
   */
  public void calculateSunrise(Coordinates c)
  {
    try
    {
      // Calendar.MONTH is zero-based, hence the +1 for SunTimes; longitude is passed before
      // latitude.
      Time sunrise = SunTimes.getSunriseTimeUTC(this.localCal.get(Calendar.YEAR), this.localCal.get(Calendar.MONTH) + 1, this.localCal.get(Calendar.DAY_OF_MONTH), c.getLongitude(), c.getLatitude(), this.zenith);
      // Get local time zone, to adjust sunrise time
      double offset = this.localCal.getTimeZone().getOffset(localCal.getTimeInMillis()) / (60 * 60 * 1000.0);
      // Offset in hours at the current instant, so daylight saving follows today's state: an
      // offset of -18000000 ms gives -5.0, and a UTC sunrise of 11.5 becomes 6.5, stored as
      // 06:30:00.
      Time time = new Time(sunrise.getFractionalHours() + offset);
      // Only the time fields are replaced; the date stays the one sunRise got from getInstance in
      // setSunTimes.
      this.sunRise.set(Calendar.HOUR_OF_DAY, time.getHour());
      this.sunRise.set(Calendar.MINUTE, time.getMinute());
      // Be exact! Forget rounding the seconds off
      this.sunRise.set(Calendar.SECOND, time.getSecond());
    }
    catch (SunTimesException e)
    {
      // On failure sunRise keeps the time at which it was created in setSunTimes, and that time is
      // what gets displayed.
      log.error("Error calculating sunrise", e);
    }
  }

  /***
   * Calculate sunset
   * @param c
   */
  public void calculateSunset(Coordinates c)
  {
    try
    {
      // Calculate sunset in UTC
      Time sunset = SunTimes.getSunsetTimeUTC(this.localCal.get(Calendar.YEAR), this.localCal.get(Calendar.MONTH) + 1, this.localCal.get(Calendar.DAY_OF_MONTH), c.getLongitude(), c.getLatitude(), this.zenith);
      // Get local time zone, to adjust sunset time
      double offset = this.localCal.getTimeZone().getOffset(localCal.getTimeInMillis()) / (60 * 60 * 1000.0);
      // Same UTC-to-local shift as calculateSunrise, applied to the sunset hour.
      Time time = new Time(sunset.getFractionalHours() + offset);
      this.sunSet.set(Calendar.HOUR_OF_DAY, time.getHour());
      this.sunSet.set(Calendar.MINUTE, time.getMinute());
      // Be exact! Forget rounding the seconds off
      this.sunSet.set(Calendar.SECOND, time.getSecond());

    }
    catch (SunTimesException e)
    {
      // As with sunrise, sunSet then keeps the time it was created with.
      log.error("Error calculating sunset", e);
    }
  }

  private void setSunTimes()
  {
    // When no coordinates are configured, both sun fields are cleared instead of computed.
    Coordinates c = Configuration.getMyCoordinates();
    if (c != null)
    {
      // Fresh calendars on every call, in the configured zone, so their date is today in that zone
      // before the time fields are overwritten.
      this.sunRise = GregorianCalendar.getInstance(this.timeZone);
      this.sunSet = GregorianCalendar.getInstance(this.timeZone);

      this.calculateSunrise(c);
      this.calculateSunset(c);
      // Only sunRise's calendar is set, which also serves sunset because both calendars share the
      // same zone.
      this.timeformat.setCalendar(this.sunRise);
      this.timeformat.applyPattern(this.currentFormat);
      this.textSunrise.setText(timeformat.format(sunRise.getTime()));
      this.textSunset.setText(timeformat.format(sunSet.getTime()));
    }
    else
    {
      this.textSunrise.setText("");
      this.textSunset.setText("");
    }
  }

  /***
   * Update the current utc and local time every second
   */
  private class Clock implements Runnable
  {
    /**
     * Volatile so that a stop called from the display thread is seen by the loop running on the
     * clock thread.
     */
    private volatile Thread clockThread = null;

    public void start()
    {
      // Guards against starting a second thread when start is called again.
      if (clockThread == null)
      {
        clockThread = new Thread(this, "Clock");
        clockThread.setDaemon(true);
        clockThread.start();
      }
    }

    public void stop()
    {
      // Stopping only clears the field; the loop sees this at its next check, after the current
      // sleep.
      clockThread = null;
    }

    public void run()
    {
      // The loop runs only while this thread is the registered one, so clearing clockThread ends
      // it.
      while (clockThread == Thread.currentThread())
      {
        // SWT widgets may be touched only on the display thread; asyncExec queues the update
        // without blocking the clock thread.
        Display.getDefault().asyncExec(new Runnable() {
          @Override
          public void run()
          {
            // Make sure the view has not been closed
            if (!textUTCTime.isDisposed() && !textLocalTime.isDisposed())
            {
              // Fresh calendars every tick; this localCal is also the one the sun-time
              // calculations read the year, month, day and offset from.
              utcCal = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"));
              localCal = GregorianCalendar.getInstance(timeZone);
              timeformat.setCalendar(utcCal);
              timeformat.applyPattern(currentFormat);
              textUTCTime.setText(timeformat.format(utcCal.getTime()));
              timeformat.setCalendar(localCal);
              timeformat.applyPattern(currentFormat);
              textLocalTime.setText(timeformat.format(localCal.getTime()));
              // The flag is cleared only after the recompute, so a change raised by the listener
              // or the scheduled task is handled on the next tick.
              if (updateDateTime)
              {
                setSunTimes();
                setDates();
                updateDateTime = false;
              }
            }
            else
            {
              stop();
            }
          }
        });
        try
        {
          // One-second tick; an interrupt is printed and the loop carries on.
          Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
