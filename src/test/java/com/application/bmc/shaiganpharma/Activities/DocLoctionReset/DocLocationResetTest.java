/*
 * Tests the doctor location-reset flow from the day-view menu. request() opens the reset screen,
 * taps a doctor row and fills the request dialog's shift and note. stored() reads back the
 * requests kept in the local database. The first test checks three things: with no GPS fix nothing
 * is sent or kept, with a fix the request reaches the server and is recorded Executed, and a
 * second request for the same doctor is refused. The second test saves a request for later and
 * then sends it from the saved list.
 */
package com.application.bmc.shaiganpharma.Activities.DocLoctionReset;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import com.application.bmc.shaiganpharma.Activities.Attendance.FieldWorkTestSupport;
import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.R;
import com.google.gson.JsonObject;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class DocLocationResetTest extends FieldWorkTestSupport {

    /** Menu "Location Reset", the doctor tapped, his first visit shift and a note filled in the request dialog. */
    private Dialog request(String doctor) throws Exception {
        choose(dayView, R.id.locationreset);
        DocLocationResetActivity screen = open(dayView, DocLocationResetActivity.class);
        ListView doctors = screen.findViewById(R.id.doclocresetlv);
        // The doctor label must match a list entry exactly; the index found is used as both the
        // adapter position and the row id of the click.
        int position = screen.docname.indexOf(doctor);
        doctors.performItemClick(doctors.getAdapter().getView(position, null, doctors), position, position);
        // The row click is expected to open the request dialog right away, so the latest dialog is
        // the one to fill.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SearchableSpinner) dialog.findViewById(R.id.visitShift)).setSelection(1);
        ((EditText) dialog.findViewById(R.id.note)).setText("Clinic moved");
        return dialog;
    }

    private List<SavedDocLocReset_Model> stored() {
        // A fresh connection is opened and closed on each call, so every assertion reads the rows
        // as they stand at that moment.
        Database db = new Database(app);
        db.open();
        List<SavedDocLocReset_Model> rows = db.getAllLocationRequest();
        db.close();
        return rows;
    }

    @Test
    public void resetIsSentAndTheSameDoctorAgainIsAnsweredAlready() throws Exception {
        // before the phone's first fix there is no location to send or keep
        ShadowLocationManager location = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // A null last-known GPS location means the phone has had no fix yet.
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        tap(request("301- Dr Ahmed Raza"), DialogInterface.BUTTON_POSITIVE);
        // The wait ends only when this toast appears; the exact text is checked next.
        waitFor(() -> toast().startsWith("Location not available"));
        assertEquals("Location not available yet, please wait", toast());
        assertEquals(0, server.stored("locationResets").size());
        assertEquals(0, stored().size());
        Location phone = fix(LAT, LNG);
        phone.setProvider(LocationManager.GPS_PROVIDER);
        // The fix is tagged with the GPS provider so that it is stored as that provider's
        // last-known location.
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, phone);

        tap(request("301- Dr Ahmed Raza"), DialogInterface.BUTTON_POSITIVE);
        // The send completes off the test thread, so the test waits until the server holds exactly
        // one request.
        waitFor(() -> server.stored("locationResets").size() == 1);
        assertEquals(DayViewActivity.class.getName(), nextStarted(dayView).getComponent().getClassName());
        JsonObject sent = server.stored("locationResets").get(0).getAsJsonObject();
        // The four sent fields are joined with "|" so that one comparison covers them all, for
        // example "11|5011|Clinic moved|" followed by LAT.
        assertEquals("11|5011|Clinic moved|" + LAT, sent.get("docId").getAsString() + "|" + sent.get("visitShift").getAsString()
                + "|" + sent.get("Note").getAsString() + "|" + sent.get("Lat").getAsString());
        assertEquals("Executed", stored().get(0).Status);

        // A second request for the same doctor must be refused, leaving one request on the server
        // and one local row.
        tap(request("301- Dr Ahmed Raza"), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> toast().startsWith("Location history already exists"));
        assertEquals("Location history already exists against the doctor", toast());
        assertEquals(1, server.stored("locationResets").size());
        assertEquals(1, stored().size());
    }

    @Test
    public void resetSavedForLaterIsSentFromTheSavedList() throws Exception {
        // The negative button keeps the request on the phone as UnExecuted and sends nothing, but
        // still returns to the day view.
        tap(request("302- Dr Sana Iqbal"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(DayViewActivity.class.getName(), nextStarted(dayView).getComponent().getClassName());
        assertEquals("UnExecuted", stored().get(0).Status);
        assertEquals(0, server.stored("locationResets").size());

        SavedDocLocReset saved = openSaved(dayView, "Saved Doctor Location", SavedDocLocReset.class).get();
        ((ListView) saved.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // Confirming the saved row's dialog sends it, which turns the local row Executed and
        // yields the "Saved Successfully" toast.
        tap(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> toast().equals("Saved Successfully"));

        assertEquals("Executed", stored().get(0).Status);
        assertEquals("12", server.stored("locationResets").get(0).getAsJsonObject().get("docId").getAsString());
        assertEquals("Saved Successfully", toast());
    }
}
