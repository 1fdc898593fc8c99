/*
 * Lists the logged-in employee's locally cached calls for one date, filters them by planned or
 * unplanned, and uploads one unexecuted call at a time to the server. onCreate loads today's calls
 * from Database into static fields (callslistObj, adapter, list, date1, emptyView) that the static
 * SelectDateFragment overwrites when another date is picked. Tapping a row checks a
 * background-sync flag and the call's status, then asks for confirmation and runs BackgroundTask.
 * BackgroundTask writes the call as JSON to a cache file, posts it, parses the reply array and
 * marks the call Executed on success. Failures go to ExtraClass.Log and are offered for sending
 * through AlertForReport.
 */
package com.application.bmc.shaiganpharma.Activities.SavedCalls;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Activities.RefreshData;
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

public class SavedCalls extends AppCompatActivity {
    /**
     * Built at field initialisation with the activity as context; every use below opens it, runs
     * one query or update, and closes it again.
     */
    Database db = new Database(this);

    String version;
    ConnectionDetector cd;
    Boolean isInternetPresent = true;
    Gson gson;
    /**
     * Generic type of the upload payload, captured through the anonymous TypeToken subclass so
     * Gson keeps the element type when serialising the one-element list.
     */
    Type collectionType;

    /**
     * The view fields below are static so the static SelectDateFragment can reach them without an
     * activity reference; it replaces them rather than mutating them.
     */
    static SavedCalls_Adapter adapter;
    static ListView list;
    List<Calls> callslist;
    /**
     * Rows currently behind the list; ListView positions index straight into it, and
     * BackgroundTask reads it from its worker thread.
     */
    static List<CallJsonToSend> callslistObj;
    /**
     * Position of the row last tapped; the Yes handler reads it later and hands it to
     * BackgroundTask as a string.
     */
    int index;
    Button back;
    static RadioGroup group;
    static RadioButton radioAll;
    static TextView date1;
    ImageView datec;

    SharedPreferences sharedpreferences;
    /**
     * Employee id read from preferences in onCreate and used as the key for every cached-call
     * query; it is null if the preference was never stored.
     */
    static String empid;

    private int year;
    private int month;
    private int day;
    /**
     * Date text in month/day/year form without zero padding, the same form the date queries
     * receive from date1.
     */
    String today = "";

    static LinearLayout emptyView;
    /**
     * Filter state passed together to adapter.filter; option is one of all, planned or unplanned
     * and follows the radio group.
     */
    static String searchText = "";
    static String option = "all";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_calls);
        setTitle("Saved Calls");
        gson = new Gson();
        // The empty braces create an anonymous subclass, which is what lets getType return
        // List<CallJsonToSend> rather than a raw List.
        collectionType = new TypeToken<List<CallJsonToSend>>() {
        }.getType();

        cd = new ConnectionDetector(this);
        list = (ListView) findViewById(R.id.list);
        back = (Button) findViewById(R.id.close);
        group = (RadioGroup) findViewById(R.id.group);
        emptyView = (LinearLayout) findViewById(R.id.emptyview);
        datec = (ImageView) findViewById(R.id.calenderdcr);
        date1 = (TextView) findViewById(R.id.dcrdt);
        radioAll = (RadioButton) findViewById(R.id.all);
        // The version name is stamped onto every cached call before upload, so the server sees the
        // running build.
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = info.versionName;
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        empid = sharedpreferences.getString("empid", null);
        // Installs a VM policy with no detections enabled, which replaces any VM-level StrictMode
        // checks for the rest of the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // The portrait lock depends on a boolean resource, so it can differ by device
        // configuration.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Each radio change re-filters the current adapter; adapter is assigned further down in
        // onCreate, before the user can touch the group.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
        // Finishes this screen and opens the day view, the same destination as the system back
        // key.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                Intent gh = new Intent(SavedCalls.this, DayViewActivity.class);
                startActivity(gh);
            }
        });

        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

        db.open();
        // Calendar.MONTH is zero-based, hence the +1: month index 0 with day 5 gives 1/5/ followed
        // by the four-digit year.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        today = (month + 1) + "/" + day + "/" + year;
        date1.setText(today);
        // The query takes the text of date1 rather than today, so the list always matches the date
        // the user sees.
        callslistObj = db.getAllCallsObjectForCacheByDate(empid, date1.getText().toString());
        db.close();
        // The empty view is shown only when the date has no cached calls; the adapter is still
        // attached either way.
        if (callslistObj.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter = new SavedCalls_Adapter(SavedCalls.this, callslistObj);

        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps do nothing at all unless ExtraClass.isOk is true.
                if (ExtraClass.isOk) {
                    // The flag lives in the background service's own preference file; while it is
                    // true a tap only shows a retry message and nothing is uploaded.
                    SharedPreferences pref = MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);
                    Boolean isServiceSendingData = pref.getBoolean("isServiceSendingData", false);
                    if (isServiceSendingData) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SavedCalls.this);
                        builder.setTitle("Syncing");
                        builder.setMessage("Please try again Back Ground Process Going On");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    else if (!isServiceSendingData) {
                        index = position;
                        // The status string drives the flow: Executed only shows a toast,
                        // UnExecuted can be uploaded, and any other value is treated as a broken
                        // call.
                        if (callslistObj.get(index).get_issend().equals("Executed")) {
                            Toast.makeText(getBaseContext(), "Call Already Saved", Toast.LENGTH_LONG).show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SavedCalls.this);
                            builder.setTitle(callslistObj.get(position).get_Docname());
                            builder.setMessage("Are you sure you want to execute this call now ?");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Connectivity is checked when Yes is pressed, not when the
                                    // row is tapped, so a connection lost while the dialog is open
                                    // is still caught.
                                    isInternetPresent = cd.isConnectingToInternet();
                                    if (isInternetPresent) {
                                        // The status is tested again here because the confirmation
                                        // dialog stays open for an arbitrary time before Yes.
                                        if (callslistObj.get(index).get_issend().equals("UnExecuted")) {
                                            new BackgroundTask(SavedCalls.this).execute(String.valueOf(index));
                                        } else if (callslistObj.get(index).get_issend().equals("Executed")) {
                                            Toast.makeText(getBaseContext(), "Call Already Saved", Toast.LENGTH_LONG).show();
                                        } else {
                                            // Offers deletion for a call whose status is neither
                                            // UnExecuted nor Executed; afterwards the list is
                                            // rebuilt from all cached calls of the employee,
                                            // regardless of the date shown.
                                            AlertDialog.Builder errorbuilder = new AlertDialog.Builder(SavedCalls.this);
                                            errorbuilder.setTitle("Error in Call !");
                                            errorbuilder.setMessage("Delete this call now ?");
                                            errorbuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    db.open();
                                                    db.deleteCall(String.valueOf(callslistObj.get(index).getEntryid()));
                                                    db.close();
                                                    db.open();
                                                    List<CallJsonToSend> calllist = db.getAllCallsObjectForCache(empid);
                                                    db.close();
                                                    callslistObj = calllist;
                                                    adapter = new SavedCalls_Adapter(SavedCalls.this, calllist);
                                                    list.setAdapter(adapter);
                                                }
                                            });
                                            errorbuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });
                                            Dialog errorDialog = errorbuilder.create();
                                            // Outside taps cannot dismiss the dialog, so the user
                                            // must choose Yes or No.
                                            errorDialog.setCanceledOnTouchOutside(false);
                                            errorDialog.show();
                                        }
                                    } else {
                                        // Shows the shared error dialog titled Error Saving Call
                                        // with this message.
                                        showDialog("Internet Connection Required");
                                    }
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            Dialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    }
                }
            }



        });

        // Opens the date picker; picking a date reloads the list through
        // SelectDateFragment.populateSetDate.
        datec.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getSupportFragmentManager(), "DatePicker");
            }
        });
    }

    /**
     * Static, so it holds no reference to the activity instance and works only through the static
     * fields of SavedCalls plus getActivity.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker always opens on the current date, not on the date already shown in date1.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);
        }

        public void populateSetDate(int year, int month, int day) {
            // Builds the same month/day/year text as onCreate, adding 1 to the zero-based month,
            // because the query below reads it back from date1.
            date1.setText(new StringBuilder().append(month + 1).append("/").append(day).append("/").append(year));
            // A fresh Database on the hosting activity, since the static fragment cannot use the
            // activity's db field.
            Database db = new Database(getActivity());
            db.open();
            callslistObj = db.getAllCallsObjectForCacheByDate(empid, date1.getText().toString());
            db.close();
            if (callslistObj.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            adapter = new SavedCalls_Adapter(getActivity(), callslistObj);
            list.setAdapter(adapter);
            // Resets the filter to All; the change listener fires only if another button was
            // checked, and then filters the new adapter with option all.
            radioAll.setChecked(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu items are hidden again in onPrepareOptionsMenu, which runs every time the menu
        // is prepared.
        getMenuInflater().inflate(R.menu.my7, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides every item except welcome, settings and menubottom, whose visibility is left as
        // inflated.
        MenuItem item77 = menu.findItem(R.id.refresh);
        item77.setVisible(false);
        MenuItem item007 = menu.findItem(R.id.dayview);
        item007.setVisible(false);
        MenuItem item1 = menu.findItem(R.id.weather);
        item1.setVisible(false);
        MenuItem item2 = menu.findItem(R.id.sampledetails);
        item2.setVisible(false);
        MenuItem item3 = menu.findItem(R.id.unplan);
        item3.setVisible(false);
        MenuItem item4 = menu.findItem(R.id.att1);
        item4.setVisible(false);
        MenuItem item5 = menu.findItem(R.id.newdoctors);
        item5.setVisible(false);
        MenuItem item6 = menu.findItem(R.id.savedata);
        item6.setVisible(false);
        MenuItem item7 = menu.findItem(R.id.depots);
        item7.setVisible(false);
        MenuItem item8 = menu.findItem(R.id.about);
        item8.setVisible(false);
        MenuItem item9 = menu.findItem(R.id.logout);
        item9.setVisible(false);


        // Shows the stored username as the title of the welcome item; without that preference the
        // title stays as inflated.
        if (sharedpreferences.contains("username")) {
            String name = sharedpreferences.getString("username", null);
            MenuItem mItem = menu.findItem(R.id.welcome);
            mItem.setTitle(name);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks these selections handled without action; only menubottom does
        // anything, opening the bottom sheet.
        switch (item.getItemId()) {
            case R.id.refresh:
                return true;
            case R.id.about:
                return true;
            case R.id.savedata:
                return true;
            case R.id.dayview:
                return true;
            case R.id.unplan:
                return true;
            case R.id.sampledetails:
                return true;
            case R.id.att1:
                return true;
            case R.id.newdoctors:
                return true;
            case R.id.weather:
                return true;
            case R.id.settings:
                return true;
            case R.id.logout:
                return true;
            case R.id.menubottom:
                ExtraClass.BottomSheet(SavedCalls.this);
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * super is not called, so the default back handling never runs; the day view is started and
     * this screen finished.
     */
    public void onBackPressed() {
        Intent e = new Intent(SavedCalls.this, DayViewActivity.class);
        startActivity(e);
        finish();
    }

    /**
     * Long toast used for every server result message in BackgroundTask, always posted through
     * runOnUiThread.
     */
    public void alert(String str) {
        Toast alert = Toast.makeText(this, str, Toast.LENGTH_LONG);
        alert.show();
    }

    /**
     * The title is fixed whatever the message, and Try Again only dismisses the dialog; it does
     * not retry anything.
     */
    void showDialog(String Message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Error Saving Call");
        builder.setMessage(Message);
        builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Builds a non-cancelable dialog from a custom layout; only Send does any work, Cancel just
     * closes it.
     */
    public void AlertForReport(String message) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_error_report, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("")
                .setCancelable(false)
                .setView(contentView)

                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Logs are kept under the app's external cache directory in a
                            // ShaiganLogs folder, created on first use.
                            File root = new File(getExternalCacheDir() + "/ShaiganLogs");
                            if (!root.exists()) {
                                root.mkdirs(); // this will create folder.
                            }

                            // One log file per day: day 5 of January gives a name starting
                            // Logs_0501 followed by the four-digit year and .log.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy");
                            String date = simpleDateFormat.format(new Date());

                            String logFileName = "Logs_" + date + ".log";
                            File Logfilepath = new File(root.getPath() + File.separator + logFileName); // file path to save

                            // When today's file is missing, ExtraClass.Log is called with an empty
                            // entry before the path is attached.
                            if (!Logfilepath.exists()) {
                                ExtraClass.Log("", SavedCalls.this);
                            }

                            List<String> filenames = new ArrayList<>();
                            filenames.add(Logfilepath.getAbsolutePath());
                            ExtraClass.sendReport(SavedCalls.this, "Acme Android Application Log of " + date, "find the attached log file", filenames);
                        } catch (Exception e) {
                            Toast.makeText(SavedCalls.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Appends each stack frame on its own line to body; with an empty body the result starts with
     * a newline, and an empty trace returns body unchanged.
     */
    public String loopToStackTrace(Exception ex, String body) {
        for (int i = 0; i < ex.getStackTrace().length; i++) {
            body += "\n" + ex.getStackTrace()[i];
        }
        return body;
    }

    /**
     * Update sits on the negative button and opens the store listing through ACTION_VIEW; Cancel
     * sits on the positive button and only dismisses.
     */
    void showUpdateVersionDialog(String Message) {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle("Unable to login");
            builder.setMessage(Message);
            builder.setNegativeButton("Update", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.application.bmc.shaiganpharma"));
                    startActivity(browserIntent);
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void stoppingServiceAndLogout() {
    }

    /**
     * Dismissing the RefreshData dialog here keeps it from outliving the screen when the activity
     * stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        RefreshData.dismissDialog();
    }

    /**
     * Uploads the single call whose list position arrives as the first string parameter, while a
     * progress dialog blocks the screen.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Database db;

        /**
         * The progress dialog cannot be cancelled by back or outside taps, so the user waits for
         * onPostExecute; db is a separate Database for this task.
         */
        public BackgroundTask(SavedCalls activity) {
            try {
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } catch (Exception ex) {
            }
            this.db = new Database(activity);
        }

        /**
         * Runs on the UI thread before doInBackground, so the dialog is visible for the whole
         * upload.
         */
        protected void onPreExecute() {
            try {
                this.dialog.setMessage("Executing Call, please wait.");
                this.dialog.show();
            } catch (Exception ex) {
            }
        }

        /**
         * doInBackground always returns null; this step only dismisses the dialog, and all result
         * handling happens inside doInBackground.
         */
        protected void onPostExecute(Void result) {
            try {
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        protected Void doInBackground(String... params) {

            // Turns off HTTP keep-alive for the whole process, not just this request.
            System.setProperty("http.keepAlive", "false");
            int index = Integer.valueOf(params[0]);
            List<CallJsonToSend> caljsonlist = new ArrayList<CallJsonToSend>();

            // Every in-memory call gets the current version, though only the chosen one is sent
            // and only that one is written back to the database, on success.
            for (int i = 0; i < callslistObj.size(); i++) {
                if (!callslistObj.get(i).getAppversion().equals(version)) {
                    callslistObj.get(i).setAppversion(version);
                }
            }

            // The endpoint takes an array, so the call is wrapped in a one-element list; item
            // keeps a direct reference for the status update later.
            caljsonlist.add(callslistObj.get(index));
            final CallJsonToSend item = callslistObj.get(index);

            final String gsonstring = gson.toJson(caljsonlist, collectionType);
            HttpResponse response = null;
            try {
                // Name is a 12-hour timestamp without AM/PM, an underscore and the empid; a second
                // upload within the same second gives the same name, so an existing file is
                // deleted and recreated.
                String timestamp = new SimpleDateFormat("MMddyyyyhhmmss").format(Calendar.getInstance().getTime());
                final String userName = sharedpreferences.getString("empid", null);
                final String filename = timestamp + "_" + userName;
                final File file = new File(getExternalCacheDir(), filename + ".txt");
                if (!file.exists()) {
                    file.createNewFile();
                } else {
                    file.delete();
                    file.createNewFile();
                }
                // The JSON is written in the platform default charset; the stream is closed in
                // finally even if the write fails.
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(gsonstring.getBytes());
                } finally {
                    out.close();
                }
                // Base URL comes from preferences, falling back to ExtraClass.urlCall, and the
                // file name is repeated in the URL path; trim strips stray whitespace from a
                // stored base URL.
                String url = sharedpreferences.getString("BaseUrl", ExtraClass.urlCall) + "MobileService.svc/UploadCallsDataWithExpense/" + filename + ".txt";
                final HttpPost post = new HttpPost(url.trim());
                post.setHeader("Content-type", "application/json");

                // The file itself becomes the request body, so the JSON is streamed from disk
                // rather than held in the entity.
                FileEntity entity = new FileEntity(file, "text/plain");
                post.setEntity(entity);
                HttpClient client = new DefaultHttpClient();

                // A failed request is logged and the report dialog offered from the UI thread, and
                // the task then ends.
                try {
                    response = client.execute(post);
                } catch (IOException ex) {
                    SimpleDateFormat sdfErrorDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    java.util.Calendar calErrorDate = java.util.Calendar.getInstance();
                    String errorExcBody = loopToStackTrace(ex, "");
                    ExtraClass.Log(" <<<" + "DateTime : " + sdfErrorDate.format(calErrorDate.getTime()) + "\n"
                            + ", Screen : " + "SavedCalls" + "\n"
                            + ", Error : " + ex.getMessage()
                            + "\n" + ", Line:" + errorExcBody
                            + "\n" + ", StackTrace : " + Arrays.toString(ex.getStackTrace()) + "\n" + "\n>>> ", SavedCalls.this);
                    ex.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                    client.getConnectionManager().shutdown();
                    return null;
                }
                Log.i("response", "" + response.toString());
                final HttpEntity resEntity = response.getEntity();
                final StatusLine resStatus = response.getStatusLine();

                // Reads the whole body into one string, discarding line breaks between lines.
                InputStream in = resEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder str = new StringBuilder();
                String line = null;
                try {
                    while ((line = reader.readLine()) != null) {
                        str.append(line);
                    }
                } finally {
                    reader.close();
                    client.getConnectionManager().shutdown();
                }
                // drop the first and last characters wrapping the response
                str.deleteCharAt(0);
                // A body shorter than two characters makes these deletions throw
                // StringIndexOutOfBoundsException, which the final catch for Exception logs and
                // reports.
                str.deleteCharAt(str.length() - 1);
                String newres = str.toString();
                // Keeps the stripped text before unescaping so the JSON error log can show exactly
                // what the server returned.
                final String myresponseOverall = String.valueOf(str);
                try {
                    // The temporary upload file is removed only once a response body has been
                    // read; earlier failures leave it in the cache directory.
                    if (file.exists()) {
                        file.delete();
                    }
                    // Drops every backslash, then URL-decodes: a body like
                    // "[{\"isExecutedSuccessfully\":true}]" becomes
                    // [{"isExecutedSuccessfully":true}] after stripping and replacing, and any %xx
                    // or + in it is decoded.
                    newres = newres.replace("\\", "");
                    newres = URLDecoder.decode(newres, "UTF-8");
                    JSONArray array = new JSONArray(newres);

                    // Each element needs both keys; a missing one makes getBoolean or getString
                    // throw JSONException and ends the loop in the catch below.
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = array.getJSONObject(j);

                        // Success needs both the true flag and the CallSaved message; the status
                        // change is stored by entry id before the list is rebuilt from all cached
                        // calls, not just the shown date.
                        if (obj.getBoolean("isExecutedSuccessfully") && obj.getString("CallResponseMessage").contentEquals("CallSaved")) {
                            item.set_issend("Executed");
                            db.open();
                            db.updateCallWithObject(item, item.getEntryid());
                            db.close();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call Saved Successfully");
                                    db.open();
                                    callslistObj = db.getAllCallsObjectForCache(userName);
                                    db.close();

                                    adapter = new SavedCalls_Adapter(SavedCalls.this, callslistObj);
                                    list.setAdapter(adapter);
                                }
                            });
                        } else if (!obj.getBoolean("isExecutedSuccessfully") && obj.getString("CallResponseMessage").contentEquals("Already Executed")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor Has been done for today");
                                }
                            });
                        } else if (!obj.getBoolean("isExecutedSuccessfully") && obj.getString("CallResponseMessage").contentEquals("Planned")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor Already Planned");
                                }
                            });
                        } else if (!obj.getBoolean("isExecutedSuccessfully") && obj.getString("CallResponseMessage").contentEquals("PreeDays")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done previous days not allowed");
                                }
                            });
                        } else if (!obj.getBoolean("isExecutedSuccessfully") && obj.getString("CallResponseMessage").contentEquals("Not Allowed")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done due to date");
                                }
                            });
                        } else if (!obj.getBoolean("isExecutedSuccessfully") && obj.getString("CallResponseMessage").contentEquals("leaveMarked")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("You cannot execute call for today since you're on leave ");
                                }
                            });
                        } else if (!obj.getBoolean("isExecutedSuccessfully") && obj.getString("CallResponseMessage").contentEquals("Application Version Not Allowed")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    showUpdateVersionDialog("Unable to execute the call. Application Version Not Allowed, Kindly update your application ");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Waiting for server connection");
                                }
                            });
                        }
                    }
                } catch (final JSONException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            SimpleDateFormat sdfErrorDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            java.util.Calendar calErrorDate = java.util.Calendar.getInstance();
                            String errorExcBody = loopToStackTrace(e, "");
                            ExtraClass.Log(" <<<" + "DateTime : " + sdfErrorDate.format(calErrorDate.getTime()) + "\n"
                                    + ", Screen : " + "SavedCalls" + "\n"
                                    + ", Error : " + e.getMessage()
                                    + "\n" + ", Error ServiceResponseStatusCode : " + resStatus.getStatusCode()
                                    + "\n" + ", Error ServiceResponseStatusMessage : " + resStatus.getReasonPhrase()
                                    + "\n" + ", Error ServiceResponseMessage : " + myresponseOverall
                                    + "\n" + ", Line:" + errorExcBody
                                    + "\n" + ", StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n" + "\n>>> ", SavedCalls.this);
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                                }
                            });
                        }
                    });
                    e.printStackTrace();


                }
            } catch (final IOException ex) {
                SimpleDateFormat sdfErrorDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                java.util.Calendar calErrorDate = java.util.Calendar.getInstance();
                String errorExcBody = loopToStackTrace(ex, "");
                ExtraClass.Log(" <<<" + "DateTime : " + sdfErrorDate.format(calErrorDate.getTime()) + "\n"
                        + ", Screen : " + "SavedCalls" + "\n"
                        + ", Error : " + ex.getMessage()
                        + "\n" + ", Line:" + errorExcBody
                        + "\n" + ", StackTrace : " + Arrays.toString(ex.getStackTrace()) + "\n" + "\n>>> ", SavedCalls.this);
                ex.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            } catch (final Exception ex) {
                SimpleDateFormat sdfErrorDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                java.util.Calendar calErrorDate = java.util.Calendar.getInstance();
                String errorExcBody = loopToStackTrace(ex, "");
                ExtraClass.Log(" <<<" + "DateTime : " + sdfErrorDate.format(calErrorDate.getTime()) + "\n"
                        + ", Screen : " + "SavedCalls" + "\n"
                        + ", Error : " + ex.getMessage()
                        + "\n" + ", Line:" + errorExcBody
                        + "\n" + ", StackTrace : " + Arrays.toString(ex.getStackTrace()) + "\n" + "\n>>> ", SavedCalls.this);
                ex.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            }
            return null;
        }
    }

    /**
     * Asks an NTP server for the time with a 2000 ms timeout and returns a UTC date string, or an
     * empty string when the request fails.
     */
    private class gettingDate extends AsyncTask<String, Void, String> {
        Database db;

        public gettingDate(SavedCalls activity) {
            this.db = new Database(activity);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected String doInBackground(String... voids) {

            NTP_UTC_Time util = new NTP_UTC_Time();
            String utcDate = "";
            boolean success = util.requestTime("pk.pool.ntp.org", 2000);

            if (success) {
                long now = util.getNtpTime();
                utcDate = util.get_UTC_Datetime_from_timestamp(now);
            }

            return utcDate;
        }

        @Override
        protected void onPostExecute(final String value) {

            // An empty value means the time request failed, so the database is left untouched;
            // otherwise MarkErrorCalls runs with that date and a toast reports how many calls it
            // marked.
            if (!value.equals("")) {
                db.open();
                int count = db.MarkErrorCalls(value);
                db.close();
                if (count > 0) {
                    Toast.makeText(SavedCalls.this, (count + " Calls Marked As Error"), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
