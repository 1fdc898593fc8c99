/*
 * Base for Robolectric tests that talk to a local HTTP server. Before each test it starts a new
 * server on a free port, points the app's three URL preferences at it, clears the faked location
 * fix and grants the runtime permissions; after each test it stops the server. Subclasses drive
 * screens through helpers that open the bottom-sheet menu, find fragments in nested managers, run
 * the main looper until a condition holds and collect the text of a dialog. The static location
 * fix is shared by the shadow and the tests, so it is reset before every test.
 */
package com.application.bmc.shaiganpharma;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Runs each test against a fresh stand-in server, with the app's server settings pointing at it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServerTestSupport.FusedLocation.class, instrumentedPackages = "com.google.android.gms.internal.location")
public abstract class ServerTestSupport {

    /** The Play services host: the fused provider's last fix is the one the test gives. */
    @Implements(className = "com.google.android.gms.internal.location.zzau", isInAndroidSdk = false)
    public static class FusedLocation {
        /**
         * Static, so it is shared by every test in the run; startServer sets it back to null so a
         * fix from one test never reaches the next.
         */
        public static Location last;

        @Implementation
        protected Location getLastLocation(GoogleApiClient client) {
            return last;
        }
    }

    protected StandInServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base() then reports the real address used
        // in the URLs below.
        server = new StandInServer(StandInServer.defaultDataDir()).start(0);
        FusedLocation.last = null;
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the URLs are in place before the test builds any screen.
        prefs().edit()
                .putString("BaseUrl", server.base() + "CrmApp/webservice/")
                .putString("MobileServiceUrl", server.base())
                .putString("UrlCallExe", server.base() + "CrmApp/")
                .commit();
        // Under Robolectric these permissions count as denied until they are granted here.
        Shadows.shadowOf(app).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_PHONE_STATE", "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    /** The preferences Login stores for a signed-in employee of data/employees.json. */
    protected void signedInAs(String empid, String level) {
        // Apart from the two parameters, every value is fixed; commit makes them readable at once
        // by activities created later.
        prefs().edit().putBoolean("isLoginCheckeds", true).putString("empid", empid)
                .putString("lvlId", level).putString("MobileNumber", "rep1")
                .putString("hrchy", "T-01").putString("username", "Ali Khan").putString("empcityid", "44").commit();
    }

    /**
     * An accuracy of 5 m and the current time make a fresh, precise fix; assigning it to
     * FusedLocation.last is what lets the app read it.
     */
    protected static Location fix(double lat, double lng) {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Opens the bottom-sheet menu of a screen and taps the item. */
    protected static void choose(Activity screen, int itemId) {
        ExtraClass.BottomSheet(screen);
        // The menu is the latest dialog; the first AdapterView in depth-first order is taken as
        // the grid, and each of its adapter items must be a MenuItem or the cast fails.
        AdapterView<?> grid = adapterView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((MenuItem) grid.getAdapter().getItem(i)).getItemId() == itemId) {
                // No item view is passed; the position and the id are both the index.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // Reached when no entry has that id, including when the menu is empty.
        throw new AssertionError("no menu item " + itemId);
    }

    /** The host's fragment of that type (a tab of the call host, or a page inside a tab). */
    protected static <T extends Fragment> T tab(FragmentActivity host, Class<T> type) {
        T found = fragment(host.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError(type.getSimpleName() + " not shown");
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            // Depth-first: a match is returned as it is; otherwise only added fragments are
            // searched, because getChildFragmentManager throws for a fragment that is not
            // attached.
            T found = type.isInstance(f) ? (T) f : f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the main looper and background work run until the condition holds (at most 15 s). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 300 rounds of 50 ms make the 15 s cap; the sleep gives real threads such as the server
        // time to progress. On timeout it returns without failing, so callers assert afterwards.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One last idle runs whatever the final change posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polls; getNextStartedActivity
        // removes each intent it returns, so the first non-null one is kept. After 15 s with no
        // start the result is null.
        waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The latest dialog, a search recreated with its screen, is showing, and its cross closes it. */
    protected static void recreatedSearchClosesByItsCross() {
        Dialog search = ShadowDialog.getLatestDialog();
        assertTrue(search.isShowing());
        search.findViewById(R.id.img_cross_icon).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(search.isShowing());
    }

    /**
     * A host on this machine that reads each request, sends the start of a reply (nothing, for
     * "") and drops the connection.
     */
    protected static ServerSocket breakingHost(String replyStart) throws IOException {
        // Bound to the loopback address only, with a backlog of 50.
        ServerSocket host = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            while (true) {
                // try-with-resources closes each connection right after the partial reply, which
                // is how the connection is dropped.
                try (Socket client = host.accept()) {
                    // One read of up to 8192 bytes; the request is not parsed, and anything longer
                    // is left unread.
                    client.getInputStream().read(new byte[8192]);
                    client.getOutputStream().write(replyStart.getBytes());
                } catch (IOException closed) {
                    return;
                }
            }
        }).start();
        return host;
    }

    /** All the text a dialog shows. */
    protected static String text(Dialog dialog) {
        // With no dialog shown yet, the result is empty text instead of a failure.
        return dialog == null ? "" : text(dialog.getWindow().getDecorView());
    }

    protected static String latestDialogText() {
        return text(ShadowDialog.getLatestDialog());
    }

    protected static String text(View view) {
        StringBuilder sb = new StringBuilder();
        // Each TextView contributes its text and a newline; buttons and edit fields are TextViews,
        // so their text is included as well.
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Returns the first AdapterView in depth-first order, or null if the tree has none.
     */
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
