/*
 * Lets an employee record one or more expense entries against a doctor for a chosen date and hand
 * them to a map dialog for sending. On start it checks the stored server date and fills the
 * activity and doctor spinners from the local Database. When online it also downloads fresh day
 * data in BackgroundTask and then rebuilds the doctor list. Each expense block is a group of views
 * tagged with a shared number (N-sp, N-et, N-rc, N-bt) that matches the tagCount of one Exp_Model
 * in ExpDataList, while photos collect in ExpFileList until the block closes. Selections are
 * checked against policy flags and earlier expense rows, and a fused location client keeps the
 * latest position for submission.
 */
package com.application.bmc.shaiganpharma.Activities.Expense;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters.ExpensesImgViewAdapter;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.Cities;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Activities.Login;
import com.application.bmc.shaiganpharma.Activities.Maps.MapIndividualActivity;
import com.application.bmc.shaiganpharma.Activities.RefreshData;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Serves as the location callback target and as the one click handler for the validate, add,
 * delete and calendar controls. Most state lives in fields shared across listeners, so later
 * callbacks act on the image list and adapter of whichever block was touched last.
 */
public class IndividualExpense extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    TextView headerText, headerSubText;
    LinearLayout finallayout;
    FloatingActionButton floatingActionButton;
    /**
     * Images of the block whose Add Images button was pressed last. ButtonListener rebuilds it
     * from that block's adapter, onActivityResult appends to it, and the delete dialog reads it to
     * decide whether the empty text is shown.
     */
    List<ImgView> statusList;

    ScrollView scrollView;
    LinearLayout llayout;
    RecyclerView ImageRecycler;
    /**
     * Adapter most recently created by ButtonListener or by the delete branch. onActivityResult
     * and the image delete dialog call notifyDataSetChanged on this field, so it must belong to
     * the block that started the camera.
     */
    ExpensesImgViewAdapter adapter;
    public ArrayAdapter<String> adp;
    Button addImgBtn, addExpButton, deleteExpense;

    List<String> appsMain;

    TextView nothingText, emptyview;
    ImageView calender;
    /**
     * File created for the pending camera capture. showAttachmentDialog sets it and getImagePath
     * reads it back when the result arrives, so a second capture started before the first returns
     * would replace it.
     */
    File photoFile;
    SharedPreferences sharedPreferences;

    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    /**
     * Log tag taken from ExePlannedActivity's simple name, so log lines from this screen carry
     * that class name.
     */
    private static final String TAG = ExePlannedActivity.class.getSimpleName();
    ConnectionDetector cd;
    String lvlId;
    Database db;

    private LocationRequest mLocationRequest;
    /**
     * Number of the newest expense block, starting at 1 for the block in the layout. It is the
     * prefix of every tag in that block and the tagCount of its Exp_Model, and add and delete move
     * it up or down by one.
     */
    int counter = 1;
    /**
     * Static fields that are reassigned in every onCreate, so they refer to the views of the most
     * recently created instance of this screen.
     */
    static EditText expense, desc;
    LocationManager locationManager;
    String deviceId;
    /**
     * Chosen expense date, shown in month/day/year order. Other methods parse it back with new
     * Date(String) and MM/dd/yyyy formats and pass it to database queries, so the order of its
     * parts matters.
     */
    public static TextView date;
    ArrayAdapter<String> activityadp;
    ArrayList<Expense_Model> ResultantengagementList = new ArrayList<Expense_Model>();
    /**
     * Photos taken for the newest block, each tagged with that block's number. It is turned into
     * JSON and stored on the last Exp_Model when a new block is added or the form is validated,
     * and is then replaced with an empty list.
     */
    ArrayList<Exp_file_model> ExpFileList;
    /**
     * One Exp_Model per expense block, in block order, so the entry for block N sits at index N-1.
     * The reset branch of SpinnerListener relies on that index rule.
     */
    ArrayList<Exp_Model> ExpDataList = new ArrayList<Exp_Model>();
    /**
     * Four parallel lists filled from getExpenseActivityData, each with a placeholder at index 0.
     * A spinner position therefore indexes the id, name, default expense and editable flag of the
     * same activity.
     */
    List<String> activities = new ArrayList<String>();
    List<String> activitiyIds = new ArrayList<String>();
    List<String> expenses = new ArrayList<String>();
    List<String> iseditable = new ArrayList<String>();
    static Spinner activityspinner;
    /**
     * Doctor data kept as parallel lists, each with a placeholder at index 0. docname, doccode,
     * docId, docCityId, docBrickId, currentDayExpense, previousDayExpense and isExpenselimit come
     * from getPredaysExpense and are indexed by docSpinner position. docname1 and docExpense come
     * from getAllDoctorsOfEmployeeByDate and are looked up by label text.
     */
    List<String> doccode = new ArrayList<String>();
    List<String> docId = new ArrayList<String>();
    List<String> docname = new ArrayList<String>();
    List<String>docname1 = new ArrayList<String>();
    List<String> docCityId = new ArrayList<String>();
    List<String> docadd = new ArrayList<String>();
    List<String> docExpense = new ArrayList<String>();
    List<String> docBrickId = new ArrayList<String>();
    List<String> currentDayExpense = new ArrayList<String>();
    List<String> previousDayExpense = new ArrayList<String>();
    List<String> isExpenselimit = new ArrayList<String>();
    static SearchableSpinner docSpinner;
    /**
     * Checked by the delete branch. When it is true, deleting a block re-runs validation by
     * clicking the validate button.
     */
    boolean isSubmitted = false;
    /**
     * Location request settings: an update every 7000 ms, none faster than 2500 ms, and only after
     * the device has moved at least 3 metres.
     */
    private static int UPDATE_INTERVAL = 7000;
    private static int FATEST_INTERVAL = 2500;
    private static int DISPLACEMENT = 3;
    /**
     * Request codes: 1000 for the Play services error dialog, and 20 for the app settings screen
     * opened by AlertBox.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private static final int REQUEST_PERMISSIONS = 20;
    String today = "";
    boolean activitystatus;
    /**
     * Result of the non-touring lookup for the employee's city, refreshed on every doctor
     * selection.
     */
    ArrayList<Cities> IsnontouringCity;
    /**
     * Date last picked, seeded with today. onCreateDialog uses it as the picker's start date, and
     * month is zero-based as in Calendar.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Binds the layout, checks the session and, only when online, starts the refresh task, fills
     * both spinners, wires block 1 and starts location. Offline, the screen shows a toast and
     * leaves the listeners, lists and location client unset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses);
        docSpinner = (SearchableSpinner) findViewById(R.id.docspin);
        activityspinner = (Spinner) findViewById(R.id.activityspin);
        desc = (EditText) findViewById(R.id.descr);
        expense = (EditText) findViewById(R.id.expenseVal);
        addExpButton = (Button) findViewById(R.id.addExpense);
        deleteExpense = (Button) findViewById(R.id.deleteExpense);
        finallayout = (LinearLayout) findViewById(R.id.expenseLayouts);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.validateExpense);
        addImgBtn = (Button) findViewById(R.id.imgButtons);
        ImageRecycler = (RecyclerView) findViewById(R.id.imgRecycle);
            calender = (ImageView) findViewById(R.id.calender);
        date = (TextView) findViewById(R.id.date);
        nothingText = (TextView) findViewById(R.id.nothing);
        scrollView = (ScrollView) findViewById(R.id.scroller);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Session check. A stored serverDate whose day differs from the device's day is cleared
        // and forces a new login, while an empty serverDate goes straight to Login.
        sharedPreferences = getSharedPreferences(ExtraClass.MyPREFERENCES,
                MODE_PRIVATE);
        if (sharedPreferences.contains("serverDate")) {
            String serverFullDateTime = sharedPreferences.getString("serverDate", "");
            if (!serverFullDateTime.equals("")) {
                SimpleDateFormat s = new SimpleDateFormat("MM/dd/yyyy");
                String format = s.format(Calendar.getInstance().getTime());
                Date dd = null;
                Date st = null;
                int diffInDays = 0;
                try {
                    // Only the part before the first space is parsed. The stored value is
                    // therefore expected to start with an MM/dd/yyyy date, followed by a time.
                    dd = s.parse(serverFullDateTime.split(" ")[0]);
                    st = s.parse(format);
                } catch (Exception e) {
                }
                // Both dates become whole days since the epoch by dividing milliseconds by
                // 86,400,000. For example, 172,800,000 ms gives day 2 and 86,400,000 ms gives day
                // 1, a difference of 1 that expires the session. Any nonzero difference, earlier
                // or later, does the same.
                int d1 = (int) (dd.getTime() / (1000 * 60 * 60 * 24));
                int d2 = (int)(st.getTime() / (1000*60*60*24));
                diffInDays = d1 - d2;
                if (diffInDays != 0) {

                    SharedPreferences.Editor sharedpreferencesEditor = sharedPreferences.edit();

                    // serverDate is cleared before the dialog shows, so a later start takes the
                    // empty-value branch and opens Login directly.
                    sharedpreferencesEditor.putString("serverDate", "").commit();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Alert");
                    builder.setMessage("Session has been expired !");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(IndividualExpense.this, Login.class);
                            startActivity(i);
                            finish();
                        }
                    });
                    builder.show();
                }
            } else {
                Intent i = new Intent(this, Login.class);
                startActivity(i);
                finish();
            }
        }
        lvlId = sharedPreferences.getString("lvlId", null);
        if (lvlId.equals("rl6")) {

        } else if (lvlId.equals("rl5")) {

        } else if (lvlId.equals("rl3")) {

        }
         db=new Database(this);
        activitystatus = sharedPreferences.getBoolean("ActivityStatus", false);

        // Calendar.MONTH is zero-based, hence month + 1 when today's text is built in
        // month/day/year order to match the MM/dd/yyyy patterns used elsewhere.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        today =ExtraClass.singleDateToTwoDigit(month + 1) + "/" + ExtraClass.singleDateToTwoDigit(day)+ "/" + year;
        date.setText(today);
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            // The refresh runs asynchronously, so the spinner filling below still reads whatever
            // the database held before the download. onPostExecute fills the doctor list again
            // afterwards.
            BackgroundTask task=new BackgroundTask(this);
            task.execute();

            ExpFileList = new ArrayList<>();
            // Index 0 of each activity list is the placeholder, which keeps spinner positions and
            // list indexes aligned.
            activitiyIds.add("Select Activity");
            activities.add("Select Activity");
            expenses.add("Select Activity");
            iseditable.add("Select Activity");
            final List<String> appsMain = new ArrayList<>();
            db.open();
            ArrayList<ExpenseActivityData_Model> activitytype=db.getExpenseActivityData();
            db.close();
            for (int i=0;i<activitytype.size();i++) {
                activitiyIds.add(activitytype.get(i).getActivityId());
                activities.add(activitytype.get(i).getActivityName());
                expenses.add(activitytype.get(i).getActivityExpense());
                iseditable.add(activitytype.get(i).getIsEditable());
            }
            // Adapter shared by every activity spinner, including the ones added later, so its
            // enable and colour rules apply to all blocks.
            activityadp = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, activities) {
                // Decides for each row whether it can be chosen, querying the database on every
                // call for the selected date. If any row for id 4 or 5 exists, ids 4 and 5 are
                // disabled, and id 8 is also disabled when a row for id 8 exists. With no 4 or 5
                // row, every item stays enabled, id 8 included. The 4/5 query uses the date
                // reformatted as MM/dd/yyyy; the id 8 query uses the raw text.
                @Override
                public boolean isEnabled(int position) {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                    String formattedDate = sdf.format(new Date(date.getText().toString()).getTime());
                    db.open();
                    List<List<String>> CheckOutbackForToday=db.getExpenseActivityForToday(formattedDate, "4","5" ,sharedPreferences.getString("empid",""));
                    List<List<String>> CheckRTBForToday=db.getExpenseActivityForToday(date.getText().toString(),"8","8" , sharedPreferences.getString("empid",""));
                    db.close();
                    if(CheckOutbackForToday.size()>0)
                    {
                        if(CheckOutbackForToday.get(0).get(10).equals("4") && (activitiyIds.get(position).equals("4") || activitiyIds.get(position).equals("5")))
                            return false;
                        else if(activitiyIds.get(position).equals("4") || activitiyIds.get(position).equals("5"))
                            return false;
                        else
                        {
                            if(CheckRTBForToday.size()>0)
                            {
                                if(CheckRTBForToday.get(0).get(10).equals("8") && activitiyIds.get(position).equals("8"))
                                    return false;
                                else if(activitiyIds.get(position).equals("8"))
                                    return false;
                                else
                                    return true;
                            }
                            else
                                return true;
                        }
                    }
                    else
                    {
                        return true;
                    }

                }

                // Greys rows out rather than hiding them. Ids 4, 5 and 6 are greyed when the first
                // 4/5 row holds 4, 5 or 6 at index 10, and id 8 when the first id 8 row holds 8
                // there. Passing null instead of convertView inflates a fresh row each time, so
                // grey text on one row never carries over to another, since the normal colour is
                // never restored.
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View mView = super.getDropDownView(position, null, parent);
                    TextView mTextView = (TextView) mView;
                    mTextView.setTextSize(20);
                    SimpleDateFormat sdf=new SimpleDateFormat("MM/dd/yyyy");
                    String formattedDate=sdf.format(new Date(date.getText().toString()).getTime());
                    db.open();
                    List<List<String>> CheckOutbackForToday=db.getExpenseActivityForToday(formattedDate,"4" ,"5", sharedPreferences.getString("empid",""));
                    List<List<String>> CheckRTBForToday=db.getExpenseActivityForToday(formattedDate.toString(),"8" ,"8", sharedPreferences.getString("empid",""));
                    db.close();
                    if(CheckOutbackForToday.size()>0)
                    {
                        if((CheckOutbackForToday.get(0).get(10).equals("4") || CheckOutbackForToday.get(0).get(10).equals("5") || CheckOutbackForToday.get(0).get(10).equals("6"))&&(activitiyIds.get(position).equals("4") || activitiyIds.get(position).equals("5") || activitiyIds.get(position).equals("6")))
                            mTextView.setTextColor(getResources().getColor (R.color.disabled_color));
                    }
                    if(CheckRTBForToday.size()>0)
                    {
                        if(CheckRTBForToday.get(0).get(10).equals("8") && activitiyIds.get(position).equals("8"))
                            mTextView.setTextColor(getResources().getColor (R.color.disabled_color));
                    }
                    return mView;
                }
            };
            activityspinner.setAdapter(activityadp);

            // Initial fill from the cached tables. BackgroundTask.onPostExecute calls it again
            // after the download.
            FillDoctors();

            // Block 1 lives in the XML layout, so its views are tagged by hand with the same
            // N-sp/N-et/N-rc/N-bt pattern that addExpense uses for later blocks.
            activityspinner.setTag(String.valueOf(counter + "-sp"));
            SpinnerListener(activityspinner, expense);

            // Accepts at most six digits on a number-only keyboard, so the largest amount is
            // 999999.
            expense.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(6)
            });

            expense.setTag(String.valueOf(counter + "-et"));
            expense.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Meant to keep the Exp_Model with the same tag number in step with the typed amount.
            EditTextListener(expense);
            // Model for block 1. The name -1 marks that no activity is chosen; it is the same
            // value SpinnerListener restores on reset.
            Exp_Model exp_Model = new Exp_Model();
            exp_Model.setTagCount(String.valueOf(counter));
            exp_Model.setActivityTypeName("-1");
            ExpDataList.add(exp_Model);
            SimpleDateFormat s = new SimpleDateFormat("MM/dd/yyyy");
            String format = s.format(Calendar.getInstance().getTime());


            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            ImageRecycler.setLayoutManager(layoutManager);
            ImageRecycler.setTag(String.valueOf(counter + "-rc"));
            addImgBtn.setTag(String.valueOf(counter + "-bt"));
            SpinnerListener(activityspinner, expense);
            addExpButton.setOnClickListener(this);
            calender.setOnClickListener(this);
            deleteExpense.setOnClickListener(this);
            floatingActionButton.setOnClickListener(this);
            addImgBtn.setOnClickListener(this);
            SpinnerListener(activityspinner, expense);
            ButtonListener(addImgBtn, ImageRecycler, nothingText, activityspinner);
            // The location client is built only when Play services are available. Otherwise
            // mGoogleApiClient stays null and onStart and onResume skip it.
            if (checkPlayServices()) {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                buildGoogleApiClient();
                createLocationRequest();
            }
            locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

        } else {
            Toast.makeText(this, "No internet connection available", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Re-checks Play services every time the screen returns, and restarts updates only on a client
     * that is already connected. The first start of updates comes from onConnected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkPlayServices();
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                startLocationUpdates();
            }
        }
    }

    /**
     * Stops location updates while the screen is paused; onResume starts them again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * Connects the client if it was built; onConnected then starts location updates.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    ArrayList<String> mTitles = new ArrayList<String>();

    /**
     * Rebuilds every doctor list from scratch with a placeholder at 0 and binds a new adapter, so
     * calling it again after a refresh replaces the lists rather than appending to them. The
     * spinner shows docname from the pre-days data. docname1 and docExpense come from a second
     * query and are matched by the same code-name label.
     */
    private void FillDoctors() {
        docname = new ArrayList<String>();
        docname1 = new ArrayList<String>();

        doccode = new ArrayList<String>();
        docId = new ArrayList<String>();
        docadd = new ArrayList<String>();
        docExpense = new ArrayList<String>();
        docBrickId = new ArrayList<String>();
        docCityId = new ArrayList<String>();
        currentDayExpense = new ArrayList<String>();
        previousDayExpense = new ArrayList<String>();
        isExpenselimit = new ArrayList<String>();
        docname.add(0, "Select Doctor");
        docname1.add(0, "Select Doctor");
        doccode.add(0, "Select Doctor");
        docId.add(0, "Select Doctor");
        docadd.add(0, "Select Doctor");
        docExpense.add(0, "Select Doctor");
        docBrickId.add(0, "Select Doctor");
        docCityId.add(0, "Select Doctor");
        currentDayExpense.add(0, "Select Doctor");
        previousDayExpense.add(0, "Select Doctor");
        isExpenselimit.add(0, "Select Doctor");
        db.open();
        List<List<String>> docallinemp = db.getAllDoctorsOfEmployeeByDate();
        db.close();
        for (int j = 0; j < docallinemp.size(); j++) {

            List<String> doctorsline = docallinemp.get(j);
            // Label built as code-name so it can be matched against docname entries by text.
            docname1.add(doctorsline.get(0) + "-" + doctorsline.get(1));
            docExpense.add(doctorsline.get(5));
        }
        db.open();
        ArrayList<PreDaysExpenseModel> predaysExpenseModel = db.getPredaysExpense();
        db.close();
        for (int s = 0; s < predaysExpenseModel.size(); s++) {

            docname.add(predaysExpenseModel.get(s).getDoctorCode() + "-"+predaysExpenseModel.get(s).getDoctorName());
            doccode.add(predaysExpenseModel.get(s).getDoctorCode());
            docId.add(predaysExpenseModel.get(s).getDoctorId());
            docCityId.add(predaysExpenseModel.get(s).getDocCityId());
            docBrickId.add(predaysExpenseModel.get(s).getDoctorBrickID());
            currentDayExpense.add(predaysExpenseModel.get(s).getCurrentDayExpense());
            previousDayExpense.add(predaysExpenseModel.get(s).getPreviousDayExpense());
            isExpenselimit.add(predaysExpenseModel.get(s).getIsNonTourCity());

        }

        adp = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, docname);
        docSpinner.setPrompt("Select Doctor");

        docSpinner.setAdapter(adp);
    // Applies four checks in order when a doctor is picked, and disables the whole form on the
    // first one that fails. The form is blocked if the employee's city is marked non-touring, if
    // the doctor is in the employee's own city, if the doctor's expense value is 0 while
    // previousDayExpense is not NightStay, or if isExpenselimit is 1. A block also resets the
    // doctor spinner to 0.
    docSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if(i!=0) {
                IsnontouringCity=new ArrayList<Cities>();
                db.open();
                // Looked up by the employee's city from preferences, using 0 when none is stored.
                // Only the first row's flag is checked, and an empty result falls through to the
                // other rules.
                IsnontouringCity=db.getExpenseistouringCity(sharedPreferences.getString("empcityid", "0"));
                db.close();
                if(IsnontouringCity.size()>0 && IsnontouringCity.get(0).getIsNonTouring().equals("True"))
                {
                        Toast.makeText(IndividualExpense.this, "You can not claim expense because of restricted company policy", Toast.LENGTH_LONG).show();
                        activityspinner.setEnabled(false);
                        expense.setEnabled(false);
                        addImgBtn.setEnabled(false);
                        addExpButton.setEnabled(false);
                        deleteExpense.setEnabled(false);
                        desc.setEnabled(false);
                        floatingActionButton.setEnabled(false);
                        activityspinner.setClickable(false);
                        expense.setClickable(false);
                        addImgBtn.setClickable(false);
                        addExpButton.setClickable(false);
                        deleteExpense.setClickable(false);
                        desc.setClickable(false);
                        docSpinner.setSelection(0);
                }
                else
                {
                    // The employee's city and the doctor's city, taken by docSpinner position, are
                    // compared as strings.
                    if(sharedPreferences.getString("empcityid", "0").equals(docCityId.get(docSpinner.getSelectedItemPosition())))
                    {
                        Toast.makeText(IndividualExpense.this, "You can not claim expense because of restricted company policy", Toast.LENGTH_LONG).show();
                        activityspinner.setEnabled(false);
                        expense.setEnabled(false);
                        addImgBtn.setEnabled(false);
                        addExpButton.setEnabled(false);
                        deleteExpense.setEnabled(false);
                        desc.setEnabled(false);
                        floatingActionButton.setEnabled(false);
                        activityspinner.setClickable(false);
                        expense.setClickable(false);
                        addImgBtn.setClickable(false);
                        addExpButton.setClickable(false);
                        deleteExpense.setClickable(false);
                        desc.setClickable(false);
                        docSpinner.setSelection(0);
                    }
                        else{
                            // The selected label must also be present in docname1, because its
                            // index there picks the docExpense value; previousDayExpense is taken
                            // by spinner position. Example: docExpense 0 with previousDayExpense
                            // Outback blocks the form, while docExpense 0 with NightStay passes on
                            // to the limit check.
                            if (docExpense.get(docname1.indexOf(docSpinner.getSelectedItem().toString().trim())).equals("0") && !previousDayExpense.get(docSpinner.getSelectedItemPosition()).equals("NightStay")) {
                                activityspinner.setEnabled(false);
                                expense.setEnabled(false);
                                addImgBtn.setEnabled(false);
                                addExpButton.setEnabled(false);
                                deleteExpense.setEnabled(false);
                                desc.setEnabled(false);
                                floatingActionButton.setEnabled(false);
                                activityspinner.setClickable(false);
                                expense.setClickable(false);
                                addImgBtn.setClickable(false);
                                addExpButton.setClickable(false);
                                deleteExpense.setClickable(false);
                                desc.setClickable(false);
                                Toast.makeText(IndividualExpense.this, "You are not allowed to execute expense with selected doctor", Toast.LENGTH_LONG).show();
                                docSpinner.setSelection(0);
                            }
                        else
                            {
                                // isExpenselimit holds the getIsNonTourCity value for that doctor,
                                // and 1 blocks the form.
                                if (isExpenselimit.get(docSpinner.getSelectedItemPosition()).equals("1")) {
                                    activityspinner.setEnabled(false);
                                    expense.setEnabled(false);
                                    addImgBtn.setEnabled(false);
                                    addExpButton.setEnabled(false);
                                    deleteExpense.setEnabled(false);
                                    desc.setEnabled(false);
                                    floatingActionButton.setEnabled(false);
                                    activityspinner.setClickable(false);
                                    expense.setClickable(false);
                                    addImgBtn.setClickable(false);
                                    addExpButton.setClickable(false);
                                    deleteExpense.setClickable(false);
                                    desc.setClickable(false);
                                    Toast.makeText(IndividualExpense.this, "You are not allowed to execute expense your limit has exceed", Toast.LENGTH_LONG).show();
                                    docSpinner.setSelection(0);
                                } else {
                                    // All checks passed, so every control, including the activity
                                    // spinner, is re-enabled.
                                    activityspinner.setEnabled(true);
                                    expense.setEnabled(true);
                                    addImgBtn.setEnabled(true);
                                    addExpButton.setEnabled(true);
                                    deleteExpense.setEnabled(true);
                                    desc.setEnabled(true);
                                    floatingActionButton.setEnabled(true);
                                    activityspinner.setClickable(true);
                                    expense.setClickable(true);
                                    addImgBtn.setClickable(true);
                                    addExpButton.setClickable(true);
                                    deleteExpense.setClickable(true);
                                    desc.setClickable(true);
                                }
                            }
                        }
                    }
                }
                    else
            {
                // Placeholder chosen: the activity spinner is disabled until a doctor is picked,
                // while the other controls are enabled. setSelection(0) in the branches above
                // leads back here once the spinner reports the change, which re-enables those
                // controls.
                activityspinner.setEnabled(false);
                expense.setEnabled(true);
                addImgBtn.setEnabled(true);
                addExpButton.setEnabled(true);
                deleteExpense.setEnabled(true);
                desc.setEnabled(true);
                floatingActionButton.setEnabled(true);
                activityspinner.setClickable(true);
                expense.setClickable(true);
                addImgBtn.setClickable(true);
                addExpButton.setClickable(true);
                deleteExpense.setClickable(true);
                desc.setClickable(true);

            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    });

    }

    /**
     * Coordinates of the latest location, copied from mLastLocation when the form is sent.
     */
    double latitude = 0, longitude = 0;
    /**
     * Set on API 23 and later from isFromMockProvider or the location's mockLocation extra.
     */
    boolean isMockEnable = false;

    /**
     * Called once the client connects. Location updates start here, or the permission dialog
     * appears instead.
     */
    @Override
    public void onConnected(Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects right away after a suspension; onConnected then restarts the updates.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = "
                + connectionResult.getErrorCode());
    }
    String VersionName = "not available";
    /**
     * Stores every incoming location as the latest one. On API 23 and later it also sets
     * isMockEnable from isFromMockProvider or the mockLocation extra.
     */
    @Override
    public void onLocationChanged(Location location) {

        mLastLocation = location;

        if (Build.VERSION.SDK_INT>=23){
            Bundle args = location.getExtras();
            boolean ismockset = location.isFromMockProvider();
            if (args != null) {
                isMockEnable = ismockset || args.getBoolean("mockLocation", false);
                mLastLocation = location;

            } else {
                isMockEnable = ismockset;
                mLastLocation = location;
            }

        }else {
            mLastLocation = location;
        }

    }

    /**
     * Creating google api client object
     */
    protected synchronized void buildGoogleApiClient() {
        // Registers this activity for both connection callbacks and adds only the location API.
        // The client is not connected here but in onStart.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();

    }

    /**
     * Creating location request object
     */
    protected void createLocationRequest() {
        // High-accuracy request built from the interval, fastest interval and displacement fields.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }
    public void alert(String msg) {

        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
}
    /**
     * Starting the location updates
     */
    protected void startLocationUpdates() {
        // Updates are requested when either fine or coarse location is granted. The settings
        // dialog appears only when both are missing.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            AlertBox();
        }
        else {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

        }
    }

    /**
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        // Returns true only for SUCCESS. A recoverable problem shows the Play services dialog with
        // request code 1000 and keeps the screen open; any other problem ends the screen.
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(this, "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Non-cancelable dialog whose only button opens this app's settings page, where location
     * permission can be granted. The return from that page reaches onActivityResult with code 20.
     */
    public void AlertBox()
    {
        LayoutInflater inflater = LayoutInflater.from(this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        builder.setView(dialogView);
        builder.setTitle("Permission Should be granted").setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        myAppSettings.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(myAppSettings, REQUEST_PERMISSIONS);
                    }
                }).show();
    }
    /**
     * Offers to email a log of running application packages together with the given text. If
     * today's Logs_Fake_ file does not exist yet, it first writes the package list through
     * ExtraClass.Log. It then passes the file path to ExtraClass.sendReport along with the device
     * maker and model.
     */
    public void FakeCallReport(final String string){
        final AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Report a problem").setCancelable(false)
                .setMessage("Kindly email this to your administrator")
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            String path = getExternalCacheDir() + "/VikorPharmaCrmLogs";
                            File destFile = new File(path);
                            if (!destFile.exists()) {
                                destFile.mkdirs();
                            }
                            // The file name carries the day in ddMMyyyy, giving one log file per
                            // day.
                            String Dates = new SimpleDateFormat("ddMMyyyy").format(new Date());
                            String FileName = "Logs_Fake_" + Dates + ".log";
                            File copyFile = new File(destFile.getPath() + File.separator + (FileName));
                            if (!copyFile.exists()) {
                                ExtraClass.Log("Fake Call Application Packages Names: "+RunningApplicationPackages,IndividualExpense.this);
                            }
                            List<String> list = new ArrayList<String>();
                            list.add(copyFile.getAbsolutePath());
                            ExtraClass.sendReport(IndividualExpense.this, "Northwind Android Application Log of Fake GPS Applications " + Dates, "find the attached log file \n " + string + "\nSenders Phone Manufacturer : " + Build.MANUFACTURER + "\nSenders Phone Model : " + Build.MODEL, list);
                        }catch (Exception e){
                            Toast.makeText(IndividualExpense.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Starts empty; FakeCallReport logs it as the package list.
     */
    String RunningApplicationPackages ="";
    /**
     * Compares the field's tag number with each model's tagCount and writes the text into the
     * matching models; every block's amount field gets this one watcher.
     */
    public void EditTextListener(final EditText eText){
        eText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                for (int k = 0; k < ExpDataList.size(); k++) {
                   if(eText.getTag().toString().split("-")[0].equals(ExpDataList.get(k).getTagCount())) {
                        ExpDataList.get(k).setExpense(eText.getText().toString());
                    }

                }
            }
        });
    }
    /**
     * Handles an activity choice for one block. For a real item it rejects an activity already
     * used by any block and rejects a second Night Stay or OutBack across blocks. Otherwise it
     * records the id, name and doctor on the block's Exp_Model and enables the amount field only
     * when the editable flag is 1. A Tour choice is then checked against city rules, and choosing
     * the placeholder clears the model at index tag-1.
     */
    public void SpinnerListener(final Spinner s1, final EditText editText) {

        s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> curspin, View view, int pos, long id) {

                if (pos != 0) {

                    for (int k = 0; k < ExpDataList.size(); k++) {
                        // Models are compared by activity name, so the same activity cannot appear
                        // in two blocks. A model reset to -1 never matches a real name.
                        if (ExpDataList.get(k).getActivityTypeName().equals(s1.getSelectedItem().toString()) && s1.getSelectedItemPosition() != 0) {
                            Toast.makeText(IndividualExpense.this, "Cannot select the same activity again", Toast.LENGTH_SHORT).show();
                            s1.setSelection(0);
                            break;
                        } else if ((ExpDataList.get(k).getActivityTypeName().equals("Night Stay") || ExpDataList.get(k).getActivityTypeName().equals("OutBack")) && s1.getSelectedItemPosition() != 0 && !ExpDataList.get(k).getTagCount().equals(s1.getTag().toString().split("-")[0]) && ((s1.getSelectedItem().toString().equals("Night Stay") || s1.getSelectedItem().toString().equals("OutBack")))) {
                            if (ExpDataList.size() > 1) {
                                Toast.makeText(IndividualExpense.this, "Cannot select Night Stay & Outback at the same time", Toast.LENGTH_SHORT).show();
                                s1.setSelection(0);
                            } else {
                                ExpDataList.get(k).setActivityTypeID(null);
                                ExpDataList.get(k).setActivityTypeName("-1");
                                ExpDataList.get(k).setDoctorID(null);
                                ExpDataList.get(k).setExpense(null);
                                ExpDataList.get(k).setFile(null);
                            }
                            break;
                        } else {

                            // Only the model whose tagCount equals this spinner's tag number is
                            // updated; a tag of 3-sp gives 3.
                            if (s1.getTag().toString().split("-")[0].equals(ExpDataList.get(k).getTagCount())) {
                                // Editable flag 1 clears and enables the amount field, and any
                                // other value clears and disables it. Validation accepts an empty
                                // amount only with flag 2, so with any other flag the block cannot
                                // pass validation.
                                if (iseditable.get(s1.getSelectedItemPosition()).equals("1") && !iseditable.get(s1.getSelectedItemPosition()).equals("2")) {
                                    editText.setText("");
                                    editText.setEnabled(true);
                                } else {

                                    editText.setText("");
                                    editText.setEnabled(false);
                                }
                                ExpDataList.get(k).setActivityTypeID(activitiyIds.get(s1.getSelectedItemPosition()));
                                ExpDataList.get(k).setActivityTypeName(s1.getSelectedItem().toString());
                                // The doctor id comes from the doctor spinner's current position,
                                // so the doctor has to be chosen before the activity for the model
                                // to carry it.
                                ExpDataList.get(k).setDoctorID(docId.get(docSpinner.getSelectedItemPosition()));

                                if (s1.getTag().toString().split("-")[0].equals(editText.getTag().toString().split("-")[0])) {
                                    EditText editText1 = (EditText) editText.findViewWithTag(editText.getTag());
                                    ExpDataList.get(k).setExpense(editText.getText().toString());

                                }
                            }
                        }
                    }
                    // Tour is allowed only when the stored employee city id is 24, 427 or 14. Each
                    // getString uses the compared id as its default, so a missing city id also
                    // passes, while an id of 99 fails all three and resets the spinner. The
                    // doctor's city must then have an expense-city row whose tour flag is 0.
                    if(s1.getSelectedItem().toString().equals("Tour")) {
                        if (!sharedPreferences.getString("empcityid", "24").equals("24") && !sharedPreferences.getString("empcityid", "427").equals("427") && !sharedPreferences.getString("empcityid", "14").equals("14")) {
                            Toast.makeText(IndividualExpense.this, "You can not claim tour expense because of restricted company policy", Toast.LENGTH_SHORT).show();
                            s1.setSelection(0);
                        } else {
                            expenseCity = new ArrayList<ExpenseCity_Model>();
                            db.open();
                            expenseCity = db.getExpenseCity(docCityId.get(docSpinner.getSelectedItemPosition()));
                            db.close();
                            if (expenseCity.size() > 0) {
                                if (!expenseCity.get(0).getIsTourAllowed().equals("0")) {
                                    Toast.makeText(IndividualExpense.this, "You can not claim tour expense because of restricted company policy", Toast.LENGTH_SHORT).show();
                                    s1.setSelection(0);
                                }
                            } else {
                                Toast.makeText(IndividualExpense.this, "You can not claim tour expense because of restricted company policy", Toast.LENGTH_SHORT).show();
                                s1.setSelection(0);
                            }
                        }
                    }
                }
                else
                {
                    // Placeholder chosen: the amount field is cleared and enabled, and the model
                    // at index tag-1 loses its id, name and doctor. For tag 2-sp that is index 1.
                    if(ExpDataList.size() > 0) {
                        EditText editText1 = (EditText) editText.findViewWithTag(editText.getTag());
                        editText1.setText("");
                        editText1.setEnabled(true);
                        int selectedLayoutId = Integer.valueOf(s1.getTag().toString().split("-")[0]) - 1;
                        ExpDataList.get(selectedLayoutId).setActivityTypeID(null);
                        ExpDataList.get(selectedLayoutId).setActivityTypeName("-1");
                        ExpDataList.get(selectedLayoutId).setDoctorID(null);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    ArrayList<ExpenseCity_Model> expenseCity;
    /**
     * Handles Add Images for one block. It requires a doctor, copies the block's current images
     * into statusList and opens the camera while fewer than four exist. It then binds a new
     * adapter over statusList to the block's recycler, and that adapter and list become the shared
     * fields onActivityResult appends to.
     */
    public void ButtonListener(final Button b1, final RecyclerView recyclerViews, final TextView nothingTexts, final Spinner spinner){
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(docSpinner.getSelectedItemPosition()==0){
                    Toast.makeText(IndividualExpense.this,"Please select doctor",Toast.LENGTH_SHORT).show();

                }
                else if(b1.getTag().toString().split("-")[0].equals(recyclerViews.getTag().toString().split("-")[0])) {
                    statusList = new ArrayList<>();
                    String temp = String.valueOf(recyclerViews.getAdapter());
                    // String.valueOf turns a missing adapter into the text null, so a block
                    // without an adapter starts with an empty list.
                    if (!temp.equals("null")) {
                        ExpensesImgViewAdapter adapter = (ExpensesImgViewAdapter) recyclerViews.getAdapter();
                        if (adapter.getItemCount() > 0) {
                            statusList = new ArrayList<>();
                            for (int k = 0; k < adapter.getItemCount(); k++) {
                                statusList.add(adapter.getImages(k));
                            }
                        }
                    }
                    // Fewer than four existing images allows one more, so a block holds at most
                    // four.
                    if (statusList.size() < 4) {
                        showAttachmentDialog(b1);

                    } else {

                        Toast.makeText(IndividualExpense.this, "You Can't Add more Images", Toast.LENGTH_SHORT).show();

                    }


                    // The adapter is rebuilt and bound even when the limit toast shows, so after a
                    // click past the doctor check, adapter and statusList belong to this block.
                    adapter = new ExpensesImgViewAdapter(IndividualExpense.this, statusList);
                    adapter.OnItemLongClickListener(new ExpensesImgViewAdapter.OnItemLongClickListener() {
                        @Override
                        public void OnItemLongClickListener(View view, int position) {
                            if (statusList.size() > 0) {
                                OpenDialog("Delete", position, statusList, nothingTexts, recyclerViews);
                            } else {
                                Toast.makeText(IndividualExpense.this, "You Can't Delete this", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                    nothingTexts.setVisibility(View.GONE);
                    recyclerViews.setVisibility(View.VISIBLE);

                    recyclerViews.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Starts the camera with a FileProvider URI for a new file in the public Pictures folder, and
     * grants every matching camera app read and write access to it. The result returns to
     * onActivityResult with request code 0. A file that cannot be created is told and the camera
     * is not started; any other failure is logged with its stack lines and offered as a report.
     */
    public void showAttachmentDialog(Button button) {
        Uri photoURI = null;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
                Toast.makeText(IndividualExpense.this, "Error Saving Image", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both URIs are built from the same package name and file, so the URI granted to the
            // camera apps equals the one passed as EXTRA_OUTPUT.
            Uri photoURI2 = FileProvider.getUriForFile(this, getPackageName() + ".provider",
                    photoFile);
            photoURI = FileProvider.getUriForFile(IndividualExpense.this,
                    getApplicationContext().getPackageName() + ".provider",
                    photoFile);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoURI2, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, 0);

        } catch (final Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(IndividualExpense.this, "Error Saving Image", Toast.LENGTH_SHORT).show();
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    String applicationVersion = ExtraClass.getPackageName(IndividualExpense.this);
                    String line = loopToStackTrace(e,"");
                    ExtraClass.Log(" <<<" + "DateTime:" + format.format(Calendar.getInstance().getTime()) + "\n, Screen:" + "DayView" + "\n, Error:" + e.getMessage() + "\n, Error ServiceResponseStatusCode : "+0+"\n, Error ServiceResponseStatusMessage : "+"not available"+"\n, Application version # : "+applicationVersion+"\n, Line:"+line+"\n, StackTrace:" + Arrays.toString(e.getStackTrace()) + "\n\n>>> ", IndividualExpense.this);
                    e.printStackTrace();
                    AlertForReport("An unwanted exception has occured use send button to report the issue to App Support");
                }
            });
        }
    }

    /**
     * File.createTempFile adds random digits between prefix and suffix, so each call yields a new
     * name such as JPEG_<timestamp>_<digits>.jpg. The file exists but stays empty until the camera
     * writes to it.
     */
    private File createImageFile() throws IOException {
        File storageDir;
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        storageDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
        }

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );


        return image;
    }

    /**
     * Confirms deleting one image. The positive button's listener is replaced in onShow, so the
     * dialog closes only through the explicit dismiss calls. On OK it removes the image's row from
     * the database by employee id and file name and drops the image from the given list. Except
     * for block 1's recycler, it also removes the image from that recycler's adapter, then
     * refreshes the shared adapter.
     */
    public void OpenDialog(String title, final int position, final List<ImgView> statusLists, final TextView nothingTexts, final RecyclerView recyclerViews) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(IndividualExpense.this)
                .setTitle(title)
                .setMessage("Are you sure you want to delete this image")
                .setPositiveButton(android.R.string.ok, null) //Set to null. We override the onclick
                .setNegativeButton("Cancel", null)
                .create();
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialog) {

                Button c = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                c.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            // A position equal to the list size lies outside the list and is
                            // refused with a toast.
                            if (position != statusLists.size()) {

                                db.open();
                                if (statusLists.get(position).getImg_name_str().length() > 0) {
                                    db.deleteDummyImgnew(sharedPreferences.getString("empid", ""), statusLists.get(position).getImagefilename());
                                } else {
                                    db.deleteDummyImgnew(sharedPreferences.getString("empid", ""), statusLists.get(position).getImagefilename());
                                }
                                db.close();
                                statusLists.remove(position);

                                // For any recycler other than block 1's (tag 1-rc), the image is
                                // also removed through that recycler's own adapter with
                                // removeImages.
                                if(!recyclerViews.getTag().equals("1-rc"))
                                {
                                    ExpensesImgViewAdapter adapter = (ExpensesImgViewAdapter) recyclerViews.getAdapter();
                                    adapter.removeImages(position);
                                }
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                                // When the given list is empty, visibility is decided by the
                                // shared statusList field rather than by the list passed in.
                                if (statusLists.size() == 0) {
                                    if (statusList.isEmpty()) {
                                        nothingTexts.setVisibility(View.VISIBLE);
                                        recyclerViews.setVisibility(View.GONE);
                                    } else {
                                        nothingTexts.setVisibility(View.GONE);
                                        recyclerViews.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {

                                Toast toast = Toast.makeText(IndividualExpense.this, "Not allowed to delete this", Toast.LENGTH_SHORT);
                                TextView tv = (TextView) toast.getView().findViewById(android.R.id.message);
                                tv.setTextColor(Color.WHITE);
                                toast.show();
                                dialog.dismiss();
                            }

                        } catch (Exception e) {

                            Toast.makeText(IndividualExpense.this, "Error in deleting this image", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            e.printStackTrace();

                        }
                    }
                });
                Button b = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        mAlertDialog.show();
    }


    public File getImagePath() {
        return photoFile;
    }
    /**
     * Handles any OK result, whatever its request code. The captured photo is compressed into the
     * Pictures folder; on success the original is deleted and the compressed file renamed onto its
     * path, so the recorded path is the one handed to the camera. The image is then stored in the
     * database with the current counter and added to statusList and to ExpFileList with the same
     * tag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                final File mainfile = getImagePath();
                String path = mainfile.getAbsolutePath();
                final String name = path.substring(path.lastIndexOf("/") + 1);
                // setMaxSize(100) and CUSTOM_GEAR are Luban settings. The callbacks below may
                // arrive after this method has returned.
                Luban.compress(mainfile, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)).setMaxSize(100).putGear(Luban.CUSTOM_GEAR).launch(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        try {
                            if (mainfile.exists()) {
                                if (mainfile.delete()) {
                                    // The rename happens only after the original has been deleted.
                                    // If deletion fails, the compressed copy keeps its own name
                                    // and the uncompressed original is what gets recorded.
                                    file.renameTo(mainfile);
                                }
                            }
                        } catch (Exception e) {
                            e.getLocalizedMessage();
                        }

                        String fname = mainfile.getAbsolutePath().substring(mainfile.getAbsolutePath().lastIndexOf("/") + 1);
                        db.open();
                        // The row stores the employee id, file name, full path, the value 1 and
                        // the block number taken from counter.
                        db.insertDummyImgnew(sharedPreferences.getString("empid", ""), mainfile.getName(), mainfile.getAbsolutePath(), "1", String.valueOf(counter));
                        db.close();
                        final ImgView imgView = new ImgView(fname, mainfile.getAbsolutePath());
                       statusList.add(imgView);
                        Exp_file_model exp_file_model = new Exp_file_model();
                        exp_file_model.setFileName(fname);
                        exp_file_model.setFilePath(mainfile.getAbsolutePath());
                        exp_file_model.setTagCount(String.valueOf(counter));
                        ExpFileList.add(exp_file_model);
                        // This is the adapter ButtonListener bound most recently, so the new image
                        // appears in the block whose button started the capture.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(IndividualExpense.this, "Error Saving Image", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

            } catch (final Exception e) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(IndividualExpense.this, "Error Saving Image", Toast.LENGTH_SHORT).show();
                        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        String applicationVersion = ExtraClass.getPackageName(IndividualExpense.this);
                        String line = loopToStackTrace(e,"");
                        ExtraClass.Log(" <<<" + "DateTime:" + format.format(Calendar.getInstance().getTime()) + "\n, Screen:" + "DayView" + "\n, Error:" + e.getMessage() + "\n, Error ServiceResponseStatusCode : "+0+"\n, Error ServiceResponseStatusMessage : "+"not available"+"\n, Application version # : "+applicationVersion+"\n, Line:"+line+"\n, StackTrace:" + Arrays.toString(e.getStackTrace()) + "\n\n>>> ", IndividualExpense.this);

                        e.printStackTrace();
                        AlertForReport("An unwanted exception has occurred use send button to report the issue to App Support");
                    }
                });
            }

        }

    }

    /**
     * Offers to email today's log file. The second setTitle replaces the first, so the title shown
     * is msg. If today's Logs_ file is absent, ExtraClass.Log is called with an empty string
     * before the path is attached and ExtraClass.sendReport runs; any exception there shows a
     * toast.
     */
    public void AlertForReport(String msg) {
        new AlertDialog.Builder(this)
                .setTitle("Error").setCancelable(false)
                .setTitle(msg)
                .setMessage("Report a problem")
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            String path = getExternalCacheDir() + "/VikorLogs";
                            File destFile = new File(path);
                            if (!destFile.exists()) {
                                destFile.mkdirs();
                            }
                            String Dates = new SimpleDateFormat("ddMMyyyy").format(new Date());
                            String FileName = "Logs_" + Dates + ".log";
                            File copyFile = new File(destFile.getPath() + File.separator + (FileName));
                            if (!copyFile.exists()) {
                                ExtraClass.Log("", IndividualExpense.this);
                            }
                            List<String> list = new ArrayList<String>();
                            list.add(copyFile.getAbsolutePath());
                            ExtraClass.sendReport(IndividualExpense.this, "Contoso Android Application Log of " + Dates, "find the attached log file" + "\n" + msg + "\nSenders Phone Manufacturer : " + Build.MANUFACTURER + "\nSenders Phone Model : " + Build.MODEL, list);
                        } catch (Exception e) {
                            Toast.makeText(IndividualExpense.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).show();

    }
    /**
     * Appends each stack frame after the given prefix, each on a new line. With an empty prefix
     * and frames A and B, the result is a newline, A, a newline and B.
     */
    public String loopToStackTrace(Exception exception,String line) {
        for (int i = 0; i < exception.getStackTrace().length; i++) {
            String look = exception.getStackTrace()[i].toString();
            line = line + "\n" + exception.getStackTrace()[i].toString();
        }
        return line;
    }
    /**
     * Copies the images held by a recycler's adapter into a new list, which is also stored in
     * statusList. A recycler with no adapter or no items gives an empty list.
     */
    public List<ImgView> reinitializeImageAdapter(RecyclerView rec){
        statusList=new ArrayList<>();
        String temp = String.valueOf(rec.getAdapter());
        if (!temp.equals("null")) {
            ExpensesImgViewAdapter adapter = (ExpensesImgViewAdapter) rec.getAdapter();
            if (adapter.getItemCount() > 0) {
                statusList = new ArrayList<>();
                for (int k = 0; k < adapter.getItemCount(); k++) {
                    statusList.add(adapter.getImages(k));
                }
            }
        }
        return statusList;
    }
    /**
     * Levels rl6 and rl5 start their day view screen before the normal back handling finishes this
     * one. Other levels simply go back.
     */
    public void onBackPressed() {
        String LvlId = sharedPreferences.getString("lvlId", null);
        if (LvlId.equals("rl6")) {
            startActivity(new Intent(this, DayViewActivity.class));
            finish();
        } else if (LvlId.equals("rl5")) {
            startActivity(new Intent(this, DayViewManagerActivity.class));
            finish();
        }
        super.onBackPressed();
    }
    /**
     * Connectivity result from the last check in onCreate or onDateSet.
     */
    Boolean isInternetPresent = true;
    /**
     * Single handler for the validate button, the add and delete block buttons and the calendar
     * icon, chosen by view id.
     */
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.validateExpense){
            // Child i of the expense container must be block i+1, since its views are found by the
            // tags (i+1)-sp, (i+1)-et and (i+1)-rc. The first rule that fails stops validation
            // with a toast.
            for (int i = 0; i < finallayout.getChildCount(); i++) {
                View linearLayoutchild = finallayout.getChildAt(i);
                Spinner spin = (Spinner) linearLayoutchild.findViewWithTag(String.valueOf((i + 1) + "-sp"));
                EditText ediText = (EditText) finallayout.getChildAt(i).findViewWithTag(String.valueOf((i + 1) + "-et"));
                RecyclerView recyclerView = (RecyclerView) finallayout.getChildAt(i).findViewWithTag(String.valueOf((i + 1) + "-rc"));
                if(docSpinner.getSelectedItemPosition()==0){
                    Toast.makeText(IndividualExpense.this,"Please select doctor",Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (spin.getSelectedItemPosition() == 0) {
                    Toast.makeText(IndividualExpense.this, "Please select atleast one activity", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (ediText.getText().toString().equals("") && !iseditable.get(spin.getSelectedItemPosition()).equals("2")) {
                    Toast.makeText(IndividualExpense.this, "Please enter expense", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
            // Block 1's spinner and amount field are checked again here through their fields.
            if (activityspinner.getSelectedItemPosition() == 0)
            {
                Toast.makeText(IndividualExpense.this, "Please select atleast one activity", Toast.LENGTH_SHORT).show();
                return;

            }
            if (expense.getText().toString().equals("") && !iseditable.get(activityspinner.getSelectedItemPosition()).equals("2")) {
                Toast.makeText(IndividualExpense.this, "Please fill expense and execute the expense", Toast.LENGTH_SHORT).show();
                return;
            }
            db.open();
            ArrayList<PreDaysExpenseModel> predaysExpenseModel = db.getPredaysExpense();
            db.close();
            Boolean isInternet = true;
            ConnectionDetector connDet = new ConnectionDetector(this);
            isInternet = connDet.isConnectingToInternet();
            // The RTB rules for activity id 8 use the downloaded pre-days data when online, and
            // local expense rows otherwise. Online, only the first pre-days row is read. Id 8 is
            // refused when both day fields are empty, when the previous day is Outback and the
            // current day is not, or when the current day is NightStay. Separately, a current day
            // of ReturntoBaseStation refuses id 5.
            if(predaysExpenseModel.size()>0)
            {
                if(isInternet)
                {
                    if(predaysExpenseModel.get(0).getPreviousDayExpense().equals("") && predaysExpenseModel.get(0).getCurrentDayExpense().equals(""))
                    {
                        if(activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("8"))
                        {
                            Toast.makeText(IndividualExpense.this, "Cannot execute RTB becuase you've not executed outback or nightstay before ", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    else if(predaysExpenseModel.get(0).getPreviousDayExpense().equals("Outback") &&  !predaysExpenseModel.get(0).getCurrentDayExpense().equals("Outback"))
                    {
                        if(activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("8"))
                        {
                            Toast.makeText(IndividualExpense.this, "Cannot execute RTB becuase you've not executed outback today or night back the previous day  ", Toast.LENGTH_LONG).show();
                            return;
 }
                    }
                    else if(predaysExpenseModel.get(0).getCurrentDayExpense().equals("NightStay"))
                            {
                                if(activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("8"))
                                {
                                    Toast.makeText(IndividualExpense.this, "Can not mark RTB on same day of Night stay  ", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                    if(predaysExpenseModel.get(0).getCurrentDayExpense().equals("ReturntoBaseStation"))
                        {
                            if(activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("5"))
                            {
                                Toast.makeText(IndividualExpense.this, "Cannot execute Expense", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                }
                else
                {
                    // Offline path: PreviousDate is the chosen date minus one day in
                    // MM/dd/yyyy, and it stays empty if anything in the block throws.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                        String PreviousDate="";
                        try {
                            Date date=sdf.parse(IndividualExpense.date.getText().toString());
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            calendar.add(Calendar.DATE, -1);
                            PreviousDate = sdf.format(calendar.getTime());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                            List<List<String>>alreadyoutbackexpense;
                            db.open();
                            alreadyoutbackexpense = db.getExpenseActivityForToday(IndividualExpense.date.getText().toString(), "4","5", sharedPreferences.getString("empid",""));

                            List<List<String>>alreadynightstayexpense;
                            alreadynightstayexpense = db.getExpenseActivityForToday(IndividualExpense.date.getText().toString(), "5","5", sharedPreferences.getString("empid",""));

                            List<List<String>>alreadynightstayexpenseOfPreviousday;
                            alreadynightstayexpenseOfPreviousday = db.getExpenseActivityForToday(PreviousDate, "5","5", sharedPreferences.getString("empid",""));

                            List<List<String>>alreadyoutbackexpenseOfToday;
                            alreadyoutbackexpenseOfToday = db.getExpenseActivityForToday(IndividualExpense.date.getText().toString(), "4","4", sharedPreferences.getString("empid",""));
                            db.close();
                            // Id 8 needs a row for id 4 or 5 on the chosen date. It is refused
                            // when the previous day has an id 5 row but the chosen date has none,
                            // and also when the chosen date already has an id 4 row.
                            if(activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("8"))
                            {
                                if(alreadyoutbackexpense.size()<1)
                                {
                                    Toast.makeText(IndividualExpense.this, "Cannot execute RTB because you've not executed outback or nightstay before ", Toast.LENGTH_LONG).show();
                                    return;

                                }
                                else if(alreadynightstayexpenseOfPreviousday.size()>0 && alreadynightstayexpense.size()<1)
                                {
                                    Toast.makeText(IndividualExpense.this, "Cannot execute RTB because you've not executed outback today or night back the previous day  ", Toast.LENGTH_LONG).show();
                                    return;
                                }
                         else if(alreadyoutbackexpenseOfToday.size()>0)
                        {
                    Toast.makeText(IndividualExpense.this, "Can not mark RTB on same day of Night stay ", Toast.LENGTH_LONG).show();
                    return;
    }
}
}
            }
            else
            {
                // Same local rules as the offline path, used when no pre-days rows were
                // downloaded.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                String PreviousDate="";
                try {
                    Date date=sdf.parse(IndividualExpense.date.getText().toString());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, -1);
                    PreviousDate = sdf.format(calendar.getTime());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<List<String>>alreadyoutbackexpense;
                db.open();
                alreadyoutbackexpense = db.getExpenseActivityForToday(IndividualExpense.date.getText().toString(), "4","5", sharedPreferences.getString("empid",""));

                List<List<String>>alreadynightstayexpense;
                alreadynightstayexpense = db.getExpenseActivityForToday(IndividualExpense.date.getText().toString(), "5","5", sharedPreferences.getString("empid",""));

                List<List<String>>alreadynightstayexpenseOfPreviousday;
                alreadynightstayexpenseOfPreviousday = db.getExpenseActivityForToday(PreviousDate, "5","5", sharedPreferences.getString("empid",""));

                List<List<String>>alreadyoutbackexpenseOfToday;
                alreadyoutbackexpenseOfToday = db.getExpenseActivityForToday(IndividualExpense.date.getText().toString(), "4","4", sharedPreferences.getString("empid",""));
                db.close();
                if(activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("8"))
                {
                    if(alreadyoutbackexpense.size()<1)
                    {
                        Toast.makeText(IndividualExpense.this, "Cannot execute RTB because you've not executed outback or nightstay before ", Toast.LENGTH_LONG).show();
                        return;

                    }
                    else  if(alreadynightstayexpenseOfPreviousday.size()>0 && alreadynightstayexpense.size()<1)
                    {
                        Toast.makeText(IndividualExpense.this, "Cannot execute RTB because you've not executed outback today or night back the previous day  ", Toast.LENGTH_LONG).show();
                        return;
                    } else if(alreadyoutbackexpenseOfToday.size()>0)
                    {
                        Toast.makeText(IndividualExpense.this, "Cannot execute RTB the same day as Night Stay  ", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

            }

                    // The newest block's photos are stored on the last model before the whole list
                    // is serialised, so each Exp_Model carries its own file JSON.
                    String fileListJson = new Gson().toJson(ExpFileList);
                    ExpDataList.get(ExpDataList.size()-1).setFile(fileListJson);
                    String ExpDtaJson = new Gson().toJson(ExpDataList);
                    Expense_Model expense_model = new Expense_Model();

                    expense_model.setDoctorId(docId.get(docSpinner.getSelectedItemPosition()));
                    // The doctor name is the text between the first and second hyphen of the
                    // label; for D12-Name-Part it is Name.
                    expense_model.setDoctorSelect(docSpinner.getSelectedItem().toString().split("-")[1]);
                    expense_model.setDescSelect(desc.getText().toString());
                    expense_model.setExpenseData(ExpDtaJson);

                Boolean isInternet1 = true;
                ConnectionDetector connDet1 = new ConnectionDetector(this);
                isInternet1 = connDet1.isConnectingToInternet();
                // Sending needs a connection, as the toast says. Offline, the model is built but
                // not passed on.
                if(isInternet1) {

                    // The coordinates come from the latest location stored by onLocationChanged
                    // and go to the dialog as its Latitude and Longitude arguments.
                    if (mLastLocation == null) {
                        Toast.makeText(IndividualExpense.this, "Location not available yet, please wait", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    latitude = mLastLocation.getLatitude();
                    longitude = mLastLocation.getLongitude();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    Fragment frag = MapIndividualActivity.newInstance(this, expense_model);
                    Bundle bundle = new Bundle();
                    bundle.putDouble("Latitude", latitude);
                    bundle.putDouble("Longitude", longitude);
                    frag.setArguments(bundle);

                    // The dialog fragment is shown on the back stack under Frag_exe with the tag
                    // FullScreenDialogIndividual.
                    FragmentTransaction ft = fragmentManager.beginTransaction().addToBackStack("Frag_exe");
                    MapIndividualActivity multi_media = (MapIndividualActivity) frag;
                    multi_media.isMockEnable = isMockEnable;
                    multi_media.show(ft, "FullScreenDialogIndividual");
                }
                else
                {
                    Toast.makeText(IndividualExpense.this, "Internet connection is required to end this activity", Toast.LENGTH_SHORT).show();

                }
            }

        else if(view.getId()==R.id.addExpense)
        {
            // With counter at 1 the new block becomes 2. Block 1's photos are then moved onto the
            // last model, and ExpFileList starts empty for block 2.
            counter = counter + 1;
            if (counter > 1) {
                String fileListJson = new Gson().toJson(ExpFileList);
                ExpDataList.get(ExpDataList.size()-1).setFile(fileListJson);
                ExpFileList=new ArrayList<>();
            }
            new ExpensesImgViewAdapter(this,statusList);
            // The new block's views are built in code with tags from counter, matching block 1's
            // hand-set tags, so the tag lookups in validation and delete work for every block.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(600, ViewGroup.LayoutParams.WRAP_CONTENT);
            Spinner spiner = new Spinner(this);
            spiner.setLayoutParams(layoutParams);
            spiner.setAdapter(activityadp);
            spiner.setTag(String.valueOf(counter + "-sp"));
            TextView textView = new TextView(this);
            textView.setText("Activity");
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(20);
            textView.setPadding(0, 0, 100, 0);

            EditText editText = new EditText(this);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(600, ViewGroup.LayoutParams.WRAP_CONTENT);
            editText.setLayoutParams(layoutParams4);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(6)
            });
            editText.setTag(String.valueOf(counter + "-et"));
            EditTextListener(editText);
            SpinnerListener(spiner, editText);

            TextView textView5 = new TextView(this);
            textView5.setText("Expenses ");
            textView5.setTextColor(Color.BLACK);
            textView5.setTextSize(20);
            textView5.setPadding(0, 0, 50, 0);

            RecyclerView rc = new RecyclerView(this);
            rc.setTag(String.valueOf(counter + "-rc"));
            rc.setHasFixedSize(true);
            ViewGroup.LayoutParams layoutParamsRv = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rc.setLayoutParams(layoutParamsRv);
            rc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            TextView pictureText = new TextView(this);
            pictureText.setText("Pictures ");
            pictureText.setTextColor(Color.BLACK);
            pictureText.setTextSize(20);
            pictureText.setPadding(0, 0, 100, 0);

            TextView textView2 = new TextView(this);
            textView2.setTextSize(20);
            textView2.setTextColor(Color.BLACK);
            textView2.setText("No Images Found");

            Button button = new Button(this);
            button.setTag(String.valueOf(counter + "-bt"));
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams5.setMargins(0, 20, 0, 0);
            button.setLayoutParams(layoutParams5);
            button.setText("Add Images");
            button.setTextColor(this.getResources().getColor(R.color.white));
            button.setBackgroundColor(this.getResources().getColor(R.color.colorAccent));
            ButtonListener(button, rc, textView2,spiner);

            // row with the expense label and its input
            LinearLayout.LayoutParams layoutParamsExpense = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayoutExpense = new LinearLayout(this);
            linearLayoutExpense.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutExpense.setPadding(5, 5, 5, 5);
            linearLayoutExpense.setLayoutParams(layoutParamsExpense);
            linearLayoutExpense.addView(textView5, 0);
            linearLayoutExpense.addView(editText, 1);

            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
            layoutParams3.setMargins(30, 50, 0, 0);
            LinearLayout linearLayoutE = new LinearLayout(this);
            linearLayoutE.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutE.setLayoutParams(layoutParams3);
            linearLayoutE.addView(textView, 0);
            linearLayoutE.addView(spiner, 1);


            // The no-images text is inserted at index 1, after the recycler was added, which
            // pushes the recycler to index 2. The row reads label, text, recycler.
            LinearLayout linearLayoutimages = new LinearLayout(this);
            layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins(30, 20, 0, 0);
            linearLayoutimages.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutimages.setLayoutParams(layoutParams3);
            linearLayoutimages.addView(pictureText, 0);
            linearLayoutimages.addView(rc, 1);
            linearLayoutimages.addView(textView2, 1);

            LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayoutFinal = new LinearLayout(this);
            linearLayoutFinal.setOrientation(LinearLayout.VERTICAL);


            linearLayoutFinal.setBackground(this.getResources().getDrawable(R.drawable.edtstyle));
            linearLayoutFinal.setTag(counter + "-lay");
            layoutParams9.setMargins(20, 20, 20, 20);
            linearLayoutFinal.setLayoutParams(layoutParams9);


            // Block structure: activity row, amount row, images row, then the Add Images button.
            // The block sits inside a card that is appended to the expense container.
            linearLayoutFinal.addView(linearLayoutE, 0);
            linearLayoutFinal.addView(linearLayoutExpense, 1);
            linearLayoutFinal.addView(linearLayoutimages, 2);
            linearLayoutFinal.addView(button, 3);
            // Long-pressing a block asks for confirmation, then removes the newest block the same
            // way the delete button does.
            linearLayoutFinal.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            IndividualExpense.this);
                    builder.setMessage("Are you sure you want to delete this expense?");
                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    IndividualExpense.this.onClick(deleteExpense);

                                }
                            });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    android.app.AlertDialog alert = builder.show();
                    return true;
                }
            });
            // The new model gets the block number and the currently selected doctor, with -1 as
            // its unset activity name.
            Exp_Model exp_Model = new Exp_Model();
            exp_Model.setTagCount(String.valueOf(counter));
            exp_Model.setDoctorID(docId.get(docSpinner.getSelectedItemPosition()));
            exp_Model.setActivityTypeName("-1");
            ExpDataList.add(exp_Model);
            LinearLayout.LayoutParams layoutParamsl = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // llayout is replaced with a new container for each new block.
            llayout = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(5, 5, 5, 5);
            llayout.setLayoutParams(layoutParams2);
            llayout.addView(linearLayoutFinal);
            llayout.setTag(counter + "-lay");

            LinearLayout finalCardLayout = new LinearLayout(this);
            CardView cardView = new CardView(this);
            FrameLayout.LayoutParams layoutParamsCard = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsCard.setMargins(5, 5, 5, 5);
            cardView.setCardElevation(10);
            cardView.setRadius(10);
            cardView.setLayoutParams(layoutParamsCard);

            cardView.addView(llayout);
            finallayout.addView(cardView, finallayout.getChildCount());
            if (finallayout.getChildCount() > 1)
            {
               Spinner spiner1 = (Spinner) finallayout.findViewWithTag(String.valueOf((counter-1) + "-sp"));
                spiner1.setEnabled(false);
                EditText editText1 = (EditText) finallayout.findViewWithTag(String.valueOf((counter-1) + "-et"));
                editText1.setEnabled(false);
                Button button1 = (Button) finallayout.findViewWithTag(String.valueOf((counter-1) + "-bt"));
                button1.setEnabled(false);
                if (adapter != null)
                    adapter.OnItemLongClickListener(null);
            }
        }
        else if (view.getId() == R.id.deleteExpense) {

            // Block 1 is never removed: with a single child left, the button only shows a toast.
            if (finallayout.getChildCount() > 1) {

                // Removes the newest card and its model and lowers counter. It then unlocks the
                // spinner and Add Images button of the block that is now newest, and unlocks its
                // amount field unless its activity id is 4 or 5.
                finallayout.removeViewAt(finallayout.getChildCount() - 1);
                counter = counter - 1;
                ExpDataList.remove(ExpDataList.size()-1);

                Spinner spiner2 = (Spinner) finallayout.findViewWithTag(String.valueOf((counter) + "-sp"));
                spiner2.setEnabled(true);
                EditText editText2 = (EditText) finallayout.findViewWithTag(String.valueOf((counter) + "-et"));
                if(activitiyIds.get(spiner2.getSelectedItemPosition()).equals("4") || activitiyIds.get(spiner2.getSelectedItemPosition()).equals("5"))
                {
                }
                else
                {

                    editText2.setEnabled(true);
                }
                Button button2 = (Button) finallayout.findViewWithTag(String.valueOf((counter) + "-bt"));
                button2.setEnabled(true);
                // Photos of the remaining block were stored on its model when the removed block
                // was added; they come back, so later photos and the submit keep them.
                ExpFileList = ExpDataList.get(ExpDataList.size() - 1).getFileList();
                if(isSubmitted)
                {
                    floatingActionButton.performClick();
                }
                // Binds a new adapter over the remaining newest block's images so that later
                // captures and deletions act on it. Block 1 uses the layout's recycler, and later
                // blocks are found by tag. Deletions then update that block's own empty text and
                // recycler.
                if (finallayout.getChildCount() == 1) {
                    if(adapter!=null)
                    {
                        adapter.enableTrue();
                    }
                    statusList=new ArrayList<ImgView>();

                    statusList = reinitializeImageAdapter(ImageRecycler);
                    adapter = new ExpensesImgViewAdapter(this, statusList);
                    adapter.OnItemLongClickListener(new ExpensesImgViewAdapter.OnItemLongClickListener() {
                        @Override
                        public void OnItemLongClickListener(View view, int position) {

                            if (statusList.size() > 0) {
                                OpenDialog("Delete", position, statusList, nothingText, ImageRecycler);
                            } else {

                                Toast.makeText(IndividualExpense.this, "You Can't Delete this", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    ImageRecycler.setAdapter(adapter);

                }
                else {
                    final RecyclerView rec2 = (RecyclerView) finallayout.findViewWithTag(String.valueOf((counter) + "-rc"));
                    final TextView nothingText2 = (TextView) ((ViewGroup) rec2.getParent()).getChildAt(1);
                    statusList=new ArrayList<ImgView>();
                    statusList = reinitializeImageAdapter(rec2);
                    adapter = new ExpensesImgViewAdapter(this, statusList);
                    adapter.OnItemLongClickListener(new ExpensesImgViewAdapter.OnItemLongClickListener() {
                        @Override
                        public void OnItemLongClickListener(View view, int position) {

                            if (statusList.size() > 0) {
                                OpenDialog("Delete", position, statusList, nothingText2, rec2);
                            } else {
                                Toast.makeText(IndividualExpense.this, "You Can't Delete this", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });

                    rec2.setAdapter(adapter);

                }


            } else {
                Toast.makeText(IndividualExpense.this, "Cannot delete further", Toast.LENGTH_SHORT).show();

            }
        }

        else if (view.getId() == R.id.calender) {
            // showDialog caches the dialog per id, so onCreateDialog runs on the first open and
            // later opens reuse that picker.
            showDialog(0);
        }

    }





    /**
     * Builds the date picker with the DialogTheme style, starting at the year, month and day
     * fields.
     */
    @SuppressWarnings({"deprecation", "deprecation"})
    @Override
    protected Dialog onCreateDialog(int id) {
        return new DatePickerDialog(this,R.style.DialogTheme, pickerListener, year, month, day);
    }

    //Call Back method  to get the Message form selected Date
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

        // Acts only while the picker view is shown. It stores the picked date and writes it to the
        // date text; when online it also reloads that day's data, which rebuilds the doctor list.
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            if (view.isShown()) {
                year = selectedYear;
                month = selectedMonth;
                day = selectedDay;

                // month + 1 is added as a number, and month and day are padded to two digits,
                // matching the text built in onCreate.
                date.setText(ExtraClass.singleDateToTwoDigit(month + 1)
                        + "/" + ExtraClass.singleDateToTwoDigit(day)
                        + "/" + year);
                cd = new ConnectionDetector(IndividualExpense.this);


                isInternetPresent = cd.isConnectingToInternet();


                if (isInternetPresent)
                {
                    BackgroundTask task=new BackgroundTask(IndividualExpense.this);
                    task.execute();
                }

            }
        }
    };
    /**
     * Runs on the background thread. It downloads the day's data for the employee, saves the body
     * to test.txt in the external cache, parses it as XML and writes two JSON lists from the first
     * Data element into the database. It then records the refresh time; any failure is logged and
     * shown as a toast on the UI thread.
     */
    public void LoadFile(ProgressDialog progressDialog) {


        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        // The shown date is reformatted as MM-dd-yyyy for the request path. The path joins the
        // stored service base URL, the BrickWiseCalls service, the employee id and that date.
        String formattedDate=sdf.format(new Date(date.getText().toString()).getTime());

        final String str = sharedPreferences.getString("MobileNumber", null).trim();
        String empid = sharedPreferences.getString("empid", null);
        String temp1 = sharedPreferences.getString("MobileServiceUrl",
                ExtraClass.url);
        String urlValue = temp1 + "MobileService.svc/BrickWiseCalls/" + empid + "/" + formattedDate;
        HttpResponse response = null;
        urlValue = urlValue.trim();
        HttpGet request = new HttpGet(urlValue);

        request.setHeader("Content-type", "application/octet-stream");
        HttpClient hc1 = new DefaultHttpClient();

        try {

            // If the request fails, the dialog is dismissed and response stays null. The next
            // block then throws on response and ends in the outer catch.
            response = hc1.execute(request);

        } catch (IOException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
        try {
            Log.i("response", "" + response.toString());
            InputStream in = response.getEntity().getContent();


            File file = new File(getExternalCacheDir(), "test.txt");
            // Any previous copy is deleted, so the file holds only this response.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream f = null;
            try {
                f = new FileOutputStream(file);
                // Copies the body in chunks of up to 32768 bytes until read returns no more data.
                byte[] buffer = new byte[32768];

                int len1 = 0;
                while ((len1 = in.read(buffer)) > 0) {
                    f.write(buffer, 0, len1);
                }
            } finally {
                if (f != null) {
                    f.close();
                }
                in.close();
            }

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // keep the server response from pulling in external entities
            try {
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // feature not supported by this parser
            }
            // Entity references are also left unexpanded.
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(file);

            doc.getDocumentElement().normalize();

            NodeList nList = doc.getElementsByTagName("Data");

            // Only the first Data element's children are read. A response with no Data element
            // makes item(0) null and goes to the outer catch.
            for (int i = 0; i < nList.item(0).getChildNodes().getLength(); i++) {


                Node nNode = nList.item(0).getChildNodes().item(i);
                if (nNode.getNodeName().equals("GetBrickWiseCalls")) {
                    // Each value is the node's text. The literal null or Null means no data and
                    // leaves the stored tables unchanged.
                    String data=nNode.getChildNodes().item(0).getNodeValue();
                    if(!data.equals("null") && !data.equals("Null")) {
                        try {
                            JSONArray BrickWiseCallsarray = new JSONArray(data);
                            db.open();
                            // The brick-wise table is cleared once. The loop then clears and
                            // inserts the whole array once per element, so 3 elements give three
                            // delete-and-insert passes that end with one copy. An empty array
                            // leaves the pre-days table as it was.
                            db.dumpBrickWiseCalls();
                            db.close();
                            for (int y = 0; y < BrickWiseCallsarray.length(); y++) {

                                db.open();
                                db.deleteAllPreDaysExpenseDetail();
                                db.insertPredaysExpense(BrickWiseCallsarray);
                                db.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                if (nNode.getNodeName().equals("GetAllTourCities"))
                {
                    try {
                        String data=nNode.getChildNodes().item(0).getNodeValue();
                        if(!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray ActiviyDatesarray = new JSONArray(data);
                                db.open();
                                // Tour cities are replaced as a whole in one pass.
                                db.dumpExpenseCity();
                                db.insertExpenseCity(ActiviyDatesarray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }

            // historyOfUpdateFull records when the last refresh finished, as MM/dd/yyyy HH:mm:ss.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            String format = sdf1.format(Calendar.getInstance().getTime());
            editor.putString("historyOfUpdateFull", format);
            editor.commit();

        } catch (final Exception e) {

            ExtraClass.Log("DateTime : " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) + "\nScreen :"
                    + "BackgroundTaskDownloadFile" + "\nError : " + e.getMessage() + "\nStackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n", this);
            e.printStackTrace();
            runOnUiThread(new Runnable() {


                @Override
                public void run() {
                    Toast.makeText(IndividualExpense.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            });
        } finally {
            hc1.getConnectionManager().shutdown();
        }

    }
    /**
     * Calls RefreshData.dismissDialog and disconnects the location client whenever the screen
     * stops; onStart connects it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        RefreshData.dismissDialog();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }


    /**
     * Inflates the my4 menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my4, menu);
        return true;
    }

    /**
     * Hides every listed item and shows the stored user name as the title of the welcome item.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.dayview).setVisible(false);
        menu.findItem(R.id.weather).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.newdoctors).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.depots).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        if (sharedPreferences.contains("username")) {
            String name = sharedPreferences.getString("username", null);
            menu.findItem(R.id.welcome).setTitle(name);
        }
        return true;
    }
    /**
     * Hidden items are consumed without any action, and menubottom opens ExtraClass.BottomSheet.
     * Any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.refresh:
                return true;
            case R.id.dayview:
                return true;
            case R.id.weather:
                return true;
            case R.id.sampledetails:
                return true;
            case R.id.att1:
                return true;

            case R.id.newdoctors:
                return true;
            case R.id.savedata:
                return true;
            case R.id.depots:
                return true;
            case R.id.logout:
                return true;
            case R.id.about:
                return true;

            case R.id.menubottom:
                ExtraClass.BottomSheet(this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Shows a non-cancelable progress dialog and runs LoadFile off the UI thread. It then
     * dismisses the dialog, refills the doctor lists from the updated tables and shows a toast
     * with the loaded date.
     */
    public class BackgroundTask extends AsyncTask<String, Void, Void>

    {
        private ProgressDialog dialog;
        Context con;
        public BackgroundTask(Activity activity) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            con=activity;
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Refreshing Data, please wait.");
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void v) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // FillDoctors runs on the UI thread here, after LoadFile has written the new tables.
            FillDoctors();
            Toast.makeText(con, "Data Loaded of : "+date.getText().toString(), Toast.LENGTH_LONG).show();
        }

        @Override
        protected Void doInBackground(String... params) {
            LoadFile(dialog);
            return null;

        }
    }

}
