/*
 * Tests sign-in, refusals, the hidden server settings and logout against the test server.
 * startLogin launches Splash from the app's launcher intent and follows the intent it starts into
 * Login. signIn fills the id and password, passes in a location fix and presses the login button.
 * The checks read the shared preferences, dialog texts, started activities and stopped services.
 */
package com.application.bmc.shaiganpharma.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.ServerTestSupport;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;
import com.application.bmc.shaiganpharma.Application.MainApplication;
import com.application.bmc.shaiganpharma.Service.BmcService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends ServerTestSupport {

    /**
     * With no one signed in, Splash must start Login, and Login is built with that started intent.
     */
    private Login startLogin() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Login.class, next).setup().get();
    }

    private void signIn(Login login, String id, String password) {
        ((EditText) login.findViewById(R.id.loginid)).setText(id);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The location fix is passed in before the button is pressed.
        login.onLocationChanged(fix(31.52, 74.35));
        login.findViewById(R.id.loginb).performClick();
    }

    @Test
    public void rightPasswordStoresTheLevelAndOpensSplash() throws Exception {
        Login login = startLogin();
        // Account zsm1 is stored as employee 2001 at level rl5 in city 44.
        signIn(login, "zsm1", "zsm123");
        Intent next = nextStarted(login);
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", prefs().getString("empid", ""));
        assertEquals("rl5", prefs().getString("lvlId", ""));
        assertEquals("44", prefs().getString("empcityid", ""));
        assertTrue(prefs().getBoolean("isLoginCheckeds", false));

        // Splash, started again with the intent Login sent, opens the manager day view for this
        // level.
        Splash splash = Robolectric.buildActivity(Splash.class, next).setup().get();
        assertEquals(DayViewManagerActivity.class.getName(),
                Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheRefusal() throws Exception {
        Login login = startLogin();
        signIn(login, "rep1", "wrong");
        waitFor(() -> latestDialogText().contains("Invalid UserId or Password"));
        assertTrue(latestDialogText().contains("Invalid UserId or Password"));
        // A refused sign-in leaves empid unset, read here as the empty default.
        assertEquals("", prefs().getString("empid", ""));
    }

    @Test
    public void inactiveAccountIsRefused() throws Exception {
        Login login = startLogin();
        signIn(login, "oldrep", "old123");
        waitFor(() -> latestDialogText().contains("not Active"));
        assertTrue(latestDialogText().contains("UserId is not Active"));
    }

    @Test
    public void theSettingsDialogsAddressesAloneReachTheServerAndOutliveLogout() throws Exception {
        // The preferences are cleared so the settings dialog shows its built-in addresses.
        prefs().edit().clear().commit();
        Login login = startLogin();
        // Ten taps on imageView bring up the settings dialog.
        for (int i = 0; i < 10; i++) {
            login.findViewById(R.id.imageView).performClick();
        }
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The call-execution address field starts out as ExtraClass.urlCallForFileLoading.
        assertEquals(ExtraClass.urlCallForFileLoading, ((EditText) dialog.findViewById(R.id.urlCallExe)).getText().toString());
        ((EditText) dialog.findViewById(R.id.serviceUrl)).setText(server.base() + "CrmApp/webservice/");
        ((EditText) dialog.findViewById(R.id.mobileServiceUrl)).setText(server.base());
        ((EditText) dialog.findViewById(R.id.urlCallExe)).setText(server.base() + "CrmApp/");
        // Saving the three addresses closes the dialog; the test waits for that before signing in.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        signIn(login, "rep1", "rep123");
        assertEquals(Splash.class.getName(), nextStarted(login).getComponent().getClassName());
        // The service's own preferences file gets a signed-in flag; its default here is false, so
        // a missing key fails.
        assertTrue(service().getBoolean("isUserLoginChecked", false));

        DayViewActivity dayView = Robolectric.buildActivity(DayViewActivity.class).setup().get();
        // Logout from the day view menu, confirmed through the platform AlertDialog's positive
        // button.
        choose(dayView, R.id.logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(Login.class.getName(), nextStarted(dayView).getComponent().getClassName());
        // Logout removes empid and clears isLoginCheckeds.
        assertFalse(prefs().contains("empid") || prefs().getBoolean("isLoginCheckeds", false));
        // The three addresses typed in the dialog survive logout in the main preferences.
        assertEquals(Arrays.asList(server.base() + "CrmApp/webservice/", server.base(), server.base() + "CrmApp/"), Arrays.asList(
                prefs().getString("BaseUrl", ""), prefs().getString("MobileServiceUrl", ""), prefs().getString("UrlCallExe", "")));
        // The default is true here, so the flag has to be present and false.
        assertFalse(service().getBoolean("isUserLoginChecked", true));
        // Logout also stops BmcService.
        assertEquals(BmcService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // A second sign-in after logout still reaches the server through the saved addresses.
        login = startLogin();
        signIn(login, "rep1", "rep123");
        assertEquals(Splash.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("1001", prefs().getString("empid", ""));
    }

    private SharedPreferences service() {
        // The preferences file named by MainApplication for the background service, separate from
        // prefs().
        return app.getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);
    }

    @Test
    public void splashKeepsARememberedRepSignedInAndSendsOthersToLogin() {
        signedInAs("1001", "rl6");
        // Splash chooses by isLoginChecked, a key separate from the isLoginCheckeds that Login
        // writes.
        prefs().edit().putBoolean("isLoginChecked", true).commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(DayViewActivity.class.getName(),
                Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        prefs().edit().putBoolean("isLoginChecked", false).commit();
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(Login.class.getName(),
                Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
