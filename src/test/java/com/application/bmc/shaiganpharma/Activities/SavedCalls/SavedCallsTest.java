/*
 * Checks that calls saved on the phone can be sent again from the saved-calls screens, and that
 * the test server then holds them. storeCall writes a CallJsonToSend with fixed field values
 * straight into the app's Database. openSavedCalls goes from a home screen through the bottom
 * sheet and asserts which saved-calls activity the app chose to open. issendOf reads a call's
 * stored status back. Sending finishes later than the tap, so each test waits until issendOf
 * reports "Executed" before it checks server.stored("calls").
 */
package com.application.bmc.shaiganpharma.Activities.SavedCalls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.shaiganpharma.Activities.SavedCallManager.SavedCallManager;
import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.ServerTestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Each test signs in, stores calls for that employee, opens the screen from that level's home
 * screen, and checks the local status and what reached the server.
 */
public class SavedCallsTest extends ServerTestSupport {

    @Test
    public void repResendsAnUnExecutedCallUnderTheRunningVersionAndTheServerHoldsIt() throws Exception {
        signedInAs("1001", "rl6");
        // Stored with app version 1.1.0, while the server is later expected to hold 1.2.1. The
        // resend therefore does not reuse the stored version.
        storeCall(app, "1001", "101", "Dr Asif", "UnExecuted", "1.1.0");
        Activity home = Robolectric.buildActivity(DayViewActivity.class).setup().get();
        SavedCalls screen = openSavedCalls(home, SavedCalls.class);

        // The stored call is the list's only row, so position 0 is that row.
        Shadows.shadowOf((ListView) screen.findViewById(R.id.list)).performItemClick(0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(confirm).contains("Are you sure you want to execute this call now ?"));
        // Only the positive button starts the send; the confirmation itself sends nothing.
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();

        // The status in the database switches to Executed once the send has been handled, so that
        // change is the signal to wait for.
        waitFor(() -> "Executed".equals(issendOf(app, "1001", "101")));
        assertEquals("Executed", issendOf(app, "1001", "101"));
        assertEquals("Call Saved Successfully", ShadowToast.getTextOfLatestToast());
        // get(0) throws if nothing was stored, before the size check on the next line can run.
        JsonObject held = server.stored("calls").get(0).getAsJsonObject();
        assertEquals(1, server.stored("calls").size());
        assertEquals("1001", held.get("employeeId").getAsString());
        assertEquals("101", held.get("docDetail").getAsString());
        assertEquals("1.2.1", held.get("appversion").getAsString());
    }

    @Test
    public void managerScreenRefusesAnExecutedCallAndResendsAPendingOne() throws Exception {
        // The manager level is signed in here, and its Saved Calls entry opens SavedCallManager
        // rather than SavedCalls.
        signedInAs("2001", "rl5");
        storeCall(app, "2001", "101", "Dr Asif", "Executed");
        storeCall(app, "2001", "102", "Dr Bano", "UnExecuted");
        Activity home = Robolectric.buildActivity(DayViewManagerActivity.class).setup().get();
        SavedCallManager screen = openSavedCalls(home, SavedCallManager.class);
        ListView list = screen.findViewById(R.id.list);

        // The latest dialog is kept so that assertSame can prove that tapping an executed call
        // opens no confirmation.
        Dialog before = ShadowDialog.getLatestDialog();
        // Rows are looked up by doctor name, so the test does not depend on the order in which the
        // adapter lists the calls.
        Shadows.shadowOf(list).performItemClick(rowOf(list, "Dr Asif"));
        assertEquals("Call Already Saved", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        Shadows.shadowOf(list).performItemClick(rowOf(list, "Dr Bano"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Executed".equals(issendOf(app, "2001", "102")));
        assertEquals("Executed", issendOf(app, "2001", "102"));
        // Only the pending call to 102 was sent; the executed call to 101 was not sent again.
        assertEquals(1, server.stored("calls").size());
        assertEquals("102", server.stored("calls").get(0).getAsJsonObject().get("docDetail").getAsString());
    }

    /** Home screen → bottom sheet "Saved Data" → " Saved Calls ": the screen the app opens for the level. */
    static <T extends Activity> T openSavedCalls(Activity home, Class<T> expected) throws Exception {
        pickFromBottomSheet(home, R.id.savedata);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent next = nextStarted(home);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The new screen is built from the started Intent, so it receives the extras the home
        // screen put in it.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Opens the screen's bottom-sheet menu (toolbar item menubottom) and taps the item. */
    public static void pickFromBottomSheet(Activity screen, int itemId) {
        // Unlike the title-based menu helpers elsewhere, this one matches by item id and does not
        // run the looper afterwards.
        Shadows.shadowOf(screen).clickMenuItem(R.id.menubottom);
        GridView grid = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((MenuItem) grid.getItemAtPosition(i)).getItemId() == itemId) {
                // A null view is enough for the tap, because only the position and the id are
                // passed to the grid's listener.
                grid.performItemClick(null, i, grid.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no such bottom-sheet item");
    }

    /**
     * A call saved on the phone as the call form's offline path saves it (Frag_Planned GPSLocation):
     * the form's fields, then _issend and Database.addCallWithObject. Dated today.
     */
    public static void storeCall(Context context, String empid, String doctorCode, String doctorName, String issend) {
        // Defaults to version 1.2.1, the value the first test expects a resent call to carry.
        storeCall(context, empid, doctorCode, doctorName, issend, "1.2.1");
    }

    /** As above, saved by the given app version. */
    public static void storeCall(Context context, String empid, String doctorCode, String doctorName, String issend,
                                 String appVersion) {
        Date now = new Date();
        CallJsonToSend call = new CallJsonToSend();
        call.set_ter("T-01");
        call.setIsPlanned("No");
        // The call date is today in month/day/year form without zero padding.
        call.setDate(new SimpleDateFormat("M/d/yyyy").format(now));
        call.setStartTime("9:15:00");
        call.setDocDetail(doctorCode);
        call.setEndTime("9:30:00");
        call.setActivity("5");
        call.setReason("-1");
        call.setProduct1("1");
        call.setProduct2("-1");
        call.setProduct3("-1");
        call.setProduct4("-1");
        call.setSample1("-1");
        call.setSampleQty1("0");
        call.setSample2("-1");
        call.setSampleQty2("0");
        call.setSample3("-1");
        call.setSampleQty3("0");
        call.setReminder1("-1");
        call.setReminder2("-1");
        call.setReminder3("-1");
        call.setJvflm("false");
        call.setJvfem("false");
        call.setJvslm("false");
        call.setGift("-1");
        call.setGiftQty("0");
        call.setCallNotes("");
        call.setEmployeeId(empid);
        call.setCoaching("false");
        call.setLati("31.52");
        call.setLongi("74.35");
        call.setMacaddress("android-id");
        call.setCallType("0");
        call.setGroupIdPlanned("0");
        // The doctor code is appended right after the seconds, so calls stored in the same second
        // for doctors 101 and 102 still get different values.
        call.setExecutionDateTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(now) + doctorCode);
        call.setEdetailingJson("[]");
        call.setDoctorDetailsJson("[]");
        call.setFileDataJson("");
        call.set_Docname(doctorName);
        call.set_st("9:15:00");
        call.set_et("9:30:00");
        call.setPurposeID("-1");
        call.setSurveyFormJson("[]");
        call.setProfileDataJson("[]");
        call.setVideosDetailingJson("[]");
        call.setModelnumber("robolectric");
        call.setApplicationpackages("");
        call.setAppversion(appVersion);
        call.setFlag("false");
        call.setP1Notes("");
        call.setP2Notes("");
        call.setP3Notes("");
        call.setP4Notes("");
        call.setJvftm("false");
        call.setJvbuh("false");
        call.setJvgm("false");
        call.setJvcoo("false");
        call.setJvcd("false");
        call.setJvpm("false");
        call.setJvnsm("false");
        call.setJvrlm("false");
        call.setVisitShiftAddresPKId("1");
        call.setExpenseDataJson("[]");
        call.setCallDitanceForMobile("0.0");
        call.setExpenseActivityTypeID("");
        call.setDistanceFromDoctor("12.0");
        call.setRangeStatus("In-Range");
        // _issend decides how the list treats the row: an Executed call is refused with "Call
        // Already Saved", and an UnExecuted one asks to be sent.
        call.set_issend(issend);
        // Each stored call opens its own Database connection and closes it after the insert.
        Database db = new Database(context);
        db.open();
        db.addCallWithObject(call);
        db.close();
    }

    /** The stored status (issend) of the employee's saved call to the doctor. */
    public static String issendOf(Context context, String empid, String doctorCode) {
        Database db = new Database(context);
        db.open();
        List<CallJsonToSend> calls = db.getAllCallsObjectForCache(empid);
        // The connection is closed before the loop, because the returned list is read in memory.
        db.close();
        for (CallJsonToSend call : calls) {
            // Returns the status of the first call whose doctor code matches, or null when there
            // is none. A null never equals "Executed", so waiting on it simply goes on.
            if (call.getDocDetail().equals(doctorCode)) {
                return call.get_issend();
            }
        }
        return null;
    }

    private static int rowOf(ListView list, String doctorName) {
        for (int i = 0; i < list.getCount(); i++) {
            // Casts the adapter to SavedCalls_Adapter and reads its data list; the manager test
            // relies on that screen's list using this adapter too.
            if (((SavedCalls_Adapter) list.getAdapter()).data.get(i).get_Docname().equals(doctorName)) {
                return i;
            }
        }
        throw new AssertionError("no row for " + doctorName);
    }

    /**
     * Same depth-first, first-match search as in the other tests; type.cast makes an unchecked
     * cast unnecessary.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
