package org.valrobex.dashboard.tests;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.valrobex.dashboard.ui.views.SearchResultsView;

/**
 * Drives the running workbench as a user would: views, widgets, dialogs and preference pages.
 */
final class UiTestSupport {

    static final String GENERAL_PAGE = "org.valrobex.dashboard.ui.preferences.GeneralPreferencePage";
    static final String MY_CALL_PAGE = "org.valrobex.dashboard.ui.preferences.MyCallPreferencePage";
    static final String DATE_TIME_PAGE = "org.valrobex.dashboard.ui.preferences.DateTimePreferencePage";
    static final String PROVIDERS_PAGE = "org.valrobex.dashboard.core.preferences.LicenseeProviderPreferencePage";

    private UiTestSupport() {
    }

    /** Makes the workbench window the active shell again, as a window manager would (Xvfb has none). */
    static IWorkbenchWindow activateWorkbench() {
        // Takes the first window rather than the active one, because getActiveWorkbenchWindow
        // returns null while no workbench shell is active.
        IWorkbenchWindow window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
        window.getShell().forceActive();
        return window;
    }

    static IViewPart view(String id) {
        return activateWorkbench().getActivePage().findView(id);
    }

    /** A private field of a view or page, such as one of its widgets. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField only sees fields declared by the owner's runtime class itself, not
            // by its superclasses; any reflection failure becomes an AssertionError so the test
            // fails.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of a Label or Text field of the owner. */
    static String text(Object owner, String name) {
        Object widget = field(owner, name);
        // Anything that is not a Label is cast to Text, so any other widget type throws
        // ClassCastException.
        return widget instanceof Label ? ((Label) widget).getText() : ((Text) widget).getText();
    }

    /** The button under parent whose data or label (without '&') is key. */
    static Button button(Composite parent, Object key) {
        // Searches depth first, and the first match wins. It returns null when nothing matches, so
        // press on an unknown key throws NullPointerException in click.
        for (Control child : parent.getChildren()) {
            if (child instanceof Button
                    && (key.equals(child.getData()) || key.equals(((Button) child).getText().replace("&", "")))) {
                return (Button) child;
            }
            Button found = child instanceof Composite ? button((Composite) child, key) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void press(Composite parent, Object key) {
        click(button(parent, key));
    }

    static void click(Button button) {
        // Selection is set first so listeners that read getSelection see a checked box; the event
        // goes straight to the listeners, not through the OS.
        button.setSelection(true);
        button.notifyListeners(SWT.Selection, new Event());
    }

    static void labels(Composite parent, List<String> texts) {
        for (Control child : parent.getChildren()) {
            if (child instanceof Label) {
                texts.add(((Label) child).getText());
            } else if (child instanceof Composite) {
                labels((Composite) child, texts);
            }
        }
    }

    /** Runs the action, answers the message dialog it opens with the button labelled so; returns the dialog's texts. */
    static List<String> answerDialog(Runnable action, final String buttonLabel) {
        final List<String> seen = new ArrayList<String>();
        final Display display = Display.getCurrent();
        // action.run blocks inside the modal dialog's own event loop, so the dialog can only be
        // answered by a timer on the same display. The timer polls every 50 ms until the dialog is
        // visible.
        Runnable answer = new Runnable() {
            public void run() {
                for (Shell shell : display.getShells()) {
                    // JFace windows store themselves as their shell's data, which is how a message
                    // dialog's shell is told apart from the others.
                    if (shell.getData() instanceof MessageDialog && shell.isVisible()) {
                        seen.add(shell.getText());
                        labels(shell, seen);
                        press(shell, buttonLabel);
                        // Does not reschedule, so only the first dialog gets answered.
                        return;
                    }
                }
                display.timerExec(50, this);
            }
        };
        // Scheduled before the action so that it fires inside the dialog's loop.
        display.timerExec(50, answer);
        activateWorkbench();
        action.run();
        // A delay of -1 cancels the pending timer when the action opened no dialog; the returned
        // list is then empty.
        display.timerExec(-1, answer);
        return seen;
    }

    /** Opens Window > Preferences on the page; pressOk stores and closes it. */
    static PreferencePage openPreferences(String pageId) {
        PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(null, pageId, null, null);
        // Without blocking, open returns at once and the caller can fill in the page's fields.
        dialog.setBlockOnOpen(false);
        dialog.open();
        return (PreferencePage) dialog.getSelectedPage();
    }

    static void pressOk(PreferencePage page) {
        // Finds OK by its button id, so a translated label does not matter.
        press(page.getShell(), IDialogConstants.OK_ID);
        // The workbench shell does not regain focus by itself under Xvfb once the dialog closes.
        activateWorkbench();
    }

    /** Sets My Call and its coordinates on the My Call page and presses OK. */
    static void setMyCall(String call, String longitude, String latitude) {
        PreferencePage page = openPreferences(MY_CALL_PAGE);
        UiTestSupport.<Text>field(page, "myCallTextField").setText(call);
        UiTestSupport.<Text>field(page, "longitudeTextField").setText(longitude);
        UiTestSupport.<Text>field(page, "latitudeTextField").setText(latitude);
        pressOk(page);
    }

    static Table resultsTable() {
        return UiTestSupport.<TableViewer>field(view(SearchResultsView.ID), "viewer").getTable();
    }

    /** Types Enter into the focus control, through the display as a keyboard would. */
    static void typeEnter() {
        // Posts key down and then key up to the OS queue, so Enter reaches whichever control has
        // focus, as real typing would.
        for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
            Event key = new Event();
            key.type = type;
            key.character = SWT.CR;
            key.keyCode = SWT.CR;
            Display.getCurrent().post(key);
        }
        processEvents(500);
    }

    /** Runs the event loop for a while, so that the Time view's clock ticks. */
    static void processEvents(long millis) {
        // Must run on the UI thread, because Display.getCurrent gives null on any other thread.
        Display display = Display.getCurrent();
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Sleeps only when no event was pending, which avoids a busy spin without delaying
            // queued events.
            if (!display.readAndDispatch()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }
}
