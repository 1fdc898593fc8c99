/*
 * Shows a full-screen map dialog where the user confirms their location for an individual expense
 * claim, then sends the claim to a web service and stores it locally if the server accepts it. The
 * map starts at the Latitude and Longitude given in the fragment arguments. The user can move it
 * to the device's current fix with the refresh button or the my-location button. On confirm, it
 * scans for apps that request mock-location permission and fills an activity record and the shared
 * static expense model with location and employee data. It serialises the expense to JSON and
 * passes it to a background task. The task writes the JSON to a cache file, posts it, parses the
 * reply and either saves both records and moves on or shows the message that matches the server's
 * response code.
 */
package com.application.bmc.shaiganpharma.Activities.Maps;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;
import com.application.bmc.shaiganpharma.Activities.Expense.ActivityData_Model;
import com.application.bmc.shaiganpharma.Activities.Expense.Expense_Model;
import com.application.bmc.shaiganpharma.Activities.Expense.IndividualExpense;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import org.json.JSONObject;

public class MapIndividualActivity extends DialogFragment implements OnMapReadyCallback, GoogleMap.OnMyLocationButtonClickListener {
    public static final String TAG = "FullScreenDialogIndividual";
    private GoogleMap mMap;
    LatLng sydney;
    View view;

    /**
     * Static and set only by newInstance, so every instance shares the last activity and expense
     * passed in. writeToFile uses this activity's external cache directory for the upload file.
     */
    static Activity activitys;
    /**
     * The confirm handler writes employee, mock and location fields straight into this shared
     * model before it is serialised.
     */
    static Expense_Model expense_models;

    Type collectionType;


    SupportMapFragment mapFragment;
    Boolean isInternetPresent = false;

    /**
     * Only the pre-M branch of fakeCallDetection assigns it. On M and above it keeps its current
     * value, which starts false.
     */
    public boolean isMockEnable = false;
    /**
     * Package names found by the mock-location scan; fakeCallDetection replaces it with a new list
     * on every call.
     */
    ArrayList appsMain;
    String deviceId, expenseJson;
    /**
     * Comma-joined form of appsMain, copied into both records as the running-application packages.
     */
    public String applicationPackages;
    boolean activitystatus = false;

    LinearLayout linearLayoutToHide1, linearLayoutToHide2;
    ProgressDialog progressDialog;
    Gson gson;
    String lvlId;
    Database db;
    boolean requestStart = false;


    TextView name, id;

    Button yes, no;
    ImageView locationrefresh;
    /**
     * Starts from the fragment arguments and is overwritten by the my-location change listener and
     * the refresh button. The confirm handler reads whatever value is current at the moment of the
     * tap.
     */
    public double latitude;
    public double longitude;
    public String Distance;
    public String finaldistance;
    public String TotalDistance;
    ConnectionDetector cd;

    /**
     * Holds exactly one element, the shared expense model, because the confirm handler clears it
     * before adding. writeToFile reads index 0 to get the ActivityTypeID.
     */
    ArrayList<Expense_Model> expense_modelss = new ArrayList<Expense_Model>();

    SharedPreferences sharedPreferences;
    /**
     * Raw response body before the surrounding quotes are removed.
     */
    String myresponseOverall = "";
    StatusLine resStatus;


    /**
     * Keeps its inputs in static fields instead of the arguments bundle. The caller must still set
     * an arguments bundle with Latitude and Longitude, because onCreateView reads both keys; with
     * no bundle at all, getArguments returns null and that read throws.
     */
    public static MapIndividualActivity newInstance(Activity activity, Expense_Model expense_model) {
        MapIndividualActivity    fragment = new MapIndividualActivity();
        activitys = activity;
        expense_models  = expense_model;
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog and its view are created, to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // If an earlier view from this instance is still attached to a parent, it is detached
        // before a fresh layout is inflated into the field.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        view = inflater.inflate(R.layout.activity_maps, container, false);


        // The map fragment is nested inside this layout, so it is found through the child fragment
        // manager. Button listeners are attached only in onMapReady, so the buttons do nothing
        // until the map has loaded.
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        yes = (Button) view.findViewById(R.id.yes);
        no = (Button) view.findViewById(R.id.no);
        locationrefresh = (ImageView) view.findViewById(R.id.getLocation);
        name = (TextView) view.findViewById(R.id.drName);
        id = (TextView) view.findViewById(R.id.drID);
        linearLayoutToHide1 = (LinearLayout) view.findViewById(R.id.distance_layout);
        linearLayoutToHide2 = (LinearLayout) view.findViewById(R.id.range_layout);
        // The distance and range rows stay hidden because an individual expense always reports 0.0
        // distance.
        linearLayoutToHide1.setVisibility(View.GONE);
        linearLayoutToHide2.setVisibility(View.GONE);
        sharedPreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, 0);
        name.setText(sharedPreferences.getString("username", ""));
        id.setText(sharedPreferences.getString("MobileNumber", ""));
        db = new Database(getActivity());
        activitystatus = sharedPreferences.getBoolean("ActivityStatus", false);
        // ANDROID_ID is later sent in the record's MAC address field.
        deviceId = Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // getDouble returns 0.0 for a missing key, so missing coordinates put the first marker at
        // (0, 0).
        latitude = getArguments().getDouble("Latitude");
        longitude = getArguments().getDouble("Longitude");
        requestStart = sharedPreferences.getBoolean("RequestStart", false);
        // Stays null if the preference is absent; the confirm handler and writeToFile call equals
        // on it without a null check.
        lvlId=sharedPreferences.getString("lvlId",null);
        gson = new Gson();

        return view;
    }


    @Override
    public boolean onMyLocationButtonClick() {
        mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                if (location != null) {
                    try {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // The layer is skipped only when neither fine nor coarse location is granted; either one
        // is enough to enable it.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // without location permission the my-location layer is left off
        } else {
            mMap.setMyLocationEnabled(true);
        }

        // Registers this fragment so that onMyLocationButtonClick runs when the user taps the
        // map's my-location button.
        mMap.setOnMyLocationButtonClickListener(this);

        // add a marker at the given location and move the camera
        LatLng sydney = new LatLng(latitude, longitude);

        mMap.addMarker(new MarkerOptions().position(sydney).title("Your location"));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 15));

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The scan must run first, because it sets isMockEnable (on older APIs) and
                // rebuilds applicationPackages, and both are copied into the records below.
                fakeCallDetection();
                if (isMockEnable == true) {
                    Toast.makeText(getActivity(), "Kindly close all the application of fake gps in order to proceed", Toast.LENGTH_SHORT).show();
                } else {


                    // One Calendar instant fills both mobile and create times, so the two stamps
                    // are identical.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar cal = Calendar.getInstance();

                    final ActivityData_Model activityData_model = new ActivityData_Model();
                    activityData_model.setEmployeeId(sharedPreferences.getString("empid", ""));
                    activityData_model.setLatitude(String.valueOf(latitude));
                    activityData_model.setLongitude(String.valueOf(longitude));
                    activityData_model.setDistance("0.0");
                    activityData_model.setTotalDistance("0.0");
                    activityData_model.setIsMock(String.valueOf(isMockEnable));
                    // applicationPackages is always reassigned at the end of fakeCallDetection, so
                    // here it is at least an empty string, never null.
                    activityData_model.setRunningApplicationPackages(String.valueOf(applicationPackages));
                    activityData_model.setActivityStatus(String.valueOf(activitystatus));
                    activityData_model.setActivityType("IndividualExpense");
                    activityData_model.setMobileDateTime(sdf.format(cal.getTime()));
                    activityData_model.setCreateDatetime(sdf.format(cal.getTime()));
                    activityData_model.setIsActive(String.valueOf(true));
                    activityData_model.setMobilePackageName(applicationPackages);
                    activityData_model.setMacAddress(deviceId);

                    ArrayList<ActivityData_Model> activityData_models = new ArrayList<>();
                    activityData_models.add(activityData_model);

                    // These setters change the shared static model in place, so every later reader
                    // sees the new location and employee id.
                    expense_models.setEmployeeId(sharedPreferences.getString("empid", ""));
                    expense_models.setIsMock(String.valueOf(isMockEnable));
                    expense_models.setLatitude(String.valueOf(latitude));
                    expense_models.setLongitude(String.valueOf(longitude));
                    expense_models.setRunningApplicationPackages(String.valueOf(applicationPackages));
                    // For any level other than rl1 and rl2, the date is read from the text of
                    // IndividualExpense's static date view; rl1 and rl2 keep the date already on
                    // the model.
                    if(!lvlId.equals("rl1") && !lvlId.equals("rl2")) {
                        expense_models.setDate(IndividualExpense.date.getText().toString());
                    }

                    // Clearing first means repeated taps still serialise a one-element array
                    // instead of piling up copies of the same model.
                    expense_modelss.clear();
                    expense_modelss.add(expense_models);

                    // The TypeToken keeps the generic List type, so Gson writes a JSON array of
                    // Expense_Model objects, for example "[{...}]".
                    collectionType = new TypeToken<List<Expense_Model>>() {
                    }.getType();

                    expenseJson = "";
                    expenseJson = gson.toJson(expense_modelss, collectionType);


                    // The upload runs off the UI thread. The model and the activity record go to
                    // the task so they can be stored if the server accepts the claim.
                    new BackgroundTask(getActivity(), expense_models, activityData_model).execute(expenseJson);


                }//MockApplicationChecking

            }//onClickMethod
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog only if the transaction that showed it was added to the back
                // stack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        locationrefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // getMyLocation is null until the layer has a fix, or when the layer is off
                // because permission was denied; in that case the tap does nothing.
                if (mMap.getMyLocation() == null) {
                    return;
                }
                latitude = mMap.getMyLocation().getLatitude();
                longitude = mMap.getMyLocation().getLongitude();
                // If either coordinate is exactly 0.0, the old marker and camera stay. Otherwise
                // clear removes the old marker before the new one is placed.
                if (latitude != 0.0 && longitude != 0.0) {
                    mMap.clear();
                    LatLng sydney = new LatLng(latitude, longitude);
                    mMap.addMarker(new MarkerOptions().position(sydney).title("Your location"));
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(sydney, 15);
                    mMap.animateCamera(cameraUpdate);
                }
            }
        });




    }//OnMapReady


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Any pause, such as switching apps or the screen turning off, pops the back stack and
        // closes the dialog.
        getActivity().getSupportFragmentManager().popBackStack();

    }


    /**
     * On M and above the package scan runs only if isMockEnable is already true, and this branch
     * never changes the flag. Below M the flag comes from the ALLOW_MOCK_LOCATION secure setting,
     * and the scan runs only when that setting is not "0". Any exception is printed and the join
     * below still runs.
     */
    public void fakeCallDetection() {
        appsMain = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isMockEnable == true) {
                    appsMain = new ArrayList<>();
                    PackageManager pm = getActivity().getPackageManager();
                    // Return a List of all application packages.
                    List<ApplicationInfo> apps = pm.getInstalledApplications(0);
                    for (int j = 0; j < apps.size(); j++) {
                        getGrantedPermissions(apps.get(j).packageName, true);
                    }
                }
            } else {
                String valueMock = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
                // A null setting makes equals throw. The catch below handles it, leaving
                // isMockEnable and the empty list as they were.
                if (valueMock.equals("0")) {
                    isMockEnable = false;
                } else {
                    isMockEnable = true;
                    appsMain = new ArrayList<>();
                    PackageManager pm = getActivity().getPackageManager();
                    // Return a List of all application packages.
                    List<ApplicationInfo> apps = pm.getInstalledApplications(0);
                    for (int j = 0; j < apps.size(); j++) {
                        // Passing false means a package is added only if it also has a started
                        // running service.
                        getGrantedPermissions(apps.get(j).packageName, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        applicationPackages = "";
        // Joins without a trailing comma: ["a","b","c"] gives "a,b,c", ["a"] gives "a", and an
        // empty list gives "".
        for (int j = 0; j < appsMain.size(); j++) {
            if ((j + 1) != appsMain.size()) {
                applicationPackages = applicationPackages + appsMain.get(j) + ",";
            } else {
                applicationPackages = applicationPackages + appsMain.get(j);
            }
        }


    }

    /**
     * Returns every permission the package requests, whether granted or not; both callers ignore
     * this return value. As a side effect, it adds the package to appsMain when one of those
     * permissions is ACCESS_MOCK_LOCATION, either always (flag true) or only if isForeground
     * agrees (flag false). A package that requests no permissions has a null array; the loop
     * throws, the error is swallowed, and the package is skipped.
     */
    List<String> getGrantedPermissions(String appPackageName, boolean boolCheckVersion) {
        List<String> granted = new ArrayList<>();
        try {
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo(appPackageName, PackageManager.GET_PERMISSIONS);
            for (int i = 0; i < pi.requestedPermissions.length; i++) {
                granted.add(pi.requestedPermissions[i]);
                if (pi.requestedPermissions[i].contentEquals("android.permission.ACCESS_MOCK_LOCATION")) {
                    if (boolCheckVersion == true) {
                        appsMain.add(pi.packageName);
                    } else {
                        if (isForeground(pi.packageName) == true) {
                            appsMain.add(pi.packageName);
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
        return granted;
    }

    /**
     * Looks at running services, not activities. The first service whose package matches decides
     * the result: true if it was started, false otherwise, and later matches are never checked.
     * The getRunningTasks result is discarded.
     */
    public boolean isForeground(String myPackage) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        manager.getRunningTasks(Integer.MAX_VALUE);
        List<ActivityManager.RunningServiceInfo> taskList = manager.getRunningServices(Integer.MAX_VALUE);
        boolean checkFlag = false;
        if (!taskList.isEmpty()) {
            for (int i = 0; i < taskList.size(); i++) {
                ActivityManager.RunningServiceInfo runningServiceInfo = taskList.get(i);
                if (runningServiceInfo.service.getPackageName().contentEquals(myPackage)) {
                    if (runningServiceInfo.started) {
                        checkFlag = true;
                        break;
                    } else {
                        checkFlag = false;
                        break;
                    }
                }
            }
        } else {
            checkFlag = false;
        }

        return checkFlag;
    }


    /**
     * Inner class, so it reads and writes the enclosing fragment's fields. Its constructor creates
     * the shared progressDialog on the given activity, and it is constructed in the confirm click
     * handler on the UI thread.
     */
    public class BackgroundTask extends AsyncTask<String, Void, Void> {
        Activity activity;
        Expense_Model expense_model;
        ActivityData_Model activityData_model;


        public BackgroundTask(Activity activity, Expense_Model expense_model, ActivityData_Model activityData_model) {
            this.activity = activity;
            this.expense_model = expense_model;
            this.activityData_model = activityData_model;
            progressDialog = new ProgressDialog(activity);


        }

        private ProgressDialog dialog;

        // can use UI thread here
        @Override
        protected void onPreExecute() {
            try {
                // Touching outside will not dismiss the dialog, so it stays up until
                // onPostExecute.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("Processing please wait...");
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // can use UI thread here
        @Override
        protected void onPostExecute(final Void unused) {
            try {
                // onPostExecute already runs on the UI thread. The isShowing check avoids
                // dismissing a dialog that is no longer shown.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
                e.getLocalizedMessage();
            }

        }




        // automatically done on worker thread (separate from UI thread)
        @Override
        protected Void doInBackground(final String... args) {
            // args[0] is the serialised expense JSON. All the work happens synchronously inside
            // writeToFile.
            writeToFile(args[0], expense_model, activityData_model);
            return null;
        }




    }

    /**
     * Runs on the worker thread. It writes the JSON to a cache file, posts that file, then parses
     * the reply and acts on each entry. A network failure or an unreadable reply shows an error
     * alert and returns early, leaving the file in place. Later failures show a toast and open
     * DayViewActivity. All alerts go through runOnUiThread because toasts need the UI thread.
     */
    public void writeToFile(String stringToWrite, Expense_Model expense_model, ActivityData_Model activityData_model) {
        File file;
        try {
            // The pattern yields 14 digits. hh is the 12-hour clock, so hour 15 is written as 03.
            // An empid of "E7" then gives a name like "<14 digits>_E7.txt".
            String fileName = new SimpleDateFormat("MMddyyyyhhmmss").format(Calendar.getInstance().getTime());
            fileName = fileName + "_" + sharedPreferences.getString("empid", null);
            file = new File(activitys.getExternalCacheDir(), fileName + ".txt");


            // A file with the same name exists only if the same employee uploads twice in the same
            // second; it is deleted and recreated empty before writing.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }



            FileOutputStream oFile = new FileOutputStream(file);
            try {
                oFile.write(stringToWrite.getBytes());
            } finally {
                oFile.close();
            }

            // The base URL comes from the UrlCallExe preference, or the ExtraClass default if it
            // is unset, followed by the service path and the file name. trim removes stray
            // whitespace from the stored base.
            String url = sharedPreferences.getString("UrlCallExe", ExtraClass.urlCallForFileLoading) + "Webservice/MobileService.svc/UploadExpenseCallRtbt/" + fileName + ".txt";
            url = url.trim();
            HttpPost post = new HttpPost(url);
            // The header is set to application/json, while the body is the raw file bytes sent
            // through a FileEntity.
            post.setHeader("Content-type", "application/json");
            FileEntity fe = new FileEntity(file, "text/plain");
            post.setEntity(fe);
            HttpClient client = new DefaultHttpClient();

            try {
                HttpResponse httpResponse = client.execute(post);
                Log.i("response", "" + httpResponse.toString());
                HttpEntity responseEntity = httpResponse.getEntity();
                resStatus = httpResponse.getStatusLine();

                InputStream inputStream = responseEntity.getContent();
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine drops line breaks, so a multi-line body is joined into one string.
                while ((line = br.readLine()) != null)
                    sb.append(line);
                br.close();
                myresponseOverall = sb.toString();
                // strip the surrounding quotes of the returned string
                sb.deleteCharAt(0);
                sb.deleteCharAt((sb.length() - 1));
                stringToWrite = sb.toString();


            } catch (Exception ee) {
                ee.printStackTrace();
                // After the alert is posted, the return skips all parsing. onPostExecute still
                // dismisses the progress dialog.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("Error Executing Individual Expense");
                    }
                });
                return;
            } finally {
                // Runs on success and on failure, so the client's connections are always released.
                client.getConnectionManager().shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // The temporary upload file is removed only after a response has been read.
            if (file.exists()) {
                file.delete();
            }


            // For levels other than rl1 and rl2, the screen's date text is parsed with the
            // deprecated Date(String) constructor. Text it cannot parse throws, and control goes
            // to the final catch.
            Date newDateFormat = null;
            if(lvlId.equals("rl1") || lvlId.equals("rl2")){
                newDateFormat = new Date();
            }else {
                newDateFormat = new Date(IndividualExpense.date.getText().toString());
            }


            // Only the part before the first space is stored, so a value like "03/04/2024
            // 10:15:00" is saved as "03/04/2024".
            SimpleDateFormat newDateFormatFinal = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            // newDateFormat holds the current date for rl1 and rl2, and the screen date otherwise.
            String modifiedDateFormat = newDateFormatFinal.format(newDateFormat.getTime());
            JSONArray json = null;
            // Backslashes are removed and the text is URL-decoded, so
            // [{\"isExecutedSuccessfully\":true}] becomes [{"isExecutedSuccessfully":true}].
            // Decoding also turns any '+' into a space.
            String jsonFinalResponse = URLDecoder.decode(stringToWrite.replace("\\", ""), "UTF-8");
            json = new JSONArray(jsonFinalResponse);
            // Each reply entry is handled on its own. A success saves the records and navigates; a
            // known failure code shows its fixed message; an unknown code shows the server's own
            // text.
            for (int i = 0; i < json.length(); i++) {
                JSONObject explrObject = json.getJSONObject(i);
                if (explrObject.getBoolean("isExecutedSuccessfully") && explrObject.getString("CallResponseMessage").contentEquals("IndiviualExpenseSaved")) {
                    // ActivityTypeID is taken from the first object in the expense's own
                    // ExpenseData JSON, not from the server reply.
                    JSONArray expenseJsonArray = new JSONArray(expense_modelss.get(0).getExpenseData());
                    JSONObject expenseDataObject = expenseJsonArray.getJSONObject(0);
                    db.open();
                    // The first insert takes the employee id from preferences and the second from
                    // the record; the confirm handler set both from the same empid preference.
                    db.insertActivityData(sharedPreferences.getString("empid", ""), activityData_model.getLatitude(), activityData_model.getLongitude(), activityData_model.getDistance(), activityData_model.getIsMock(), activityData_model.getRunningApplicationPackages(), activityData_model.getActivityStatus(), activityData_model.getActivityType(), activityData_model.getTotalDistance());
                    db.insertExpenseActivity(activityData_model.getEmployeeId(), activityData_model.getLatitude(), activityData_model.getLongitude(), activityData_model.getDistance(), activityData_model.getIsMock(), activityData_model.getRunningApplicationPackages(), expense_model.getExpenseData(), activityData_model.getActivityType(),activityData_model.getTotalDistance(),(modifiedDateFormat.split(" ")[0]),(expenseDataObject.getString("ActivityTypeID")));


                    db.close();


                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Expense Saved Successfully");
                        }
                    });
                    // Chooses the next screen by level: rl5 opens DayViewManagerActivity, any
                    // other level not in the rl1 to rl3 group opens DayViewActivity.
                    Intent i1 = null;
                    // For rl1, rl2 and rl3 i1 stays null, so no activity is started and only the
                    // screen is finished.
                    if(lvlId.equals("rl1") || lvlId.equals("rl2") || lvlId.equals("rl3")){

                    }else if(lvlId.equals("rl5")){
                         i1 = new Intent(getActivity(), DayViewManagerActivity.class);
                    }
                    else{
                        i1 = new Intent(getActivity(), DayViewActivity.class);
                    }
                    if (i1 != null) {
                        startActivity(i1);
                    }
                    // The host activity is finished after every success, whether or not a new
                    // screen was started.
                    getActivity().finish();
                } else if (!explrObject.getBoolean("isExecutedSuccessfully") && explrObject.getString("CallResponseMessage").contentEquals("IsOutBackClaim")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("You can not claim outback expense because of restricted company policy");
                        }
                    });
                } else if (!explrObject.getBoolean("isExecutedSuccessfully") && explrObject.getString("CallResponseMessage").contentEquals("IsTourClaim")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("You can not claim tour expense because of restricted company policy");
                        }
                    });
                } else if (!explrObject.getBoolean("isExecutedSuccessfully") && explrObject.getString("CallResponseMessage").contentEquals("Already Executed")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Expense with Selected Doctor Has been done for today");
                        }
                    });
                } else if (!explrObject.getBoolean("isExecutedSuccessfully") && explrObject.getString("CallResponseMessage").contentEquals("Planned")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Call with Selected Doctor Already Planned");
                        }
                    });
                } else if (!explrObject.getBoolean("isExecutedSuccessfully") && explrObject.getString("CallResponseMessage").contentEquals("PreeDays")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Call with Selected Doctor cannot be done previous days not allowed");
                        }
                    });
                } else if (!explrObject.getBoolean("isExecutedSuccessfully") && explrObject.getString("CallResponseMessage").contentEquals("Already Activity Executed")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Selected Activity Has been done for today");
                        }
                    });
                } else if (!explrObject.getBoolean("isExecutedSuccessfully") && explrObject.getString("CallResponseMessage").contentEquals("Not Allowed")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Call with Selected Doctor cannot be done due to date");
                        }
                    });
                } else if (!explrObject.getBoolean("isExecutedSuccessfully") && explrObject.getString("CallResponseMessage").contentEquals("Meetingandleave")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("You cannot execute call for today since you're on leave or unplanned meeting");
                        }
                    });
                } else {
                    // Any other code shows the server's message as is. If the entry has no
                    // CallResponseMessage, it shows a generic waiting message instead.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                alert(explrObject.getString("CallResponseMessage"));
                            } catch (Exception e) {
                                alert("Waiting for server connection");
                            }

                        }
                    });
                }
            }
        } catch (Exception e) {
            // Reached on a bad date, a malformed reply or a database failure. The inner try
            // catches any further error, for example when the fragment is no longer attached and
            // getActivity returns null.
            try {
                e.printStackTrace();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "Error Executing Individual Expense", Toast.LENGTH_SHORT).show();
                    }
                });
                Intent i1 = new Intent(getActivity(), DayViewActivity.class);
                startActivity(i1);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Shows a long toast. It must run on the UI thread, so every call from writeToFile is posted
     * through runOnUiThread.
     */
    public void alert(String msg) {
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
        toast.show();
    }

}
