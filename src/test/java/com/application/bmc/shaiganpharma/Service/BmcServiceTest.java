/*
 * Tests the background upload of stored calls: calls are saved locally with an issend state, the
 * server may already hold some, and the service sends pending ones once its interval has passed,
 * after which the local states are checked. The first test goes from the settings dialog's
 * interval check and switch to the started service and its timing. The second test holds the
 * service's task in a list to show the saved-calls screen refusing while sending is in progress,
 * and shows that both a normal reply and an HTML error page clear the sending flag.
 */
package com.application.bmc.shaiganpharma.Service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.SavedCalls.SavedCalls;
import com.application.bmc.shaiganpharma.Application.MainApplication;
import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.ServerTestSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static com.application.bmc.shaiganpharma.Activities.SavedCalls.SavedCallsTest.issendOf;
import static com.application.bmc.shaiganpharma.Activities.SavedCalls.SavedCallsTest.pickFromBottomSheet;
import static com.application.bmc.shaiganpharma.Activities.SavedCalls.SavedCallsTest.storeCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BmcServiceTest extends ServerTestSupport {

    @Before
    public void signIn() {
        signedInAs("1001", "rl6");
        // Login writes the identity to the service's preference file too
        serviceFile().edit().putString("empid", "1001").putString("lvlId", "rl6").commit();
    }

    @Test
    public void settingsSwitchStartsTheUploadOfAllPendingCallsMarkedByTheServersAnswers() throws Exception {
        // Two pending calls and one already executed.
        storeCall(app, "1001", "101", "Dr Asif", "UnExecuted");
        storeCall(app, "1001", "102", "Dr Bano", "UnExecuted");
        storeCall(app, "1001", "103", "Dr Chaudhry", "Executed");
        JsonObject held = new JsonObject();
        held.addProperty("employeeId", "1001");
        held.addProperty("docDetail", "101");
        // Today's date in the month/day/year form without leading zeros, so the server's record
        // counts as a call from today.
        held.addProperty("date", new SimpleDateFormat("M/d/yyyy").format(new Date()));
        // The server already holds call 101, so after the upload its list should grow from one
        // entry to two.
        server.stored("calls").add(held);

        DayViewActivity home = Robolectric.buildActivity(DayViewActivity.class).setup().get();
        pickFromBottomSheet(home, R.id.settings);
        ShadowLooper.idleMainLooper();
        Dialog settings = ShadowDialog.getLatestDialog();
        saveInterval(settings, "5");
        // An interval of 5 minutes is refused and nothing is saved.
        assertEquals("Not allowed less than 10 minutes", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getString("autoRefreshTimeInterval", ""));
        saveInterval(settings, "15");
        // 15 minutes is stored in milliseconds: 15 × 60 × 1000 = 900000.
        assertEquals("900000", prefs().getString("autoRefreshTimeInterval", ""));
        ((Switch) settings.findViewById(R.id.autoRefreshToggle)).setChecked(true);
        assertEquals("ON", prefs().getString("autoRefreshToggle", ""));
        // Turning the switch on both saves ON and starts the service; that started intent is used
        // to build the service below.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(BmcService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(BmcService.class, started).create().startCommand(0, 1);
        // After 14 of the 15 minutes nothing has been sent, so the server still holds only the
        // record added above.
        ShadowLooper.idleMainLooper(14, TimeUnit.MINUTES);
        assertEquals(1, server.stored("calls").size());

        // The 15th minute reaches the interval; the upload runs off the main thread, so waitFor
        // polls until both the server and the local state show it.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        waitFor(() -> server.stored("calls").size() == 2 && "Executed".equals(issendOf(app, "1001", "102")));
        assertEquals("102", server.stored("calls").get(1).getAsJsonObject().get("docDetail").getAsString());
        assertEquals("Executed", issendOf(app, "1001", "102"));
        // 101 was not added to the server again, and it still stays UnExecuted locally.
        assertEquals("UnExecuted", issendOf(app, "1001", "101"));
        assertEquals("Executed", issendOf(app, "1001", "103"));
    }

    @Test
    public void savedCallsScreenWaitsWhileTheUploadRuns() throws Exception {
        storeCall(app, "1001", "101", "Dr Asif", "UnExecuted");
        SavedCalls screen = Robolectric.buildActivity(SavedCalls.class).setup().get();
        List<Runnable> upload = new ArrayList<>();
        // The service's AsyncTask is queued in this list instead of being run, so the test decides
        // when the upload happens.
        ShadowPausedAsyncTask.overrideExecutor(upload::add);
        Robolectric.buildService(BmcService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        // No interval was saved in this test, yet ten minutes of looper time were enough to queue
        // exactly one task.
        assertEquals(1, upload.size());

        // Tapping a saved call while the task is still queued shows the busy message.
        Shadows.shadowOf((ListView) screen.findViewById(R.id.list)).performItemClick(0);
        assertTrue(latestDialogText().contains("Please try again Back Ground Process Going On"));

        // The task runs here on the test thread.
        upload.get(0).run();
        waitFor(() -> "Executed".equals(issendOf(app, "1001", "101")));
        assertEquals(1, server.stored("calls").size());
        // With true as the default, a missing key would fail the check, so the flag must have been
        // written as false.
        assertFalse(serviceFile().getBoolean("isServiceSendingData", true));

        // an error page instead of the answers ends the sending too, so the screen uploads again
        storeCall(app, "1001", "102", "Dr Bano", "UnExecuted");
        // The upload endpoint now replies with an HTML error page.
        server.route("MobileService.svc/UploadCallsData_New", request -> StandInServer.Reply.text("text/html", "<html>Service Unavailable</html>"));
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        // The second queued task; after the HTML reply the flag is still cleared and 102 stays
        // pending.
        upload.get(1).run();
        assertFalse(serviceFile().getBoolean("isServiceSendingData", true));
        assertEquals("UnExecuted", issendOf(app, "1001", "102"));
    }

    /**
     * Types the minutes, taps Save, then confirms the alert that Save opens, which is the latest
     * dialog at that point.
     */
    private static void saveInterval(Dialog settings, String minutes) {
        ((EditText) settings.findViewById(R.id.txtTime)).setText(minutes);
        settings.findViewById(R.id.setting_Save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private SharedPreferences serviceFile() {
        // The service's own preference file, apart from prefs(); isServiceSendingData is read from
        // here.
        return app.getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);
    }
}
