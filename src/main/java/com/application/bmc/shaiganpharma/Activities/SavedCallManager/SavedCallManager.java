/*
 * Shows the employee's locally cached calls in a list, lets the user narrow them with the
 * All/Planned/Unplanned radio group or reload them for a date picked in SelectDateFragment, and
 * uploads one chosen call to the server. A tap on a row checks a shared background-sync flag, asks
 * for confirmation, checks connectivity, and starts BackgroundTask with the row's position.
 * BackgroundTask serialises that call to JSON, writes it to a timestamped file in the external
 * cache directory, posts the file, and reads a JSON array reply. On success it marks the call
 * "Executed", saves it and rebuilds the list on the UI thread. The list, adapter, date label and
 * loaded calls are static fields so the static date fragment can replace them, and failures are
 * logged through ExtraClass.Log and offered for reporting through AlertForReport.
 */
package com.application.bmc.shaiganpharma.Activities.SavedCallManager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Activities.RefreshData;
import com.application.bmc.shaiganpharma.Activities.SavedCalls.SavedCalls_Adapter;
import com.application.bmc.shaiganpharma.Application.MainApplication;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.NTP_UTC_Time;
import com.application.bmc.shaiganpharma.Models.Calls;
import com.application.bmc.shaiganpharma.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedCallManager extends AppCompatActivity {
    /**
     * Replaced with a new adapter every time the rows are reloaded: in onCreate, after a
     * successful upload, after a delete and after a date pick. It is static so SelectDateFragment
     * can swap it without a reference to the activity.
     */
    static SavedCalls_Adapter adapter;
    Gson gson;
    /**
     * Generic list type handed to Gson.toJson, so even a single call is written as a JSON array
     * rather than a bare object.
     */
    Type collectionType;
    /**
     * Read from shared preferences in onCreate and used by SelectDateFragment's date query; null
     * if the "empid" preference was never stored.
     */
    static String empid;
    Button back;
    ConnectionDetector cd;
    SharedPreferences sharedpreferences;
    /**
     * Only refreshed inside the execute confirmation dialog, so its starting value of true is
     * never used to decide anything.
     */
    Boolean isInternetPresent = true;
    static LinearLayout emptyView;
    static ListView list;
    static TextView date1;
    RadioGroup group;
    static RadioButton radioAll;
    ImageView datec;
    private int year;
    private int month;
    private int day;
    List<Calls> callslist;
    /**
     * Rows behind the current adapter; list positions from the item click are used directly as
     * indexes into this list, both in the click handler and in BackgroundTask.
     */
    static List<CallJsonToSend> callslistObj;
    Database db = new Database(this);
    /**
     * Current radio filter, passed to adapter.filter together with searchText whenever the checked
     * button changes.
     */
    String option = "all";
    String searchText = "";
    /**
     * Position of the last tapped row, kept in a field because the nested dialog callbacks run
     * after onItemClick has returned and still need it.
     */
    int index;
    String today = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_calls);
        setTitle("Saved Calls");
        gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic argument List<CallJsonToSend> at
        // runtime, which a plain List.class could not.
        collectionType = new TypeToken<List<CallJsonToSend>>() {
        }.getType();
        cd = new ConnectionDetector(this);
        list = findViewById(R.id.list);
        back = findViewById(R.id.close);
        group = findViewById(R.id.group);
        emptyView = findViewById(R.id.emptyview);
        datec = findViewById(R.id.calenderdcr);
        date1 = findViewById(R.id.dcrdt);
        radioAll = findViewById(R.id.all);
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        empid = sharedpreferences.getString("empid", null);
        // A builder with nothing enabled yields a VM policy with no checks, replacing whatever VM
        // policy the process had before.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Each branch only records the option and re-filters the current adapter. The adapter is
        // assigned further down in onCreate, before the user can touch the group.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.all:
                        option = "all";
                        adapter.filter(searchText, option);
                        break;
                    case R.id.planned:
                        option = "planned";
                        adapter.filter(searchText, option);
                        break;
                    case R.id.unplanned:
                        option = "unplanned";
                        adapter.filter(searchText, option);
                        break;
                }
            }

        });


        // The close button, like the system back press in onBackPressed, goes to
        // DayViewManagerActivity.
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                Intent createnewcall = new Intent(SavedCallManager.this,

                        DayViewManagerActivity.class);

                startActivity(createnewcall);
            }
        });

        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES,
                Context.MODE_PRIVATE);

        // Loads every cached call for this employee with no date filter; the date label is set to
        // today further down, but the list is not narrowed to it until a date is picked.
        db.open();
        callslistObj = db.getAllCallsObjectForCache(empid);
        db.close();

        if (callslistObj.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        adapter = new SavedCalls_Adapter(this, callslistObj);

        list.setAdapter(adapter);

        list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // When ExtraClass.isOk is false, taps on rows do nothing at all.
                if (ExtraClass.isOk) {
                    //if service is running
                    Context MainCont = (Context) MainApplication.getAppContext();
                    SharedPreferences prefs = MainCont.getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, MODE_PRIVATE);
                    // The flag lives in MainApplication's own preferences file. While it is true,
                    // the tap only shows a "Syncing" notice, so this screen never uploads at the
                    // same time as the background sender.
                    if (prefs.getBoolean("isServiceSendingData", false)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SavedCallManager.this);
                        builder.setTitle("Syncing");
                        builder.setMessage("Please try again Back Ground Process Going On");
                        builder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        index = position;
                        // Rows already marked "Executed" are refused before any dialog, and the
                        // same check is repeated after confirmation.
                        if (callslistObj.get(index).get_issend().equals("Executed")) {
                            Toast.makeText(getBaseContext(), "Call Already Saved", Toast.LENGTH_LONG).show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    SavedCallManager.this);
                            builder.setTitle(callslistObj.get(position).get_Docname());
                            builder.setMessage("Are you sure you want to execute this call now ?");
                            builder.setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Connectivity is checked when the user confirms, not
                                            // when the row is tapped, so a connection lost while
                                            // the dialog was open is still caught.
                                            isInternetPresent = cd.isConnectingToInternet();
                                            if (isInternetPresent) {
                                                // Only "UnExecuted" rows are uploaded. Any status
                                                // other than "UnExecuted" or "Executed" is treated
                                                // as a broken call and the user is offered a delete.
                                                if (callslistObj.get(index).get_issend().equals("UnExecuted")) {
                                                    // The position is passed as a string and parsed back
                                                    // to an int in doInBackground, which reads
                                                    // callslistObj at that position.
                                                    new BackgroundTask(SavedCallManager.this).execute(String.valueOf(index));
                                                } else {
                                                    if (callslistObj.get(index).get_issend().equals("Executed")) {
                                                        Toast.makeText(getBaseContext(), "Call Already Saved", Toast.LENGTH_LONG).show();
                                                    } else {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                                                SavedCallManager.this);
                                                        builder.setTitle("Error in Call !");
                                                        builder.setMessage("Delete this call now ?");
                                                        builder.setPositiveButton("Yes",
                                                                new DialogInterface.OnClickListener() {

                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        db.open();
                                                                        db.deleteCall("" + callslistObj.get(index).getEntryid());
                                                                        db.close();

                                                                        // After the delete, the whole cached list is
                                                                        // reloaded and a fresh adapter is installed rather
                                                                        // than removing the single row from the old one.
                                                                        db.open();
                                                                        callslistObj = db.getAllCallsObjectForCache(empid);
                                                                        db.close();

                                                                        adapter = new SavedCalls_Adapter(SavedCallManager.this, callslistObj);

                                                                        list.setAdapter(adapter);
                                                                    }
                                                                });

                                                        builder.setNegativeButton("No",
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {

                                                                        dialog.cancel();

                                                                    }
                                                                });
                                                        AlertDialog call = builder.create();
                                                        // Combined with the explicit No button, the dialog
                                                        // can only be closed by choosing an answer.
                                                        call.setCanceledOnTouchOutside(false);
                                                        call.show();
                                                    }
                                                }
                                            } else {
                                                // Reuses the generic error dialog, whose title reads
                                                // "Error Saving Call" and whose only button just
                                                // dismisses it.
                                                showDialog("Internet Connection Required");
                                            }


                                        }
                                    });
                            builder.setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.setCanceledOnTouchOutside(false);
                            alert.show();
                        }
                    }
                }
            }
        });


        // Captures the current date once, for the label shown on screen.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH is zero-based, so month 2 and day 5 give "3/5/" followed by the year,
        // with no zero padding. This matches the format populateSetDate writes.
        today = month + 1 + "/" + day + "/" + year;

        date1.setText(today);

        // Opens SelectDateFragment; choosing a date there reloads the list for that date and
        // resets the filter to All.
        datec.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getSupportFragmentManager(), "DatePicker");

            }
        });

    }


    @SuppressLint("NewApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.my7, menu);
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Hides most of the shared menu, leaving the welcome item, settings and the bottom-sheet
        // entry visible.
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

        // The welcome item's title becomes the stored user name; without a "username" preference
        // it keeps its title from the menu resource.
        if (sharedpreferences.contains("username")) {

            String name = sharedpreferences.getString("username", null);
            menu.findItem(R.id.welcome).setTitle(name);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cases remain for items hidden in onPrepareOptionsMenu. Of the visible ones, settings is
        // consumed with no action and menubottom opens ExtraClass.BottomSheet.
        switch (item.getItemId()) {

            case R.id.newdoctors:
                finish();
                return true;
            case R.id.unplan:
                return true;

            case R.id.savedata:
                return true;

            // Breaks out of the switch to the final return true after closing the screen.
            case R.id.att1: // Attendence Menu

                finish();

                break;

            case R.id.sampledetails:


                finish();

            case R.id.refresh:
                return true;

            case R.id.settings:
                return true;


            case R.id.about:
                break;
            case R.id.logout:
                return true;

            case R.id.menubottom:
                ExtraClass.BottomSheet(this);
                return true;
            default:

                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onBackPressed() {

        // Starts DayViewManagerActivity before finishing, so back never leaves the user without a
        // screen.
        Intent btn = new Intent(SavedCallManager.this, DayViewManagerActivity.class);
        startActivity(btn);
        finish();
    }

    /**
     * Long toast used by BackgroundTask's UI-thread callbacks to report each server reply.
     */
    public void alert(String msg) {
        Toast.makeText(SavedCallManager.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Used here only for the missing-internet case; its "Try Again" button only dismisses, and the
     * user must tap the row again.
     */
    void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Error Saving Call");
        builder.setMessage(msg);
        builder.setPositiveButton("Try Again",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


        AlertDialog alert = builder.create();

        alert.show();
    }


    /**
     * Asks NTP_UTC_Time for the network time and, when one is obtained, has the Database mark
     * error calls against it.
     */
    private class gettingDate extends AsyncTask<String, Void, String> {


        Database db;

        public gettingDate(SavedCallManager activity) {
            db = new Database(activity);
        }


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }


        @Override
        protected String doInBackground(String... params) {


            NTP_UTC_Time client = new NTP_UTC_Time();

            String TimeStamp = "";


            // If requestTime returns false, TimeStamp stays empty, and onPostExecute then skips
            // the database entirely.
            if (client.requestTime("pk.pool.ntp.org", 2000)) {
                long now = client.getNtpTime();

                TimeStamp = client.get_UTC_Datetime_from_timestamp(now);
            }

            return TimeStamp;


        }

        @Override
        protected void onPostExecute(String result) {
            if (!result.equals("")) {
                db.open();
                // MarkErrorCalls returns a count, and the toast appears only when at least one
                // call was marked.
                int saveval = db.MarkErrorCalls(result);
                db.close();
                if (saveval > 0) {
                    Toast.makeText(SavedCallManager.this, saveval + " Calls Marked As Error", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Uploads the single call at the given list position, turns the server's reply into a local
     * status change or a toast, and reports any failure through the log and AlertForReport.
     */
    @SuppressLint("SdCardPath")
    private class BackgroundTask extends AsyncTask<String, Void, Void> {

        Database db;

        public BackgroundTask(SavedCallManager activity) {

            // If creating the progress dialog throws, dialog stays null, and the later show and
            // dismiss calls then fail inside their own catch blocks instead of stopping the
            // upload.
            try {
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } catch (Exception ignored) {

            }

            // Uses its own Database instance, opened and closed around each use on the worker
            // thread and in the UI-thread runnable.
            db = new Database(activity);
        }

        private ProgressDialog dialog;


        @Override
        protected void onPreExecute() {

            try {
                dialog.setMessage("Executing Call, please wait.");
                dialog.show();
            } catch (Exception ignored) {

            }


        }


        @Override
        protected void onPostExecute(final Void unused) {

            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(String... urls) {


            // Sets a process-wide system property, so it affects HTTP connections outside this
            // task too.
            System.setProperty("http.keepAlive", "false");
            String myPlaneedCallsJson;
            String myresponse;

            String forValues = urls[0];

            int mynum = Integer.valueOf(forValues);
            // Wrapped in a one-element list so the request body is a JSON array holding a single
            // call.
            List<CallJsonToSend> objcalls5 = new ArrayList<>();
            objcalls5.add(callslistObj.get(mynum));

            // Kept as a separate reference so the same object can be marked "Executed" and saved
            // after the reply, even if callslistObj is replaced meanwhile.
            final CallJsonToSend callToSave = callslistObj.get(mynum);
            myPlaneedCallsJson = gson.toJson(objcalls5, collectionType);

            try {


                // "hh" is the 12-hour clock, and the file name is the timestamp, an underscore and
                // the employee id; for employee "E1" it looks like 14 digits followed by
                // "_E1.txt".
                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMddyyyyhhmmss");
                String currentTimeStamp = simpleDateFormat.format(Calendar.getInstance().getTime());
                // This local empid shadows the static field and is also the one captured by the
                // success runnable's reload below.
                String empid = sharedpreferences.getString("empid", null);
                String CallFileNamePrefix = currentTimeStamp + "_" + empid;
                File file = new File(getExternalCacheDir(), CallFileNamePrefix + ".txt");
                // Any leftover file with the same name is removed first, so the upload only ever
                // carries this call's JSON.
                if (!file.exists()) {
                    file.createNewFile();
                } else {
                    file.delete();
                    file.createNewFile();
                }

                FileOutputStream out = new FileOutputStream(file);
                try {
                    // getBytes uses the platform default charset; the stream is closed in finally
                    // even if the write fails.
                    byte[] data = myPlaneedCallsJson.getBytes();
                    out.write(data);
                } finally {
                    out.close();
                }

                // The server URL ends with the same file name as the local file. BaseUrl from
                // preferences wins, and ExtraClass.urlCall is used when it is absent.
                String url = sharedpreferences.getString("BaseUrl", ExtraClass.urlCall) + "MobileService.svc/UploadCallsDataZSMWithExpense/" + CallFileNamePrefix + ".txt";
                HttpPost httpost = new HttpPost(url.trim());
                httpost.setHeader("Content-type", "application/json");
                FileEntity se = new FileEntity(file, "text/plain"); //"text/plain" instead of "text/json"
                httpost.setEntity(se);
                HttpClient httpclient = new DefaultHttpClient();

                // Execute HTTP Post Request
                HttpResponse response;
                try {
                    // On an IOException the failure is logged, the report dialog is posted to the
                    // UI thread, and the task returns early through the null check below.
                    response = httpclient.execute(httpost);
                } catch (IOException e) {
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar c = Calendar.getInstance();
                    String value = loopToStackTrace(e, "");
                    value = " <<<" + "DateTime : " + sdf.format(c.getTime()) + "\n, Screen : SavedCallManager\n, Error : " + e.getMessage() + "\n, Line:" + value + "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n>>> ";
                    ExtraClass.Log(value, SavedCallManager.this);
                    e.printStackTrace();
                    response = null;
                    SavedCallManager.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
                if (response == null) {
                    return null;
                }
                Log.i("response", response + "");
                //GettingResponse
                HttpEntity resEntity = response.getEntity();
                final StatusLine response_status = response.getStatusLine();

                // Lines are joined with no separator, so any line breaks in the reply are dropped.
                InputStream is = resEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder XMLresponse = new StringBuilder();
                String line = "";
                try {
                    while ((line = reader.readLine()) != null) {
                        XMLresponse.append(line);
                    }
                } finally {
                    reader.close();
                    httpclient.getConnectionManager().shutdown();
                }
                // Drops the first and last character of the whole reply, so a body like "[...]" in
                // quotes becomes [...]. deleteCharAt changes the builder itself, so
                // myresponseOverall is the trimmed text too. An empty body throws
                // StringIndexOutOfBoundsException, which lands in the outer Exception handler.
                myresponse = XMLresponse.deleteCharAt(0).deleteCharAt(XMLresponse.length() - 1).toString();
                final String myresponseOverall = XMLresponse.toString();

                try {
                    // The upload file is removed once the reply has been read, whatever the reply
                    // says.
                    if (file.exists()) {
                        file.delete();
                    }

                    // Removes escape backslashes, so \"CallResponseMessage\" becomes
                    // "CallResponseMessage". The text is then URL-decoded as UTF-8 before it is
                    // parsed as a JSON array.
                    String m = myresponse.replace("\\", "");
                    @SuppressLint("SdCardPath") JSONArray mArray = new JSONArray(URLDecoder.decode(m, "UTF-8"));

                    // Every element is handled on its own, so a reply with several entries can
                    // produce several toasts or reloads.
                    for (int x = 0; x < mArray.length(); x++) {
                        //fetch json data
                        JSONObject mObj = mArray.getJSONObject(x);
                        // Only a true flag together with the exact message "CallSaved" counts as
                        // success; a true flag with any other message falls to the final else.
                        if (mObj.getBoolean("isExecutedSuccessfully") && mObj.getString("CallResponseMessage").contentEquals("CallSaved")) {

                            callToSave.set_issend("Executed");

                            db.open();
                            // Saved under the call's entry id before the UI reload, so the reload
                            // reads the "Executed" status back from the database.
                            db.updateCallWithObject(callToSave, callToSave.getEntryid());
                            db.close();
                            SavedCallManager.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    alert("Call Saved Successfully");
                                    db.open();
                                    // Reassigns the shared callslistObj on the UI thread, so later
                                    // taps index into the reloaded rows.
                                    callslistObj = db.getAllCallsObjectForCache(empid);
                                    db.close();

                                    adapter = new SavedCalls_Adapter(SavedCallManager.this, callslistObj);

                                    list.setAdapter(adapter);

                                }
                            });


                        } else if (!mObj.getBoolean("isExecutedSuccessfully") && mObj.getString("CallResponseMessage").contentEquals("Already Executed")) {
                            // Each known failure message gets its own toast, and the local call
                            // keeps its status so it can be tried again.
                            SavedCallManager.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor Has been done for today");
                                }
                            });
                        } else if (!mObj.getBoolean("isExecutedSuccessfully") && mObj.getString("CallResponseMessage").contentEquals("Planned")) {
                            SavedCallManager.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor Already Planned");
                                }
                            });
                        } else if (!mObj.getBoolean("isExecutedSuccessfully") && mObj.getString("CallResponseMessage").contentEquals("PreeDays")) {
                            SavedCallManager.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done previous days not allowed");
                                }
                            });
                        } else if (!mObj.getBoolean("isExecutedSuccessfully") && mObj.getString("CallResponseMessage").contentEquals("Not Allowed")) {
                            SavedCallManager.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done due to date");
                                }
                            });
                        } else if (!mObj.getBoolean("isExecutedSuccessfully") && mObj.getString("CallResponseMessage").contentEquals("leaveMarked")) {
                            SavedCallManager.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("You cannot execute call for today since you're on leave ");
                                }
                            });
                        } else if (!mObj.getBoolean("isExecutedSuccessfully") && mObj.getString("CallResponseMessage").contentEquals("Application Version Not Allowed")) {
                            SavedCallManager.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Unlike the other failures, this one opens
                                    // showUpdateVersionDialog, which links to the store listing.
                                    showUpdateVersionDialog("Unable to execute the call. Application Version Not Allowed, Kindly update your application");
                                }
                            });
                        } else {
                            SavedCallManager.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reached for any flag and message pair not matched above.
                                    alert("Waiting for server connection");
                                }
                            });
                        }

                    }

                } catch (final JSONException e) {
                    // The log entry here also records the HTTP status code, the reason phrase and
                    // the trimmed reply body, which the other handlers do not have.
                    SavedCallManager.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Calendar c = Calendar.getInstance();

                            String value = loopToStackTrace(e, "");
                            value = " <<<" + "DateTime : " + sdf.format(c.getTime()) + "\n, Screen : SavedCallManager\n, Error : " + e.getMessage() + "\n, Error ServiceResponseStatusCode : " + response_status.getStatusCode() + "\n, Error ServiceResponseStatusMessage : " + response_status.getReasonPhrase() + "\n, Error ServiceResponseMessage : " + myresponseOverall + "\n, Line:" + value + "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n>>> ";
                            ExtraClass.Log(value, SavedCallManager.this);
                            e.printStackTrace();
                            // Already running on the UI thread, this posts the report dialog again
                            // as a separate runnable rather than showing it directly.
                            SavedCallManager.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                                }
                            });
                        }
                    });

                    e.printStackTrace();
                }

            } catch (IOException e) {
                // Covers IOExceptions from creating or writing the file and from reading or
                // decoding the reply.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                Calendar c = Calendar.getInstance();
                String value = loopToStackTrace(e, "");
                value = " <<<" + "DateTime : " + sdf.format(c.getTime()) + "\n, Screen : SavedCallManager\n, Error : " + e.getMessage() + "\n, Line:" + value + "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n>>> ";
                ExtraClass.Log(value, SavedCallManager.this);
                e.printStackTrace();
                SavedCallManager.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            } catch (Exception e) {
                // Catches everything else, such as a non-numeric position string or the empty-body
                // case above; it is logged and reported the same way.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                Calendar c = Calendar.getInstance();
                String value = loopToStackTrace(e, "");
                value = " <<<" + "DateTime : " + sdf.format(c.getTime()) + "\n, Screen : SavedCallManager\n, Error : " + e.getMessage() + "\n, Line:" + value + "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n>>> ";
                ExtraClass.Log(value, SavedCallManager.this);
                e.printStackTrace();
                SavedCallManager.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            }

            return null;
        }
    }

    /**
     * Non-cancelable dialog with a custom layout. Send attaches today's log file and hands it to
     * ExtraClass.sendReport, while Cancel only closes the dialog.
     */
    public void AlertForReport(String message) {
        View Dialoglayout = LayoutInflater.from(this).inflate(R.layout.dialog_custom_error_report, null);

        AlertDialog.Builder adb = new AlertDialog.Builder(this).setTitle("")
                .setCancelable(false)
                .setView(Dialoglayout)
                .setPositiveButton("Send",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Logs are kept in a ShaiganLogs folder under the external
                                    // cache directory, which is created if missing.
                                    File dir = new File(getExternalCacheDir() + "/ShaiganLogs");
                                    if (!dir.exists()) {
                                        //noinspection ResultOfMethodCallIgnored
                                        dir.mkdirs();
                                    }
                                    // The file name is "Logs_" plus the day, month and four-digit
                                    // year with no separators, followed by ".log".
                                    SimpleDateFormat sdf_name = new SimpleDateFormat("ddMMyyyy");
                                    String strDate = sdf_name.format(new Date());
                                    String FileNameLogsDir = "Logs_" + strDate + ".log";
                                    File file_ = new File(dir.getPath() + File.separator + FileNameLogsDir);
                                    // When today's log file is absent, ExtraClass.Log is called
                                    // with an empty string before its path is attached.
                                    if (!file_.exists()) {
                                        // Called with an empty message before the path is
                                        // attached.
                                        ExtraClass.Log("", SavedCallManager.this);
                                    }
                                    List<String> arraylist = new ArrayList<>();
                                    arraylist.add(file_.getAbsolutePath());
                                    // Any exception while building the attachment is turned into a
                                    // toast instead of crashing the dialog.
                                    ExtraClass.sendReport(SavedCallManager.this, "Shaigan Android Application Log of " + strDate, "find the attached log file", arraylist);
                                } catch (Exception e) {
                                    Toast.makeText(SavedCallManager.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                                }
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        adb.show();

    }


    @androidx.annotation.NonNull
    public String loopToStackTrace(Exception e, String value) {
        // Appends each stack frame on its own line after the given prefix; with no frames the
        // prefix is returned as is.
        for (int i = 0; i < e.getStackTrace().length; i++) {
            value = value + "\n" + e.getStackTrace()[i];
        }
        return value;
    }

    /**
     * Being static, it reaches the screen only through the activity's static fields: list,
     * adapter, date1, emptyView, radioAll and callslistObj.
     */
    public static class SelectDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override

        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it

            return new DatePickerDialog(getActivity(), this, year, month, day);

        }

        public void onDateSet(DatePicker view, int year, int month, int day) {


            // DatePickerDialog reports a zero-based month, which populateSetDate converts when
            // building the label.
            populateSetDate(year, month, day);
        }

        @SuppressLint("SetTextI18n")
        public void populateSetDate(int year, int month, int day) {

            // Builds the same unpadded month/day/year text as onCreate's today string; the label
            // text itself is then used as the query key.
            date1.setText(new StringBuilder().append(month + 1)

                    .append("/").append(day).append("/").append(year));


            Database db = new Database(getActivity());
            db.open();

            // Replaces the shared row list, so later item clicks and BackgroundTask index into the
            // rows for the picked date.
            callslistObj = db.getAllCallsObjectForCacheByDate(empid, date1.getText().toString());
            db.close();


            if (callslistObj.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            adapter = new SavedCalls_Adapter(getActivity(), callslistObj);

            list.setAdapter(adapter);

            // If All was already checked, no change event fires. Otherwise the group listener
            // re-filters the new adapter with "all".
            radioAll.setChecked(true);


        }

    }


    /**
     * The Update button is the negative button and opens the store listing with ACTION_VIEW;
     * Cancel only dismisses. Any exception while building the dialog is only printed.
     */
    void showUpdateVersionDialog(String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Unable to login");
            builder.setMessage(msg);

            builder.setNegativeButton("Update",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.application.bmc.shaiganpharma"));
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });

            builder.setPositiveButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });


            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any dialog RefreshData still has open when this screen leaves the foreground.
        RefreshData.dismissDialog();
    }

    public void stoppingServiceAndLogout() {
    }
}
