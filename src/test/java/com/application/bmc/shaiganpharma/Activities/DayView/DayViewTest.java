/*
 * Tests the rep's and the manager's day views against the test server's plan. The tests check the
 * rows shown, the intents their buttons start, the offline path through the phone's cache, the
 * permission path, what a refresh writes to the database and preferences, and where each
 * bottom-sheet menu item leads. rows lays out the list and reads each row's name and button, start
 * builds a screen and waits for rows, and menu clicks a bottom-sheet item by title.
 * DayViewActivity goes through the same helpers, because they accept any subclass of
 * DayViewManagerActivity.
 */
package com.application.bmc.shaiganpharma.Activities.DayView;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Attendance.AttendanceActivity;
import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.ExePlannedManagerActivity;
import com.application.bmc.shaiganpharma.Fragments.Frag_Settings;
import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.ServerTestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DayViewTest extends ServerTestSupport {

    /**
     * Builds M/d/yyyy without leading zeros. Calendar.MONTH is zero-based, hence the + 1, so
     * date(1) on 31 January gives 2/1/yyyy.
     */
    private static String date(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH) + "/" + c.get(Calendar.YEAR);
    }

    private <T extends DayViewManagerActivity> T start(Class<T> screen) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // The plan loads asynchronously, so the screen is returned only once its list shows rows.
        waitFor(() -> rows(activity).size() > 0);
        return activity;
    }

    /** The rows the list shows: name, then the button's text and whether it is enabled. */
    private static List<String> rows(DayViewManagerActivity activity) {
        // Measuring and laying out at 1080x1920 makes the RecyclerView create its row views. Only
        // rows that fit become children and get read.
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView button = row.findViewById(R.id.ec);
            // A disabled button adds " (done)", so a row reads, for example, "Dr Sana Iqbal Saved
            // (done)".
            rows.add(((TextView) row.findViewById(R.id.name)).getText() + " " + button.getText()
                    + (button.isEnabled() ? "" : " (done)"));
        }
        return rows;
    }

    /**
     * The row views exist only after rows has laid the list out, so rows must run before this.
     */
    private static void tapRow(DayViewManagerActivity activity, int i) {
        ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(i).findViewById(R.id.ec).performClick();
    }

    private void setOnline(boolean online) {
        // A null active network makes the app see no connection.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(online ? cm.getActiveNetworkInfo() : null);
    }

    /** Opens the toolbar's bottom sheet and taps the item with this title. */
    private static void menu(DayViewManagerActivity activity, String title) {
        // Items may be MenuItem objects or plain values, so the title comes from getTitle or from
        // toString. A title that no item has fails the test.
        Shadows.shadowOf(activity).clickMenuItem(R.id.menubottom);
        Dialog sheet = ShadowDialog.getLatestDialog();
        AdapterView<?> grid = find(sheet.getWindow().getDecorView(), AdapterView.class);
        for (int i = 0; i < grid.getCount(); i++) {
            Object item = grid.getItemAtPosition(i);
            if ((item instanceof MenuItem ? ((MenuItem) item).getTitle() : item).toString().equals(title)) {
                grid.performItemClick(null, i, grid.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** An item of the choice list the latest dialog shows. */
    private static String choice(int i) {
        return ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(i).toString();
    }

    /**
     * Depth-first search that returns the first view of the type, or null if none is found.
     */
    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void repSeesTheServersPlanAndItsRowsOpenTheCallFormOrTheActivity() throws Exception {
        signedInAs("1001", "rl6");
        DayViewActivity dayView = start(DayViewActivity.class);
        assertEquals(date(0), ((TextView) dayView.findViewById(R.id.date)).getText().toString());
        // The plan has three doctors followed by one activity, and each row shows Submit.
        assertEquals(Arrays.asList("Dr Ahmed Raza Submit", "Dr Sana Iqbal Submit", "Dr Faisal Mirza Submit", "SalesMeeting Submit"), rows(dayView));

        // Row 1 opens the call form for doctor 302. Its extras carry the planner id and a start
        // time made of today's date and the planned time.
        tapRow(dayView, 1);
        Intent call = nextStarted(dayView);
        assertEquals(ExePlannedActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("302", call.getStringExtra("docode"));
        assertEquals("70102", call.getStringExtra("plannerid"));
        assertEquals(date(0) + " 11:15:00 AM", call.getStringExtra("st"));
        // The activity row opens the activity screen, marked as planned, with ActID 1.
        tapRow(dayView, 3);
        Intent activity = nextStarted(dayView);
        assertEquals(AttendanceActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("true", activity.getStringExtra("isPlanned"));
        assertEquals("1", activity.getStringExtra("ActID"));

        // another date, through the date picker
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The list already has rows, so the wait compares the exact contents expected for
        // tomorrow.
        dayView.findViewById(R.id.calender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(dayView).equals(Arrays.asList("Dr Usman Tariq Submit")));
        assertEquals(Arrays.asList("Dr Usman Tariq Submit"), rows(dayView));
    }

    @Test
    public void managerSeesTheJointVisitsOfHisTeam() throws Exception {
        signedInAs("2001", "rl5");
        DayViewManagerActivity dayView = start(DayViewManagerActivity.class);
        assertEquals(Arrays.asList("Dr Ahmed Raza Submit", "Dr Hina Aslam Submit", "Training Submit"), rows(dayView));

        tapRow(dayView, 1);
        Intent call = nextStarted(dayView);
        assertEquals(ExePlannedManagerActivity.class.getName(), call.getComponent().getClassName());
        // A manager's row carries the rep's id as mioid, plus both planner ids.
        assertEquals("1002", call.getStringExtra("mioid"));
        assertEquals("70201", call.getStringExtra("plannerid"));
        assertEquals("80102", call.getStringExtra("zsmplannerid"));

        // the same row from the phone's cache, offline
        setOnline(false);
        DayViewManagerActivity cached = Robolectric.buildActivity(DayViewManagerActivity.class).setup().get();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> rows(cached).size() > 0);
        tapRow(cached, 1);
        assertEquals("80102", nextStarted(cached).getStringExtra("zsmplannerid"));
    }

    @Test
    public void theDayViewFillsOnceThePermissionsAskedForAreGranted() throws Exception {
        signedInAs("1001", "rl6");
        String[] asked = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // While the permissions are denied the list stays empty. Granting them and passing request
        // code 20 with all zeros, PERMISSION_GRANTED, fills it.
        Shadows.shadowOf(app).denyPermissions(asked);
        ActivityController<DayViewActivity> screen = Robolectric.buildActivity(DayViewActivity.class).setup();
        assertEquals(0, rows(screen.get()).size());

        Shadows.shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        screen.get().onRequestPermissionsResult(20, asked, granted);
        ShadowLooper.idleMainLooper();
        waitFor(() -> rows(screen.get()).size() > 0);
        assertEquals(4, rows(screen.get()).size());
    }

    @Test
    public void callsDoneAreMarkedFromTheServerAndFromThePhone() throws Exception {
        // The server holds a call for doctor 301 on today's plan, and the phone has doctor 302
        // saved for today. Both rows end up disabled, and only the locally saved one reads Saved.
        JsonObject call = new JsonObject();
        call.addProperty("employeeId", "1001");
        call.addProperty("isPlanned", "70101");
        call.addProperty("docDetail", "301");
        call.addProperty("date", date(0));
        server.stored("calls").add(call);
        signedInAs("1001", "rl6");
        Calendar today = Calendar.getInstance();
        Database db = new Database(app);
        db.open();
        // The month is passed one-based, matching the dates the plan uses.
        db.insertDoctorForToday("1001", 302, today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.YEAR), 5021);
        db.close();

        DayViewActivity dayView = start(DayViewActivity.class);
        assertEquals(Arrays.asList("Dr Ahmed Raza Submit (done)", "Dr Sana Iqbal Saved (done)", "Dr Faisal Mirza Submit", "SalesMeeting Submit"),
                rows(dayView));
    }

    @Test
    public void offlineTheDayViewOffersTheCachedPlan() throws Exception {
        signedInAs("1001", "rl6");
        // The online rows are kept so the cached plan can be compared with them.
        List<String> online = rows(start(DayViewActivity.class));

        setOnline(false);
        DayViewActivity dayView = Robolectric.buildActivity(DayViewActivity.class).setup().get();
        // The offline screen asks about the connection, and the negative answer loads the cached
        // plan, which must match the online one.
        assertTrue(latestDialogText().contains("Internet Connection Required"));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> rows(dayView).size() > 0);
        assertEquals(online, rows(dayView));
    }

    @Test
    public void refreshFillsWhatTheCallFormReads() throws Exception {
        signedInAs("1001", "rl6");
        DayViewActivity dayView = start(DayViewActivity.class);
        menu(dayView, "Refresh");
        waitFor(() -> "Data Refreshed !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Data Refreshed !", ShadowToast.getTextOfLatestToast());

        Database db = new Database(app);
        db.open();
        // The refresh stores the day's doctors, each doctor's visit shifts with coordinates, and
        // the product and SKU lists that the call form reads.
        assertEquals(5, db.getAllDoctorsOfEmployeeByDate().size());
        assertEquals(Arrays.asList("301", "Dr Ahmed Raza", "11", "12 Mall Road Lahore", "1"),
                db.getAllDoctorsOfEmployee().get(0));
        List<List<String>> shifts = db.getAllVisitShiftOfDoctors("11");
        assertEquals(Arrays.asList("5011", "11", "Dr Ahmed Raza", "Services Hospital Jail Road", "Morning", "31.5204", "74.3587", "T-01"),
                shifts.get(0));
        assertEquals(3, db.getProductDoctors("0").size());
        assertEquals(Arrays.asList("1", "1012", "Cardiozen Tab 10mg"), db.getProductsSku("0").get(1));
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH) + 1, year = now.get(Calendar.YEAR);
        // stock 10 opening + 20 issued, 2 given to Dr Ahmed Raza this month: 28 on hand
        assertEquals("28~", db.getQuantity(1012, "Cardiozen Tab 10mg", month, year, "S"));
        assertEquals("2~", db.getQuantityForDoctor(301, "301-Dr Ahmed Raza", 1012, "Cardiozen Tab 10mg", month, year, "S"));
        db.close();
        // The refresh also writes limits and settings into preferences, including the first
        // activity type name.
        assertEquals(10, prefs().getInt("sampleLimit", 0));
        assertEquals(3, prefs().getInt("predays", 0));
        assertEquals(500, prefs().getInt("ContactRadius", 0));
        assertEquals(3, prefs().getInt("giftArraySize", 0));
        assertEquals("SalesMeeting", prefs().getString("AttendanceTypeName_0", ""));
    }

    @Test
    public void managersRefreshStoresTheTeamsDoctorsUnderTheManager() throws Exception {
        signedInAs("2001", "rl5");
        DayViewManagerActivity dayView = start(DayViewManagerActivity.class);
        menu(dayView, "Refresh");
        waitFor(() -> "Data Refreshed !".equals(ShadowToast.getTextOfLatestToast()));
        Database db = new Database(app);
        db.open();
        // A manager's refresh stores the team's doctors and shifts under the manager's own id.
        assertEquals(7, db.getAllDoctorsOfEmployeeByEmpId("2001", "").size());
        assertEquals(1, db.getAllVisitShiftOfDoctors("21", "ZSM", "2001").size());
        db.close();
    }

    @Test
    public void refreshWithTheServerDownSaysSo() throws Exception {
        signedInAs("1001", "rl6");
        DayViewActivity dayView = start(DayViewActivity.class);
        // With the server stopped, any toast ends the wait, and that toast must be the error
        // message.
        server.stop();
        menu(dayView, "Refresh");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error Getting Data From Server", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuItemsReachTheirScreens() throws Exception {
        signedInAs("1001", "rl6");
        String[][] items = {
                {"Unplanned Call", "ExePlannedCalls.ExePlannedActivity"}, {"Day View", "DayView.DayViewActivity"},
                {"Daily Call Report", "DailyCallReport.DailyCallActivity"}, {"Activity Execution", "Attendance.AttendanceActivity"},
                {"Sample Details", "SampleDetails"}, {"SPO Details", "SpoDetails.SpoDetailsActivity"},
                {"Location Reset", "DocLoctionReset.DocLocationResetActivity"}, {"New Doctor", "NewDoctors.NewDoctorActivtiy"},
                {"Expense", "Expense.IndividualExpense"}};
        // Each item gets a fresh day view, so an intent started for one item is never read for
        // another. The class is matched by its suffix after the package.
        for (String[] item : items) {
            DayViewActivity dayView = start(DayViewActivity.class);
            menu(dayView, item[0]);
            String started = Shadows.shadowOf(dayView).getNextStartedActivity().getComponent().getClassName();
            assertTrue(item[0] + " → " + started, started.endsWith("." + item[1]));
        }

        DayViewActivity dayView = start(DayViewActivity.class);
        menu(dayView, "Settings");
        // Settings shows a Frag_Settings tagged dialog in the framework fragment manager instead
        // of starting a screen.
        waitFor(() -> dayView.getFragmentManager().findFragmentByTag("dialog") != null);
        assertTrue(dayView.getFragmentManager().findFragmentByTag("dialog") instanceof Frag_Settings);
        menu(dayView, "About");
        assertTrue(latestDialogText().contains("App Version: 1.2.1"));
        menu(dayView, "Saved Data");
        // Saved Data and Downloads each open a choice list, and the item labels carry surrounding
        // spaces.
        assertEquals(" Saved Calls ", choice(0));
        menu(dayView, "Downloads");
        assertEquals(" Download PDF's ", choice(0));
    }
}
