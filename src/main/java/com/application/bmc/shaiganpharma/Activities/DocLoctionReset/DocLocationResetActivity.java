/*
 * Lists the employee's doctors from the local database and lets the user file a location change
 * request for one of them, tied to a visit shift and a note. Device location comes in through the
 * locationFetched callback, which keeps lat, lng and timeLoc up to date while the screen is
 * started. Tapping a doctor opens a dialog that fills the visit shift spinner for that doctor.
 * Saving either runs a background SOAP call through BackgroundTask and createRequest, or stores
 * the request locally as "UnExecuted" when there is no connection, when the user defers it, or
 * when the call throws. Both results go to the local database through Database.addLocationRequest.
 */
package com.application.bmc.shaiganpharma.Activities.DocLoctionReset;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Activities.RefreshData;
import com.application.bmc.shaiganpharma.Application.MainApplication;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.Utils.BlockedCharactersFilter;
import com.application.bmc.shaiganpharma.Utils.LocationManagerInterface;
import com.application.bmc.shaiganpharma.Utils.SmartLocationManager;
import com.application.bmc.shaiganpharma.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements LocationManagerInterface so SmartLocationManager can deliver fixes to
 * locationFetched.
 */
public class DocLocationResetActivity extends AppCompatActivity implements LocationManagerInterface {

    ListView docListView;
    String searchText = "";
    SharedPreferences sharedpreferences, settings_bmcService;
    /**
     * Holds doctor ids parallel to docname: index i of one list matches index i of the other, and
     * fillDocList rebuilds both together.
     */
    List<String> docId = new ArrayList<String>();
    ArrayList<String> docname = new ArrayList<String>();
    ArrayAdapter<String> adp;
    List<Address> addresses = new ArrayList<Address>();
    Database db;
    ConnectionDetector cd;
    Boolean isInternetPresent = true;
    /**
     * These stay null until the first location fix arrives, so a request saved before then carries
     * null coordinates.
     */
    String lat, lng;
    Geocoder geocoder;
    /**
     * Set only by currentAddress; when it has not run, the dialog's address line shows
     * "null,null".
     */
    String address, city, country;
    String note;
    String visitShiftData;
    /**
     * Time of the latest fix, formatted by convertTimeWithTimeZome, and sent as the request date.
     */
    String timeLoc;
    SmartLocationManager mLocationManager;
    /**
     * The eight visitShift lists are parallel columns of one query result, each starting with a
     * placeholder at index 0 so that spinner positions line up with list indices.
     */
    List<String> visitShiftAddresPKId = new ArrayList<String>();
    List<String> visitShiftDoctorId = new ArrayList<String>();
    List<String> visitShiftFirstName = new ArrayList<String>();
    List<String> visitShiftDoctorAddress = new ArrayList<String>();
    List<String> visitShiftVisitShiftDetail = new ArrayList<String>();
    List<String> visitShiftVisitlatitude = new ArrayList<String>();
    List<String> visitShiftVisitShiftLongitude = new ArrayList<String>();
    List<String> visitShiftVisitShiftTerritory = new ArrayList<String>();


    SearchableSpinner visitShift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_locationreset);
        setTitle("Doctor Location Reset");
        docListView = (ListView) findViewById(R.id.doclocresetlv);

        // A builder with no detections set gives an empty VM policy, and this replaces whatever VM
        // policy was active before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Both coarse and fine location must be granted; otherwise only the settings prompt is
        // shown and nothing below is initialised, which leaves mLocationManager, db and the list
        // empty.
        if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            AlertBox();
        } else {
            mLocationManager = new SmartLocationManager(getApplicationContext(),this,this,
                    0, 100,
                    10 * 1000L, 1 * 1000L, 0);

            // Enables the ListView's built-in text filter, which the search view in
            // onCreateOptionsMenu drives.
            docListView.setTextFilterEnabled(true);

            settings_bmcService = MainApplication.getAppContext().
                    getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);

            sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
            cd = new ConnectionDetector(this);
            db = new Database(this);

            geocoder = new Geocoder(DocLocationResetActivity.this, Locale.getDefault());

            fillDocList();

            docListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked row's item is used rather than position, because with the text
                    // filter active the position refers to the filtered rows; the adapter keeps
                    // the same string objects, so matching by identity tells apart doctors with
                    // the same displayed name.
                    String str = ((AppCompatTextView) view).getText().toString();
                    Object item = parent.getItemAtPosition(position);
                    int pos = docname.indexOf(str);
                    for (int i = 0; i < docname.size(); i++) {
                        if (docname.get(i) == item) {
                            pos = i;
                            break;
                        }
                    }
                    final String docid = docId.get(pos);

                    final String empid = sharedpreferences.getString("empid", null);

                    View dialogLayout = LayoutInflater.from(DocLocationResetActivity.this).inflate(R.layout.dialog_custom_locreset, null);
                    final EditText noteEt;
                    noteEt = (EditText) dialogLayout.findViewById(R.id.note);
                    noteEt.setFilters(new InputFilter[]{new BlockedCharactersFilter()});
                    final TextView docName = (TextView) dialogLayout.findViewById(R.id.docname);
                    docName.setText("Doctor Name:  " + str);
                    final TextView currentAddres = (TextView) dialogLayout.findViewById(R.id.curntadres);
                    // The address text is hidden but still read back and stored as the request's
                    // address field.
                    currentAddres.setText("Current Address:  " + address + "," + city);
                    currentAddres.setVisibility(View.GONE);

                    AlertDialog.Builder builder = new AlertDialog.Builder(DocLocationResetActivity.this);
                    builder.setTitle("Location Change Request");
                    builder.setView(dialogLayout);
                    visitShift = (SearchableSpinner) dialogLayout.findViewById(R.id.visitShift);
                    // Users whose lvlId is "rl6" load shifts at the "MIO" level; every other
                    // level, including a missing lvlId, uses "ZSM".
                    if (!sharedpreferences.getString("lvlId", "").equals("rl6")) {
                        FillVisitShiftByDocId(docid, "ZSM", sharedpreferences.getString("empid", ""));
                    } else {
                        FillVisitShiftByDocId(docid, "MIO", sharedpreferences.getString("empid", ""));
                    }
                    // Empty listeners are still needed so the dialog creates these buttons;
                    // getButton below would otherwise return null, and the real handlers replace
                    // these after show().
                    builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setNegativeButton("Save it for later", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // Listeners are set after show() so the dialog stays open when validation fails
                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            note = noteEt.getText().toString();
                            // Position 0 is the "Select Visit Shift" placeholder, so it counts as
                            // no choice and the dialog stays open.
                            if (visitShift.getSelectedItemPosition() == 0) {
                                Toast.makeText(DocLocationResetActivity.this, "Provide Visit Shift", Toast.LENGTH_SHORT).show();
                            } else if (lat == null) {
                                // No fix has come yet, so there is no location to send or keep.
                                Toast.makeText(DocLocationResetActivity.this, "Location not available yet, please wait", Toast.LENGTH_SHORT).show();
                            } else {
                                // The stored value is the first column of the chosen row. For
                                // example, with two shift rows from the database the lists hold
                                // three entries, and choosing position 2 reads the second row's
                                // column 0.
                                visitShiftData = visitShiftAddresPKId.get(visitShift.getSelectedItemPosition());
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    if (ActivityCompat.checkSelfPermission(DocLocationResetActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(DocLocationResetActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                        AlertBox();
                                    } else {
                                        // The model is sent with status "Executed"; createRequest
                                        // saves that same model locally only after the server
                                        // answers "Successfully".
                                        new BackgroundTask(DocLocationResetActivity.this).execute(new SavedDocLocReset_Model(empid, docid, docName.getText().toString(), currentAddres.getText().toString(), timeLoc, lat, lng, noteEt.getText().toString(), "Executed", visitShiftData));
                                    }

                                } else {
                                    // With no connection the request is kept locally as
                                    // "UnExecuted" and the user is taken to the day view, with
                                    // this activity left on the back stack.
                                    db.open();
                                    db.addLocationRequest(new SavedDocLocReset_Model(empid, docid, docName.getText().toString(), currentAddres.getText().toString(), timeLoc, lat, lng, noteEt.getText().toString(), "UnExecuted", visitShiftData));
                                    db.close();
                                    Toast.makeText(DocLocationResetActivity.this, "This Saved in your Local Database", Toast.LENGTH_SHORT).show();

                                    Intent intent = new Intent(DocLocationResetActivity.this, sharedpreferences.getString("lvlId", "").equals("rl6") ? DayViewActivity.class : DayViewManagerActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The deferred path skips the connectivity check and always stores the
                            // request locally as "UnExecuted".
                            if (visitShift.getSelectedItemPosition() == 0) {
                                Toast.makeText(DocLocationResetActivity.this, "Provide Visit Shift", Toast.LENGTH_SHORT).show();
                            } else if (lat == null) {
                                // No fix has come yet, so there is no location to send or keep.
                                Toast.makeText(DocLocationResetActivity.this, "Location not available yet, please wait", Toast.LENGTH_SHORT).show();
                            } else {
                                visitShiftData = visitShiftAddresPKId.get(visitShift.getSelectedItemPosition());
                                db.open();
                                db.addLocationRequest(new SavedDocLocReset_Model(empid, docid, docName.getText().toString(), currentAddres.getText().toString(), timeLoc, lat, lng, noteEt.getText().toString(), "UnExecuted", visitShiftData));
                                db.close();
                                Toast.makeText(DocLocationResetActivity.this, "Saved in your Local Database", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(DocLocationResetActivity.this, sharedpreferences.getString("lvlId", "").equals("rl6") ? DayViewActivity.class : DayViewManagerActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }
            });
        }

    }

    @Override
    public void onBackPressed() {

        // Sends "rl6" users back to the employee day view and every other level to the manager day
        // view, finishing this screen either way.
        if (!sharedpreferences.getString("lvlId", "").equals("rl6")) {
            startActivity(new Intent(DocLocationResetActivity.this, DayViewManagerActivity.class));
            finish();
        } else {
            startActivity(new Intent(DocLocationResetActivity.this, DayViewActivity.class));
            finish();
        }
    }

    public void fillDocList() {
        db.open();
        // Each row is expected to hold at least three columns: two name parts at 0 and 1 and the
        // doctor id at 2.
        List<List<String>> docList = db.getAllDoctorsOfEmployeeByEmpId(sharedpreferences.getString("empid", ""), "");
        db.close();
        // New lists are built on each call, so the click handler always indexes the lists behind
        // the current adapter.
        docname = new ArrayList<String>();
        docId = new ArrayList<String>();
        for (int i = 0; i < docList.size(); i++) {
            List<String> docDt = docList.get(i);
            // Display text joins the first two columns with "- ", and the click handler later
            // looks the row up by this exact text.
            docname.add(docDt.get(0) + "- " + docDt.get(1));
            docId.add(docDt.get(2));
        }

        adp = new ArrayAdapter<String>(DocLocationResetActivity.this, android.R.layout.simple_dropdown_item_1line, docname);
        docListView.setAdapter(adp);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my9, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchText = query;
                System.out.println("on query submit: " + query);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the query removes the ListView filter; any other text filters the
                // adapter rows live, while a submitted query is only recorded in searchText.
                if (TextUtils.isEmpty(newText)) {
                    docListView.clearTextFilter();
                } else {

                    docListView.setFilterText(newText);

                }
                System.out.println("on text chnge text: " + newText);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides every navigation item in the shared menu here and keeps only search and the
        // welcome item, whose title becomes the stored username when one exists.
        menu.findItem(R.id.dayview).setVisible(false);
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.doclocreset).setVisible(false);
        menu.findItem(R.id.menuCachedData).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        if (sharedpreferences != null && sharedpreferences.contains("username")) {

            String spn = sharedpreferences.getString("username", null);
            menu.findItem(R.id.welcome).setTitle(spn);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Several cases share one return: sampledetails finishes and then falls through, and
            // the cases after it up to about simply consume the event without other action.
            case R.id.att1:
                finish();
                return true;

            case R.id.sampledetails:
                finish();

            case R.id.unplan:

            case R.id.refresh:

            case R.id.savedata:

            case R.id.settings:

            case R.id.about:
                return true;

            case R.id.newdoctors:
                finish();
                return true;
            // Opens the bottom sheet and falls through to the logout case's return true.
            case R.id.menubottom:
                ExtraClass.BottomSheet(DocLocationResetActivity.this);
            case R.id.logout:
                return true;
        }


        return super.

                onOptionsItemSelected(item);
    }

    /**
     * Runs on BackgroundTask's worker thread, so every toast is posted through runOnUiThread.
     * Outcomes: "Successfully" stores the request, returns to the day view and finishes; "Already"
     * and any other reply only show a toast, leaving the dialog open; a null reply does nothing;
     * any exception falls back to local storage.
     */
    public void createRequest(SavedDocLocReset_Model dt) {
        // Turns off HTTP keep-alive for the process, and the "Connection: close" header below does
        // the same for this call, so every request opens a fresh connection.
        System.setProperty("http.keepAlive", "false");

        // The service base comes from the "MobileServiceUrl" preference, falling back to
        // ExtraClass.url, and the scheduler endpoint name is appended to it.
        String mobileServiceApi = sharedpreferences.getString("MobileServiceUrl", ExtraClass.url) + "SchdulerDayView.asmx";
        try {

            String NAMESPACE = "http://tempuri.org/";
            String METHOD_NAME = "PostResetLocation";
            String SOAP_ACTION = NAMESPACE + METHOD_NAME;

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            request.addProperty("empId", dt.empid);
            request.addProperty("docId", dt.docId);
            request.addProperty("date", dt.date);
            request.addProperty("Lat", dt.lat);
            request.addProperty("Lng", dt.lng);
            request.addProperty("Note", dt.Note);
            request.addProperty("visitShift", dt.visitShift);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The dotNet flag makes ksoap2 serialise the envelope in the form that ASP.NET web
            // services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // The timeout is 120000 ms, so a slow server can hold the progress dialog open for up
            // to two minutes.
            HttpTransportSE httpTransport = new HttpTransportSE(mobileServiceApi, 120000);
            List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
            headerList.add(new HeaderProperty("Connection", "close"));

            httpTransport.call(SOAP_ACTION, envelope, headerList);
            SoapPrimitive resultstring = (SoapPrimitive) envelope.getResponse();
            if (resultstring != null) {
                // The reply is compared by exact text, so any change in case or spacing on the
                // server is treated as "Something Went Wrong".
                if (resultstring.toString().equals("Successfully")) {
                    db.open();
                    db.addLocationRequest(dt);
                    db.close();
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Saved Successfully");
                        }
                    });
                    Intent intent = new Intent(DocLocationResetActivity.this, sharedpreferences.getString("lvlId", "").equals("rl6") ? DayViewActivity.class : DayViewManagerActivity.class);
                    startActivity(intent);
                    finish();
                } else if (resultstring.toString().equals("Already")) {
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getBaseContext(), "Location history already exists against the doctor" + "", Toast.LENGTH_LONG).show();

                        }
                    });
                } else {
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getBaseContext(), "Something Went Wrong" + "", Toast.LENGTH_LONG).show();

                        }
                    });
                }
            }

        } catch (Exception e) {
            // Any failure, whether network, parsing or the cast of the response, stores a copy of
            // the request with status "UnExecuted" so it can be sent later.
            db.open();
            db.addLocationRequest(new SavedDocLocReset_Model(dt.empid, dt.docId, dt.doctorname, dt.address, dt.date, dt.lat, dt.lng, dt.Note, "UnExecuted", dt.visitShift));
            db.close();
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alert("Unable to Connect to Server.  This Saved in your Local Database");
                }
            });
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            // Writes a timestamped entry through ExtraClass.Log with the message and every stack
            // frame, then leaves for the day view the same way a success does.
            String Line = loopToStackTrace(e, "");
            ExtraClass.Log(" <<<DateTime : " + format.format(calendar.getTime()) + "\n, Screen : DocLocResetActivity\n, Error : " + e.getMessage() + "\n, Line:" + Line + "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n>>> ", this);
            e.printStackTrace();
            Intent intent=new Intent(DocLocationResetActivity.this,sharedpreferences.getString("lvlId", "").equals("rl6") ? DayViewActivity.class : DayViewManagerActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void alert(String msg) {

        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

    }

    /**
     * Wraps createRequest with a modal progress dialog; only the first model passed to execute is
     * sent.
     */
    private class BackgroundTask extends AsyncTask<SavedDocLocReset_Model, SavedDocLocReset_Model, Void> {

        private final ProgressDialog dialog;

        public BackgroundTask(DocLocationResetActivity activity) {
            dialog = new ProgressDialog(activity);
            // Not cancelable, so the user cannot leave the dialog while the SOAP call runs.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Executing , please wait.");
            dialog.show();
        }


        @Override
        protected void onPostExecute(Void result) {
            DocLocationResetActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dismisses only while the dialog is still showing.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        @Override
        protected Void doInBackground(SavedDocLocReset_Model... params) {

            createRequest(params[0]);
            return null;
        }

    }

    /**
     * Request code passed with the app settings screen that AlertBox opens.
     */
    private static final int REQUEST_PERMISSIONS = 20;

    @Override
    protected void onStart() {
        super.onStart();
        // mLocationManager is null when permissions were missing in onCreate, so each lifecycle
        // hook checks for it first.
        if (mLocationManager != null) {
            mLocationManager.startLocationFetching();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLocationManager != null) {
            mLocationManager.abortLocationFetching();
        }
        // Also closes any dialog that RefreshData holds open when the screen stops.
        RefreshData.dismissDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationManager != null) {
            mLocationManager.pauseLocationFetching();
        }
    }

    @Override
    public void locationFetched(Location mainLocation, Location previousLocations, String currentLocalTime, String currentUTCTime) {
        // Every fix overwrites the previous coordinates, so a saved request carries the most
        // recent fix.
        lat = String.valueOf(mainLocation.getLatitude());
        lng = String.valueOf(mainLocation.getLongitude());
        // currentLocalTime is parsed as epoch milliseconds; text that is not a number throws
        // NumberFormatException here.
        timeLoc = convertTimeWithTimeZome(Long.parseLong(currentLocalTime));
    }

    /**
     * Formats epoch milliseconds in the device's default time zone and locale with the pattern
     * MM/dd/yyyy HH:mm:ss, the same pattern the error log uses.
     */
    public String convertTimeWithTimeZome(long time) {
        java.util.Date date = new java.util.Date(time);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        return format.format(date);

    }

    public void currentAddress(String lat, String lng) {

        // Both arguments must be parseable decimal strings, so calling this before the first fix,
        // while lat and lng are null, throws.
        double latitude = Double.parseDouble(lat);
        double longitude = Double.parseDouble(lng);

        try {
            // Asks for at most one result; on IOException the earlier addresses list stays in
            // place, so the fields below may keep values from a previous lookup.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only the first match is used; when the geocoder finds nothing, address, city and country
        // keep their earlier values.
        if (addresses != null && addresses.size() != 0) {

            address = addresses.get(0).getAddressLine(0);
            city = addresses.get(0).getLocality();
            country = addresses.get(0).getCountryName();
            addresses.get(0).getFeatureName();
        }
    }

    /**
     * Shows a dialog that cannot be dismissed and whose only button opens this app's system
     * settings page, where the user can grant the location permissions.
     */
    public void AlertBox() {
        LayoutInflater li = LayoutInflater.from(DocLocationResetActivity.this);
        View promptsView = li.inflate(R.layout.dialog_custom, null);

        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(DocLocationResetActivity.this);
        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setTitle("Permission Should be granted").setCancelable(false).setPositiveButton("ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_PERMISSIONS);
                    }
                }
        ).show();

    }

    /**
     * commit writes the flag synchronously, so it is stored before this returns.
     */
    public void stoppingServiceAndLogout() {
        settings_bmcService.edit().putBoolean("isUserLoginChecked", false).commit();
    }

    /**
     * Lets the user send the day's log file; errorMsg is not used in building the report.
     */
    public void AlertForReport(final String errorMsg) {

        LayoutInflater li = LayoutInflater.from(DocLocationResetActivity.this);
        View promptsView = li.inflate(R.layout.dialog_custom_error_report, null);

        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(DocLocationResetActivity.this);
        alertDialogBuilder.setTitle("Error").setCancelable(false).setView(promptsView).setPositiveButton("Send", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {

                    // Logs live under the external cache directory in a ShaiganLogs folder, one
                    // file per day named Logs_ followed by the day in ddMMyyyy form.
                    File logDir = new File(getExternalCacheDir() + "/ShaiganLogs");
                    if (!logDir.exists()) {
                        logDir.mkdirs();
                    }
                    Date current = new Date();
                    SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy");
                    String date = formatter.format(current);

                    String fileName = "Logs_" + date + ".log";
                    File logFile = new File(logDir.getPath() + File.separator + fileName);
                    // When the day's file is absent, ExtraClass.Log is called with an empty entry
                    // before the path is attached.
                    if (!logFile.exists()) {
                        ExtraClass.Log("", DocLocationResetActivity.this);
                    }

                    List<String> attachedFile = new ArrayList<>();
                    attachedFile.add(logFile.getAbsolutePath());
                    ExtraClass.sendReport(DocLocationResetActivity.this, "Shaigan Android Application Log of " + date, "find the attached log file", attachedFile);
                } catch (Exception e) {
                    Toast.makeText(DocLocationResetActivity.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).

                show();

    }

    /**
     * Builds on the given prefix, adding each stack frame on its own line, so the result starts
     * with a newline whenever the trace is not empty.
     */
    public String loopToStackTrace(Exception e, String data) {
        for (int i = 0; i < e.getStackTrace().length; i++) {
            data = data + "\n" + e.getStackTrace()[i];
        }
        return data;
    }

    /**
     * Rebuilds all eight lists on each call and resets them to the placeholder at index 0, so they
     * never keep a previous doctor's shifts. Rows must have at least eight columns, read in order
     * from 0 to 7.
     */
    private void FillVisitShiftByDocId(String DocId, String Level, String employeeId) {

        visitShiftAddresPKId = new ArrayList<String>();
        visitShiftDoctorId = new ArrayList<String>();
        visitShiftFirstName = new ArrayList<String>();
        visitShiftDoctorAddress = new ArrayList<String>();
        visitShiftVisitShiftDetail = new ArrayList<String>();
        visitShiftVisitlatitude = new ArrayList<String>();
        visitShiftVisitShiftLongitude = new ArrayList<String>();
        visitShiftVisitShiftTerritory = new ArrayList<String>();

        visitShiftAddresPKId.add(0, "Select Visit Shift");
        visitShiftDoctorId.add(0, "Select Visit Shift");
        visitShiftFirstName.add(0, "Select Visit Shift");
        visitShiftDoctorAddress.add(0, "Select Visit Shift");
        visitShiftVisitShiftDetail.add(0, "Select Visit Shift");
        visitShiftVisitlatitude.add(0, "Select Visit Shift");
        visitShiftVisitShiftLongitude.add(0, "Select Visit Shift");
        visitShiftVisitShiftTerritory.add(0, "Select Visit Shift");

        db.open();
        // Level is "ZSM" or "MIO", chosen by the caller from lvlId, and the query is scoped to
        // this doctor and employee.
        List<List<String>> visitShiftConstrainsData = db.getAllVisitShiftOfDoctors(
                DocId, Level, employeeId);
        db.close();
        for (int i = 0; i < visitShiftConstrainsData.size(); i++) {
            List<String> visitShiftTBConstrainsData = visitShiftConstrainsData.get(i);
            visitShiftAddresPKId.add(visitShiftTBConstrainsData.get(0));
            visitShiftDoctorId.add(visitShiftTBConstrainsData.get(1));
            visitShiftFirstName.add(visitShiftTBConstrainsData.get(2));
            visitShiftDoctorAddress.add(visitShiftTBConstrainsData.get(3));
            visitShiftVisitShiftDetail.add(visitShiftTBConstrainsData.get(4));
            visitShiftVisitlatitude.add(visitShiftTBConstrainsData.get(5));
            visitShiftVisitShiftLongitude.add(visitShiftTBConstrainsData.get(6));
            visitShiftVisitShiftTerritory.add(visitShiftTBConstrainsData.get(7));

        }
        // The spinner shows the shift detail column, so the first entry it displays is "Select
        // Visit Shift", which the save handlers reject.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, visitShiftVisitShiftDetail);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        visitShift.setPrompt("Select Visit Shift");
        visitShift.setAdapter(spinnerArrayAdapter);
        // Selection is read directly from the spinner when saving, so these callbacks do nothing.
        visitShift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

}
