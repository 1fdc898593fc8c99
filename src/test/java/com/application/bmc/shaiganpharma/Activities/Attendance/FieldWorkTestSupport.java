/*
 * Puts a signed-in rep on the day view with a location fix and refreshed master data, and gives
 * the field-work tests their helpers for moving between screens. Navigation is a chain: a menu
 * choice or a dialog tap makes a screen start an intent, nextStarted reads that intent, and start
 * checks its class and builds the next activity from it. openPlannedCall and executeCall must run
 * in that order. The first opens the call form and gives it a fix; the second fills the form,
 * sends it through the map dialog and waits until the server holds one call.
 */
package com.application.bmc.shaiganpharma.Activities.Attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments.Frag_Planned;
import com.application.bmc.shaiganpharma.Activities.MapsActivity;
import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.ServerTestSupport;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

/**
 * A signed-in rep with a phone fix and refreshed master data, on the day view, reaching screens
 * through the bottom-sheet menu as the user does, and executing the day's first planned call.
 */
public abstract class FieldWorkTestSupport extends ServerTestSupport {

    /**
     * The same coordinates feed FusedLocation, the GPS last-known location and the planned-call
     * form, so any latitude sent can be compared with LAT.
     */
    protected static final double LAT = 31.5204, LNG = 74.3587;
    protected DayViewActivity dayView;

    @Before
    public void repOnTheDayView() throws Exception {
        signedInAs("1001", "rl6");
        // FusedLocation.last is set, and the GPS provider is enabled with a last-known fix, so
        // both ways a screen reads a location find the same point.
        FusedLocation.last = fix(LAT, LNG);
        Location phone = fix(LAT, LNG);
        phone.setProvider(LocationManager.GPS_PROVIDER);
        ShadowLocationManager location = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, phone);

        // The refresh runs before every test so that activity types, doctors and products are on
        // the phone. If the wait runs out, the check after it fails and reports the toast actually
        // shown.
        dayView = Robolectric.buildActivity(DayViewActivity.class).setup().get();
        choose(dayView, com.application.bmc.shaiganpharma.R.id.refresh);
        waitFor(() -> "Data Refreshed !".equals(toast()));
        if (!"Data Refreshed !".equals(toast())) {
            throw new AssertionError("refresh: " + toast());
        }
    }

    /** Menu "Saved Data", then one of its lists; returns the screen that opens. */
    protected <T extends Activity> ActivityController<T> openSaved(Activity screen, String title, Class<T> expected) throws Exception {
        choose(screen, com.application.bmc.shaiganpharma.R.id.savedata);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Every item whose trimmed label equals title is clicked; the labels carry surrounding
        // spaces, hence the trim. start then checks which screen the click started.
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (dialog.getListView().getItemAtPosition(i).toString().trim().equals(title)) {
                dialog.getListView().performItemClick(null, i, i);
            }
        }
        return start(screen, expected);
    }

    /** Starts the screen the given one started, checking it is the expected one. */
    protected <T extends Activity> T open(Activity from, Class<T> expected) throws Exception {
        return start(from, expected).get();
    }

    /**
     * Fails with the class actually started when it differs. Otherwise it builds the expected
     * activity from the started intent, so its extras arrive, and runs it through setup.
     */
    protected <T extends Activity> ActivityController<T> start(Activity from, Class<T> expected) throws Exception {
        Intent next = nextStarted(from);
        if (!next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + next.getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** Taps the dialog's button (its click arrives through the main looper). */
    protected static void tap(Dialog dialog, int which) {
        // Both framework and AppCompat dialogs occur, each with its own getButton. Any other
        // dialog type fails the cast.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Picks the spinner's item of that label. */
    protected static void pick(Spinner s, String item) {
        // Every item with that label gets selected, so the last one wins. The looper is idled
        // after each selection so the spinner's listener runs.
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).toString().equals(item)) {
                s.setSelection(i);
                ShadowLooper.idleMainLooper();
            }
        }
    }

    protected ExePlannedActivity openFirstPlannedCall() throws Exception {
        return openPlannedCall(0);
    }

    /** The day view's planned call of that row, opened from the row, its form at the phone's fix. */
    protected ExePlannedActivity openPlannedCall(int row) throws Exception {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        RecyclerView plans = dayView.findViewById(R.id.list);
        // The plan list fills after a load, so the wait ends only once the adapter has rows.
        // Measuring and laying out at 1080x1920 then creates the row views, so that
        // getChildAt(row) returns one.
        waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() > 0);
        plans.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        plans.layout(0, 0, 1080, 1920);
        plans.getChildAt(row).findViewById(R.id.ec).performClick();
        ExePlannedActivity host = open(dayView, ExePlannedActivity.class);
        // The form receives the fix through its location listener, so it has a position before
        // executeCall sends.
        tab(host, Frag_Planned.class).onLocationChanged(fix(LAT, LNG));
        return host;
    }

    /** The call form filled in and sent: the map dialog over a stand-in map, Yes, Yes; waits for the server. */
    protected void executeCall(ExePlannedActivity host) throws Exception {
        View form = tab(host, Frag_Planned.class).getView();
        // Visit shift and the first product are the fields filled. Send opens the map dialog
        // tagged FullScreenDialog.
        pick(form.findViewById(R.id.visitShift), "Morning");
        pick(form.findViewById(R.id.p1), "Cardiozen");
        form.findViewById(R.id.sendbutton).performClick();
        ShadowLooper.idleMainLooper();
        MapsActivity map = (MapsActivity) host.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        // The camera factory and the map get proxy delegates before onMapReady, so the dialog's
        // map calls have something to answer them. The map's Yes then shows a confirm dialog whose
        // positive button sends the call.
        CameraUpdateFactory.zza(mapsService(ICameraUpdateFactoryDelegate.class));
        map.onMapReady(new GoogleMap(mapsService(IGoogleMapDelegate.class)));
        map.getView().findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper();
        tap(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // The wait ends when the server's calls list holds exactly one entry, so it expects none
        // stored before.
        waitFor(() -> server.stored("calls").size() == 1);
    }

    /** The maps service under the map dialog: answers its calls with nothing drawn. */
    @SuppressWarnings("unchecked")
    private static <T> T mapsService(Class<T> type) {
        // Methods that return boolean answer false, and methods that return IObjectWrapper wrap
        // the arguments array. Every other method returns null, which also covers void methods.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
                method.getReturnType() == boolean.class ? Boolean.FALSE
                        : method.getReturnType().getSimpleName().equals("IObjectWrapper") ? ObjectWrapper.wrap(args) : null);
    }

    protected static String toast() {
        // String.valueOf turns a missing toast into "null", so callers can use equals or
        // startsWith without a null check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
