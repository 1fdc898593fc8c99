/*
 * Drives the activity-execution screen the way a user does, starting from the day view that
 * FieldWorkTestSupport prepares, and checks what reaches the server's "attendance" list and the
 * phone's database. fillIn opens the screen through the menu and sets type and description, and
 * stored reads back every saved row. The first test sends an activity and then sees the same type
 * refused twice: first from the phone's own record, then, after the database is cleared, by the
 * server. The second saves an activity for later and sends it from the saved list, then checks
 * what a send without a location fix leaves behind.
 */
package com.application.bmc.shaiganpharma.Activities.Attendance;

import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

public class AttendanceActivityTest extends FieldWorkTestSupport {

    /** Menu "Activity Execution", the type and a description filled in. */
    private AttendanceActivity fillIn(String typeName, String description) throws Exception {
        choose(dayView, R.id.activityExecution);
        // choose must come first, because open reads the intent that the menu item started.
        // typeName must be one of the names in screen.typee, since the spinner position is its
        // index in that list.
        AttendanceActivity screen = open(dayView, AttendanceActivity.class);
        ((Spinner) screen.findViewById(R.id.type)).setSelection(screen.typee.indexOf(typeName));
        ((EditText) screen.findViewById(R.id.desc)).setText(description);
        return screen;
    }

    /**
     * Each call opens and closes its own connection, so it can run between steps without leaving
     * the database open.
     */
    private static List<Att_Model> stored(android.content.Context context) {
        Database db = new Database(context);
        db.open();
        List<Att_Model> rows = db.getAllAtt();
        db.close();
        return rows;
    }

    @Test
    public void activitySentIsStoredExecutedAndTheSameTypeIsRefusedThatDay() throws Exception {
        AttendanceActivity screen = fillIn("SalesMeeting", "Cycle meeting");
        // For SalesMeeting the manager check boxes are shown, so ticking them below is something
        // the user can do.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cllayout).getVisibility());
        ((CheckBox) screen.findViewById(R.id.flm)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.rsm)).setChecked(true);   // the box sent as SM
        screen.findViewById(R.id.sendbutton).performClick();
        // Positive sends at once; the negative button, used in the other test, stores the activity
        // as UnExecuted and sends nothing.
        tap(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(DayViewActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals(1, server.stored("attendance").size());
        JsonObject sent = server.stored("attendance").get(0).getAsJsonObject();
        assertEquals("1", sent.get("ID").getAsString());
        // The flm box is sent as ASM and the rsm box as SM, so ticking flm and rsm gives
        // true|true|false across ASM, SM and RSM. The phone keeps the same ticks as flm, slm and
        // rsm.
        assertEquals("true|true|false", sent.get("ASM").getAsString() + "|" + sent.get("SM").getAsString() + "|" + sent.get("RSM").getAsString());
        Att_Model row = stored(app).get(0);
        assertEquals("Executed", row.status);
        assertEquals("true|true|false", row.flm + "|" + row.slm + "|" + row.rsm);

        // the phone knows it is done today
        screen = fillIn("SalesMeeting", "Again");
        // Today's local SalesMeeting row makes the screen refuse with a toast before any dialog,
        // so nothing is tapped here.
        screen.findViewById(R.id.sendbutton).performClick();
        assertEquals("You had already execute activity", toast());

        // a phone that lost its history (a new sign-in clears the database) is refused by the server
        Database db = new Database(app);
        db.open();
        db.ClearDb(app);
        db.close();
        screen = fillIn("SalesMeeting", "Again");
        screen.findViewById(R.id.sendbutton).performClick();
        tap(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // The reply arrives off the main thread, so the toast is awaited before it is checked.
        waitFor(() -> toast().equals("Already Marked Activity"));
        assertEquals("Already Marked Activity", toast());
        assertEquals(1, server.stored("attendance").size());
        assertEquals(0, stored(app).size());
    }

    @Test
    public void activitySavedForLaterIsSentFromTheSavedList() throws Exception {
        AttendanceActivity screen = fillIn("Training", "Product training");
        screen.findViewById(R.id.sendbutton).performClick();
        tap(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(DayViewActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals("UnExecuted", stored(app).get(0).status);
        assertEquals(0, server.stored("attendance").size());

        // This opens the saved list, taps its first row and then Yes, which sends the stored
        // activity and marks it Executed. lat is the GPS last-known fix set up in repOnTheDayView.
        Att_SavedData saved = openSaved(dayView, "Saved Activities", Att_SavedData.class).get();
        ListView list = saved.findViewById(R.id.list);
        list.performItemClick(null, 0, 0);
        tap(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> toast().equals("Your activity information has been sent successfully."));

        assertEquals("Executed", stored(app).get(0).status);
        JsonObject sent = server.stored("attendance").get(0).getAsJsonObject();
        assertEquals("3", sent.get("ID").getAsString());
        assertEquals(String.valueOf(LAT), sent.get("lat").getAsString());
        assertEquals("Your activity information has been sent successfully.", toast());

        // a provider that is on but never gives a fix: after a minute the wait ends, nothing is kept
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        screen = fillIn("SalesMeeting", "No fix");
        screen.findViewById(R.id.sendbutton).performClick();
        tap(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        // Each pass moves the main looper 61 seconds ahead, past the one-minute wait, and sleeps
        // 50 ms so background work can post its toast. There are at most 100 passes, about 5
        // seconds.
        for (int i = 0; i < 100 && !toast().startsWith("Couldn't get the location"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        }
        assertEquals("Couldn't get the location. Make sure location is enabled on the device", toast());
        // Only the earlier Training row remains, so the attempt without a fix stored nothing.
        assertEquals(1, stored(app).size());
    }
}
