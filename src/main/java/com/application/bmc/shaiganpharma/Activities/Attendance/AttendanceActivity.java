/*
 * Lets an employee record that they carried out a field activity, first checking that the same
 * activity type has not already been recorded today. The user picks a type from a spinner filled
 * from shared preferences, can tick attendee checkboxes for two of the types, and presses send.
 * Online with a fused-location fix, BackgroundTask calls Insert, which posts a SOAP setAttendance
 * request and stores the record locally as Executed on success or as UnExecuted on any exception.
 * Offline, or on "Save it for Later.", GPSLocation waits for a SmartLocationManager fix and stores
 * the record as UnExecuted. Both paths write a daily call-history row, update the planner cache
 * for planned activities and return to a day view chosen by lvlId.
 */
package com.application.bmc.shaiganpharma.Activities.Attendance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Activities.RefreshData;
import com.application.bmc.shaiganpharma.Application.MainApplication;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.Utils.LocationManagerInterface;
import com.application.bmc.shaiganpharma.Utils.SmartLocationManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * Acts as its own Google API client callback, fused-location listener and click listener. The
 * client is built in onCreate and connected in onStart, and onConnected starts the updates that
 * keep mLastLocation current until send is pressed.
 */
public class AttendanceActivity extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, View.OnClickListener {
    /**
     * Parallel lists for the type spinner: position i of typee is the label shown and position i
     * of typeid is the id sent to the server and database. Index 0 is always the "Select Type"
     * placeholder, so real entries start at 1.
     */
    List<String> typee = new ArrayList<String>();
    List<String> typeid = new ArrayList<String>();
    LocationRequest locationRequest;
    /**
     * Set only through updateWithNewLocation. The offline paths copy them into the model, and
     * GPSLocation then overwrites the model's lat and lng with its own fix before saving.
     */
    double lat, lng;
    Location location;
    ConnectionDetector cd;
    Boolean isInternetPresent = true;
    LocationManager locationManager;
    boolean oktoreadGoogleplay = false;
    /**
     * Attendee checkboxes inside cllayout. FillType unchecks them all whenever a type other than
     * SalesMeeting or Marketing is chosen, and Insert and the offline paths read their checked
     * state directly at send time.
     */
    CheckBox flm, slm, rsm, coo, buh, gm, coaching;
    LinearLayout cllayout;
    /**
     * Parallel doctor lists rebuilt by FillDoctors, where index 0 of each holds the "Select
     * Doctor" placeholder.
     */
    List<String> docname = new ArrayList<String>();
    List<String> docadd = new ArrayList<String>();
    List<String> docId = new ArrayList<String>();
    List<String> docType = new ArrayList<String>();
    List<String> doccode = new ArrayList<String>();
    List<MultiCheck> docArr;
    Spinner type;
    EditText desc;
    SharedPreferences sharedpreferences;
    SharedPreferences settings_bmcService;
    /**
     * Today's date as MM/dd/yyyy, set in onClick before either task starts; Insert receives it as
     * value[7] and GPSLocation reads it in onPostExecute to build the call-history row.
     */
    String dateforInsertHistory;
    Database db;
    Context cnt;

    /**
     * Filled from the launching intent only when isPlanned is "true". They then select which
     * planner cache row updateActivityCacheData marks after a save; otherwise selectedDate stays
     * "" and plannerid stays "".
     */
    String isPlanned = "", selectedDate = "", plannerid = "";
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private static final String TAG = AttendanceActivity.class.getSimpleName();
    String lvlId;

    /**
     * Request code handed to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;

    // Location update intervals in milliseconds
    private static final int UPDATE_INTERVAL = 7000;
    /**
     * Fastest rate, in milliseconds, at which fused updates are delivered even if other clients
     * ask for more.
     */
    private static final int FATEST_INTERVAL = 2500;
    /**
     * Minimum movement in metres before a new fused update is delivered.
     */
    private static final int DISPLACEMENT = 3;
    private LocationRequest mLocationRequest;
    FloatingActionButton send;
    private static final int REQUEST_PERMISSIONS = 20;

    //for checking gps on or off
    public static boolean isGpsEnabled(Context context) {
        // Before API 19 the allowed-providers string is checked: GPS counts as on only when the
        // string names the gps provider, and an empty or missing string means off.
        if (Build.VERSION.SDK_INT < 19) {
            String le = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (TextUtils.isEmpty(le)) return false;
            return le.contains(LocationManager.GPS_PROVIDER);
        } else {
            // From API 19 the location mode decides. Any mode other than off counts as enabled,
            // including battery saving, and a missing setting returns false.
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }

            return (locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
                    || locationMode == Settings.Secure.LOCATION_MODE_BATTERY_SAVING
                    || locationMode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        setTitle("Activity Execution");
        type = findViewById(R.id.type);
        desc = findViewById(R.id.desc);
        send = findViewById(R.id.sendbutton);
        flm = findViewById(R.id.flm);
        slm = findViewById(R.id.rsm);
        coaching = findViewById(R.id.coaching);
        cllayout = findViewById(R.id.cllayout);
        buh = findViewById(R.id.buh);
        gm = findViewById(R.id.gm);
        coo = findViewById(R.id.coo);
        rsm = findViewById(R.id.slm);

        // Application-wide preferences used only by stoppingServiceAndLogout; every other value
        // comes from sharedpreferences.
        settings_bmcService = MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, 0);
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // Read once here. It picks the label of flm below and, in Insert and GPSLocation, which
        // day-view screen to open after a save.
        lvlId = sharedpreferences.getString("lvlId", "");

        // Both objects must exist before onStart connects the client and onConnected passes
        // mLocationRequest to requestLocationUpdates.
        buildGoogleApiClient();
        createLocationRequest();

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Only the label changes; the checked state of flm is still sent under the ASM property in
        // Insert.
        if (lvlId.equals("rl6")) {
            flm.setText("ASM");
        } else {
            flm.setText("TM");
        }


        // Allows disk and network work on the main thread, where onClick and
        // GPSLocation.onPostExecute call the Database directly.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        db = new Database(this);

        cd = new ConnectionDetector(this);
        // Must run before the planned-activity block below, because that block looks up ActID in
        // typeid, which FillType fills.
        filldropdown();
        send.setOnClickListener(this);
        hideKeyboard();
        isPlanned = getIntent().getStringExtra("isPlanned");
        Log.d("IsActID", "" + isPlanned);
        // For a planned activity the spinner jumps to the row whose typeid equals ActID and is
        // disabled, so the user cannot send a different type. With typeid = [Select Type, 4, 7]
        // and ActID "7", indexOf returns 2.
        if (isPlanned != null) {
            if (isPlanned.equals("true")) {

                String typeN = getIntent().getStringExtra("ActName");
                String typeId = getIntent().getStringExtra("ActID");
                // The "et" extra may carry a time after a space; onClick keeps only the text
                // before the first space.
                selectedDate = getIntent().getStringExtra("et");
                plannerid = getIntent().getStringExtra("plannerid");
                type.setSelection(typeid.indexOf(typeId));
                type.setEnabled(false);
            }
        }

    }

    /**
     * Only clears focus from the focused view; it does not call the input-method service.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my5, menu);
        return true;

    }

    /**
     * Hides every shared menu entry except welcome, settings and menubottom. Welcome shows the
     * stored username when one is present.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.dayview).setVisible(false);
        menu.findItem(R.id.weather).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.newdoctors).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.depots).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        if ((sharedpreferences.contains("username"))) {
            String name = sharedpreferences.getString("username",
                    null);
            menu.findItem(R.id.welcome).setTitle(name);
        }
        return true;
    }

    /**
     * Only menubottom does anything. Every other known id returns true with no action, and unknown
     * ids fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.depots:
                break;
            case R.id.sampledetails:
                break;

            case R.id.unplan:

                break;
            case R.id.savedata:

                break;
            case R.id.settings:
                break;
            case R.id.about:

                break;
            case R.id.newdoctors:
                break;
            case R.id.menubottom:
                ExtraClass.BottomSheet(this);
                break;
            case R.id.refresh:

                break;
            case R.id.dayview:

                break;
            case R.id.logout:

                break;
            case R.id.weather:

                break;


            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    public void filldropdown() {
        FillType();
    }


    /**
     * Rebuilds the doctor lists from getAllDoctorsOfEmployee. Each row is read by position: 0 and
     * 1 are joined with a dash for the displayed text, 0 goes to doccode, 2 to docId, 3 to docadd
     * and 4 to docType.
     */
    private void FillDoctors() {
        docname = new ArrayList<String>();
        doccode = new ArrayList<String>();
        docadd = new ArrayList<String>();
        docId = new ArrayList<String>();

        docname.add(0, "Select Doctor");
        doccode.add(0, "Select Doctor");
        docadd.add(0, "Select Doctor");
        docId.add(0, "Select Doctor");
        docType.add(0, "Select Doctor");

        db.open();
        List<List<String>> doctors = db.getAllDoctorsOfEmployee();
        db.close();

        for (int i = 0; i < doctors.size(); i++) {
            List<String> in = doctors.get(i);
            docname.add(in.get(0) + "-" + in.get(1));
            doccode.add(in.get(0));
            docadd.add(in.get(3));
            docId.add(in.get(2));
            docType.add(in.get(4));
        }

        ArrayAdapter<String> spinnerArrayAdapter5 = new ArrayAdapter<String>(
                this, R.layout.spinner_item, docname);
        spinnerArrayAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        type.setPrompt("Select Doctor");
        // Installs the doctor list on the same spinner that FillType uses, replacing the type
        // adapter and its listener.
        type.setAdapter(spinnerArrayAdapter5);
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds the type lists from preferences stored under AttendanceTypeCount,
     * AttendanceTypeName_i and AttendanceTypeID_i. With a count of 0 only the placeholder appears,
     * and a missing name or id becomes "". For example, a count of 2 yields typee = [Select Type,
     * name_0, name_1].
     */
    private void FillType() {
        typee = new ArrayList<String>();
        typeid = new ArrayList<String>();


        typee.add(0, "Select Type");
        typeid.add(0, "Select Type");


        int count = sharedpreferences.getInt("AttendanceTypeCount", 0);
        for (int i = 0; i < count; i++) {
            typee.add(sharedpreferences.getString("AttendanceTypeName_" + i, ""));
            typeid.add(sharedpreferences.getString("AttendanceTypeID_" + i, ""));
        }

        ArrayAdapter<String> spinnerArrayAdapter5 = new ArrayAdapter<String>(
                this, R.layout.spinner_item, typee);
        type.setPrompt("Select Type");
        type.setAdapter(spinnerArrayAdapter5);
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only these two exact labels show the attendee checkboxes. Any other row,
                // including the placeholder, hides them and clears every box, so a hidden box is
                // never sent as true.
                if (typee.get(position).equals("SalesMeeting") || typee.get(position).equals("Marketing")) {
                    cllayout.setVisibility(View.VISIBLE);
                } else {
                    cllayout.setVisibility(View.GONE);
                    flm.setChecked(false);
                    slm.setChecked(false);
                    coaching.setChecked(false);
                    buh.setChecked(false);
                    gm.setChecked(false);
                    coo.setChecked(false);
                    rsm.setChecked(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    @Override
    public void onBackPressed() {
        // Reads lvlId again from preferences. "rl6" returns to DayViewActivity and every other
        // value returns to DayViewManagerActivity, which is the opposite test from the "rl5" check
        // used after a save.
        if (sharedpreferences.getString("lvlId", "").equals("rl6")) {
            startActivity(new Intent(AttendanceActivity.this, DayViewActivity.class));
            finish();
        } else {
            startActivity(new Intent(AttendanceActivity.this, DayViewManagerActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sendbutton) {
            // Sending requires location to be on. The dialog's only button opens the location
            // settings screen and finishes this activity, so the user has to come back in
            // afterwards.
            if (!isGpsEnabled(AttendanceActivity.this)) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AttendanceActivity.this);
                alertDialogBuilder.setTitle("Location Services Not Active")
                        .setMessage("Please enable Location Services and GPS");
                alertDialogBuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface arg0, int arg1) {
                                Intent myIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(myIntent);
                                AttendanceActivity.this.finish();
                            }
                        });

                // The dialog cannot be cancelled by an outside touch or the back key, so OK is the
                // only way out.
                Dialog dd = alertDialogBuilder.create();
                dd.setCanceledOnTouchOutside(false);
                dd.setCancelable(false);
                dd.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog,
                                         int keyCode, KeyEvent event) {
                        // Swallow the back key so the dialog cannot be dismissed
                        if (keyCode == KeyEvent.KEYCODE_BACK) {

                            return true;
                        }
                        return false;
                    }
                });
                dd.dismiss();
                dd.show();
            } else {
                // Position 0 is the placeholder, so no type has been chosen.
                if (type.getSelectedItemPosition() == 0) {
                    alert("Provide AttendanceActivity Type");
                } else {
                    try {

                        String currentDate = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());

                        // Keeps only the date part of the planner date that
                        // updateActivityCacheData later receives.
                        String[] sss = selectedDate.split(" ");
                        selectedDate = sss[0];

                        final SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                        Date dateofWeek = new Date();
                        dateforInsertHistory = dateFormat.format(dateofWeek);
                        // MM/dd/yyyy splits into [MM, dd, yyyy], so str[1] is the day, str[0] the
                        // month and str[2] the year, and they are passed below in the order dd,
                        // MM, yyyy.
                        String[] str = dateFormat.format(dateofWeek).split("/");

                        db.open();
                        // A non-numeric empid or type id makes Integer.valueOf throw, which ends
                        // the click in the catch at the bottom.
                        String messageAlreadyForToday = db.checkCallHistoryForToday(
                                Integer.valueOf(sharedpreferences.getString("empid", "")),
                                Integer.valueOf(str[1]), Integer.valueOf(str[0]), Integer.valueOf(str[2]),
                                Integer.valueOf(typeid.get(type.getSelectedItemPosition())));
                        db.close();
                        // An empty answer means no history row exists today for this type; any
                        // other text blocks the send with a toast.
                        if (messageAlreadyForToday.equals("")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AttendanceActivity.this);
                            alertDialogBuilder.setTitle("Execute Activity")
                                    .setMessage("Are you sure you want to send this now Or save it for later ? ");
                            alertDialogBuilder.setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface arg0, int arg1) {

                                            // Connectivity is checked when Yes is tapped, not when
                                            // send was pressed.
                                            isInternetPresent = cd
                                                    .isConnectingToInternet();
                                            if (isInternetPresent) {
                                                // Replaces whatever onLocationChanged stored with
                                                // the fused provider's last known fix. If there is
                                                // none, nothing is saved and only a toast is shown.
                                                mLastLocation = LocationServices.FusedLocationApi
                                                        .getLastLocation(mGoogleApiClient);

                                                if (mLastLocation != null) {
                                                    double latitude = mLastLocation.getLatitude();
                                                    double longitude = mLastLocation.getLongitude();

                                                    // The order of these strings fixes the indexes
                                                    // Insert reads: 0 empid, 1 description, 2 type
                                                    // label, 3 type id, 4 latitude, 5 longitude, 6 full
                                                    // timestamp, 7 date used for the history row.
                                                    new BackgroundTask(AttendanceActivity.this)
                                                            .execute(sharedpreferences.getString("empid", ""), desc
                                                                            .getText().toString(),

                                                                    type.getSelectedItem().toString(),
                                                                    typeid.get(type.getSelectedItemPosition()), String.valueOf(latitude),
                                                                    String.valueOf(longitude), df.format(dateofWeek), dateforInsertHistory);
                                                } else {
                                                    Toast.makeText(AttendanceActivity.this,
                                                            "Couldn't get the location. Make sure location is enabled on the device",
                                                            Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                // Offline: at least one of the GPS or network
                                                // providers must be on, otherwise nothing is saved
                                                // and a toast explains why.
                                                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                                                boolean gps_enabled = false;
                                                boolean network_enabled = false;
                                                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                                network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                                                if (!gps_enabled && !network_enabled) {
                                                    Toast.makeText(AttendanceActivity.this,
                                                            "Couldn't get the location. Make sure location is enabled on the device",
                                                            Toast.LENGTH_LONG).show();

                                                } else {
                                                    // The record starts as UnExecuted. Its lat and lng
                                                    // come from the fields and are overwritten by
                                                    // GPSLocation once a fix arrives.
                                                    Att_Model model = new Att_Model(sharedpreferences.getString("empid", ""),
                                                            type.getSelectedItem().toString(),
                                                            typeid.get(type.getSelectedItemPosition()), df.format(dateofWeek), "UnExecuted", String.valueOf(lat),
                                                            String.valueOf(lng), desc.getText().toString(),
                                                            String.valueOf(slm.isChecked()), String.valueOf(flm.isChecked()), String.valueOf(rsm.isChecked()),
                                                            String.valueOf(coo.isChecked()), String.valueOf(buh.isChecked()), String.valueOf(gm.isChecked()));
                                                    new GPSLocation(model).execute();
                                                }
                                            }
                                        }

                                    });
                            // Saving for later takes the same local path as the offline branch,
                            // whatever the connectivity.
                            alertDialogBuilder.setNegativeButton("Save it for Later.",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface arg0, int arg1) {

                                            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                                            boolean gps_enabled = false;
                                            boolean network_enabled = false;
                                            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                                            if (!gps_enabled && !network_enabled) {
                                                Toast.makeText(AttendanceActivity.this,
                                                        "Couldn't get the location. Make sure location is enabled on the device",
                                                        Toast.LENGTH_LONG).show();
                                            } else {

                                                Att_Model model = new Att_Model(sharedpreferences.getString("empid", ""),
                                                        type.getSelectedItem().toString(),
                                                        typeid.get(type.getSelectedItemPosition()), df.format(dateofWeek), "UnExecuted", String.valueOf(lat),
                                                        String.valueOf(lng), desc.getText().toString(),
                                                        String.valueOf(slm.isChecked()), String.valueOf(flm.isChecked()), String.valueOf(rsm.isChecked()),
                                                        String.valueOf(coo.isChecked()), String.valueOf(buh.isChecked()), String.valueOf(gm.isChecked()));
                                                new GPSLocation(model).execute();
                                            }
                                        }
                                    });

                            alertDialogBuilder.show();
                        } else {
                            // A non-empty history message means this type was already executed
                            // today.
                            Toast.makeText(this, "You had already execute activity", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
            }
        }
    }

    private void updateWithNewLocation(Location location) {
        // A null location is ignored, so lat and lng keep their previous values.
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
        }
    }

    /**
     * Runs on the BackgroundTask worker thread, which is why every toast below goes through
     * runOnUiThread. The incoming array must follow the order built in onClick.
     */
    void Insert(String[] value) {
        // Together with the Connection: close header below, this makes every call use a fresh
        // connection.
        System.setProperty("http.keepAlive", "false");

        // The base URL stored in preferences, or ExtraClass.url when none is stored, with the
        // service file name appended.
        String url = sharedpreferences.getString("MobileServiceUrl", ExtraClass.url) + "SchdulerDayView.asmx";
        try {
            String SOAP_ACTION = "http://tempuri.org/" + "setAttendance";
            SoapObject request = new SoapObject("http://tempuri.org/", "setAttendance");

            // Text values come from the array, while the attendee flags are read from the
            // checkboxes at the moment of sending.
            request.addProperty("ID", value[3]);
            request.addProperty("Datetime", value[6]);
            request.addProperty("lat", value[4]);
            request.addProperty("lng", value[5]);
            request.addProperty("description", value[1]);
            request.addProperty("empid", value[0]);
            request.addProperty("Othertype", value[1]);
            request.addProperty("ASM", String.valueOf(flm.isChecked()));
            request.addProperty("RSM", String.valueOf(rsm.isChecked()));
            request.addProperty("SM", String.valueOf(slm.isChecked()));
            request.addProperty("NSM", String.valueOf(coo.isChecked()));
            request.addProperty("BUM", String.valueOf(buh.isChecked()));
            request.addProperty("GM", String.valueOf(gm.isChecked()));


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            // Makes ksoap2 serialise the request in the form a .NET web service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // 120000 ms gives the call up to two minutes; a timeout throws and ends in the catch,
            // which stores the record as UnExecuted.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(url, 120000);
            List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
            headerList.add(new HeaderProperty("Connection", "close"));
            androidHttpTransport.call(SOAP_ACTION, envelope,headerList);
            // A response that is not a primitive throws ClassCastException here and also ends in
            // the catch.
            final SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            // A null response saves nothing, shows nothing and leaves the screen open;
            // BackgroundTask still closes its dialog.
            if (response != null) {
                // Only this exact reply counts as accepted. It writes the history row that blocks
                // a second send today, stores an Executed record, marks a planned entry as
                // executed and leaves the screen.
                if (response.toString().equals("Successfully")) {

                    // value[7] is MM/dd/yyyy, so the day, month and year go to
                    // insertCallHistoryForToday as str[1], str[0] and str[2].
                    String[] str = value[7].split("/");

                    db.open();
                    db.insertCallHistoryForToday(Integer.valueOf(sharedpreferences.getString("empid", "")),
                            Integer.valueOf(value[3]), Integer.valueOf(str[1]), Integer.valueOf(str[0]), Integer.valueOf(str[2]));
                    db.close();

                    Att_Model model = new Att_Model(value[0], value[2], value[3], value[6], "Executed", value[4], value[5], value[1],
                            String.valueOf(slm.isChecked()), String.valueOf(flm.isChecked()), String.valueOf(rsm.isChecked()),
                            String.valueOf(coo.isChecked()), String.valueOf(buh.isChecked()), String.valueOf(gm.isChecked()));

                    db.open();
                    db.addAtt(model);
                    db.close();

                    // Compared against the literal so that a null isPlanned, when the intent had
                    // no extra, simply skips the update.
                    if ("true".equals(isPlanned)) {
                        db.open();
                        db.updateActivityCacheData(selectedDate, plannerid, "ExecutedPlan", "1", "false");
                        db.close();
                    }

                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Your activity information has been sent successfully.");
                        }
                    });
                    // "rl5" opens the manager day view and every other level opens
                    // DayViewActivity.
                    Intent i;
                    if (lvlId.equals("rl5")) {
                        i = new Intent(AttendanceActivity.this, DayViewManagerActivity.class);
                    } else {
                        i = new Intent(AttendanceActivity.this, DayViewActivity.class);
                    }
                    startActivity(i);
                    finish();
                } else if (response.toString().equals("AlreadysalesMeetingMarked")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Already Marked Activity");
                        }
                    });
                } else if (response.toString().equals("alreadyspomarketingactiviymarked")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Already Marked Activity");
                        }
                    });
                } else if (response.toString().equals("alreadyspopublicholidaymarked")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Already Marked Activity");
                        }
                    });
                } else if (response.toString().equals("AlreadyUseForSpoTraining")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Already Marked Activity");
                        }
                    });
                } else if (response.toString().equals("AlreadyUseForHalfDayLeave")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Already Marked Half Day Leave");
                        }
                    });
                } else if (response.toString().equals("AlreadyLeaveMarked")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Already Leave Marked");
                        }
                    });
                } else if (response.toString().equals("NotAllow")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Meeting AttendanceActivity marked");
                        }
                    });
                } else if (response.toString().equals("AlreadyMeetingStart")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Already Meeting AttendanceActivity marked");
                        }
                    });
                } else if (response.toString().equals("Not Active")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Unable to save this AttendanceActivity type");
                        }
                    });
                } else if (response.toString().equals("Leave")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Already leave marked");
                        }
                    });
                } else if (response.toString().equals("DateNotMatch")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Due to date unable to execute Activity");
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Something Went Wrong");
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any failure: keep the record locally as unexecuted
            String[] str = value[7].split("/");
            // Any exception in the try, from the network call, the cast or the success branch,
            // lands here. The record is then stored as UnExecuted with a history row, a planned
            // entry is marked UnExecuted with the last argument "true", and the screen closes.
            db.open();
            db.insertCallHistoryForToday(Integer.valueOf(sharedpreferences.getString("empid", "")),
                    Integer.valueOf(value[3]), Integer.valueOf(str[1]), Integer.valueOf(str[0]), Integer.valueOf(str[2]));
            db.close();

            Att_Model model = new Att_Model(value[0], value[2], value[3], value[6], "UnExecuted", value[4], value[5], value[1],
                    String.valueOf(slm.isChecked()), String.valueOf(flm.isChecked()), String.valueOf(rsm.isChecked()),
                    String.valueOf(coo.isChecked()), String.valueOf(buh.isChecked()), String.valueOf(gm.isChecked()));
            db.open();
            db.addAtt(model);
            db.close();

            if ("true".equals(isPlanned)) {
                db.open();
                db.updateActivityCacheData(selectedDate, plannerid, "UnExecuted", "1", "true");
                db.close();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alert("Unable to Connect to Server.  This Saved in your Local Database");
                }
            });
            Intent i;
            if (lvlId.equals("rl5")) {
                i = new Intent(AttendanceActivity.this, DayViewManagerActivity.class);
            } else {
                i = new Intent(AttendanceActivity.this, DayViewActivity.class);
            }
            startActivity(i);
            finish();

            e.printStackTrace();
            return;
        }

    }

    /**
     * Shows a long toast. Callers off the main thread must wrap it in runOnUiThread, as Insert
     * does.
     */
    public void alert(String msg) {
        Toast.makeText(AttendanceActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Connecting triggers onConnected, which starts location updates.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows the Play Services error dialog or closes the screen when services need updating;
        // the returned flag is not used here.
        checkPlayServices();
    }

    @Override
    protected void onStop() {
        super.onStop();
        RefreshData.dismissDialog();
        // onStart connects again, and onConnected requests the updates again.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Creating google api client object
     */
    protected synchronized void buildGoogleApiClient() {
        // Registers this activity for connection callbacks and adds only the LocationServices API,
        // which the fused calls in onClick and startLocationUpdates require.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * Creating location request object
     */
    protected void createLocationRequest() {
        // Asks for high-accuracy fixes every 7 seconds, accepts them as often as every 2.5
        // seconds, and only after at least 3 metres of movement.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    /**
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        // Success and every result except SERVICE_VERSION_UPDATE_REQUIRED return true. That one
        // case shows a non-cancellable resolution dialog when the error is recoverable; otherwise
        // it shows a toast and finishes the activity.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog d = GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST);
                d.setCancelable(false);
                d.setCanceledOnTouchOutside(false);
                d.show();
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
     * Starting the location updates
     */
    protected void startLocationUpdates() {

        // Either fine or coarse permission is enough. With neither, no updates are requested and
        // the send path relies only on getLastLocation.
        if ((ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                ) {
            return;
        }
        // Updates go to onLocationChanged on this activity until removeLocationUpdates is called.
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
    }

    /**
     * Stopping location updates
     */
    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
    }

    @Override
    public void onConnected(Bundle arg0) {

        // Once connected with google api, get the location
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int arg0) {
        // Reconnects at once; a successful reconnect calls onConnected again, which requests
        // updates again.
        mGoogleApiClient.connect();
    }

    /**
     * Keeps the newest fused fix, although onClick overwrites it with getLastLocation before
     * sending.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Assign the new location
        mLastLocation = location;
    }

    public void stoppingServiceAndLogout() {
        // commit writes the flag synchronously before returning.
        settings_bmcService.edit().putBoolean("isUserLoginChecked", false).commit();
    }

    /**
     * Shows a progress dialog that cannot be cancelled, runs Insert on a worker thread and closes
     * the dialog when Insert returns, whether it succeeded, was refused or failed.
     */
    private class BackgroundTask extends AsyncTask<String, String, Void> {
        private final ProgressDialog dialog;

        public BackgroundTask(AttendanceActivity activity) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Executing Activity, please wait.");
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {

            runOnUiThread(new Runnable() {
                public void run() {
                    // The dialog may already be gone if Insert finished the activity, so it is
                    // dismissed only while still showing.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });


        }

        @Override
        protected Void doInBackground(String... arg0) {

            Void ans = null;

            // The execute arguments from onClick arrive unchanged as Insert's value array.
            Insert(arg0);

            return ans;
        }
    }

    /**
     * Offline saver: onPreExecute starts a SmartLocationManager and shows a progress dialog.
     * doInBackground polls the latitude and longitude fields that locationFetched fills, and
     * onPostExecute writes the fix into the prepared model, stores it with its history row and
     * planner update, and leaves the screen.
     */
    public class GPSLocation extends AsyncTask<Void, Void, ArrayList<String>> implements LocationManagerInterface {

        /**
         * 0.0 means no fix yet, so a fix with a latitude or longitude of exactly zero never ends
         * the wait in doInBackground.
         */
        volatile double latitude = 0.0, longitude = 0.0;

        ProgressDialog progressDialog;
        SmartLocationManager mLocationManager;
        Att_Model data;

        /**
         * Keeps the prepared UnExecuted record and creates the location manager with this task as
         * the callback for locationFetched.
         */
        GPSLocation(Att_Model md) {
            data = md;
            mLocationManager = new SmartLocationManager(AttendanceActivity.this,
                    AttendanceActivity.this, this,
                    0, 100, 10000L, 1000L, 0);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AttendanceActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Processing...");
            progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            // Fetching starts on the UI thread before doInBackground begins polling.
            mLocationManager.startLocationFetching();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            // Prepares a Looper on the worker thread when it has none.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            ArrayList<String> latlng = new ArrayList<>();
            boolean found = false;
            // Wait until locationFetched has delivered a position, for a minute at most; the list
            // then stays empty and onPostExecute saves nothing.
            long giveUpAt = SystemClock.elapsedRealtime() + 60 * 1000L;
            while (!found && SystemClock.elapsedRealtime() < giveUpAt) {
                if (latitude != 0.0 && longitude != 0.0) {
                    latlng.add(String.valueOf(latitude));
                    latlng.add(String.valueOf(longitude));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                    found = true;
                }
            }
            return latlng;
        }

        @Override
        protected void onPostExecute(ArrayList<String> integers) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    mLocationManager.abortLocationFetching();
                }
            });

            if (integers.isEmpty()) {
                alert("Couldn't get the location. Make sure location is enabled on the device");
                return;
            }
            // The loop adds latitude and longitude together just before exiting.
            data.lat = integers.get(0);
            data.lng = integers.get(1);

            // The database writes run on the UI thread, which the StrictMode policy set in
            // onCreate permits.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    db.open();
                    db.addAtt(data);
                    db.close();

                    // Uses the date stored in onClick, split as MM/dd/yyyy and passed in the order
                    // day, month, year.
                    String[] str = dateforInsertHistory.split("/");
                    db.open();
                    // typeid must hold a numeric string, or Integer.valueOf throws on the UI
                    // thread.
                    db.insertCallHistoryForToday(Integer.valueOf(sharedpreferences.getString("empid", "")),
                            Integer.valueOf(data.typeid), Integer.valueOf(str[1]), Integer.valueOf(str[0]), Integer.valueOf(str[2]));
                    db.close();

                    if ("true".equals(isPlanned)) {
                        db.open();
                        // Marks a planned entry as UnExecuted with the last argument "true", the
                        // same values Insert's catch uses.
                        db.updateActivityCacheData(selectedDate, plannerid, "UnExecuted", "1", "true");
                        db.close();
                    }
                    alert("This Saved in your Local Database");
                    Intent i;
                    if (lvlId.equals("rl5")) {
                        i = new Intent(AttendanceActivity.this, DayViewManagerActivity.class);
                    } else {
                        i = new Intent(AttendanceActivity.this, DayViewActivity.class);
                    }
                    startActivity(i);
                    finish();
                }
            });


        }

        @Override
        public void locationFetched(Location location, Location locationLast, String provider, String message) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();

        }
    }
}
