/*
 * Static helpers shared by the app's screens: device identifiers (Wi-Fi MAC, IMEI or Android ID, a
 * MediaDrm unique ID), a per-day log file in the external cache, mailing logs through a chooser,
 * the main bottom-sheet menu with logout, a settings-permission prompt, a Play Services check, a
 * version lookup and two-digit padding. Shared state lives in static fields: the preferences file
 * name and server URLs read elsewhere, plus the SharedPreferences, Database and ConnectionDetector
 * that BottomSheet and sendReport rebind on each call. BottomSheet chooses its menu and target
 * screens from the stored "lvlId". Its logout entry clears preferences but restores the server and
 * auto-refresh keys, then calls stoppingServiceAndLogout before opening Login.
 */
package com.application.bmc.shaiganpharma.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.media.MediaDrm;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.application.bmc.shaiganpharma.Activities.Attendance.Att_SavedData;
import com.application.bmc.shaiganpharma.Activities.Attendance.AttendanceActivity;
import com.application.bmc.shaiganpharma.Activities.DailyCallReport.DailyCallActivity;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;
import com.application.bmc.shaiganpharma.Activities.DocLoctionReset.DocLocationResetActivity;
import com.application.bmc.shaiganpharma.Activities.DocLoctionReset.SavedDocLocReset;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.ExePlannedManagerActivity;
import com.application.bmc.shaiganpharma.Activities.Expense.IndividualExpense;
import com.application.bmc.shaiganpharma.Activities.NewDoctors.NewDoctorActivtiy;
import com.application.bmc.shaiganpharma.Activities.NewDoctors.SavedNewDoctors;
import com.application.bmc.shaiganpharma.Activities.SavedCallManager.SavedCallManager;
import com.application.bmc.shaiganpharma.Activities.SavedCalls.SavedCalls;
import com.application.bmc.shaiganpharma.Application.MainApplication;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.DownloadPdfAndVideos.LoadPdf;
import com.application.bmc.shaiganpharma.DownloadPdfAndVideos.LoadVideos;
import com.application.bmc.shaiganpharma.Fragments.Frag_Settings;
import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.Service.BmcService;
import com.application.bmc.shaiganpharma.SpoDetails.SpoDetailsActivity;
import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ExtraClass {


    /**
     * Request code that AlertBox passes to startActivityForResult, so the calling activity's
     * onActivityResult can tell when the user comes back from the app settings screen.
     */
    private final static int REQUEST_PERMISSIONS = 20;
    /**
     * Rebound by sendReport and BottomSheet. Both open the same MyPREFERENCES file, so the logout
     * listener reads that file whichever call set the handle last.
     */
    static SharedPreferences sharedpreferences;
    static ConnectionDetector cd;
    /**
     * Holds the result of the most recent connectivity check made by the Refresh menu entry.
     */
    static Boolean isInternetPresent = false;
    static Database db;
    /**
     * Name of the private preferences file behind every preference read and write in this class.
     */
    public static String MyPREFERENCES = "appsetForShaiganPharma";
    public static String WeatherApiUrl = "http://api.worldweatheronline.com/premium/v1/";
    /**
     * Fallback for the "MobileServiceUrl" preference; the logout listener keeps the stored value,
     * or this one when none is stored.
     */
    public static String url = "https://api.portal.example/";
    public static  boolean isplanned =false;
    public static  boolean isOk =false;
    public static  boolean isSingle =false;


  /**
   * Fallback for the "BaseUrl" preference that logout restores after clearing all preferences.
   */
  public static String urlCall = "https://portal.example/CrmApp/webservice/";


   /**
    * WSDL address under the same web service path as urlCall.
    */
   public static String URL ="https://portal.example/CrmApp/webservice/app_login.asmx?Wsdl";
   /**
    * Fallback for the "UrlCallExe" preference that logout restores after clearing.
    */
   public static String urlCallForFileLoading = "https://portal.example/CrmApp/";


    /**
     * If Wi-Fi is on, the MAC is read directly. If it is off, the radio is switched on just long
     * enough to read the connection info and then switched off again, so the Wi-Fi state after the
     * call matches the state before it. The string is returned exactly as getConnectionInfo
     * reports it.
     */
    public static String UDIDMacAddress(Activity activity) {

        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        String wifiMAC;
        if (wifiManager.isWifiEnabled()) {
            //get mac from wifi manager
            wifiMAC = wifiManager.getConnectionInfo().getMacAddress();
        } else {
            // temporarily enable wifi to read the MAC address
            wifiManager.setWifiEnabled(true);
            //get mac from wifi manager
            wifiMAC = wifiManager.getConnectionInfo().getMacAddress();
            // Restores the off state found on entry; skipping this would leave Wi-Fi enabled as a
            // side effect.
            wifiManager.setWifiEnabled(false);
        }
        return wifiMAC;
    }

    /**
     * Same steps as the Activity overload, but it takes any Context, so it can be called where no
     * activity is at hand.
     */
    public static String UDIDMacAddress(Context context) {

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String wifiMAC;
        if (wifiManager.isWifiEnabled()) {
            //get mac from wifi manager
            wifiMAC = wifiManager.getConnectionInfo().getMacAddress();
        } else {
            // temporarily enable wifi to read the MAC address
            wifiManager.setWifiEnabled(true);
            //get mac from wifi manager
            wifiMAC = wifiManager.getConnectionInfo().getMacAddress();
            wifiManager.setWifiEnabled(false);
        }
        return wifiMAC;
    }


    /**
     * Appends msg to a log file named "Logs_" plus the current day in ddMMyyyy form, inside a
     * ShaiganLogs folder of the external cache. Returns the file's path, which can be handed to
     * sendReport. Returns null if the folder cannot be created and an empty string if writing
     * fails. No newline is added, so callers must include their own separators between entries.
     */
    public static String Log(String msg, Activity activity) {


        File root = new File(activity.getExternalCacheDir() + "/ShaiganLogs");
        if (!root.exists()) {
            boolean res = root.mkdirs();
            if (!res) {
                return null;
            }
        }

        SimpleDateFormat dateFormatCurrentdate = new SimpleDateFormat("ddMMyyyy");
        Date cDateCurrentdate = new Date();
        String currentdate = dateFormatCurrentdate.format(cDateCurrentdate);
        String fname = "Logs_" + currentdate + ".log";
        File file = new File(root.getPath() + File.separator + fname);
        FileWriter lfw = null;
        try {
            // The second argument selects append mode, so every call on the same day adds to one
            // file, and the first call on a new day starts a new file.
            lfw = new FileWriter(file, true);
            lfw.append(msg);
            lfw.flush();
            lfw.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return file.toString();
    }


    /**
     * Builds an ACTION_SEND_MULTIPLE mail to the fixed support address. The body gets " =>" and
     * the stored "MobileNumber" appended, or nothing after the arrow when no number is stored; for
     * example "crash" with number 123 becomes "crash =>123". Every listed path that exists on disk
     * is attached as a FileProvider URI, and missing paths are skipped without error. A null list
     * sends the mail with no attachments.
     */
    public static boolean sendReport(Context context, String subject, String emailBody, List<String> files) throws ActivityNotFoundException {

        sharedpreferences = context.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        String mobile = sharedpreferences.getString("MobileNumber", "");
        String affiliate = "support@company.example";
        String[] To = {affiliate};


        try {
            PackageManager pm = context.getPackageManager();
            Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            // The message/rfc822 MIME type limits matching apps to email clients.
            sendIntent.setType("message/rfc822");
            // throws if Gmail is not installed
            pm.getPackageInfo("com.google.android.gm", 128);
            String packageName = "com.google.android.gm";
            // Pinning the intent to this package means the chooser offers only that app.
            sendIntent.setPackage(packageName);
            sendIntent.putExtra(Intent.EXTRA_EMAIL, To);

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, emailBody + " =>" + mobile);


            if (files != null) {
                ArrayList<Uri> uris = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    File fileIn = new File(files.get(i).toString());
                    // A path that does not exist is dropped here because getUriForFile needs a
                    // real file inside the provider's configured paths. The authority on the next
                    // line must equal the one declared for the provider, which is the package name
                    // plus ".provider".
                    if (fileIn.exists()) {
                        // A content URI from the app's FileProvider: a file URI leaving the app
                        // throws on Android 7 and later.
                        Uri u = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", fileIn);
                        uris.add(u);
                    }
                }
                sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                // The receiving mail app needs this flag to read the content URIs; without it the
                // attachments cannot be opened.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The chooser title is shown only when more than one target matches.
            context.startActivity(Intent.createChooser(sendIntent, "Send Log File"));
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // Gmail is not available; nothing is sent
        }
        return true;
    }


    /**
     * Returns an empty string when READ_PHONE_STATE is not granted. On API 23 and later, if the
     * default device ID is present, the per-slot IDs are joined with commas; otherwise the Android
     * ID is used instead. Before API 23 the single device ID is returned. A null or empty result
     * becomes the text "no imei", so callers get a non-empty value whenever permission is held.
     */
    public static String getImeiOfPhone(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        String imei = "";

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The slot count drives the loop below; the default getDeviceId() call only decides
            // between per-slot IDs and the Android ID fallback.
            int phoneCount = telephonyManager.getPhoneCount();
            if (telephonyManager.getDeviceId() != null) {


                for (int i = 0; i < phoneCount; i++) {
                    // Only the last slot gets no trailing comma. With two slots the result is
                    // "id0,id1"; with one slot it is just "id0".
                    if (i == phoneCount - 1) {
                        imei = imei + telephonyManager.getDeviceId(i);
                    } else {
                        imei = imei + telephonyManager.getDeviceId(i) + ",";
                    }
                }

            } else {
                imei = Settings.Secure.getString(activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

            }

        } else {
            imei = telephonyManager.getDeviceId();
        }

        // Normalises both a missing ID and an empty ID to the same marker text.
        if (imei == null || imei.equals("")) {

            imei = "no imei";
        }

        return imei;
    }


    /**
     * Opens a MediaDrm object for a fixed scheme UUID and reads its device-unique-ID property
     * bytes. The result is formatted by Arrays.toString as a bracketed, comma-separated list of
     * signed byte values, which is stable for a given device and scheme. Returns an empty string
     * without READ_PHONE_STATE. Returns null when constructing MediaDrm or reading the property
     * throws, for example when the device does not support the scheme.
     */
    static String getUniqueID(Activity activity) {

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // Fixed scheme identifier built from two constant longs. Changing either constant selects
        // a different scheme and so yields a different identifier, or none.
        UUID uuid = new UUID(-1301668207276963122L, -6645017420763422227L);
        byte[] propertyArray = null;
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(uuid);
            propertyArray = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
        } catch (Exception e) {
            return null;
        } finally {
            if (mediaDrm != null) {
                // Releasing in finally frees the native DRM object on the success path and on the
                // exception path alike.
                mediaDrm.release();
            }
        }
        return Arrays.toString(propertyArray);
    }



// ---------------------------------------Bottom sheet-----------------------
    public static void BottomSheet(final Activity activity) {

        // Shows the app's grid bottom-sheet menu over the given activity. The listener below
        // either opens a dialog or replaces the current screen with another activity. The static
        // db and cd fields are rebound to this activity first.
        db = new Database(activity);
        cd = new ConnectionDetector(activity);


         sharedpreferences = activity.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
         final String lvlId = sharedpreferences.getString("lvlId", "");


        int bottomsheetmenu = 0;
        // Only the value "rl6" gets the first menu and, further down, the non-manager screens; any
        // other value, including the empty default when the key is missing, gets the manager
        // variants.
        if (lvlId.equals("rl6")) {
            bottomsheetmenu = R.menu.menu_bottom_sheet_exe_planned;
        } else {
            bottomsheetmenu = R.menu.menu_bottom_sheet_exe_manager;
        }

        new BottomSheet.Builder(activity, R.style.BottomSheet_DDialog).title("Menu").grid().sheet(bottomsheetmenu).listener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the resource id of the tapped menu item, matched against the ids in the
                // chosen menu.
                switch (which) {

                    case R.id.refresh:
                        // Connectivity is checked again at tap time rather than when the sheet
                        // opened, because the network can change while the sheet is visible.
                        cd = new ConnectionDetector(activity);
                        isInternetPresent = cd.isConnectingToInternet();

                        if (isInternetPresent) {
                            // Constructed only for its side effects; the instance is not kept.
                            new RefreshData(activity);
                        } else {
                            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(activity);
                            alertDialogBuilder1.setTitle("Alert");
                            alertDialogBuilder1.setMessage("Internet Connection Required");
                            // Try Again only closes the alert; the user has to pick Refresh again
                            // to retry.
                            alertDialogBuilder1.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            });
                            alertDialogBuilder1.show();
                        }

                        break;

                    case R.id.unplan:

                        // finish is called before starting the next screen, so Back from the new
                        // screen does not return here. finish only marks the activity as
                        // finishing, so the start on the next lines still happens.
                        activity.finish();
                        Intent intent2 = null;

                        if (lvlId.equals("rl6")) {
                            intent2 = new Intent(activity, ExePlannedActivity.class);

                        } else {
                            intent2 = new Intent(activity, ExePlannedManagerActivity.class);
                        }

                        activity.startActivity(intent2);

                        break;
                    case R.id.dayview:
                        Intent dayViewIntent = null;
                        if (lvlId.equals("rl6")) {
                            dayViewIntent = new Intent(activity, DayViewActivity.class);
                        } else {
                            dayViewIntent = new Intent(activity, DayViewManagerActivity.class);
                        }

                        activity.startActivity(dayViewIntent);
                        activity.finish();
                        break;

                    case R.id.settings:

                        // Any fragment already tagged "dialog" is removed in the same transaction,
                        // so a second tap cannot stack two settings dialogs. addToBackStack lets
                        // Back pop the dialog.
                        FragmentManager fm = activity.getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        Fragment prevD = activity.getFragmentManager().findFragmentByTag("dialog");
                        if (prevD != null) {
                            ft.remove(prevD);
                        }
                        ft.addToBackStack(null);
                        DialogFragment forms1 = new Frag_Settings();
                        forms1.show(ft, "dialog");
                        break;
                    case R.id.locationreset:

                        activity.finish();
                        Intent intentDocReset = new Intent(activity, DocLocationResetActivity.class);
                        activity.startActivity(intentDocReset);

                        break;
                    case R.id.activityExecution:
                        activity.finish();
                        Bundle activityBundle = new Bundle();
                        // The flag is passed as the string "false", not a boolean, so the
                        // receiving screen has to read it with getString.
                        activityBundle.putString("isPlanned", "false");
                        Intent actExecIntent = new Intent(activity, AttendanceActivity.class);
                        actExecIntent.putExtras(activityBundle);
                        activity.startActivity(actExecIntent);
                        break;
                    case R.id.sampledetails:
                        activity.finish();
                        Intent intent = new Intent(activity, SampleDetails.class);
                        activity.startActivity(intent);
                        break;
                    case R.id.spodetails:
                        activity.finish();
                        Intent intent1 = new Intent(activity, SpoDetailsActivity.class);
                        activity.startActivity(intent1);
                        break;

                    case R.id.downloadPdf:

                      // Created once when this dialog opens, but each choice below queries it
                      // again at tap time.
                      final ConnectionDetector cdd = new ConnectionDetector(activity);
                        final AlertDialog.Builder alertpdf = new AlertDialog.Builder(activity);
                        final CharSequence[] dd = {" Download PDF's ", " Download Videos "};
                        alertpdf.setTitle(" Select ");
                        // -1 preselects nothing. A tap acts immediately, without an OK step, and
                        // the list dialog stays open afterwards until Cancel is pressed.
                        alertpdf.setSingleChoiceItems(dd, -1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                switch (id) {
                                    case 0:

                                        if(cdd.isConnectingToInternet()){
                                            new LoadPdf(activity);
                                        }else {
                                            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(activity);
                                            alertDialogBuilder1.setTitle("Alert");
                                            alertDialogBuilder1.setMessage("Internet Connection Required");
                                            alertDialogBuilder1.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                }
                                            });
                                            alertDialogBuilder1.show();
                                        }
                                        break;
                                    case 1:

                                        if(cdd.isConnectingToInternet()){
                                            new LoadVideos(activity);
                                        }else {
                                            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(activity);
                                            alertDialogBuilder1.setTitle("Alert");
                                            alertDialogBuilder1.setMessage("Internet Connection Required");
                                            alertDialogBuilder1.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                }
                                            });
                                            alertDialogBuilder1.show();
                                            break;
                                        }
                                }
                            }
                        });
                        // The Cancel button is set on the builder before the dialog is created.
                        alertpdf.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // The builder is turned into a dialog only after both the list and the
                        // button are configured.
                        AlertDialog alertDialog1 = alertpdf.create();
                        alertDialog1.show();
                        break;

                    case R.id.newdoctors:
                        activity.finish();
                        Intent newDoctorIntent = new Intent(activity, NewDoctorActivtiy.class);
                        activity.startActivity(newDoctorIntent);

                        break;

                    case R.id.dcrReport:

                        Intent dcrReport = new Intent(activity, DailyCallActivity.class);
                        activity.startActivity(dcrReport);
                        activity.finish();

                        break;

                    case R.id.expense:

                        Intent expItent = new Intent(activity, IndividualExpense.class);
                        activity.startActivity(expItent);
                        activity.finish();
                        break;

                    case R.id.savedata:



                        // Positions 0 to 3 of this list map to the case labels below, so
                        // reordering the entries means reordering those cases too.
                        final CharSequence[] dialogList1 = {" Saved Calls ", " Saved Doctor Location ", " Saved New Doctor ", " Saved Activities "};
                        AlertDialog.Builder builderDialog1 = new AlertDialog.Builder(activity);
                        builderDialog1.setTitle(" Select ");
                        builderDialog1.setSingleChoiceItems(dialogList1, -1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                // The new screen is started from the dialog's own context. The
                                // dialog is cancelled and the calling activity finished
                                // afterwards, so nothing is left behind it.
                                Context context1 = ((Dialog) dialog).getContext();
                                switch (item) {
                                    case 0:
                                        // As with the other entries, "rl6" opens the non-manager
                                        // saved-calls screen and every other level opens the
                                        // manager one.
                                        if (!lvlId.equals("rl6")) {
                                            context1.startActivity(new Intent(context1, SavedCallManager.class));
                                            dialog.cancel();
                                            activity.finish();
                                        } else if (lvlId.equals("rl6")) {
                                            context1.startActivity(new Intent(context1, SavedCalls.class));
                                            dialog.cancel();
                                            activity.finish();
                                        }
                                        break;
                                    case 1:
                                        context1.startActivity(new Intent(context1, SavedDocLocReset.class));
                                        dialog.cancel();
                                        activity.finish();
                                        break;
                                    case 2:
                                        context1.startActivity(new Intent(context1, SavedNewDoctors.class));
                                        dialog.cancel();
                                        activity.finish();
                                        break;
                                    case 3:
                                        context1.startActivity(new Intent(context1, Att_SavedData.class));
                                        dialog.cancel();
                                        activity.finish();
                                        break;
                                }
                            }
                        });
                        AlertDialog alertDialog2 = builderDialog1.create();
                        alertDialog2.show();


                        break;

                    case R.id.about:

                        PackageInfo pInfo = null;

                        PackageManager manager = activity.getPackageManager();


                        try {
                            // Looks up this app's own package to read the version name shown in
                            // the About dialog.
                            pInfo = manager.getPackageInfo(activity.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        String version = pInfo.versionName;

                        LayoutInflater factory = LayoutInflater.from(activity);
                        // Inflated with no parent because the dialog supplies the container when
                        // setView is applied.
                        final View textEntryView = factory.inflate(R.layout.dialog_about, null);
                        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder12 = new androidx.appcompat.app.AlertDialog.Builder(activity);
                        alertDialogBuilder12.setTitle("About");
                        alertDialogBuilder12.setView(textEntryView);

                        TextView websiteLink = textEntryView.findViewById(R.id.websitelink);
                        // OR-ing the underline flag into the current flags keeps the existing
                        // paint settings and only adds underlining.
                        websiteLink.setPaintFlags(websiteLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        websiteLink.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("http://www.vendor.example/"));
                                activity.startActivity(intent);
                            }
                        });

                        TextView textView = textEntryView.findViewById(R.id.appversion);
                        textView.setText("App Version: " + version);

                        alertDialogBuilder12.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });

                        final androidx.appcompat.app.AlertDialog alert;
                        alert = alertDialogBuilder12.create();
                        alert.show();
                        break;
                    case R.id.logout:

                        AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
                        builder2.setTitle("Logout");
                        builder2.setMessage("Are you sure you want to logout?");
                        builder2.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                // These values are read before the clear below, each with the
                                // class default as fallback, so they can be written back after
                                // everything else is wiped.
                                String BaseUrl = sharedpreferences.getString("BaseUrl", ExtraClass.urlCall);
                                String MobileServiceUrl = sharedpreferences.getString("MobileServiceUrl", ExtraClass.url);
                                String UrlCallExe = sharedpreferences.getString("UrlCallExe", ExtraClass.urlCallForFileLoading);

                                String autoRefreshToggle = sharedpreferences.getString("autoRefreshToggle", "OFF");
                                // The fallback interval is stored as the string "600000", matching
                                // the string type used for this key.
                                String autoRefreshTimeInterval = sharedpreferences.getString("autoRefreshTimeInterval", String.valueOf(600000));



                                // clear all preferences, then restore the server and auto-refresh settings
                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                // The clear is committed synchronously before the second editor
                                // writes, so the re-added keys are not removed and are already on
                                // disk when Login starts.
                                editor.clear();
                                editor.commit();



                                SharedPreferences.Editor editor2 = sharedpreferences.edit();
                                editor2.putString("BaseUrl", BaseUrl);
                                editor2.putString("MobileServiceUrl", MobileServiceUrl);
                                editor2.putString("UrlCallExe", UrlCallExe);
                                editor2.putString("autoRefreshToggle", autoRefreshToggle);
                                editor2.putString("autoRefreshTimeInterval", autoRefreshTimeInterval);

                                editor2.commit();
                                // The service is signed out and stopped before Login opens, so it
                                // does not keep running for the user who just logged out.
                                stoppingServiceAndLogout();
                                Intent intent = new Intent(activity, Login.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        });
                        builder2.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        }).show();


                        break;

                }

            }
        }).show();
    }


    /**
     * Writes isUserLoginChecked as false into the service's own preferences file, which is
     * separate from MyPREFERENCES and so survives the clear done on logout, then stops BmcService.
     * Because it uses the application context, it still works after the calling activity has
     * finished.
     */
    public static void stoppingServiceAndLogout() {
        // signed out for the service, which is stopped as Frag_Settings stops it
        MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, 0).edit().putBoolean("isUserLoginChecked", false).commit();
        MainApplication.getAppContext().stopService(new Intent(MainApplication.getAppContext(), BmcService.class));
    }

    /**
     * Shows a dialog that cannot be dismissed with Back or an outside tap. Its only button opens
     * this app's system details page, where the user can grant permissions; the return arrives in
     * onActivityResult with REQUEST_PERMISSIONS.
     */
    public static void AlertBox(final Activity activity) {

        new AlertDialog.Builder(activity)
                .setTitle("Permission Should be Granted")
                .setCancelable(false)
                .setMessage("Please allow permissions to continue")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent permissionsIntent = new Intent();
                        permissionsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" scheme with this app's name makes the settings page open
                        // for this app rather than a general list.
                        Uri packageUri = Uri.fromParts("package", activity.getPackageName(), null);
                        permissionsIntent.setData(packageUri);
                        activity.startActivityForResult(permissionsIntent, REQUEST_PERMISSIONS);


                    }
                })
                .show();
    }

    /**
     * Returns true only for SUCCESS. Any other status, such as missing, disabled or needing an
     * update, returns false, and no resolution dialog is shown to the user.
     */
    public static boolean isPlayServicesAvailable(Activity mActivity) {

        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(mActivity);

        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Returns the app's versionName, or "not available" when the package lookup fails. The result
     * is never null when the lookup succeeds and the manifest sets a version name.
     */
    public static String getPackageName(Context context) {
        String versionName = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "not available";
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Pads values below 10 with one leading zero: 3 gives "03", while 12 stays "12". Callers pass
     * month or day numbers of zero or more; a negative value also gets the zero, so -1 would give
     * "0-1".
     */
    public static String singleDateToTwoDigit ( int previousMonth){
        String preMonthString = String.valueOf(previousMonth);

        if (previousMonth < 10) {

            preMonthString = "0" + String.valueOf(previousMonth);

        }
        return preMonthString;
    }

}
