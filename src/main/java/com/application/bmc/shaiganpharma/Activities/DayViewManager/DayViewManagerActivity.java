/*
 * Shows a list of one employee's scheduled doctor visits for a chosen date, fetched from a web
 * service or read from a local cache. onCreate checks permissions, fills the profile header from
 * shared preferences and writes today's date into date1. If the device is online it starts
 * BackgroundTask with "Internet"; if not, it offers a dialog that loads the cache. BackgroundTask
 * runs setListData or setListDataFromCache off the UI thread, and both rebuild
 * CustomListViewValuesArr, then post a new Dv_AdapterManager to the RecyclerView through
 * runOnUiThread. The text of date1 is the shared state: it is the request date, the cache key and
 * the source of the day, month and year passed to the database, and the date picker rewrites it
 * before fetching again.
 */
package com.application.bmc.shaiganpharma.Activities.DayViewManager;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.Dv_Model;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Activities.RefreshData;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class DayViewManagerActivity extends AppCompatActivity{
    final Context context = this;
    /**
     * Points back at this activity; it is assigned in onCreate.
     */
    public DayViewManagerActivity CustomListView = null;
    /**
     * Rows shown by the adapter. Both loaders clear and refill it on the worker thread before a
     * new adapter wrapping it is attached on the UI thread.
     */
    public ArrayList<Dv_Model> CustomListViewValuesArr = new ArrayList<Dv_Model>();
    Resources res;
    RecyclerView.Adapter adapter;
    ConnectionDetector cd;
    Toolbar mToolbar;
    Boolean isInternetPresent = false;
    /**
     * Set to true just before a network fetch starts and back to false at the end of setListData.
     */
    boolean isexit = false;
    SharedPreferences sharedpreferences;
    TextView date1, nameMio, numbMio, designation_mio, nameTool, toolbarName;
    FloatingActionButton datec;
    RecyclerView list;
    /**
     * The day-view service method setListData calls (see dayViewMethod).
     */
    private static final String METHOD_NAME = "GetSchedulerDayViewZSM";
    /**
     * year, month and day hold the selected date and seed the date picker. month is zero-based, as
     * Calendar and DatePicker supply it, so every displayed form adds 1.
     */
    private int year;
    private int month;
    private int day;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dayviewmanager);
        setTitle("Day Views");
        // Turns off HTTP keep-alive for the process, so each request opens a fresh connection.
        System.setProperty("http.keepAlive", "false");
        date1 = findViewById(R.id.date);
        datec = findViewById(R.id.calender);
        nameMio = findViewById(R.id.name_mio);
        nameTool = findViewById(R.id.toolbarName);
        numbMio = findViewById(R.id.numb_mio);
        toolbarName = findViewById(R.id.toolbarName);
        designation_mio = findViewById(R.id.designation_mio);
        list = findViewById(R.id.list);
        mToolbar = findViewById(R.id.toolbar);
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // permitAll disables StrictMode thread checks, so disk and network calls on this thread
        // are not flagged. The VM policy is built with no detections enabled, so VM checks are off
        // as well.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        CustomListView = this;
        // Portrait is locked only when the resource flag asks for it; a failure here is printed
        // and ignored.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Tapping the date label does nothing; the date changes only through the datec button and
        // the picker.
        date1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // All five permissions must already be granted for any of the screen setup below to run.
        // Otherwise only the permission request is made, and onRequestPermissionsResult recreates
        // the screen once they are granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            res = getResources();
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            list.setLayoutManager(mLayoutManager);
            if (sharedpreferences.contains("username")) {
                nameMio.setText(sharedpreferences.getString("username", null));
                nameTool.setText(sharedpreferences.getString("username", null));
                if (sharedpreferences.contains("MobileNumber")) {
                    numbMio.setText(sharedpreferences.getString("MobileNumber", null));
                }
                if (sharedpreferences.contains("designation")) {
                    // Assumes a group entry exists whenever designation does. An empty group shows
                    // the designation alone; otherwise both are joined, so designation "Manager"
                    // with group "North" shows "Manager - North".
                    if (sharedpreferences.getString("group", null).equals("")) {
                        designation_mio.setText(sharedpreferences.getString("designation", null));
                    } else {
                        designation_mio.setText(sharedpreferences.getString("designation", null) + " - " + sharedpreferences.getString("group", null));
                    }
                }
            }
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            // Builds an unpadded M/D/YYYY string: month index 0 and day 9 give "1/9/" followed by
            // the year. setListData splits this exact format on "/", so changing it changes the
            // request, the cache key and the database lookup.
            date1.setText(new StringBuilder().append(month + 1).append("/").append(day).append("/").append(year));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                // The total scroll range is read lazily on the first offset callback, once the app
                // bar has been laid out, and then kept.
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // verticalOffset runs from 0 down to -scrollRange, so a sum of zero means the
                    // bar is fully collapsed. The collapsed state shows the toolbar name and hides
                    // the date, name and number; the expanded state reverses this.
                    if (scrollRange + verticalOffset == 0) {
                        mToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                        toolbarName.setVisibility(View.VISIBLE);
                        date1.setVisibility(View.INVISIBLE);
                        nameMio.setVisibility(View.INVISIBLE);
                        numbMio.setVisibility(View.INVISIBLE);
                    } else {
                        mToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                        toolbarName.setVisibility(View.INVISIBLE);
                        date1.setVisibility(View.VISIBLE);
                        nameMio.setVisibility(View.VISIBLE);
                        numbMio.setVisibility(View.VISIBLE);
                    }
                }
            });
            cd = new ConnectionDetector(this);
            isInternetPresent = cd.isConnectingToInternet();
            // Online starts a network fetch; offline shows the alert, and both of its buttons fall
            // back to the cache.
            if (isInternetPresent) {
                isexit = true;
                new BackgroundTask(DayViewManagerActivity.this).execute("Internet");
            } else {
                showDialog("Internet Connection Required");
            }

            datec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The managed-dialog API calls onCreateDialog only the first time and reuses
                    // that dialog afterwards, so the picker is seeded from year, month and day
                    // only once.
                    showDialog(0);
                }
            });
        } else {
            // The request code routes the answer to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSIONS);
        }
    }

    /**
     * Only clears focus from the focused view, if there is one; no input-method call is made here.
     */
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both buttons start a cache load. The negative button cancels the dialog first, while the
     * positive button relies on the dialog closing itself after a button click.
     */
    void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setMessage(msg);
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BackgroundTask task = new BackgroundTask(DayViewManagerActivity.this);
                task.execute("Cache");
            }
        });
        builder.setNegativeButton("View from Cache", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                BackgroundTask task = new BackgroundTask(DayViewManagerActivity.this);
                task.execute("Cache");
            }
        });
        builder.show();
    }

    @Override
    protected Dialog onCreateDialog(int i) {
        // The id argument is ignored, so every managed dialog id yields the date picker seeded
        // with the current selection.
        return new DatePickerDialog(this, R.style.DialogTheme, pickerListener, year, month, day);
    }

    private final DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // Callbacks that arrive while the picker view is not shown are ignored, so only a
            // choice made on a visible picker triggers a reload.
            if (view.isShown()) {
                year = selectedYear;
                month = selectedMonth;
                day = selectedDay;
                // Same unpadded month/day/year format as in onCreate, so the new date becomes both
                // the request parameter and the cache key.
                date1.setText(new StringBuilder().append(month + 1).append("/").append(day).append("/").append(year));
                cd = new ConnectionDetector(DayViewManagerActivity.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {

                    isexit = true;
                    new BackgroundTask(DayViewManagerActivity.this).execute("Internet");
                } else {
                    showDialog("Internet Connection Required");
                }
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the items of the shared menu layout that this screen does not use; menubottom and
        // settings keep whatever visibility the menu defines.
        MenuItem item = menu.findItem(R.id.refresh);
        item.setVisible(false);
        MenuItem item1 = menu.findItem(R.id.sampledetails);
        item1.setVisible(false);
        MenuItem item2 = menu.findItem(R.id.unplan);
        item2.setVisible(false);
        MenuItem item3 = menu.findItem(R.id.att1);
        item3.setVisible(false);
        MenuItem item5 = menu.findItem(R.id.newdoctors);
        item5.setVisible(false);
        MenuItem item6 = menu.findItem(R.id.savedata);
        item6.setVisible(false);
        MenuItem item7 = menu.findItem(R.id.about);
        item7.setVisible(false);
        MenuItem item8 = menu.findItem(R.id.logout);
        item8.setVisible(false);
        if (sharedpreferences.contains("username")) {
            sharedpreferences.getString("username", null);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menubottom opens the bottom sheet, and att1, sampledetails and newdoctors close this
        // screen. The other listed ids are consumed with no action, and returning true stops any
        // further handling of them.
        switch (item.getItemId()) {
            case R.id.menubottom:
                ExtraClass.BottomSheet(DayViewManagerActivity.this);
                return true;
            case R.id.about:
                return true;
            case R.id.att1:
                DayViewManagerActivity.this.finish();
                return true;
            case R.id.unplan:
                return true;
            case R.id.sampledetails:
                DayViewManagerActivity.this.finish();
                return true;
            case R.id.refresh:
                return true;
            case R.id.newdoctors:
                DayViewManagerActivity.this.finish();
                return true;
            case R.id.settings:
                return true;
            case R.id.logout:
                return true;
            case R.id.savedata:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onItemClick(int i) {
    }

    /** The service method of this day view; the rep's DayViewActivity asks for its own plans. */
    protected String dayViewMethod() {
        return METHOD_NAME;
    }

    /** The adapter of the rows; the rep's DayViewActivity opens the rep's call form. */
    protected RecyclerView.Adapter newAdapter() {
        return new Dv_AdapterManager(this, CustomListViewValuesArr);
    }

    /**
     * Runs on BackgroundTask's worker thread. It posts {employeeId, dateTime} as JSON to the .asmx
     * endpoint and expects the reply's "d" field to hold either a JSON array encoded as a string
     * or one of the no-data markers.
     */
    public void setListData() {
        Database db = new Database(this);
        String URL = null;
        JSONObject json;
        // Starting from a new, empty list means that a failed or empty response still ends with an
        // empty list being attached below, while the adapter on screen keeps the list it shows.
        CustomListViewValuesArr = new ArrayList<Dv_Model>();
        try {
            // The path is appended with no separator, so the stored base URL, or the
            // ExtraClass.url default, must already end with one.
            URL = sharedpreferences.getString("MobileServiceUrl", ExtraClass.url) + "SchdulerDayView.asmx/" + dayViewMethod();
            HttpPost httpPost;
            httpPost = new HttpPost(URL.trim());
            json = new JSONObject();
            json.put("employeeId", sharedpreferences.getString("empid", ""));
            json.put("dateTime", date1.getText().toString());
            StringEntity se = new StringEntity(json.toString());
            se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setEntity(se);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpPost);
            Log.i("response", "" + httpResponse.toString());
            HttpEntity httpEntity = httpResponse.getEntity();
            httpResponse.getStatusLine();
            String in = EntityUtils.toString(httpEntity);
            httpClient.getConnectionManager().shutdown();
            JSONObject jsonObject = new JSONObject(in);
            String respnse = jsonObject.getString("d");
            Log.i("Output", "" + in);
            // "noplans", "null" and an empty string all mean there are no rows. In that case the
            // cache for the date is left untouched and the list stays empty.
            if (respnse != null && (!respnse.equals("noplans")) && (!respnse.equals("null")) && (!respnse.equals(""))) {
                db.open();
                // Cached rows for this date and employee are deleted before the fresh rows are
                // inserted, so a reload replaces the cache instead of duplicating it. This happens
                // only when the service returned data.
                db.deleteCacheData(date1.getText().toString(), sharedpreferences.getString("empid", ""));
                db.close();
                JSONArray jsonArray = new JSONArray(respnse);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject innerJson = jsonArray.getJSONObject(i);
                    final Dv_Model sched = new Dv_Model();
                    sched.setdocode(innerJson.getString("DocCode"));
                    sched.setdocname(innerJson.getString("DoctorName"));
                    sched.setdocid(innerJson.getString("DoctorID"));
                    sched.setspec(innerJson.getString("Speciality"));
                    sched.setclass(innerJson.getString("Class"));
                    sched.setplanid(innerJson.getString("MioPlannerID"));
                    sched.setzsmplanid(innerJson.getString("ZsmPlannerID"));
                    sched.setst(innerJson.getString("startdate"));
                    sched.setet(innerJson.getString("enddate"));
                    sched.setType(innerJson.getString("IsExecuted"));
                    sched.setStatus(innerJson.getString("Status"));
                    sched.setdesc(innerJson.getString("MioDescription"));
                    sched.setmioid(innerJson.getString("MioId"));
                    sched.setmioname(innerJson.getString("MioName"));
                    sched.setActID(innerJson.getString("ActID"));
                    sched.setcalltype("0");
                    sched.setcalltype("0");
                    // Splitting "3/5/2024"-style text gives [month, day, year]. The call below
                    // passes index 1, then 0, then 2, i.e. day, month, year.
                    String[] dateSplit = date1.getText().toString().split("/");
                    db.open();
                    int DocCode = 0;
                    String doch = "";
                    doch = innerJson.getString("DocCode");
                    // An empty DocCode leaves 0. A non-numeric DocCode throws inside
                    // Integer.valueOf, which lands in the catch and keeps only the rows added so
                    // far.
                    if (doch.isEmpty() == false) {
                        DocCode = Integer.valueOf(innerJson.getString("DocCode"));
                    }
                    String result = db.checkDoctorForToday(sharedpreferences.getString("empid", ""),
                            DocCode, Integer.valueOf(dateSplit[1]), Integer.valueOf(dateSplit[0]),
                            Integer.valueOf(dateSplit[2]));
                    // A non-empty result from checkDoctorForToday is stored on the row through
                    // setIsStoredatLocal.
                    if (!result.equals("")) {
                        sched.setIsStoredatLocal(result);
                    }

                    db.open();
                    // Each row is cached under the displayed date and the employee id, which is
                    // where setListDataFromCache reads it back offline.
                    db.insertCacheData(date1.getText().toString(), sharedpreferences.getString("empid", ""), sched);
                    db.close();
                    CustomListViewValuesArr.add(sched);
                }
            }
        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Calendar calander = Calendar.getInstance();
                    SimpleDateFormat simpledateformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    String line = loopToStackTrace(e, "");
                    String errorMessage = " <<<DateTime:" + simpledateformat.format(calander.getTime()) + "\n, Screen:DayView\n, Error:" + e.getMessage() + "\n, Line:" + line
                            + "\n, StackTrace:" + Arrays.toString(e.getStackTrace()) + "\n\n>>> ";
                    ExtraClass.Log(errorMessage, DayViewManagerActivity.this);
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            });
        }
        // Runs even after an exception, so the list is always refreshed with whatever rows were
        // collected. The adapter is built here, but setAdapter is posted to the UI thread because
        // views may only be touched there.
        adapter = newAdapter();
        runOnUiThread(new Runnable() {



            @Override
            public void run() {
                list.setAdapter(adapter);
                hideKeyboard();
                list.requestFocus();
            }
        });
        isexit = false;
    }

    /**
     * Counterpart of setListData for the "Cache" path. It reads the rows cached under date1's
     * current text and forces calltype to "0", as the network path does.
     */
    public void setListDataFromCache() {
        try {
            Database db = new Database(this);
            db.open();
            String serachDate = date1.getText().toString();
            // The second argument is passed as an empty string, unlike the employee id that
            // setListData uses when writing.
            ArrayList<Dv_Model> dvmodel = db.getCacheData(serachDate, "");
            db.close();
            CustomListViewValuesArr.clear();
            for (int i = 0; i < dvmodel.size(); i++) {
                Dv_Model sched = dvmodel.get(i);
                sched.setcalltype("0");
                CustomListViewValuesArr.add(sched);
            }
        } catch (final Exception e) {
            // Failures are reported in the same way as in setListData, and the adapter below is
            // still replaced.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Calendar calander = Calendar.getInstance();
                    SimpleDateFormat simpledateformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    String line = loopToStackTrace(e, "");
                    String errorMessage = " <<<DateTime:" + simpledateformat.format(calander.getTime()) + "\n, Screen:DayView\n, Error:" + e.getMessage() + "\n, Line:" + line
                            + "\n, StackTrace:" + Arrays.toString(e.getStackTrace()) + "\n\n>>> ";
                    ExtraClass.Log(errorMessage, DayViewManagerActivity.this);
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            });
        }
        adapter = newAdapter();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                list.setAdapter(adapter);
                hideKeyboard();
                list.requestFocus();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Answering Yes finishes the screen and then calls System.exit(0), which ends the whole
        // process, not just this activity.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Alert");
        dialogBuilder.setMessage("Are you sure you want to exit this app?");
        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                System.exit(0);
            }
        });
        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }

    /**
     * Shared by the runtime permission request and by the settings intent started in AlertBox.
     */
    private static final int REQUEST_PERMISSIONS = 20;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission is seeded with 0, which equals PERMISSION_GRANTED. A permission missing
        // from the result therefore keeps 0 and passes the check below; CAMERA, for example, is
        // not part of the request made in onCreate.
        Map<String, Integer> perms = new HashMap<>();
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, 0);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.CAMERA, 0);
                perms.put(Manifest.permission.READ_PHONE_STATE, 0);
                for (int i = 0; i < permissions.length; i++) {
                    // permissions and grantResults are index-aligned. A name listed twice simply
                    // overwrites its own entry.
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // All granted: onCreate runs again, now doing the screen setup it skipped.
                    recreate();
                } else {
                    // Any single denial leads to the non-cancelable settings prompt.
                    AlertBox();
                }
                break;
        }
    }

    /**
     * Non-cancelable, so the only way out is OK, which opens this app's details page in system
     * settings.
     */
    public void AlertBox() {
        new AlertDialog.Builder(this)
                .setTitle("Permission Should be Granted")
                .setCancelable(false)
                .setMessage("Please allow permissions to continue")
                .setPositiveButton("ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // open the app's settings page so the user can grant the permissions
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, REQUEST_PERMISSIONS);
                            }
                        })
                .show();
    }

    /**
     * Builds the path of today's log file under the external cache directory, named Logs_ plus a
     * ddMMyyyy stamp with a .log extension. If that file does not exist, ExtraClass.Log is called
     * with an empty message first, and the path is then handed to ExtraClass.sendReport.
     */
    public void AlertForReport(String message) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_custom_error_report, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("").setCancelable(false).setView(dialogView).setPositiveButton("Send", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    File directory = new File(getExternalCacheDir() + "/ContosoLogs");
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy");
                    String date = formatter.format(new Date());
                    String fileName = "Logs_" + date + ".log";
                    final File file = new File(directory.getPath() + File.separator + fileName);
                    if (!file.exists()) {
                        ExtraClass.Log("", DayViewManagerActivity.this);
                    }
                    final List<String> attachmentPaths = new ArrayList<>();
                    attachmentPaths.add(file.getAbsolutePath());
                    ExtraClass.sendReport(DayViewManagerActivity.this, "Contoso Android Application Log of " + date,
                            "find the attached log file", attachmentPaths);
                } catch (Exception e) {
                    // Any exception while preparing the report only produces a toast.
                    Toast.makeText(DayViewManagerActivity.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // The dialog is shown only while the activity is not finishing, because showing a dialog
        // on a finishing activity's window can throw.
        if (!DayViewManagerActivity.this.isFinishing()) {
            alertDialogBuilder.show();
        }
    }

    /**
     * Appends each stack frame after a newline to the text passed in, so a three-frame trace
     * starting from "" yields three newline-prefixed lines.
     */
    public String loopToStackTrace(Exception e, String line) {
        for (int i = 0; i < e.getStackTrace().length; i++) {
            line = line + "\n" + e.getStackTrace()[i];
        }
        return line;
    }

    public void stoppingServiceAndLogout() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // RefreshData's dialog is dismissed whenever this screen stops.
        RefreshData.dismissDialog();
    }

    /**
     * Loads the list off the UI thread. "Internet" selects the network path and any other first
     * argument, here always "Cache", selects the cache path. The progress dialog is shown before
     * the work starts and dismissed afterwards on the UI thread.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Context activity;

        public BackgroundTask(DayViewManagerActivity activity) {
            dialog = new ProgressDialog(activity);
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            /**
             * progress dialog shown while the data is being fetched.
             */
            this.dialog = ProgressDialog.show(activity, "", "Fetching Data, please wait.", true);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // The guard skips the dismiss when the dialog is already gone; any exception
                // thrown while dismissing is only logged.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                Log.e("DayViewAnimal", e.getLocalizedMessage());
            }
        }

        @Override
        protected Void doInBackground(String... arg0) {
            // Requires at least one argument; execute() with none would fail when index 0 is read.
            if (arg0[0].equals("Internet")) {
                setListData();
            } else {
                setListDataFromCache();
            }
            return null;
        }
    }

}
