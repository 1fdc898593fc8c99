/*
 * Host for starting the app here, written for this project: there is no phone, so Robolectric plays
 * the device. It starts the stand-in server, points the app's server settings at it (the preferences
 * the hidden settings dialog of Login writes), launches the launcher activity the manifest declares
 * and prints what each screen shows. With -Dlogin=... -Dpassword=... it also signs in, handing Login a
 * location fix as the phone's location service would.
 * Run: mvn -q test -Dtest=StartApp [-Dlogin=rep1 -Dpassword=rep123]
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Activities.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(StandInServer.defaultDataDir()).start(Integer.getInteger("port", 0));
        try {
            Context app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE).edit()
                    .putString("BaseUrl", server.base() + "CrmApp/webservice/")
                    .putString("MobileServiceUrl", server.base())
                    .putString("UrlCallExe", server.base() + "CrmApp/")
                    .commit();
            // Grants every listed permission up front, with no prompt, unlike a device running
            // Android 6 or later, where the user must allow these runtime permissions before the
            // app can use them.
            Shadows.shadowOf((android.app.Application) app).grantPermissions(
                    "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.READ_PHONE_STATE", "android.permission.CAMERA",
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            System.out.println("Stand-in server: " + server.base());

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity current = follow(launch);
            String login = System.getProperty("login");
            if (login != null && current instanceof Login) {
                ((EditText) current.findViewById(com.application.bmc.shaiganpharma.R.id.loginid)).setText(login);
                ((EditText) current.findViewById(com.application.bmc.shaiganpharma.R.id.password)).setText(System.getProperty("password", ""));
                // The location is fixed, with provider "fused" and preset coordinates, and goes
                // straight into Login's onLocationChanged. On a phone, the location service
                // measures positions and delivers them to a listener the app has registered.
                Location fix = new Location("fused");
                fix.setLatitude(31.5204);
                fix.setLongitude(74.3587);
                ((Login) current).onLocationChanged(fix);
                current.findViewById(com.application.bmc.shaiganpharma.R.id.loginb).performClick();
                Intent next = null;
                for (int i = 0; i < 100 && next == null; i++) {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper();
                    next = Shadows.shadowOf(current).getNextStartedActivity();
                }
                if (next == null) {
                    print(current);
                } else {
                    follow(next);
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Starts the activity an intent names, prints it, and follows each activity it starts at once. */
    private Activity follow(Intent intent) throws Exception {
        Activity activity = null;
        while (intent != null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            // let the screen's server round trip finish while it shows a progress dialog
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper();
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                if (dialog == null || !dialog.isShowing() || !(dialog instanceof android.app.ProgressDialog)) {
                    break;
                }
                Thread.sleep(100);
            }
            print(activity);
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ") ===");
        printViews(activity.getWindow().getDecorView(), "  ");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            printViews(dialog.getWindow().getDecorView(), "    ");
        }
    }

    private static void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            if (text.isEmpty() && tv.getHint() != null) {
                text = "(" + tv.getHint() + ")";
            }
            if (!text.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent);
            }
        }
    }
}
