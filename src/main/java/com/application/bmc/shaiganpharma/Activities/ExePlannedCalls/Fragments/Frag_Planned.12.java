/*
 * Saves a planned call locally once a device location is known, then records the doctor visit, an
 * optional expense activity and sample data before returning to the day view. GPSLocation starts a
 * SmartLocationManager in onPreExecute, waits on a worker thread until its locationFetched
 * callback has stored nonzero coordinates, and hands latitude, longitude and the mock-provider
 * flag to onPostExecute. There the CallJsonToSend is filled in and a chain of Database writes runs
 * on the UI thread, each wrapped in its own open and close. BackgroundTask runs writeToFile off
 * the UI thread behind a progress dialog, and SelectDateFragment writes the picked date into the
 * static date1 field that the save path later parses.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.shaiganpharma.Activities.Expense.ActivityData_Model;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.BackgroundTask.BackgroundTaskDownloadFile;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.MyLocationListener;
import com.application.bmc.shaiganpharma.Utils.LocationManagerInterface;
import com.application.bmc.shaiganpharma.Utils.SmartLocationManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

// This file shows the last part of the Frag_Planned class: the GPS location task, the
// background call-saving task, and the date picker dialog. The rest of the class is in other parts.
// Members used here that are declared in other parts:
//   public void alert(String s)
//   private void writeToFile(String s, CallJsonToSend send)
//   public void setData(Spinner spinner, TextView view, int i, int i1, String s, List<String> list, List<String> list1)
//   public void AlertBox()
//   public void fakeCallDetectionSaveItForLater(boolean z)
public class Frag_Planned extends Fragment implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    /**
     * Holds the visit date as month/day/year with no zero padding; being static lets the static
     * SelectDateFragment write it, and the save path splits it on slashes.
     */
    static EditText date1;
    /**
     * Doctor names whose positions line up with doccode, so indexOf on a name gives the index of
     * its code.
     */
    public static ArrayList<String> docname = new ArrayList<String>();
    SharedPreferences sharedpreferences;
    String docNameValue;
    List<String> doccode;
    List<String> prodSkuid, prodSkuname, prodSkuid2, prodSkuname2, prodSkuid3, prodSkuname3;
    Spinner s1, s2, s3;
    EditText add, sq1, sq2, sq3;
    /**
     * Per-slot sample quantities, passed to setData together with the matching spinner, EditText
     * and SKU lists of the same slot.
     */
    int samplequantity1 = 0, samplequantity2 = 0, samplequantity3 = 0, drsamplequantity1 = 0,
            drsamplequantity2 = 0, drsamplequantity3 = 0;
    /**
     * Mark which of the three sample slots still need setData when a call is saved; each is
     * cleared before its setData runs, so a slot is handled once per save.
     */
    boolean pp1, pp2, pp3;
    /**
     * Gates every insertDoctorForToday call in the save path; when false no doctor visit row is
     * written.
     */
    boolean drisok;
    Database db;
    /**
     * Shadowed inside GPSLocation by its own latitude field, so the location task never reads or
     * writes this one.
     */
    double latitude;
    /**
     * Created anew by each GPSLocation and told to stop fetching from its worker loop once
     * coordinates arrive.
     */
    SmartLocationManager locationManager;

    boolean isMockEnable;
    SearchableSpinner visitShift;
    List<String> visitShiftAddresPKId;
    /**
     * Copied into the call data as its application packages when a location-based save completes.
     */
    String RunningApplicationPackages;





    /**
     * Acquires a location for a CallJsonToSend and then saves that call; the instance itself is
     * the LocationManagerInterface listener, so locationFetched on it fills the coordinates that
     * doInBackground polls.
     */
    public class GPSLocation extends AsyncTask<Void, Void, ArrayList<String>> implements LocationManagerInterface {
        MyLocationListener mlocListener;
        boolean isMockEnables = false;
        /**
         * Zero means no location yet; doInBackground keeps looping while either value is 0.0.
         */
        double latitude = 0.0, longitude = 0.0;
        ProgressDialog progressDialog;
        CallJsonToSend data ;

        GPSLocation(CallJsonToSend data) {
            this.data=data;
        }


        protected void onPreExecute() {
            super.onPreExecute();

            try {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Processing...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            } catch (Exception e) {
            }

            // Passes this task as the listener, with the minimum distance and minimum time shown;
            // updates then arrive through locationFetched.
            locationManager = new SmartLocationManager(
                    getActivity(),
                    getActivity(),
                    this,
                    2,
                    100, //min distance
                    10000, // min Time
                    1000,
                    2
            );
            // Warns only when both fine and coarse permission are missing; the task still goes on
            // to doInBackground either way.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                AlertBox();
            }
        }

        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        protected void onPostExecute(final ArrayList<String> result) {

            try {
                // Reports the mock flag from the last location before the dialog is dismissed; any
                // exception here is swallowed, so saving still continues.
                fakeCallDetectionSaveItForLater(isMockEnables);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }catch (Exception e){

            }

            // Result indexes follow doInBackground: 0 is latitude, 1 longitude, 2 the mock flag as
            // the text true or false.
            data.setLati(result.get(0));
            data.setLongi(result.get(1));
            data.setFlag(result.get(2));
            data.setApplicationpackages(RunningApplicationPackages);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    db.open();
                    db.updateCacheData(date1.getText().toString(), data.getIsPlanned(),"unExecutedPlan");

                    db.close();

                    db.open();
                    db.delSurveyCalExe();
                    db.close();
                    // For month/day/year text, sd1[0] is the month, sd1[1] the day and sd1[2] the
                    // year, so the inserts below receive day, month, year in that order.
                    String[] sd1 = date1.getText().toString().split("/");
                    if(ExtraClass.isSingle) {
                        if (drisok == true) {
                            db.open();
                            // Single mode resolves the doctor code through the docname index of
                            // docNameValue and also passes the address key at the visit shift
                            // spinner's selected position.
                            db.insertDoctorForToday(sharedpreferences.getString("empid", ""),
                                    Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), Integer.valueOf(sd1[1])
                                    , Integer.valueOf(sd1[0]), Integer.valueOf(sd1[2]), Integer.valueOf(visitShiftAddresPKId.get(visitShift.getSelectedItemPosition())));
                            db.close();
                        }

                    }else{
                        // Multi mode takes comma separated doctor codes from the call's doc detail
                        // and inserts one row per code, each parsed with Integer.valueOf.
                        String[] sdd = data.getDocDetail().split(",");

                        for (int i = 0; i < sdd.length; i++) {
                            if (drisok == true) {
                                db.open();
                                db.insertDoctorForToday(sharedpreferences.getString("empid", ""),
                                        Integer.valueOf(sdd[i]), Integer.valueOf(sd1[1])
                                        , Integer.valueOf(sd1[0]), Integer.valueOf(sd1[2]));
                                db.close();
                            }
                        }
                    }

                    // Records an activity start only when the expense activity is on or auto start
                    // is set in preferences.
                    if (Frag_expense.activitystatus || sharedpreferences.getBoolean("autoStart",false)) {

                        try {
                            // The expense JSON is an array whose first object holds expenseData,
                            // itself a JSON array in string form; its first object supplies
                            // ActivityTypeID. An empty outer array skips the insert, and any parse
                            // or missing-key error is printed while the call is still saved below.
                            JSONArray jsonArray1 = new JSONArray(data.getExpenseDataJson());
                            JSONObject js = new JSONObject();

                            if(jsonArray1.length()!=0){
                                js= jsonArray1.getJSONObject(0);
                                JSONArray jsonArray2 = new JSONArray(js.getString("expenseData"));
                                JSONObject jso = jsonArray2.getJSONObject(0);


                                SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy");
                                Calendar cal2 = Calendar.getInstance();

                                // Reformats the picked date with zero padding, so a month of 3 and
                                // a day of 5 come out as 03/05 followed by the year.
                                String execDate = sdf2.format(Date.parse(date1.getText().toString()));

                                ActivityData_Model activityData_model = new ActivityData_Model();
                                activityData_model.setEmployeeId(sharedpreferences.getString("empid", ""));
                                activityData_model.setLatitude(data.getLati());
                                activityData_model.setLongitude(data.getLongi());
                                activityData_model.setDistance("0.0");
                                activityData_model.setTotalDistance("0.0");
                                activityData_model.setIsMock(String.valueOf(isMockEnable));
                                activityData_model.setRunningApplicationPackages(String.valueOf(data.getApplicationpackages()));
                                activityData_model.setActivityStatus(String.valueOf(Frag_expense.activitystatus));
                                activityData_model.setActivityType("activityStart");
                                activityData_model.setMobileDateTime(data.getExecutionDateTime());
                                activityData_model.setCreateDatetime(data.getExecutionDateTime());
                                activityData_model.setIsActive(String.valueOf(true));
                                activityData_model.setMobilePackageName(data.getApplicationpackages());
                                activityData_model.setMacAddress(data.getMacaddress());

                                db.open();
                                db.insertExpenseActivity(activityData_model.getEmployeeId(), activityData_model.getLatitude(), activityData_model.getLongitude(),
                                        activityData_model.getDistance(), activityData_model.getIsMock(), activityData_model.getRunningApplicationPackages(), data.getExpenseDataJson(), "Expense with Call",
                                        activityData_model.getTotalDistance(), execDate, jso.getString("ActivityTypeID"));

                                db.close();
                            }

                        }catch (Exception e){
                            e.printStackTrace();

                        }





                    }





                    if (pp1 == true) {
                        pp1 = false;
                        setData(s1, sq1, samplequantity1, drsamplequantity1, "S", prodSkuid, prodSkuname);
                    }

                    if (pp2 == true) {
                        pp2 = false;
                        setData(s2, sq2, samplequantity2, drsamplequantity2, "S", prodSkuid2, prodSkuname2);
                    }
                    if (pp3 == true) {
                        pp3 = false;
                        setData(s3, sq3, samplequantity3, drsamplequantity3, "S", prodSkuid3,
                                prodSkuname3);
                    }

                    // Status is set before insertion so the stored row carries UnExecuted.
                    data.set_issend("UnExecuted");
                    db.open();

                    db.addCallWithObject(data);
                    db.close();
                    alert("The Calls is Saved in your Local Database");

                    db.open();

                    db.dumpEdetailPdfFiles();
                    db.dumpPdfFilesRecord();
                    db.dumpVideoFilesRecord();

                    db.close();


                    // Opens the day view and finishes the hosting activity, so this screen is
                    // removed from the back stack after a save.
                    Intent i = new Intent(getActivity(), DayViewActivity.class);

                    startActivity(i);
                    getActivity().finish();
                }
            });
        }

        /**
         * Runs on the worker thread and returns only once both coordinates are nonzero.
         */
        protected ArrayList<String> doInBackground(Void... params) {
            // Prepares a Looper only when this thread has none, since Looper.prepare throws if one
            // is already set.
            if (Looper.myLooper() == null) {
                Looper.myLooper();
                Looper.prepare();
            }
            int check = 0;
            ArrayList<String> final_list = new ArrayList<>();
            // Busy-wait until locationFetched has supplied coordinates
            while (check == 0 ){

                // Both coordinates must be nonzero; a location with latitude or longitude exactly
                // 0.0 is treated as not yet received. Once the list is filled, check ends the
                // loop, and on the UI thread either fetching is aborted or, if both permissions
                // are missing, the alert is shown instead.
                if(latitude != 0.0 && longitude != 0.0){
                    final_list.add(String.valueOf(latitude));
                    final_list.add(String.valueOf(longitude));
                    final_list.add(String.valueOf(isMockEnables));
                    check =  1;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                AlertBox();
                            } else {
                                locationManager.abortLocationFetching();
                            }
                        }
                    });
                }
            }
            return final_list;
        }

        @Override
        public void locationFetched(Location location, Location location2, String locationFetchedFrom, String provider) {
            // Called for each update; later updates overwrite earlier ones, and these three fields
            // are read by doInBackground on another thread.
            isMockEnables = location.isFromMockProvider();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /**
     * Runs writeToFile on a worker thread with the first string parameter and the given call,
     * showing a non-cancelable dialog meanwhile.
     */
    private class BackgroundTask extends AsyncTask<String, String, Void> {

        private ProgressDialog dialog;
        CallJsonToSend callJsonToSend;

        public BackgroundTask(Activity activity, CallJsonToSend callJsonToSend) {
            // If the dialog cannot be built it stays null; the failure in onPreExecute is then
            // swallowed and onPostExecute's null check skips the dismiss.
            try {
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }catch (Exception e){

            }
            this.callJsonToSend=callJsonToSend;
        }

        @Override
        protected void onPreExecute() {
            try {
                dialog.setMessage("Executing Call, please wait.");
                dialog.show();
            }catch (Exception e){

            }
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // A detached fragment returns null from getActivity; the resulting exception is
                // swallowed and the dialog is left as it is.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }catch (Exception e){

            }

        }

        @Override
        protected Void doInBackground(String... params) {


            // Expects at least one parameter; executing with none throws
            // ArrayIndexOutOfBoundsException here.
            writeToFile(params[0],callJsonToSend);
            return null;
        }
    }




    /**
     * Date picker that opens on today's date; being static, it reaches fragment state only through
     * the static date1 and Frag_expense.
     */
    @SuppressLint("ValidFragment")
    public static class SelectDateFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }
        @Override
        public void onDateSet(DatePicker view, int yr, int month, int day) {
            populateSetDate(yr, month, day);

        }
        public void populateSetDate(int year, int month, int day) {
            // DatePicker months are zero based, so month 0 is written as 1; day and year are
            // written without padding.
            date1.setText(new StringBuilder().append(month + 1).append("/")
                    .append(day).append("/").append(year));
            // Passes the new date text on, then updates Frag_expense's spinner state for that same
            // date.
            new BackgroundTaskDownloadFile(getActivity(),date1.getText().toString());
            Frag_expense.setEnabledDisabledSpinner(date1.getText().toString(), getActivity());
        }
    }
}
