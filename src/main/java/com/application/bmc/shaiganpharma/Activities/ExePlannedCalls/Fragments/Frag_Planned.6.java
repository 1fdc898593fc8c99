/*
 * Uploads one executed doctor call to the server and applies the server's verdict locally, while
 * also tracking the device's location through a Google API client. onStart connects the client,
 * and onConnected then starts location updates. onLocationChanged keeps the latest fix and, on API
 * 23 and up, whether it came from a mock provider; that flag later goes into the expense activity
 * record. writeToFile saves the call JSON to a timestamped file in the external cache, posts it,
 * parses the reply and posts every UI effect back with runOnUiThread. Android rejects network
 * access on the main thread, so writeToFile has to run on a worker thread. On a "CallSaved" reply
 * it records the visit, any expense activity, the sample stock, the cache and the call itself,
 * then opens the day view.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.shaiganpharma.Activities.Expense.ActivityData_Model;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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
import org.json.JSONException;
import org.json.JSONObject;

public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, View.OnClickListener {
    /**
     * Static, so every instance shares it. It runs parallel to doccode: the single-doctor branch
     * finds docNameValue's index here and reads the code at the same index in doccode. Both lists
     * must stay aligned, and docNameValue must be present, because an index of -1 makes the get
     * call throw.
     */
    public static ArrayList<String> docname = new ArrayList<>();
    SearchableSpinner visitShift;
    Database db;
    // Google client to interact with Google API
    private GoogleApiClient mGoogleApiClient;

    /**
     * Latest fix from onLocationChanged; it stays null until the first update arrives.
     */
    private Location mLastLocation;
    /**
     * Stays false below API 23, where the mock-provider check is skipped.
     */
    boolean isMockEnable;
    /**
     * Host activity, used for the permission checks in startLocationUpdates; it is left null if
     * the attached context is not an Activity.
     */
    Activity a;
    private LocationRequest mLocationRequest;
    private Dialog builder;
    Spinner s1, s2, s3;
    /**
     * Static field whose text is split on "/" when a call succeeds and is also parsed by
     * Date.parse, so it must hold a slash-separated month/day/year date.
     */
    static EditText date1;
    EditText sq1, sq2, sq3;
    List<String> doccode;
    /**
     * Each id list runs parallel to its name list, one pair per sample spinner s1, s2 and s3; they
     * are passed together to setData.
     */
    List<String> prodSkuid, prodSkuname, prodSkuid2, prodSkuname2, prodSkuid3, prodSkuname3;
    SharedPreferences sharedpreferences;
    /**
     * Only element 0 is read, for its isPlanned value when the cache is updated, so this list must
     * be non-empty before a call can succeed.
     */
    List<CallJsonToSend> callJsonToSends;

    /**
     * Parallel to the visitShift items: the selected position indexes this list to get the shift's
     * PK id.
     */
    List<String> visitShiftAddresPKId;

    int samplequantity1, samplequantity2, samplequantity3, drsamplequantity1, drsamplequantity2, drsamplequantity3;
    /**
     * Each flag marks a sample row still to be applied with setData after a successful call; the
     * flag is cleared before setData runs, so each row is applied at most once.
     */
    boolean pp1, pp2, pp3;
    String docNameValue;

    @Override
    public void onConnected(Bundle bundle) {
        // The client calls this once connected, so location updates are requested only after the
        // connect call in onStart succeeds.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects right away; the next onConnected requests location updates again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;

        if (Build.VERSION.SDK_INT >= 23) {
            // The mock flag is refreshed on every fix, so it always describes the latest location
            // rather than any earlier one.
            isMockEnable = mLastLocation.isFromMockProvider();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client may not have been built yet; connecting here is what eventually triggers
        // onConnected.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the Play-services check repeats each time the fragment returns
        // to the foreground.
        checkPlayServices();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is stored only when the context is an Activity, because the permission helpers
        // need one.
        if (context instanceof Activity)
            this.a = (Activity) context;
    }

    protected void startLocationUpdates() {
        // Updates are requested only when at least one of fine or coarse location is granted.
        // Otherwise it asks for fine location with request code 20, skipping the request when the
        // system says a rationale should be shown first. It then returns, and nothing in this
        // method retries after the user grants the permission.
        if (ActivityCompat.checkSelfPermission(a, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(a, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(a, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(a, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 20);
            }
            return;
        }
        // Registers this fragment as the listener with mLocationRequest, which therefore has to be
        // set before the client connects.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    /**
     * data is the serialized call payload and cjtp is the call it was built from; cjtp is stored
     * locally only after the server answers "CallSaved".
     */
    private void writeToFile(String data, CallJsonToSend cjtp) {
        try {
            // The name is a 12-hour timestamp without AM/PM, to the second, plus "_" and the
            // employee id. A missing empid yields the text "null", and two uploads in the same
            // second reuse the same name.
            String fname = new SimpleDateFormat("MMddyyyyhhmmss").format(Calendar.getInstance().getTime()) + "_" + sharedpreferences.getString("empid", null);

            File file = new File(getActivity().getExternalCacheDir(), fname + ".txt");
            // A file left under the same name is deleted and recreated, so the upload always
            // carries only this payload.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream stream = new FileOutputStream(file);
            try {
                // Encoded with the platform default charset because getBytes is called without
                // one.
                stream.write(data.getBytes());
            } finally {
                stream.close();
            }
            final String myresponseOverall;
            String basesUrl = sharedpreferences.getString("BaseUrl", ExtraClass.urlCall);
            // The file name is appended to the endpoint path as well as being the request body, so
            // the server sees the same name the device used.
            String Uri = basesUrl + "MobileService.svc/UploadCallsDataWithExpense/" + fname + ".txt";
            HttpPost post2 = new HttpPost(Uri.trim());
            post2.setHeader("Content-type", "application/json");

            FileEntity entity2 = new FileEntity(file, "text/plain");
            post2.setEntity(entity2);
            HttpClient httpclient2 = new DefaultHttpClient();

            // Blocking call; any network failure surfaces as the IOException handled at the
            // bottom.
            HttpResponse response = httpclient2.execute(post2);
            Log.i("response", "" + response.toString());
            HttpEntity respEntity = response.getEntity();
            StatusLine statusLine = response.getStatusLine();
            InputStream in = respEntity.getContent();
            BufferedReader in1 = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are joined without separators, so any newlines in the reply are dropped.
            while ((line = in1.readLine()) != null) {
                sb.append(line);
            }
            /*
             * We remove the opener and closer of the array so we only get an array without
             * the overhead of the nested arrays {(@,:@)}
             * */
            final String data1 = sb.deleteCharAt(0).deleteCharAt(sb.length() - 1).toString();
            // sb was already trimmed in place, so this holds the body without its first and last
            // characters. An empty body makes the deleteCharAt above throw
            // StringIndexOutOfBoundsException, which the generic Exception handler catches.
            myresponseOverall = sb.toString();
            // The temp file is removed before parsing, so it is gone even when the reply fails to
            // parse.
            if (file.exists()) {
                file.delete();
            }

            try {
                // Backslashes are stripped and the text is URL-decoded as UTF-8 before being
                // parsed as an array; each element is then handled on its own.
                JSONArray jsonApiResponse = new JSONArray(URLDecoder.decode(data1.replace("\\", ""), "UTF-8"));
                for (int i = 0; i < jsonApiResponse.length(); i++) {
                    JSONObject insideJsonObjectMain = jsonApiResponse.getJSONObject(i);

                    // Success needs both isExecutedSuccessfully true and the exact message
                    // "CallSaved"; every other combination falls through to the failure branches
                    // below.
                    if (insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("CallSaved")) {
                        db.open();
                        db.delSurveyCalExe();
                        db.close();
                        // For month/day/year text, the day (index 1) is passed before the month
                        // (index 0), and the year comes last.
                        final String[] dateStr = date1.getText().toString().split("/");
                        if (!ExtraClass.isSingle) {
                            // In multi-doctor mode getDocDetail holds comma-separated doctor
                            // codes, one visit row each. A non-numeric code throws
                            // NumberFormatException, which the inner JSONException catch does not
                            // handle, so it reaches the generic handler.
                            for (String docDetail : cjtp.getDocDetail().split(",")) {
                                db.open();
                                db.insertDoctorForToday(sharedpreferences.getString("empid", ""), Integer.valueOf(docDetail), Integer.valueOf(dateStr[1]), Integer.valueOf(dateStr[0]), Integer.valueOf(dateStr[2]));
                                db.close();
                            }
                        } else {
                            db.open();
                            // Single mode uses the chosen doctor's code from the parallel lists
                            // plus the PK id of the selected visit shift.
                            db.insertDoctorForToday(sharedpreferences.getString("empid", ""), Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), Integer.valueOf(dateStr[1]), Integer.valueOf(dateStr[0]), Integer.valueOf(dateStr[2]), Integer.valueOf(visitShiftAddresPKId.get(visitShift.getSelectedItemPosition())));
                            db.close();
                        }

                        // An expense activity is recorded only when an activity is running or the
                        // autoStart preference is set.
                        if (Frag_expense.activitystatus || sharedpreferences.getBoolean("autoStart", false)) {
                            try {
                                // Reads the first expense entry, parses its "expenseData" string
                                // as a nested array and takes ActivityTypeID from that array's
                                // first element. An empty outer array records nothing, and any
                                // failure here is only printed, so the call is still saved.
                                JSONArray expenseArray = new JSONArray(cjtp.getExpenseDataJson());
                                JSONObject expenseObj = new JSONObject();
                                if (expenseArray.length() != 0) {
                                    expenseObj = expenseArray.getJSONObject(0);
                                    JSONArray expenseDataArray = new JSONArray(expenseObj.getString("expenseData"));
                                    JSONObject expData = expenseDataArray.getJSONObject(0);
                                    SimpleDateFormat dateFormate = new SimpleDateFormat("MM/dd/yyyy");

                                    Calendar c
                                            = Calendar.getInstance();
                                    // Date.parse reads the screen date and the result is
                                    // reformatted as MM/dd/yyyy for the expense row.
                                    String date_ = dateFormate.format(Date.parse(date1.getText().toString()));
                                    ActivityData_Model activityData_model = new ActivityData_Model();
                                    activityData_model.setEmployeeId(sharedpreferences.getString("empid", ""));
                                    activityData_model.setLatitude(cjtp.getLati());
                                    activityData_model.setLongitude(cjtp.getLongi());
                                    // Both distances are fixed at "0.0" because this activity
                                    // comes from a call, not from travel tracking.
                                    activityData_model.setDistance("0.0");
                                    activityData_model.setTotalDistance("0.0");
                                    activityData_model.setIsMock(String.valueOf(isMockEnable));
                                    activityData_model.setRunningApplicationPackages(String.valueOf(cjtp.getApplicationpackages()));
                                    activityData_model.setActivityStatus(String.valueOf(Frag_expense.activitystatus));
                                    activityData_model.setActivityType("activityStart");
                                    activityData_model.setMobileDateTime(cjtp.getExecutionDateTime());
                                    activityData_model.setCreateDatetime(cjtp.getExecutionDateTime());
                                    activityData_model.setIsActive(String.valueOf(true));
                                    activityData_model.setMobilePackageName(cjtp.getApplicationpackages());
                                    activityData_model.setMacAddress(cjtp.getMacaddress());
                                    db.open();
                                    db.insertExpenseActivity(activityData_model.getEmployeeId(), activityData_model.getLatitude(), activityData_model.getLongitude(), activityData_model.getDistance(), activityData_model.getIsMock(), activityData_model.getRunningApplicationPackages(), cjtp.getExpenseDataJson(), "Expense with Call", activityData_model.getTotalDistance(), date_, expData.getString("ActivityTypeID"));
                                    db.close();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Each pending sample row is applied with type "S" using its own spinner,
                        // quantity field, counts and SKU lists.
                        if (pp1) {
                            pp1 = false;
                            setData(s1, sq1, samplequantity1, drsamplequantity1, "S", prodSkuid, prodSkuname);
                        }
                        if (pp2) {
                            pp2 = false;
                            setData(s2, sq2, samplequantity2, drsamplequantity2, "S", prodSkuid2, prodSkuname2);
                        }
                        if (pp3) {
                            pp3 = false;
                            setData(s3, sq3, samplequantity3, drsamplequantity3, "S", prodSkuid3, prodSkuname3);

                        }

                        db.open();
                        // The cache row for the screen date is updated using the first call's
                        // isPlanned value.
                        db.updateCacheData(date1.getText().toString(), callJsonToSends.get(0).getIsPlanned());
                        db.delSurveyCalExe();
                        db.close();
                        // The status is set to "Executed" before the call is stored, so the local
                        // copy records it as sent.
                        cjtp.set_issend("Executed");
                        db.open();
                        db.addCallWithObject(cjtp);
                        db.close();

                        // Posted to the UI thread because this method runs on a worker thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Call Saved Successfully");
                            }
                        });

                        db.open();
                        db.dumpEdetailPdfFiles();
                        db.dumpPdfFilesRecord();
                        db.dumpVideoFilesRecord();
                        db.close();

                        // Returns to the day view and closes the host activity once the call is
                        // fully recorded.
                        startActivity(new Intent(getActivity(), DayViewActivity.class));
                        getActivity().finish();

                    } else if (!insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("Already Executed")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Call with Selected Doctor Has been done for today");

                            }
                        });
                    } else if (!insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("IsOutBackClaim")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("You can not claim outback expense because of restricted company policy");

                            }
                        });
                    } else if (!insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("IsTourClaim")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("You can not claim tour expense because of restricted company policy");

                            }
                        });
                    } else if (!insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("Planned")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Call with Selected Doctor Already Planned");

                            }
                        });
                    } else if (!insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("PreeDays")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Call with Selected Doctor cannot be done previous days not allowed");

                            }
                        });
                    } else if (!insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("Not Allowed")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Call with Selected Doctor cannot be done due to date");

                            }
                        });
                    } else if (!insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("Meetingandleave")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("You cannot execute call for today since you're on leave or unplanned meeting");

                            }
                        });
                    } else if (!insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("leaveMarked")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("You cannot execute call for today since you're on leave ");

                            }
                        });
                    } else if (!insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("Application Version Not Allowed")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the other failures, an outdated app version opens the
                                // update dialog instead of a plain alert.
                                showUpdateVersionDialog("Unable to execute the call. Application Version Not Allowed, Kindly update your application ");
                            }
                        });
                    }else {
                        // Any flag and message pair not matched above, including an unknown
                        // message, ends here.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Waiting for server connection");
                            }
                        });
                    }
                }
            } catch (final JSONException e) {
                // Reached when the decoded text is not a JSON array or a needed key is missing;
                // the report adds the HTTP status, the reason phrase and the trimmed body.
                e.printStackTrace();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final SimpleDateFormat datetimeFormate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        final Calendar c
                                = Calendar.getInstance();
                        String linenumber = loopToStackTrace(e, "");
                        String content = " <<<DateTime : " + datetimeFormate.format(c.getTime()) + "\n, Screen : Frag_Planned\n, Error : " + e.getMessage() + "\n, Error ServiceResponseStatusCode : " + statusLine.getStatusCode() + "\n, Error ServiceResponseStatusMessage : " + statusLine.getReasonPhrase() + "\n, Error ServiceResponseMessage : " + myresponseOverall + "\n, Line:" + linenumber + "\n, StackTrace : " + e.getStackTrace() + "\n\n>>> ";
                        ExtraClass.Log(content, getActivity());
                        e.printStackTrace();
                        // This runnable already runs on the UI thread, so runOnUiThread executes
                        // the report alert immediately.
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                AlertForReport("An unwanted exception has occured use send button to report the issue");
                            }
                        });
                    }
                });

            }
        } catch (final IOException e) {
            // Covers file and network failures; no response exists, so the report carries no
            // status line or body.
            final SimpleDateFormat datetimeFormate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            final Calendar c
                    = Calendar.getInstance();
            String linenumber = loopToStackTrace(e, "");
            String content = " <<<DateTime : " + datetimeFormate.format(c.getTime()) + "\n, Screen : Frag_Planned\n, Error : " + e.getMessage() + "\n, Line:" + linenumber + "\n, StackTrace : " + e.getStackTrace() + "\n\n>>> ";
            ExtraClass.Log(content, getActivity());

            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });

        } catch (final Exception e) {
            // Catches everything else, including an empty reply body and number-format errors from
            // the visit inserts.
            final SimpleDateFormat datetimeFormate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            final Calendar c
                    = Calendar.getInstance();
            String linenumber = loopToStackTrace(e, "");
            String content = " <<<DateTime : " + datetimeFormate.format(c.getTime()) + "\n, Screen : Frag_Planned\n, Error : " + e.getMessage() + "\n, Line:" + linenumber + "\n, StackTrace : " + e.getStackTrace() + "\n\n>>> ";
            ExtraClass.Log(content, getActivity());
            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });
        }
    }

}
