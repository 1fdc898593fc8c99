/*
 * Shows a login form that checks for a network connection and a fused location fix, then sends the
 * credentials to a SOAP login service on a background thread. The credentials travel with the app
 * version, coordinates, device identifiers and a timestamp. The Google API client is built in
 * onCreate and connected in onStart; onConnected starts location updates when permissions are
 * granted and otherwise asks for them, and onLocationChanged keeps mLastLocation current for the
 * login click. A "~"-separated success reply is stored in two preference files before Splash
 * opens, while known rejection strings become Handler messages that show dialogs on the UI thread.
 * Ten taps on the logo open a dialog that edits the service URLs and timers kept in preferences.
 */
package com.application.bmc.shaiganpharma.Activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.application.bmc.shaiganpharma.Application.MainApplication;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Acts as its own Play Services connection and failure listener, fused location listener and click
 * listener for the login button, so each of these callbacks arrives on this activity.
 */
public class Login extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    /**
     * METHOD_NAME names the service operation, and SOAP_ACTION below is NAMESPACE followed by that
     * same name, so a change to one must be made in all three constants.
     */
    private static final String METHOD_NAME = "AllowLoginForPlanFakeCallTracingForIMEIWork";
    private static final String NAMESPACE = "http://www.crm-service.example/";
    /**
     * Request code passed to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private static final String SOAP_ACTION = "http://www.crm-service.example/AllowLoginForPlanFakeCallTracingForIMEIWork";

    /**
     * Rebuilt on every login click and sent as the IMEI property; on newer SDKs it may hold
     * several identifiers joined by "~".
     */
    String IMEI_Number_Holder;
    /**
     * Location request tuning: updates every 7000 ms, no faster than every 2500 ms, and only after
     * a move of at least 3 meters.
     */
    private static final int UPDATE_INTERVAL = 1000 * 7;
    private static final int FATEST_INTERVAL = 2500;
    private static final int DISPLACEMENT = 3;

    /**
     * Second preference file from the application context; on a successful login it receives a
     * subset of the user fields written to sharedpreferences.
     */
    SharedPreferences settings_bmcService;
    SharedPreferences.Editor editor;

    CheckBox remember;
    /**
     * isKeepLogin mirrors the remember checkbox and is saved as "isLoginChecked" after a
     * successful login.
     */
    Boolean isInternetPresent = false, isKeepLogin = false;

    ConnectionDetector cd;
    SharedPreferences sharedpreferences;

    EditText loginid, pass;
    Button subl;
    /**
     * loginDateTime is stamped at click time, not when the request is sent, and deviceId carries
     * ANDROID_ID to the service's MacAddress property.
     */
    String deviceId, deviceName, deviceMan, loginDateTime;
    int deviceOSVer;
    ImageView tex_tap;
    /**
     * Counts logo taps toward the hidden settings dialog; it never exceeds 10.
     */
    int count = 0;

    /**
     * These stay 0.0 until a login click copies them from mLastLocation, and the request thread
     * reads them afterwards.
     */
    double latitude = 0.0, longitude = 0.0;
    /**
     * Sent as AppVersion; it keeps this placeholder only if the package lookup in onCreate fails.
     */
    String VersionName = "not available";

    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    /**
     * One code serves both the runtime permission request and the app-settings screen opened from
     * AlertBox.
     */
    private static final int REQUEST_PERMISSIONS = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        setTitle("Login");
        // permitAll removes every StrictMode thread check, including the check that would
        // otherwise raise an exception for network access on the main thread.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceName = android.os.Build.MODEL;
        deviceMan = android.os.Build.MANUFACTURER;
        deviceOSVer = android.os.Build.VERSION.SDK_INT;
        // Client and request must exist before onStart calls connect, and before onConnected and
        // onClick use them.
        buildGoogleApiClient();
        createLocationRequest();
        // sharedpreferences holds the service base URL, timers and the logged-in user fields, and
        // is read again on the worker thread in checkForLogin.
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        settings_bmcService = MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService,
                Context.MODE_PRIVATE);

        loginid = (EditText) findViewById(R.id.loginid);
        pass = (EditText) findViewById(R.id.password);
        subl = (Button) findViewById(R.id.loginb);
        remember = (CheckBox) findViewById(R.id.remember);

        subl.setOnClickListener(this);

        remember.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Reads the checkbox itself rather than the callback argument; both hold the same
                // state.
                isKeepLogin = remember.isChecked();
            }
        });

        // ten taps on the logo open the hidden settings dialog
        tex_tap = (ImageView) findViewById(R.id.imageView);
        tex_tap.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                // Taps increment count up to 10; the tenth tap opens the dialog and resets count
                // to 0, so ten more taps are needed to open it again.
                if (count < 10)
                    count++;
                if (count == 10) {
                    count = 0;
                    LayoutInflater li = LayoutInflater.from(Login.this);
                    View promptsView = li.inflate(R.layout.dialog_settings, null);

                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            Login.this);

                    // set dialog_settings.xml to alertdialog builder
                    alertDialogBuilder.setView(promptsView);
                    alertDialogBuilder.setTitle("Setting");

                    final EditText userInput = (EditText) promptsView
                            .findViewById(R.id.serviceUrl);
                    final EditText userInputMobile = (EditText) promptsView
                            .findViewById(R.id.mobileServiceUrl);
                    final EditText userInputFiles = (EditText) promptsView
                            .findViewById(R.id.urlCallExe);
                    final EditText serviceTimer = (EditText) promptsView
                            .findViewById(R.id.serviceTimer);
                    final EditText pdfTimer = (EditText) promptsView
                            .findViewById(R.id.pdfTimer);

                    // Each field shows the stored value or its default. The service timer defaults
                    // to 60000, and the pdf timer defaults to empty text.
                    userInput.setText(sharedpreferences.getString("BaseUrl", ExtraClass.urlCall));
                    userInputMobile.setText(sharedpreferences.getString("MobileServiceUrl", ExtraClass.url));
                    userInputFiles.setText(sharedpreferences.getString("UrlCallExe", ExtraClass.urlCallForFileLoading));
                    serviceTimer.setText("" + sharedpreferences.getInt("serviceTimer", 60000));
                    pdfTimer.setText(sharedpreferences.getString("pdfTimer", ""));

                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            // save the non-empty inputs to preferences
                                            if (!userInput.getText().toString().equals("")) {
                                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                                editor.putString("BaseUrl", userInput.getText().toString());
                                                editor.commit();
                                            }

                                            if (!userInputMobile.getText().toString().equals("")) {
                                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                                editor.putString("MobileServiceUrl", userInputMobile.getText().toString());
                                                editor.commit();
                                            }

                                            if (!userInputFiles.getText().toString().equals("")) {
                                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                                editor.putString("UrlCallExe", userInputFiles.getText().toString());
                                                editor.commit();
                                            }

                                            // serviceTimer is stored with putInt and read back
                                            // with getInt, so it must stay an int key. parseInt
                                            // accepts only an optionally signed decimal integer.
                                            if (!serviceTimer.getText().toString().equals("")) {
                                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                                editor.putInt("serviceTimer",
                                                        Integer.parseInt(serviceTimer.getText().toString()));
                                                editor.commit();
                                            }

                                            // Unlike serviceTimer, pdfTimer is kept as a String. A
                                            // key must always be read with the same getter type it
                                            // was written with, or SharedPreferences throws
                                            // ClassCastException.
                                            if (!pdfTimer.getText().toString().equals("")) {
                                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                                editor.putString("pdfTimer",
                                                        pdfTimer.getText().toString());
                                                editor.commit();
                                            }
                                        }
                                    }).setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.cancel();
                                }
                            });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // Together with setCancelable(false), this means only the OK or Cancel button
                    // closes the dialog.
                    alertDialog.setCanceledOnTouchOutside(false);
                    // show it
                    alertDialog.show();
                }
            }
        });

        // Reads the installed versionName, which the service can reject with "Application Version
        // Not Allowed".
        Context context = getApplicationContext();
        PackageManager manager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            VersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onBackPressed() {
        // Back closes the login screen outright instead of returning to an earlier activity.
        finish();

    }

    @Override
    public void onClick(View v) {
        // Checks run in order and each failure stops the flow: empty login id, empty password, no
        // connection, then no location fix.
        if (v.getId() == R.id.loginb) {
            if (!loginid.getText().toString().equals("")) {

                if (!pass.getText().toString().equals("")) {

                    cd = new ConnectionDetector(this);
                    isInternetPresent = cd.isConnectingToInternet();


                    if (isInternetPresent) {
                        try {
                            // Asks for updates again and reads the last known fix. If the client
                            // is not connected or a permission is missing, the exception is
                            // printed and mLastLocation keeps the value from onLocationChanged. A
                            // null from getLastLocation replaces any earlier fix and leads to the
                            // "Gps Location Required" toast.
                            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (mLastLocation != null) {
                            // Timestamp pattern is month/day/four-digit year with 24-hour time;
                            // the same pattern is used for error log entries.
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Calendar calendar = Calendar.getInstance();
                            loginDateTime = sdf.format(calendar.getTime());
                            latitude = mLastLocation.getLatitude();
                            longitude = mLastLocation.getLongitude();

                            IMEI_Number_Holder = "";
                            // On SDK above 28 the identifier string has its brackets removed and
                            // commas turned into "~". For example, "[a, b]" becomes "a~ b", with
                            // the space after the comma kept.
                            if (android.os.Build.VERSION.SDK_INT > 28) {
                                IMEI_Number_Holder = ExtraClass.getUniqueID(this);
                                IMEI_Number_Holder = IMEI_Number_Holder.replace("[", "");
                                IMEI_Number_Holder = IMEI_Number_Holder.replace("]", "");
                                IMEI_Number_Holder = IMEI_Number_Holder.replace(",", "~");
                            } else {
                                IMEI_Number_Holder = ExtraClass.getImeiOfPhone(this);

                            }

                            // The request is sent only when a non-null fix exists, so latitude and
                            // longitude hold real coordinates here.
                            checkForLogin();
                        } else {
                               Toast.makeText(this, "Gps Location Required", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showDialog("Internet Connection Required");
                    }

                } else {
                    Toast.makeText(Login.this, " Enter your Password ",
                            Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(Login.this, " Enter your Login ID ",
                        Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Shows a blocking progress dialog and performs the SOAP call on a new thread. The thread then
     * either saves the user and opens Splash, or dismisses the dialog and reports the outcome
     * through mHandler or an error dialog.
     */
    private void checkForLogin() {
        ProgressDialog progDailog = ProgressDialog.show(Login.this, "Checking",
                "Please wait...", true);

        // The worker reads the EditText values and the fields set in onClick, so those must be
        // filled before thread.start runs.
        Thread thread = new Thread() {

            @Override
            public void run() {

                // SOAP Request
                try {

                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                    request.addProperty("userName",
                            loginid.getText().toString());
                    request.addProperty("Password",
                            pass.getText().toString());
                    request.addProperty("AppVersion", VersionName);
                    // Joined as "latitude,longitude"; for example, 1.5 and 2.25 are sent as
                    // "1.5,2.25".
                    request.addProperty("location", latitude + "," + longitude);
                    request.addProperty("MacAddress", deviceId);
                    request.addProperty("CreateDateTime", loginDateTime);
                    request.addProperty("IMEI", IMEI_Number_Holder);
                    // Model, manufacturer and SDK level joined by spaces; for example, model X,
                    // maker Y and SDK 30 give "X Y 30".
                    request.addProperty("ModelNumber", deviceName + " " + deviceMan + " " + deviceOSVer);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    // dotNet makes ksoap2 encode the request in the style ASMX web services
                    // expect.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    // The endpoint is the stored BaseUrl with "app_login.asmx?Wsdl" appended
                    // directly, so the base URL must end with a "/". The 120000 ms timeout allows
                    // up to two minutes.
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(
                            sharedpreferences.getString("BaseUrl", ExtraClass.urlCall) + "app_login.asmx?Wsdl", 120000);
                    List headerList = new ArrayList();
                    // Asks the server to close the HTTP connection after this single call.
                    headerList.add(new HeaderProperty("Connection", "close"));
                    androidHttpTransport.call(SOAP_ACTION, envelope, headerList);

                    // The reply is expected as a simple string; any other response type throws
                    // ClassCastException, which the catch below handles.
                    SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();

                    if (resultsString != null) {

                        // Reply fields by index: 0 empid, 1 lvlId, 2 hrchy, 3 username, 5
                        // designation, 6 group, 7 empcityid; index 4 is not read.
                        String[] thisUserRecord = resultsString.toString()
                                .split("~");
                        // Any reply other than these five exact strings is treated as success, so
                        // the comparisons must match the server's text exactly.
                        if (!resultsString.toString().equals("NotAllowed") && !resultsString.toString().equals("onlyrole6allowed") && !resultsString.toString().equals("notactive")
                                && !resultsString.toString().equals("NotAuthorized") && !resultsString.toString().equals("Application Version Not Allowed")) {
                            // ClearDb runs on the local Database before the new user's data is
                            // stored.
                            Database db = new Database(Login.this);
                            db.open();
                            db.ClearDb(Login.this);
                            db.close();
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            // isLoginChecked follows the remember checkbox, while isLoginCheckeds
                            // and isft are always set to true on success.
                            editor.putBoolean("isLoginChecked", isKeepLogin);
                            editor.putBoolean("isLoginCheckeds", true);
                            editor.putString("MobileNumber", loginid.getText().toString());
                            editor.putString("empid", thisUserRecord[0]);
                            editor.putString("hrchy", thisUserRecord[2]);
                            editor.putString("username", thisUserRecord[3]);
                            editor.putBoolean("isft", true);
                            editor.putString("lvlId", thisUserRecord[1]);
                            // Indices 5 and 6 fall back to "" when the reply is short. Index 7 has
                            // no such guard, so a reply with fewer than eight fields throws into
                            // the outer catch before anything is committed.
                            try {
                                editor.putString("designation", thisUserRecord[5]);
                            } catch (Exception ex) {
                                editor.putString("designation", "");
                            }
                            try {
                                editor.putString("group", thisUserRecord[6]);
                            } catch (Exception ex) {
                                editor.putString("group", "");
                            }
                            editor.putString("empcityid", thisUserRecord[7]);
                            editor.commit();

                            // Writes only the identity fields and a login flag to the second
                            // preference file; designation and group are not copied.
                            SharedPreferences.Editor settingsEditor = settings_bmcService.edit();
                            settingsEditor.putBoolean("isUserLoginChecked", true);
                            settingsEditor.putString("MobileNumber", loginid.getText().toString());
                            settingsEditor.putString("empid", thisUserRecord[0]);
                            settingsEditor.putString("hrchy", thisUserRecord[2]);
                            settingsEditor.putString("username", thisUserRecord[3]);
                            settingsEditor.putString("lvlId", thisUserRecord[1]);
                            settingsEditor.putString("empcityid", thisUserRecord[7]);
                            settingsEditor.commit();

                            progDailog.dismiss();
                            Intent intent = new Intent(Login.this, Splash.class);
                            startActivity(intent);
                            // Finishing here means Back from Splash does not return to the login
                            // form.
                            finish();

                        } else {
                            progDailog.dismiss();
                            // Maps replies to mHandler codes: NotAllowed 0, onlyrole6allowed 1,
                            // NotAuthorized 5, version rejection 6, and any remaining reply
                            // (notactive) 2. mHandler then shows the dialog on the main thread.
                            if (resultsString.toString().equals("NotAllowed")) {
                                mHandler.sendEmptyMessage(0);
                            } else if (resultsString.toString().equals("onlyrole6allowed")) {
                                mHandler.sendEmptyMessage(1);
                            } else if (resultsString.toString().equals("NotAuthorized")) {
                                mHandler.sendEmptyMessage(5);
                            } else if (resultsString.toString().equals("Application Version Not Allowed")) {
                                mHandler.sendEmptyMessage(6);
                            } else
                                mHandler.sendEmptyMessage(2);

                        }

                    } else {
                        // A null reply only closes the progress dialog, so the user sees no
                        // message.
                        progDailog.dismiss();
                    }
                } catch (Exception e) {
                    progDailog.dismiss();
                    progDailog.dismiss();
                    // Builds one log entry with a timestamp, the screen, the entered login id,
                    // each stack frame, the message and cause, and the raw trace array.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar calendar = Calendar.getInstance();
                    String date = sdf.format(calendar.getTime());
                    String error = loopToStackTrace(e, "");
                    ExtraClass.Log(" <<<" +
                            "DateTime : " + date + "\n" +
                            ", Screen: Login" + "\n" +
                            ", Id:" + loginid.getText().toString() + "\n" +
                            ", Line:" + error + "\n" +
                            ", Error:" + e.getMessage() + "  " + e.getCause() + "\n" +
                            ", StackTrace:" + Arrays.toString(e.getStackTrace()) + "\n\n" +
                            ">>> ", Login.this);
                    e.printStackTrace();
                    // The report dialog must be built on the UI thread, so it is posted there from
                    // the worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            }

        };
        thread.start();

    }

    /**
     * Shows a "Login Failed" alert with one dismiss button; any exception while building or
     * showing it is printed instead of propagated.
     */
    void showDialog(String msg) {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle("Login Failed");
            builder.setMessage(msg);
            builder.setPositiveButton("Try Again",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Like showDialog but with an Update button, which opens the app's store page through an
     * ACTION_VIEW intent before dismissing.
     */
    void showUpdateVersionDialog(String msg) {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle("Unable to login");
            builder.setMessage(msg);
            builder.setPositiveButton("Update",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.application.bmc.shaiganpharma"));
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles only what == 1 and expects the message Bundle to carry the text under the key
     * "error".
     */
    Handler mHandlerError = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle bndl = msg.getData();
                showDialog(bndl.getString("error"));
            }
        }
    };


    /**
     * Created at field initialisation on the main thread, so messages sent from the login thread
     * are handled on the UI thread, where dialogs can be shown.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showDialog("Invalid UserId or Password");

            } else if (msg.what == 1) {
                showDialog("Only TM Allowed");
            } else if (msg.what == 5) {
                showDialog("Not allowed to login from this device");

            } else if (msg.what == 6) {
                showUpdateVersionDialog("Application Version Not Allowed, Kindly update your application");

            } else {
                showDialog("UserId is not Active Contact Administrator");
            }

        }
    };


    /**
     * Returns true on SUCCESS and for every result code except SERVICE_VERSION_UPDATE_REQUIRED.
     * That code returns false after showing either a non-cancelable update dialog or, when it
     * cannot be resolved, a toast followed by finish.
     */
    private boolean checkPlayServices() {

        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST);
                errorDialog.setCancelable(false);
                errorDialog.setCanceledOnTouchOutside(false);
                errorDialog.show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Registers this activity for connection callbacks and adds the fused location API; the client
     * does not connect until onStart.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * Applies the interval, displacement and high-accuracy settings used by both
     * requestLocationUpdates calls.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    @Override
    protected void onStart() {
        // Connecting here leads to onConnected, which starts location updates or asks for
        // permissions.
        super.onStart();
        if (mGoogleApiClient != null) {


            mGoogleApiClient.connect();


        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Updates are removed before disconnecting, and only when the client is connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks Play Services each time the screen returns to the foreground.
        checkPlayServices();
    }

    protected void startLocationUpdates() {
        // All five permissions must be granted for updates to start; if any one is missing, the
        // explanation dialog appears and its OK requests all five.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

        } else
            AlertBoxForPermission();

    }

    @Override
    public void onConnected(Bundle bundle) {
        // Location updates can only be requested once the client reports it is connected.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects as soon as the connection is suspended.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i("", "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    @Override
    public void onLocationChanged(Location location) {
        // Keeps the newest fix for the next login click; onClick reads it when getLastLocation
        // throws.
        mLastLocation = location;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is examined, which is fine location because it comes first in the
        // requested array. An empty result array, as on a cancelled request, also leads to
        // AlertBox.
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    AlertBox();

                }
                break;

        }
    }

    /**
     * Non-cancelable alert whose OK opens this app's system details screen, so permissions can be
     * granted there.
     */
    public void AlertBox() {
        new android.app.AlertDialog.Builder(Login.this)
                .setTitle("Permission Should be Granted")
                .setCancelable(false)
                .setMessage("Please allow permissions to continue")
                .setPositiveButton("ok",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                Intent sett = new Intent(
                                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                sett.setData(Uri
                                        .fromParts("package",getPackageName(), null));
                                startActivityForResult(sett, REQUEST_PERMISSIONS);

                            }
                        }).show();
    }

    /**
     * The Send button targets today's log file, named Logs_ plus the date as ddMMyyyy, in a folder
     * under the external cache directory. It creates the folder when missing, logs an empty entry
     * when no file exists for today, then passes the path to ExtraClass.sendReport. Any failure
     * only shows a toast.
     */
    public void AlertForReport(String message) {
        new android.app.AlertDialog.Builder(this)
                .setTitle("")
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("Send",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    File folder = new File(getExternalCacheDir() + "/ShaiganLogs");
                                    if (!folder.exists()) {
                                        folder.mkdirs();
                                    }
                                    DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
                                    String date = dateFormat.format(new Date());
                                    String nameOfFile = "Logs_" + date + ".log";
                                    File logFile = new File(folder.getPath() + File.separator + nameOfFile);
                                    if (!logFile.exists()) {
                                        ExtraClass.Log("", Login.this);
                                    }
                                    List<String> filePath = new ArrayList<>();
                                    filePath.add(logFile.getAbsolutePath());
                                    String subject = "Field Force Android Application Log of " + date;
                                    String body = "find the attached log file";
                                    ExtraClass.sendReport(Login.this, subject, body, filePath);
                                } catch (Exception ex) {
                                    Toast.makeText(Login.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                                }
                            }
                        }).show();
    }

    /**
     * Appends each stack frame to parseString on its own line. For example, frames A and B with an
     * empty start give "\nA\nB".
     */
    public String loopToStackTrace(Exception ex, String parseString) {
        for (int i = 0; i < ex.getStackTrace().length; i++) {
            parseString = parseString + "\n" + ex.getStackTrace()[i];
        }
        return parseString;
    }

    /**
     * Explains why location is collected, then requests all five permissions under
     * REQUEST_PERMISSIONS. The answer arrives in onRequestPermissionsResult.
     */
    public void AlertBoxForPermission() {
        new android.app.AlertDialog.Builder(Login.this)
                .setTitle("Background Location Access")
                .setCancelable(false)
                .setMessage("This app collects location data to enable Login, Unplanned Visit, Add New Doctor, Activity Execution & Doctor Location Reset even when the app is closed or not in use. \n\n" +
                        "This data is not used to provide ads/support advertising/support ads.\n\n")
                .setPositiveButton("ok",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(Login.this, new String[]{
                                                Manifest.permission.ACCESS_FINE_LOCATION,
                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.READ_PHONE_STATE,
                                                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        REQUEST_PERMISSIONS);
                            }
                        }).show();
    }

}
