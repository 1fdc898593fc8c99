/*
 * Takes a finished camera capture, compresses the photo with Luban, overwrites the original file
 * with the compressed copy, records it in the local database and adds it to a thumbnail list whose
 * last entry is always a "+" placeholder. It also offers a dialog for mailing the day's log file
 * and a dialog that opens the store listing. Separately, it scans installed packages for ones that
 * request the mock-location permission. onActivityResult needs photoFile, statusList, adapters, db
 * and sharedpreferences to be set up beforehand. Both detection methods fill the shared static
 * appsMain through getGrantedPermissions, join it into RunningApplicationPackages and store this
 * app's versionName in version.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters.ImgViewAdapter;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Models.ImgView;
import com.application.bmc.shaiganpharma.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {


    /**
     * Target file of the camera capture, read back through getImagePath, so it must be assigned
     * before the capture result arrives.
     */
    File photoFile;
    /**
     * Only results carrying this request code are handled in onActivityResult; any other code is
     * ignored.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 0;
    /**
     * Entries shown by adapters. The last element is the "+" add entry, which is removed and
     * re-added around each new photo so that it stays at the end.
     */
    List<ImgView> statusList;
    ImgViewAdapter adapters;
    EditText add;
    SharedPreferences sharedpreferences;
    Database db;
    Spinner s1;
    private Dialog builder;


    /**
     * Static, so every instance shares it. Each detection call replaces it with a new list, and
     * getGrantedPermissions appends to it.
     */
    public static List<String> appsMain;
    /**
     * Comma-joined form of appsMain; for example, ["a","b"] becomes "a,b". It is an empty string
     * when no package was found.
     */
    String RunningApplicationPackages;
    /**
     * On API 23 and later this flag decides whether fakeCallDetection scans at all, but it is
     * written only on older versions, so the caller must set it first.
     */
    boolean isMockEnable;
    String version;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the list and database untouched.
        if ((requestCode == REQUEST_IMAGE_CAPTURE) && (resultCode == Activity.RESULT_OK)) {


            final File mainfile = getImagePath();

            String unCompressedimagespath = mainfile.getAbsolutePath();
            String fileName = unCompressedimagespath.substring(unCompressedimagespath.lastIndexOf("/") + 1);
            // Removes the trailing "+" placeholder now; onSuccess later appends the new photo and
            // then a fresh placeholder.
            statusList.remove(statusList.size() - 1);
            //Image ko compress karia Luban LIberary ka use kr k
            Luban.compress(mainfile, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
                    .putGear(3)
                    .launch(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // compress begin
                        }

                        // Receives the compressed copy written under the public Pictures
                        // directory. The original is deleted and the copy is renamed onto its
                        // path, so mainfile then refers to the compressed image. If the delete
                        // fails, the rename is skipped and the uncompressed file stays.
                        @Override
                        public void onSuccess(File file) {
                            try {
                                if (mainfile.exists()) {
                                    if (mainfile.delete()) {
                                        file.renameTo(mainfile);
                                    }
                                }
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                            }
                            // compress success
                            db.open();
                            // Stores the path under the "empid" preference, or "" when that
                            // preference is absent, together with the flags "No" and "false"; what
                            // these mean is decided in Database.
                            db.insertDummyImg(sharedpreferences.getString("empid", ""), mainfile.getAbsolutePath(), "No", "false");
                            db.close();

                            // The display name is the text after the last slash; for example,
                            // ".../Pictures/a.jpg" gives "a.jpg".
                            String tmpFileName = mainfile.getAbsolutePath().substring(mainfile.getAbsolutePath().lastIndexOf("/") + 1);
                            ImgView obj = new ImgView(tmpFileName, mainfile.getAbsolutePath(), mainfile);
                            statusList.add(obj);
                            // Re-appends the placeholder so it remains the last item; its null
                            // path and null file mark it as not being a real image.
                            statusList.add(new ImgView("+", null, null));
                            adapters.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // compress error
                            e.printStackTrace();
                        }
                    });


        }
    }

    public File getImagePath() {
        return photoFile;
    }

    /**
     * Builds a dialog that cannot be dismissed by tapping outside, so only Send or Cancel closes
     * it. Send attaches the current day's log from the ShaiganLogs folder of the external cache
     * and passes it to ExtraClass.sendReport.
     */
    public void AlertForReport(String e) {

        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_custom_error_report, null);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle("").setCancelable(false).setView(dialogView);


        dialogBuilder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    File cacheDir = new File(getActivity().getExternalCacheDir() + "/" + "ShaiganLogs");
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    // The pattern gives day, month and four-digit year with no separators, so
                    // there is one log file name per calendar day and Send always picks the
                    // current day's file.
                    String currentDateandTime = new SimpleDateFormat("ddMMyyyy").format(new Date());
                    String fileName = "Logs_" + currentDateandTime + ".log";
                    File f = new File(cacheDir.getPath() + File.separator + fileName);
                    if (!f.exists()) {
                        ExtraClass.Log("", getActivity());
                    }
                    List<String> lst = new ArrayList<>();
                    lst.add(f.getAbsolutePath());
                    ExtraClass.sendReport(getActivity(), "Shaigan Android Application Log of " + currentDateandTime, "find the attached log file", lst);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                }
            }


        });

        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();
    }

    /**
     * The "Update" label sits on the negative button and opens the app's store listing; "Cancel"
     * sits on the positive button and only dismisses. Any failure while building the dialog is
     * only printed.
     */
    void showUpdateVersionDialog(String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Unable to login");
            builder.setMessage(msg);
            builder.setNegativeButton("Update", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.application.bmc.shaiganpharma"));
                    startActivity(i);
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });

            builder.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Runs the same scan as fakeCallDetection, but on API 23 and later it is gated by the
     * isLogedOut argument instead of isMockEnable, and it never writes isMockEnable.
     */
    public void fakeCallDetectionSaveItForLater(boolean isLogedOut) {
        appsMain = new ArrayList<>();
        try {
            // On API 23 and later, every package requesting the permission counts. On older
            // versions, the scan runs only when the system mock-location setting is not "0", and a
            // package counts only if it has a started service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Add for version 23 or above
                if (isLogedOut) {
                    appsMain = new ArrayList<>();
                    final PackageManager pm = getActivity().getPackageManager();
                    List<ApplicationInfo> packages = pm.getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        getGrantedPermissions(packages.get(i).packageName, true); //use getPackageManager().getInstalledApplications to get a list of installed.
                        //Then loop them all to check this one.
                    }
                }
            } else {
                if (!Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0")) {
                    appsMain = new ArrayList<>();
                    final PackageManager pm = getActivity().getPackageManager();
                    List<ApplicationInfo> packages = pm.getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        getGrantedPermissions(packages.get(i).packageName, false); //use getPackageManager().getInstalledApplications to get a list of installed.
                        //Then loop them all to check this one.
                    }
                }

            }
        } catch (Exception ignored) {
        }
        // Joins appsMain with a comma after every element except the last.
        RunningApplicationPackages = "";
        for (int i = 0; i < appsMain.size(); i++) {
            if (i + 1 != appsMain.size()) {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(i) + ",";
            } else {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(i);
            }
        }
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = info.versionName;
    }

    /**
     * Returns every permission the package requests, whether or not it was granted. Callers ignore
     * this list; the method's real effect is adding matching packages to appsMain. A package that
     * cannot be found, or that requests no permissions so that requestedPermissions is null, ends
     * in the swallowed exception and returns what was collected so far.
     */
    List<String> getGrantedPermissions(final String appPackage, boolean isLogedout) {
        List<String> granted = new ArrayList<>();
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(appPackage, PackageManager.GET_PERMISSIONS);

            for (int i = 0; i < pi.requestedPermissions.length; i++) {
                granted.add(pi.requestedPermissions[i]);
                // When isLogedout is true, any package requesting the permission is added;
                // otherwise it is added only when isForeground reports one of its services as
                // started.
                if (pi.requestedPermissions[i].contentEquals("android.permission.ACCESS_MOCK_LOCATION")) {
                    if (isLogedout) {
                        appsMain.add(pi.packageName);
                    } else {
                        if (isForeground(pi.packageName)) {
                            appsMain.add(pi.packageName);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return granted;
    }

    // Reports whether a running service of the given package has been started
    public boolean isForeground(String myPackage) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(Integer.MAX_VALUE);
        // Only the first running service that belongs to the package decides the result, so a
        // later, started service of the same package is never looked at.
        List<ActivityManager.RunningServiceInfo> s = manager.getRunningServices(Integer.MAX_VALUE);
        if (s.isEmpty() != true) {
            for (int i = 0; i < s.size(); i++) {
                ActivityManager.RunningServiceInfo r = s.get(i);
                if (r.service.getPackageName().contentEquals(myPackage)) {
                    return r.started;
                }
            }
        }
        return false;
    }


    /**
     * Rebuilds appsMain from scratch on each call, so packages found on an earlier call are
     * dropped unless this scan finds them again.
     */
    public void fakeCallDetection() {
        appsMain = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Add for version 23 or above
                if (isMockEnable) {
                    appsMain = new ArrayList<>();
                    final PackageManager pm = getActivity().getPackageManager();
                    List<ApplicationInfo> packages = pm.getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        getGrantedPermissions(packages.get(i).packageName, true); //use getPackageManager().getInstalledApplications to get a list of installed.
                        //Then loop them all to check this one.
                    }
                }
            } else {
                if (!Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0")) {
                    // Records the setting on older versions so that isMockEnable reflects the
                    // system flag after this call.
                    isMockEnable = true;
                    appsMain = new ArrayList<>();
                    final PackageManager pm = getActivity().getPackageManager();
                    List<ApplicationInfo> packages = pm.getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        getGrantedPermissions(packages.get(i).packageName, false); //use getPackageManager().getInstalledApplications to get a list of installed.
                        //Then loop them all to check this one.
                    }
                } else {
                    isMockEnable = false;
                }

            }
        } catch (Exception ignored) {
        }
        RunningApplicationPackages = "";
        for (int i = 0; i < appsMain.size(); i++) {
            if (i + 1 != appsMain.size()) {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(i) + ",";
            } else {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(i);
            }
        }
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = info.versionName;
    }

    /**
     * Appends each stack frame on its own line after text; for example, "err" with two frames
     * gives "err\nframe0\nframe1". An exception with no frames returns text unchanged.
     */
    public String loopToStackTrace(Exception e, String text) {
        for (int i = 0; i < e.getStackTrace().length; i++) {
            text = text + "\n" + e.getStackTrace()[i];
        }
        return text;
    }

}
