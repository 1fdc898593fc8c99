package com.application.bmc.shaiganpharma.Activities.Attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.ServerTestSupport;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A signed-in rep with a phone fix and refreshed master data, on the day view, reaching screens
 * through the bottom-sheet menu as the user does.
 */
public abstract class FieldWorkTestSupport extends ServerTestSupport {

    protected static final double LAT = 31.5204, LNG = 74.3587;
    protected DayViewActivity dayView;

    @Before
    public void repOnTheDayView() throws Exception {
        signedInAs("1001", "rl6");
        FusedLocation.last = fix(LAT, LNG);
        Location phone = fix(LAT, LNG);
        phone.setProvider(LocationManager.GPS_PROVIDER);
        ShadowLocationManager location = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, phone);

        dayView = Robolectric.buildActivity(DayViewActivity.class).setup().get();
        choose(dayView, com.application.bmc.shaiganpharma.R.id.refresh);
        waitFor(() -> "Data Refreshed !".equals(toast()));
        if (!"Data Refreshed !".equals(toast())) {
            throw new AssertionError("refresh: " + toast());
        }
    }

    /** Opens the bottom-sheet menu of a screen and taps the item. */
    protected static void choose(Activity screen, int itemId) {
        ExtraClass.BottomSheet(screen);
        AdapterView<?> grid = adapterView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((MenuItem) grid.getAdapter().getItem(i)).getItemId() == itemId) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }

    /** Menu "Saved Data", then one of its lists; returns the screen that opens. */
    protected <T extends Activity> ActivityController<T> openSaved(Activity screen, String title, Class<T> expected) throws Exception {
        choose(screen, com.application.bmc.shaiganpharma.R.id.savedata);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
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

    protected <T extends Activity> ActivityController<T> start(Activity from, Class<T> expected) throws Exception {
        Intent next = nextStarted(from);
        if (!next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + next.getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** Taps the dialog's button (its click arrives through the main looper). */
    protected static void tap(Dialog dialog, int which) {
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static AdapterView<?> adapterView(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = adapterView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
