/*
 * Tests executing a doctor call end to end. The @Before method gives the phone a GPS fix, a fused
 * fix, automatic time and a remembered network. openPlannedCall refreshes the master data, opens a
 * day view and clicks a row's execute button; it can then drop the network before it builds the
 * host activity and hands the call form a location. choose, send and execute then drive the
 * spinners, the send button, the map dialog and the confirmation, in that order. Results are read
 * from the server's stored collections and from the calls kept in the local database. Each test
 * signs in before it opens a call.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments.Frag_Planned;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.shaiganpharma.Activities.MapsActivity;
import com.application.bmc.shaiganpharma.Activities.RefreshData;
import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.ServerTestSupport;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A doctor call from a day-view row through the call form, the map check and the confirmation,
 * with the master data the app's RefreshData loads from the stand-in server.
 */
public class CallExecutionTest extends ServerTestSupport {

    /** The phone stands at Dr Ahmed Raza's morning shift, 5 km from his evening one. */
    static final double LAT = 31.5204, LNG = 74.3587;
    /**
     * Kept from setup so that openPlannedCall can restore the network after an earlier step set it
     * to null.
     */
    private NetworkInfo connected;

    @Before
    public void phoneWithGpsAndAutomaticTime() {
        connected = connectivity().getActiveNetworkInfo();
        // FusedLocation.last is a static field, so this fix stays in place for later reads until
        // something sets it again.
        FusedLocation.last = fix(LAT, LNG);
        Location phone = fix(LAT, LNG);
        phone.setProvider(LocationManager.GPS_PROVIDER);
        ShadowLocationManager location = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, phone);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /** Refreshes the master data, opens the day view and taps the first row; returns the form. */
    private <H extends ExePlannedActivity> Frag_Planned openFirstPlannedCall(
            Class<? extends DayViewManagerActivity> dayViewClass, Class<H> hostClass, boolean online) throws Exception {
        // Row 0 is the day view's first list child.
        return openPlannedCall(dayViewClass, hostClass, online, 0);
    }

    /** Refreshes the master data, opens the day view and taps the row; returns the form. */
    private <H extends ExePlannedActivity> Frag_Planned openPlannedCall(
            Class<? extends DayViewManagerActivity> dayViewClass, Class<H> hostClass, boolean online, int row) throws Exception {
        // The network is restored before the refresh, because an earlier offline open leaves no
        // active network.
        Shadows.shadowOf(connectivity()).setActiveNetworkInfo(connected);
        DayViewManagerActivity dayView = Robolectric.buildActivity(dayViewClass).setup().get();
        new RefreshData(dayView);
        waitFor(() -> "Data Refreshed !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Data Refreshed !", ShadowToast.getTextOfLatestToast());
        RecyclerView list = dayView.findViewById(R.id.list);
        // More than one item is awaited, so that the row-1 open used by the manager test can find
        // its child.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // Measuring and laying out the list makes it create child views; without this getChildAt
        // would find none. Only rows that fit in 1080 by 1920 can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).findViewById(R.id.ec).performClick();
        Intent call = nextStarted(dayView);
        assertEquals(hostClass.getName(), call.getComponent().getClassName());
        // The network is dropped after the day view has started the call but before the host is
        // built, so the form starts offline.
        if (!online) {
            Shadows.shadowOf(connectivity()).setActiveNetworkInfo(null);
        }
        H host = Robolectric.buildActivity(hostClass, call).setup().get();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof Frag_Planned) {
                ((Frag_Planned) f).onLocationChanged(fix(LAT, LNG));
                return (Frag_Planned) f;
            }
        }
        throw new AssertionError("no call form");
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void choose(Frag_Planned form, int spinnerId, String label) {
        Spinner spinner = form.getView().findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(label)) {
                spinner.setSelection(i);
                // The looper is idled so that the selection's posted listener runs before the next
                // step reads the form.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** Send, then the map dialog the maps host would draw; returns it after its map is ready. */
    private static MapsActivity send(Frag_Planned form) {
        form.getView().findViewById(R.id.sendbutton).performClick();
        ShadowLooper.idleMainLooper();
        // The map check is looked up by its fragment tag; it is null if send never opened it.
        MapsActivity maps = (MapsActivity) form.getActivity().getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        // what MapsInitializer sets up from the maps service, then the map the service hands over
        CameraUpdateFactory.zza(standIn(ICameraUpdateFactoryDelegate.class));
        maps.onMapReady(new GoogleMap(standIn(IGoogleMapDelegate.class)));
        return maps;
    }

    /** Yes on the map, then Yes on "Execute Call". */
    private static void execute(MapsActivity maps) {
        maps.getView().findViewById(R.id.yes).performClick();
        // The looper is idled so that the click's confirmation dialog is shown before it is
        // fetched as the latest one.
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(confirm).contains("Are you sure you want to execute this call ?"));
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    /** A maps-service delegate: answers what the map dialog calls with nothing drawn. */
    @SuppressWarnings("unchecked")
    private static <T> T standIn(Class<T> type) {
        // The proxy answers any boolean method with false and any method returning IObjectWrapper
        // with the call's arguments wrapped. All other methods get null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
                method.getReturnType() == boolean.class ? Boolean.FALSE
                        : method.getReturnType().getSimpleName().equals("IObjectWrapper") ? ObjectWrapper.wrap(args) : null);
    }

    private List<CallJsonToSend> savedCalls(String empid) {
        Database db = new Database(app);
        db.open();
        // These are the calls kept for that employee id; get_issend holds their status.
        List<CallJsonToSend> calls = db.getAllCallsObjectForCache(empid);
        db.close();
        return calls;
    }

    @Test
    public void plannedCallExecutedOnlineIsHeldByTheServerAndRecordedExecuted() throws Exception {
        signedInAs("1001", "rl6");
        Frag_Planned form = openFirstPlannedCall(DayViewActivity.class, ExePlannedActivity.class, true);
        choose(form, R.id.visitShift, "Morning");
        choose(form, R.id.p1, "Cardiozen");
        MapsActivity maps = send(form);
        // The fix sits on the morning shift, so the map shows 0m and In-Range.
        assertTrue(text(maps.getView()).contains("Distance\n0m\nRange\nIn-Range"));
        execute(maps);
        Intent next = nextStarted(form.getActivity());

        assertEquals(DayViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Call Saved Successfully", ShadowToast.getTextOfLatestToast());
        // One call must be held, and exactly one "UploadCallsDataWithExpense" request must have
        // been made.
        assertEquals(1, server.stored("calls").size());
        assertEquals(1, server.stored("UploadCallsDataWithExpense").size());
        JsonObject held = server.stored("calls").get(0).getAsJsonObject();
        assertEquals("301", held.get("docDetail").getAsString());
        assertEquals("70101", held.get("isPlanned").getAsString());
        assertEquals("5011", held.get("VisitShiftPKMultiaddID").getAsString());
        assertEquals("In-Range", held.get("rangeStatus").getAsString());
        assertEquals("Executed", savedCalls("1001").get(0).get_issend());
    }

    @Test
    public void managersCallOfflineIsSavedUnExecutedAndOnlineGoesToTheManagersService() throws Exception {
        signedInAs("2001", "rl5");
        Frag_Planned form = openFirstPlannedCall(DayViewManagerActivity.class, ExePlannedManagerActivity.class, false);
        choose(form, R.id.visitShift, "Evening");
        choose(form, R.id.p1, "Cardiozen");
        MapsActivity maps = send(form);
        // Against the evening shift the same fix is 5,033.4 m away, so the call is Out of Range.
        assertTrue(text(maps.getView()).contains("Distance\n5,033.4m\nRange\nOut of Range"));
        execute(maps);
        Intent next = nextStarted(form.getActivity());

        assertEquals(DayViewManagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("The Calls is Saved in your Local Database", ShadowToast.getTextOfLatestToast());
        // Offline, nothing reaches the server; the call is kept locally as UnExecuted.
        assertEquals(0, server.stored("calls").size());
        CallJsonToSend saved = savedCalls("2001").get(0);
        assertEquals("UnExecuted", saved.get_issend());
        assertEquals("301", saved.getDocDetail());
        assertEquals("Out of Range", saved.getRangeStatus());

        // back online, the next row's call goes to the managers' service
        form = openPlannedCall(DayViewManagerActivity.class, ExePlannedManagerActivity.class, true, 1);
        choose(form, R.id.visitShift, "Morning");
        choose(form, R.id.p1, "Cardiozen");
        execute(send(form));
        waitFor(() -> server.stored("calls").size() == 1);
        assertEquals(1, server.stored("UploadCallsDataZSMWithExpense").size());
        assertEquals("311", server.stored("calls").get(0).getAsJsonObject().get("docDetail").getAsString());
    }

    @Test
    public void aCallSavedOfflineWithNoFixComingIsNotKept() throws Exception {
        signedInAs("2001", "rl5");
        Frag_Planned form = openFirstPlannedCall(DayViewManagerActivity.class, ExePlannedManagerActivity.class, false);
        // The last-known GPS fix is cleared after the form already has its location.
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        choose(form, R.id.visitShift, "Evening");
        choose(form, R.id.p1, "Cardiozen");
        execute(send(form));
        String noFix = "Couldn't get the location. Make sure location is enabled on the device";
        // Up to 100 rounds, each sleeping 50 ms of real time and moving the main looper 61 seconds
        // ahead, so that timed work posted on the looper can run. The loop stops as soon as the
        // no-fix toast shows.
        for (int i = 0; i < 100 && !noFix.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        }
        assertEquals(noFix, ShadowToast.getTextOfLatestToast());
        // No call may be kept when no fix arrives.
        assertEquals(0, savedCalls("2001").size());
    }

    @Test
    public void theErrorReportHandsTheMailAppTheDaysLogAsAContentUri() throws Exception {
        // A package with that name is registered with the shadow package manager before the report
        // is raised.
        PackageInfo gmail = new PackageInfo();
        gmail.packageName = "com.google.android.gm";
        Shadows.shadowOf(app.getPackageManager()).installPackage(gmail);
        signedInAs("1001", "rl6");
        Frag_Planned form = openFirstPlannedCall(DayViewActivity.class, ExePlannedActivity.class, true);
        form.AlertForReport("An unwanted exception has occured use send button to report the issue");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The started intent wraps the mail intent in EXTRA_INTENT.
        Intent mail = nextStarted(form.getActivity()).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri log = mail.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        // The log must go out as a content URI with read permission granted, and the resolver must
        // be able to open it.
        assertEquals("content", log.getScheme());
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = app.getContentResolver().openInputStream(log)) {
            assertNotNull(in);
        }
    }

    @Test
    public void theDoctorSearchOpenWhenTheScreenIsRecreatedComesBackAndCloses() throws Exception {
        signedInAs("1001", "rl6");
        Frag_Planned form = openFirstPlannedCall(DayViewActivity.class, ExePlannedActivity.class, true);
        // The pending transactions are run in both managers so that the doctor search exists
        // before the activity is recreated.
        form.getView().findViewById(R.id.doc).performClick();
        form.getChildFragmentManager().executePendingTransactions();
        form.getActivity().getSupportFragmentManager().executePendingTransactions();
        form.getActivity().recreate();
        ShadowLooper.idleMainLooper();

        recreatedSearchClosesByItsCross();
    }

    @Test
    public void samplesOverTheDoctorsMonthlyLimitAreRefusedBeforeTheMap() throws Exception {
        signedInAs("1001", "rl6");
        Frag_Planned form = openFirstPlannedCall(DayViewActivity.class, ExePlannedActivity.class, true);
        choose(form, R.id.visitShift, "Morning");
        choose(form, R.id.p1, "Cardiozen");
        // 2 of the 10 a month are given already (the server's doctor history)
        choose(form, R.id.s1, "Cardiozen Tab 10mg");
        ((EditText) form.getView().findViewById(R.id.sq1)).setText("9");
        form.getView().findViewById(R.id.sendbutton).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Product 1 : Sample Quantity Available 8", ShadowToast.getTextOfLatestToast());
        // The refusal comes before the map dialog, so no "FullScreenDialog" fragment exists and no
        // call is sent.
        assertNull(form.getActivity().getSupportFragmentManager().findFragmentByTag("FullScreenDialog"));
        assertEquals(0, server.stored("calls").size());
    }
}
