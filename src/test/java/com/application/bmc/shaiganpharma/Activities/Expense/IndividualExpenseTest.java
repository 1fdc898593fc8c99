/*
 * Tests the standalone expense screen against the test server, after @Before has run a real
 * master-data refresh. Each test seeds the server's stored calls or expenses, opens the screen and
 * waits for its load toast, then fills the doctor/activity/amount block and passes in a location
 * fix. Saving shows a map dialog, which claim hands a GoogleMap from StandInMap.create() before
 * the dialog's yes button is pressed. Checks read the server's stored expenses, the local
 * database, toasts and the next started activity. Background tasks are queued on the main looper,
 * so each starts only once that looper idles.
 */
package com.application.bmc.shaiganpharma.Activities.Expense;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.Maps.MapIndividualActivity;
import com.application.bmc.shaiganpharma.Activities.RefreshData;
import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.ServerTestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IndividualExpenseTest extends ServerTestSupport {

    /**
     * A signed-in rep of Lahore (city 44) with the master data of a refresh, which holds, besides his
     * Lahore doctors, two of Kasur (city 45) from the server's data: 304 with expense, 305 without.
     */
    @Before
    public void signedInRepWithMasterData() throws Exception {
        // a spinner tells its listener once per choice, as on a phone
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // a background task starts once the main thread is idle, as a reply's delay makes it on a
        // phone (the screen and its download task use one Database object from both threads)
        ShadowPausedAsyncTask.overrideExecutor(command -> new Handler(Looper.getMainLooper())
                .post(() -> AsyncTask.THREAD_POOL_EXECUTOR.execute(command)));
        // Rep 1001 at level rl6 is marked signed in before the refresh starts.
        signedInAs("1001", "rl6");
        // Building RefreshData on a plain activity starts the refresh; the test then waits for its
        // success toast.
        new RefreshData(Robolectric.buildActivity(Activity.class).setup().get());
        waitFor(() -> "Data Refreshed !".equals(ShadowToast.getTextOfLatestToast()));
        // Setup fails here if the refresh did not report success.
        assertEquals("Data Refreshed !", ShadowToast.getTextOfLatestToast());
    }

    @After
    public void spinnersAsBefore() {
        // The property is process-wide, so it is cleared after each test.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static String day(int offset, String pattern) {
        // Adds offset days to today and formats with the pattern in the default locale. Offset −1
        // with "M/d/yyyy" gives yesterday without leading zeros, while "MM/dd/yyyy" pads to two
        // digits.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /** The server holds the rep's call of yesterday on that doctor. */
    private void calledYesterdayOn(String doctorCode) {
        JsonObject call = new JsonObject();
        // A record in the shape the server's calls store holds, for rep 1001 on the given doctor
        // code.
        call.addProperty("employeeId", "1001");
        call.addProperty("docDetail", doctorCode);
        // Calls use the unpadded M/d/yyyy date, unlike the padded date in the night-stay expense
        // below.
        call.addProperty("date", day(-1, "M/d/yyyy"));
        call.addProperty("startTime", "10:00:00");
        call.addProperty("rangeStatus", "In-Range");
        // The record goes straight into the server's store, and no request is made.
        server.stored("calls").add(call);
    }

    private IndividualExpense openExpense() throws InterruptedException {
        // setup runs create, start and resume. String.valueOf turns a missing toast into "null",
        // so startsWith cannot throw while the screen is still loading.
        IndividualExpense screen = Robolectric.buildActivity(IndividualExpense.class).setup().get();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Data Loaded"));
        return screen;
    }

    private static void pick(Spinner spinner, String label) {
        // Linear search by the item's toString label; the first match wins.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(label)) {
                spinner.setSelection(i);
                // Idling lets the selection listener, with its toasts and any reset of the
                // spinner, finish before pick returns.
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing label fails the test and names the label.
        throw new AssertionError("no " + label);
    }

    /** Fills one block and saves: the map dialog opens; returns it once the map is ready. */
    private MapIndividualActivity claim(IndividualExpense screen, String doctor, String activity, String amount, Location here) {
        // The doctor is picked before the activity, and the fix is passed in before saving.
        pick(screen.findViewById(R.id.docspin), doctor);
        pick(screen.findViewById(R.id.activityspin), activity);
        ((EditText) screen.findViewById(R.id.expenseVal)).setText(amount);
        screen.onLocationChanged(here);
        screen.findViewById(R.id.validateExpense).performClick();
        // Idling commits the dialog fragment, so the tag lookup can find it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // If saving showed no dialog, this lookup gives null and the next line throws.
        MapIndividualActivity dialog = (MapIndividualActivity) screen.getSupportFragmentManager().findFragmentByTag(MapIndividualActivity.TAG);
        // The dialog's onMapReady runs with the GoogleMap built by StandInMap.create().
        dialog.onMapReady(StandInMap.create());
        return dialog;
    }

    @Test
    public void anExpenseIsStoredByTheServerAndASecondForTheSameDoctorAndDayIsRefused() throws Exception {
        calledYesterdayOn("304");
        IndividualExpense screen = openExpense();
        // The map dialog's yes button confirms the first claim.
        claim(screen, "304-Dr Faisal Mirza", "Fuel", "750", fix(31.12, 74.45)).getView().findViewById(R.id.yes).performClick();

        // A stored claim moves on to the day view.
        Intent next = nextStarted(screen);
        assertEquals(DayViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, server.stored("expenses").size());
        JsonObject held = server.stored("expenses").get(0).getAsJsonObject();
        // The server keys the expense by doctor id 14, not by the code 304 shown in the spinner.
        assertEquals("14", held.get("DoctorId").getAsString());
        assertTrue(held.get("expenseData").getAsString().contains("\"Expense\":\"750\""));
        Database db = new Database(app);
        db.open();
        // Today's activity rows are read with the padded date, the arguments "2" and "2", and rep
        // 1001; exactly one row is expected.
        List<List<String>> fuelToday = db.getExpenseActivityForToday(day(0, "MM/dd/yyyy"), "2", "2", "1001");
        int activities = db.getActivityData("1001").size();
        db.close();
        assertEquals(1, fuelToday.size());
        assertEquals(1, activities);

        // A reopened screen and a second Fuel claim on the same doctor and day: the screen refuses
        // it, and the server still holds one expense.
        screen = openExpense();
        claim(screen, "304-Dr Faisal Mirza", "Fuel", "400", fix(31.12, 74.45)).getView().findViewById(R.id.yes).performClick();
        waitFor(() -> "Expense with Selected Doctor Has been done for today".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Expense with Selected Doctor Has been done for today", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.stored("expenses").size());
    }

    /** The block's Add Images button, then the camera's picture comes back. */
    private static void takePhoto(IndividualExpense screen, int block) throws Exception {
        // Blocks are added at run time, so the "n-bt" button is found by tag from the content
        // view.
        screen.findViewById(android.R.id.content).findViewWithTag(block + "-bt").performClick();
        // The image path is read after the click and gets a 40x30 JPEG. onActivityResult then
        // returns RESULT_OK with null data, as the camera would.
        try (FileOutputStream out = new FileOutputStream(screen.getImagePath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.onActivityResult(0, Activity.RESULT_OK, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photosOfABlockAreKeptWhenTheBlockAfterItIsDeleted() throws Exception {
        calledYesterdayOn("304");
        IndividualExpense screen = openExpense();
        pick(screen.findViewById(R.id.docspin), "304-Dr Faisal Mirza");
        pick(screen.findViewById(R.id.activityspin), "Fuel");
        takePhoto(screen, 1);
        takePhoto(screen, 1);
        // Block 2 is added and deleted at once, and block 1 then takes a third photo.
        screen.findViewById(R.id.addExpense).performClick();
        screen.findViewById(R.id.deleteExpense).performClick();
        takePhoto(screen, 1);
        claim(screen, "304-Dr Faisal Mirza", "Fuel", "750", fix(31.12, 74.45)).getView().findViewById(R.id.yes).performClick();

        nextStarted(screen);
        String sent = server.stored("expenses").get(0).getAsJsonObject().get("expenseData").getAsString();
        // Pieces minus one counts the "FileName" keys in the data sent; 3 photos are expected.
        assertEquals(sent, 3, sent.split("FileName").length - 1);
    }

    @Test
    public void doctorsOfTheRepsCityOrWithoutExpenseAreRefusedUnlessHeStayedTheNightBefore() throws Exception {
        // Both doctors were called on yesterday, so only the city and no-expense rules stand in
        // the way.
        calledYesterdayOn("301");
        calledYesterdayOn("305");
        IndividualExpense screen = openExpense();
        Spinner doctors = screen.findViewById(R.id.docspin);
        pick(doctors, "301-Dr Ahmed Raza");
        assertEquals("You can not claim expense because of restricted company policy", ShadowToast.getTextOfLatestToast());
        // Each refusal puts the doctor spinner back to position 0.
        assertEquals(0, doctors.getSelectedItemPosition());
        pick(doctors, "305-Dr Rabia Anwar");
        assertEquals("You are not allowed to execute expense with selected doctor", ShadowToast.getTextOfLatestToast());
        assertEquals(0, doctors.getSelectedItemPosition());

        // A night stay claimed yesterday on doctor id 14, with a padded date and activity type 5,
        // lets the later doctor pick pass.
        JsonObject nightStay = new JsonObject();
        nightStay.addProperty("EmployeeId", "1001");
        nightStay.addProperty("DoctorId", "14");
        nightStay.addProperty("date", day(-1, "MM/dd/yyyy"));
        nightStay.addProperty("expenseData", "[{\"ActivityTypeID\":\"5\",\"ActivityTypeName\":\"NightStay\"}]");
        server.stored("expenses").add(nightStay);
        // The screen is opened again so it loads the expense just added to the server.
        screen = openExpense();
        doctors = screen.findViewById(R.id.docspin);
        pick(doctors, "305-Dr Rabia Anwar");
        assertEquals("305-Dr Rabia Anwar", doctors.getSelectedItem());
        // After an accepted doctor pick, the activity spinner is enabled.
        assertTrue(screen.findViewById(R.id.activityspin).isEnabled());
    }

    @Test
    public void theMapDialogRefusesAMockLocation() throws Exception {
        // An installed package that requests ACCESS_MOCK_LOCATION, for the dialog's check to find.
        PackageInfo fakeGps = new PackageInfo();
        fakeGps.packageName = "com.example.fakegps";
        fakeGps.applicationInfo = new ApplicationInfo();
        fakeGps.applicationInfo.packageName = fakeGps.packageName;
        fakeGps.requestedPermissions = new String[]{"android.permission.ACCESS_MOCK_LOCATION"};
        Shadows.shadowOf(app.getPackageManager()).installPackage(fakeGps);
        calledYesterdayOn("304");
        IndividualExpense screen = openExpense();
        Location mocked = fix(31.12, 74.45);
        Bundle extras = new Bundle();
        // The fix carries the extra "mockLocation" set to true.
        extras.putBoolean("mockLocation", true);
        mocked.setExtras(extras);
        MapIndividualActivity dialog = claim(screen, "304-Dr Faisal Mirza", "Fuel", "750", mocked);
        dialog.getView().findViewById(R.id.yes).performClick();

        // The dialog refuses with a toast, records the package it found, and sends nothing to the
        // server.
        assertEquals("Kindly close all the application of fake gps in order to proceed", ShadowToast.getTextOfLatestToast());
        assertEquals("com.example.fakegps", dialog.applicationPackages);
        assertEquals(0, server.stored("expenses").size());
    }
}
