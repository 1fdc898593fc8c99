/*
 * Shows a daily call report: the user picks a date range inside one month, a background task
 * downloads visit records from the web service for the stored employee, and the records are split
 * into four lists by role and joint-visit status. LoadFile runs on the AsyncTask worker thread and
 * fills the shared list fields and the salesCallId and alertToShow fields. onPostExecute then
 * reads them on the main thread to build the adapter. Two switches, isMyReport and isJvChecked,
 * pick which of the four lists the RecyclerView shows, and the search box filters the current
 * adapter. Pull to refresh reloads the same range from the first record, and back navigation
 * depends on the stored level id.
 */
package com.application.bmc.shaiganpharma.Activities.DailyCallReport;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Activities.RefreshData;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.Utils.InternetConnection;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class DailyCallActivity extends AppCompatActivity {
    /**
     * isJvChecked picks the joint-visit lists over the full lists, and isMyReport picks the
     * rl5-role lists over the others. Together they select one of the four lists below, and every
     * adapter rebuild reads both flags.
     */
    boolean isJvChecked = false, isMyReport = false;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    View view;
    Switch myReportSwitch, switchbtn;
    ImageView arrow;
    TextView datePicker, alertTxt, empNameTitle;
    RecyclerView recyclerList;
    LinearLayoutManager layoutManager;
    DailyCallReportAdapter adapter;
    SharedPreferences sharedPreferences, sharedpreferences;
    FloatingActionButton selectDate;
    public static SwipeRefreshLayout swipeContainer;
    /**
     * Filled by LoadFile from rows whose RoleId is not rl5. jointVisitList holds the subset with
     * at least one non-empty JVManager field, so the same model objects appear in both lists.
     */
    ArrayList<DailyCallReportModel> dailyCallReportList, jointVisitList;
    /**
     * Same split for rows whose RoleId is rl5. All four lists are replaced with new empty lists at
     * the start of every load, so a load that fails part way leaves them empty or partly filled,
     * not null.
     */
    ArrayList<DailyCallReportModel> dailyCallReportListMyReport, jointVisitListMyReport;
    EditText searchDoc;
    LinearLayout spoFilterToggle;

    private ConnectionChangedListener mListener;
    private ConnectionClassManager mConnectionClassManager;
    public static ConnectionDetector cd;
    public static boolean isInternetPresent;

    private DeviceBandwidthSampler mDeviceBandwidthSampler;
    private ConnectionQuality mConnectionClass = ConnectionQuality.UNKNOWN;
    /**
     * Range ends in month-day-year form, set only by the date picker. They stay empty until a
     * range is chosen, and that is what stops pull to refresh from starting a load.
     */
    String date1, date2;
    private String mParam1, mParam2;
    InternetConnection internetConnection = new InternetConnection();
    /**
     * Paging values sent as the last two URL path segments. salesCallId starts at 0 and is reset
     * to 0 by pull to refresh and by a new date range. After each load with rows it holds the
     * SalesCallId of the last row returned, while recordLimit stays 50.
     */
    String salesCallId = "0", recordLimit = "50";
    /**
     * Set to true after a load that returned at least one row and to false after an empty array or
     * a load that failed before any row, so the closing toast then says No Data Found.
     */
    boolean alertToShow = true;

    private boolean loading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_reports);
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

        datePicker = (TextView) findViewById(R.id.datepicker);
        selectDate = (FloatingActionButton) findViewById(R.id.selectDate);
        switchbtn = (Switch) findViewById(R.id.switchbtn);
        myReportSwitch = (Switch) findViewById(R.id.myReportSwitch);
        recyclerList = (RecyclerView) findViewById(R.id.recyclerList);
        arrow = (ImageView) findViewById(R.id.arrow);
        alertTxt = (TextView) findViewById(R.id.txt);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        swipeContainer.setColorSchemeResources(android.R.color.black);
        searchDoc = (EditText) findViewById(R.id.searchDoc);
        empNameTitle = (TextView) findViewById(R.id.empNameTitle);

        spoFilterToggle = (LinearLayout) findViewById(R.id.spoFilterToggle);
        // Level rl6 hides the filter toggle; onBackPressed uses the same level test to choose
        // which day view screen to open.
        if (sharedpreferences.getString("lvlId", "").equals("rl6")) {
            spoFilterToggle.setVisibility(View.GONE);
        } else {
            spoFilterToggle.setVisibility(View.VISIBLE);
        }

        // Filter the loaded report by the search text
        searchDoc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The lists become non-null only once a load has started, so typing before any
                // range is chosen does nothing. The filter text goes to whichever adapter is
                // currently attached, with an empty second argument.
                if (jointVisitList != null && dailyCallReportList != null) {
                    adapter.filter(searchDoc.getText().toString(), "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The non-short-circuit & still requires both dates to be set. Without a range the
                // spinner is stopped here at once, because no task will run to stop it.
                if (!TextUtils.isEmpty(date1) & !TextUtils.isEmpty(date2)) {
                    // Reset so a refresh asks the service from the first record rather than
                    // continuing after the last loaded row.
                    salesCallId = "0";
                    if (internetConnection.internetConnectionAvailable(5000)) {
                        // When the task runs, its onPostExecute is what clears the refresh
                        // spinner.
                        new BackgroundTask(DailyCallActivity.this).execute(salesCallId, recordLimit);
                    } else {
                        Toast.makeText(DailyCallActivity.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
                        swipeContainer.setRefreshing(false);
                    }
                } else {
                    swipeContainer.setRefreshing(false);
                }
            }
        });


        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerList.setLayoutManager(layoutManager);
        // A second handle on the same preferences file; LoadFile reads the employee id through
        // this one.
        sharedPreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // Shared singletons; BackgroundTask starts and stops the bandwidth sampler around each
        // download.
        mConnectionClassManager = ConnectionClassManager.getInstance();
        mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance();

        switchbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored first so a later onPostExecute uses it. The list swap below
                // only happens when the relevant pair of lists exists; otherwise the next load
                // applies the choice.
                isJvChecked = isChecked;
                if (!isMyReport) {
                    if (jointVisitList != null && dailyCallReportList != null) {
                        if (isJvChecked) {
                            adapter = new DailyCallReportAdapter(DailyCallActivity.this, jointVisitList);
                            recyclerList.setAdapter(adapter);
                        } else {
                            adapter = new DailyCallReportAdapter(DailyCallActivity.this, dailyCallReportList);
                            recyclerList.setAdapter(adapter);
                        }
                    }
                } else {
                    if (jointVisitListMyReport != null && dailyCallReportListMyReport != null) {
                        if (isJvChecked) {
                            adapter = new DailyCallReportAdapter(DailyCallActivity.this, jointVisitListMyReport);
                            recyclerList.setAdapter(adapter);
                        } else {
                            adapter = new DailyCallReportAdapter(DailyCallActivity.this, dailyCallReportListMyReport);
                            recyclerList.setAdapter(adapter);
                        }
                    }
                }
            }
        });
        myReportSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the joint-visit switch. Both listeners test the same two flags, so
                // flipping the switches in either order ends on the same list.
                isMyReport = isChecked;
                if (isChecked) {
                    if (jointVisitListMyReport != null && dailyCallReportListMyReport != null) {
                        if (isJvChecked) {
                            adapter = new DailyCallReportAdapter(DailyCallActivity.this, jointVisitListMyReport);
                            recyclerList.setAdapter(adapter);
                        } else {
                            adapter = new DailyCallReportAdapter(DailyCallActivity.this, dailyCallReportListMyReport);
                            recyclerList.setAdapter(adapter);
                        }
                    }
                } else {
                    if (jointVisitList != null && dailyCallReportList != null) {
                        if (isJvChecked) {
                            adapter = new DailyCallReportAdapter(DailyCallActivity.this, jointVisitList);
                            recyclerList.setAdapter(adapter);
                        } else {
                            adapter = new DailyCallReportAdapter(DailyCallActivity.this, dailyCallReportList);
                            recyclerList.setAdapter(adapter);
                        }
                    }
                }
            }
        });

        selectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calander = Calendar.getInstance();
                // The range picker returns both ends of the range. Months arrive zero-based, as
                // with Calendar, and are shifted by one below only after validation.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int month, int day, int year2, int month2, int day2) {
                        // Only ranges inside one month of one year are accepted. Year is checked
                        // first, then month, then the order of the days.
                        if (year == year2) {
                            if (month == month2) {
                                // Equivalent to day2 < day. For a from day of 10 and a to day of 5
                                // the toast shows, while 10 to 10 is a valid single-day range.
                                if (day2 <= day && day != day2) {
                                    Toast.makeText(DailyCallActivity.this, "From day must be same or greater than to day", Toast.LENGTH_LONG).show();
                                } else {
                                    String fromDate = "";
                                    // Example: a picked month of 2 becomes 3, so a from day of 5
                                    // gives date1 as 3-5- followed by the year. That is the
                                    // month-day-year order the service path uses, while the label
                                    // shows the day first.
                                    month = month + 1;
                                    month2 = month2 + 1;
                                    fromDate = "From- " + day + "-" + month + "-" + year + " To " + day2 + "-" + month2 + "-" + year2;
                                    datePicker.setText(fromDate);
                                    date1 = month + "-" + day + "-" + year;
                                    date2 = month2 + "-" + day2 + "-" + year2;

                                    // A new range starts a new list, so, as pull to refresh
                                    // does, the service is asked from the first record.
                                    salesCallId = "0";
                                    if (internetConnection.internetConnectionAvailable(5000)) {
                                        // Run background operation
                                        new BackgroundTask(DailyCallActivity.this).execute(salesCallId, recordLimit);
                                    } else {
                                        Toast.makeText(DailyCallActivity.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(DailyCallActivity.this, "From & to month must be same", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(DailyCallActivity.this, "From & to year must be same", Toast.LENGTH_LONG).show();
                        }
                    }
                }, calander.get(Calendar.YEAR), calander.get(Calendar.MONTH), calander.get(Calendar.DAY_OF_MONTH));
                // Opens on today's date and is shown through the activity's platform fragment
                // manager.
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

        });

    }

    /**
     * Only clears focus from the focused view; it does not call the input method manager.
     */
    public void hideKeyboard() {
        if (this.getCurrentFocus() != null) {
            this.getCurrentFocus().clearFocus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs LoadFile off the main thread with salesCallId and recordLimit as arguments. It holds a
     * non-cancellable progress dialog that blocks the screen until the lists are filled and the
     * adapter is rebuilt.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        private final ProgressDialog dialog;
        Context con;

        public BackgroundTask(Activity reportsFragment) {
            dialog = new ProgressDialog(reportsFragment);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            con = reportsFragment;
        }

        @Override
        protected void onPreExecute() {
            // Sampling brackets the download so the connection class manager can rate the
            // bandwidth of this request.
            mDeviceBandwidthSampler.startSampling();
            dialog.setMessage("Loading Data, please wait.");
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void resuslt) {
            mDeviceBandwidthSampler.stopSampling();
            try {
                // The dialog is dismissed only if it is still showing. Any exception from dismiss
                // is printed and ignored, so the list below is still updated.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same four-way choice as the switches, using the flags as they are now rather than
            // when the task started.
            if (!isMyReport) {
                if (isJvChecked) {
                    adapter = new DailyCallReportAdapter(DailyCallActivity.this, jointVisitList);
                    recyclerList.setAdapter(adapter);
                } else {
                    adapter = new DailyCallReportAdapter(DailyCallActivity.this, dailyCallReportList);
                    recyclerList.setAdapter(adapter);
                }
            } else {
                if (isJvChecked) {
                    adapter = new DailyCallReportAdapter(DailyCallActivity.this, jointVisitListMyReport);
                    recyclerList.setAdapter(adapter);
                } else {
                    adapter = new DailyCallReportAdapter(DailyCallActivity.this, dailyCallReportListMyReport);
                    recyclerList.setAdapter(adapter);
                }
            }
            // Clears the spinner for both pull-to-refresh loads and date-picker loads.
            if (swipeContainer != null) {
                swipeContainer.setRefreshing(false);
            }
            // The initial hint text and arrow are hidden only when rows came back.
            if (alertToShow) {
                alertTxt.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);
                Toast.makeText(con, "Data Loaded !", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(con, "No Data Found", Toast.LENGTH_LONG).show();
            }
            loading = true;
        }


        @Override
        protected Void doInBackground(String... strings) {
            LoadFile(strings);
            return null;
        }
    }

    /**
     * Runs on the worker thread and writes activity fields that the main thread reads in
     * onPostExecute. strings[0] is the starting SalesCallId and strings[1] is the record limit.
     */
    public void LoadFile(String... strings) {
        dailyCallReportList = new ArrayList<>();
        jointVisitList = new ArrayList<>();
        dailyCallReportListMyReport = new ArrayList<>();
        jointVisitListMyReport = new ArrayList<>();
        alertToShow = false;

        // A missing employee id is concatenated as the text null into the path.
        String empId = sharedPreferences.getString("empid", null);
        String urlname = sharedPreferences.getString("MobileServiceUrl", ExtraClass.url);
        // Path segments in order: employee id, start date, end date, starting SalesCallId and
        // record limit. trim removes spaces at the two ends only.
        String urls = urlname + "MobileService.svc/GetDetailVisitRecords/" + empId + "/" + date1 + "/" + date2 + "/" + strings[0] + "/" + strings[1];

        HttpGet httpGet = new HttpGet(urls.trim());
        httpGet.setHeader("Content-type", "application/octet-stream");
        HttpClient client = new DefaultHttpClient();
        HttpResponse response = null;
        try {
            // An IOException is printed and leaves response null. Reading the entity below then
            // throws, and the outer catch ends the load with all four lists empty and No Data
            // Found.
            response = client.execute(httpGet);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response != null) {
            Log.i("response", "" + response.toString());
        }
        try {
            InputStream isr = response.getEntity().getContent();
            BufferedReader br = new BufferedReader(new InputStreamReader(isr));
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are joined without separators. This is enough for JSON, where line breaks
            // between tokens are only whitespace.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            // The body must be a JSON array. Anything else throws and is printed, which keeps the
            // lists empty and alertToShow false.
            JSONArray jsonArray = new JSONArray(sb.toString());
            if (jsonArray.length() > 0) {
                alertToShow = true;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getString throws when a key is missing, which stops the rest of the loop;
                    // rows already added stay in their lists.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    DailyCallReportModel dailyCallReportModel = new DailyCallReportModel();
                    dailyCallReportModel.setSalesCallId(jsonObject.getString("SalesCallId"));
                    dailyCallReportModel.setEmpName(jsonObject.getString("EmployeeName"));
                    dailyCallReportModel.setDocName(jsonObject.getString("DoctorName"));
                    dailyCallReportModel.setLevel6Name(jsonObject.getString("Level6Name"));
                    dailyCallReportModel.setDocClass(jsonObject.getString("Class"));
                    dailyCallReportModel.setSpeciality(jsonObject.getString("Speciality"));
                    dailyCallReportModel.setProd1(jsonObject.getString("P1"));
                    dailyCallReportModel.setProd2(jsonObject.getString("P2"));
                    dailyCallReportModel.setProd3(jsonObject.getString("P3"));
                    dailyCallReportModel.setVisitShift(jsonObject.getString("VisitShift"));
                    dailyCallReportModel.setVisitDate(jsonObject.getString("VisitDate"));
                    dailyCallReportModel.setDocBrick(jsonObject.getString("DocBrick"));
                    dailyCallReportModel.setAddress(jsonObject.getString("Address"));
                    dailyCallReportModel.setJVManager1(jsonObject.getString("JVManager1"));
                    dailyCallReportModel.setJVManager2(jsonObject.getString("JVManager2"));
                    dailyCallReportModel.setJVManager3(jsonObject.getString("JVManager3"));
                    dailyCallReportModel.setJVManager4(jsonObject.getString("JVManager4"));
                    dailyCallReportModel.setJVManager5(jsonObject.getString("JVManager5"));
                    dailyCallReportModel.setJVManager6(jsonObject.getString("JVManager6"));
                    dailyCallReportModel.setLatitude(jsonObject.getString("Latitude"));
                    dailyCallReportModel.setLongitude(jsonObject.getString("Longitude"));
                    dailyCallReportModel.setDocDefId(jsonObject.getString("DocRefID"));
                    dailyCallReportModel.setMRIdName(jsonObject.getString("MRIdName"));
                    dailyCallReportModel.setStartDescription(jsonObject.getString("StartDescription"));
                    dailyCallReportModel.setDistanceFromDoctor(jsonObject.getString("Distance"));
                    dailyCallReportModel.setRangeStatus(jsonObject.getString("Range"));

                    // Rows with RoleId rl5 go to the my-report pair of lists, and all other rows
                    // go to the general pair.
                    if (jsonObject.getString("RoleId").equals("rl5")) {
                        dailyCallReportListMyReport.add(dailyCallReportModel);

                        // The else-if chain adds a row at most once, and the first non-empty
                        // JVManager field decides. For example, an empty JVManager1 with a
                        // non-empty JVManager3 adds the row once, at the third test. A row with
                        // all six fields empty stays out of the joint list.
                        if(!jsonObject.getString("JVManager1").equals("")) {
                            jointVisitListMyReport.add(dailyCallReportModel);
                        }
                        else if(!jsonObject.getString("JVManager2").equals("")) {
                            jointVisitListMyReport.add(dailyCallReportModel);
                        }
                        else if(!jsonObject.getString("JVManager3").equals("")) {
                            jointVisitListMyReport.add(dailyCallReportModel);
                        }
                        else if(!jsonObject.getString("JVManager4").equals("")) {
                            jointVisitListMyReport.add(dailyCallReportModel);
                        }
                        else if(!jsonObject.getString("JVManager5").equals("")) {
                            jointVisitListMyReport.add(dailyCallReportModel);
                        }
                        else if(!jsonObject.getString("JVManager6").equals("")) {
                            jointVisitListMyReport.add(dailyCallReportModel);
                        }
                    } else {
                        dailyCallReportList.add(dailyCallReportModel);

                        if(!jsonObject.getString("JVManager1").equals("")) {
                            jointVisitList.add(dailyCallReportModel);
                        }
                        else if(!jsonObject.getString("JVManager2").equals("")) {
                            jointVisitList.add(dailyCallReportModel);
                        }
                        else if(!jsonObject.getString("JVManager3").equals("")) {
                            jointVisitList.add(dailyCallReportModel);
                        }
                        else if(!jsonObject.getString("JVManager4").equals("")) {
                            jointVisitList.add(dailyCallReportModel);
                        }
                        else if(!jsonObject.getString("JVManager5").equals("")) {
                            jointVisitList.add(dailyCallReportModel);
                        }
                        else if(!jsonObject.getString("JVManager6").equals("")) {
                            jointVisitList.add(dailyCallReportModel);
                        }
                    }
                    // Keeps the last row's SalesCallId as the starting point for the next load,
                    // unless pull to refresh resets it.
                    if (i == jsonArray.length() - 1) {
                        salesCallId = jsonObject.getString("SalesCallId");
                    }
                }
            } else {
                // On an empty array the lists stay empty and onPostExecute shows the No Data Found
                // toast.
                alertToShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my4, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the entries of the my4 menu that this screen does not act on.
        MenuItem navRefresh = menu.findItem(R.id.refresh);
        navRefresh.setVisible(false);
        MenuItem navDayview = menu.findItem(R.id.dayview);
        navDayview.setVisible(false);
        MenuItem navWeather = menu.findItem(R.id.weather);
        navWeather.setVisible(false);
        MenuItem navSampleDetails = menu.findItem(R.id.sampledetails);
        navSampleDetails.setVisible(false);
        MenuItem navAttendance = menu.findItem(R.id.att1);
        navAttendance.setVisible(false);
        MenuItem newDoctors = menu.findItem(R.id.newdoctors);
        newDoctors.setVisible(false);
        MenuItem navSaveData = menu.findItem(R.id.savedata);
        navSaveData.setVisible(false);
        MenuItem navDepots = menu.findItem(R.id.depots);
        navDepots.setVisible(false);
        MenuItem navAbout = menu.findItem(R.id.about);
        navAbout.setVisible(false);
        MenuItem navLogout = menu.findItem(R.id.logout);
        navLogout.setVisible(false);

        // Shows the stored user name as the title of the welcome item when one exists.
        if (sharedpreferences.contains("username")) {
            String entUsername = sharedpreferences.getString("username", null);
            MenuItem navWelcome = menu.findItem(R.id.welcome);
            navWelcome.setTitle(entUsername);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.settings:
                return true;
            case R.id.menubottom:
                ExtraClass.BottomSheet(this);
                return true;
            // att1 and about break out of the switch and reach the final return true.
            case R.id.att1:
                finish();
                break;
            case R.id.unplan:
                return true;
            case R.id.refresh:
                return true;
            case R.id.newdoctors:
                finish();
                return true;
            // With no return, this case finishes the activity and falls through into savedata,
            // which returns true.
            case R.id.sampledetails:
                finish();
            case R.id.savedata:
                return true;
            case R.id.logout:
                return true;
            case R.id.about:
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Any level other than rl6 returns to the manager day view, and rl6 returns to the
        // personal day view. finish removes this screen in both cases.
        if(!sharedpreferences.getString("lvlId", "").equals("rl6")){
            startActivity(new Intent(DailyCallActivity.this, DayViewManagerActivity.class));
            finish();
        }else {
            startActivity(new Intent(DailyCallActivity.this, DayViewActivity.class));
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        RefreshData.dismissDialog();
    }


    /**
     * Stores each reported bandwidth class in mConnectionClass.
     */
    private class ConnectionChangedListener implements ConnectionClassManager.ConnectionClassStateChangeListener {

        @Override
        public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
            mConnectionClass = bandwidthState;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }
}
