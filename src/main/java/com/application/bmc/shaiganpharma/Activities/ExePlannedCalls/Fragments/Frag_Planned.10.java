/*
 * Confirms and submits one doctor call execution. callExecutionAlert rejects a zero quantity
 * verdict and then asks the user to confirm. On Yes it runs the plan or unplan routine chosen by
 * isplan and ExtraClass.isSingle. It then gathers stored PDF and video e-detailing records, new
 * doctors, survey answers, profile images and, when an expense activity is running, expense rows
 * from Database. Each is serialized with Gson and packed with the fragment's call fields into one
 * CallJsonToSend. With internet it needs a location permission, a last known location and non-zero
 * static lati and longi before handing the JSON to BackgroundTask; without internet it needs an
 * enabled GPS or network provider and hands the record to GPSLocation.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.ProfileDataJson;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.shaiganpharma.Activities.Expense.Expense_Model;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.Models.ImgView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the Google API client connection and location callback and as a click listener; the
 * string and Boolean fields below are the call data that callExecutionAlert copies, field by
 * field, into the outgoing CallJsonToSend.
 */
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    /**
     * docdetail is split on '-' and its first part keys the expense query, so it must be non-null
     * whenever an expense activity is running; formattedDateToSend becomes the execution date-time
     * of the record.
     */
    String docdetail, formattedDateToSend;
    /**
     * Product names for slots one to four, matched by productDetail1txt to productDetail4txt for
     * their notes.
     */
    String p11, p22, p33, p44;
    /**
     * Reminder slots one to three.
     */
    String r11, r22, r33;
    /**
     * Sample slots one to three, each paired with the quantity at the same index in sq11 to sq33.
     */
    String s11, s22, s33;
    String sq11, sq22, sq33;
    /**
     * Call notes, employee id, reason and the single gift with its quantity, all copied into the
     * record as strings without checks.
     */
    String callnotes, employeeid, Callreason, gift1, giftQuantity1;

    /**
     * Static, so the value is shared by every instance; the online path treats 0.0 in either lati
     * or longi as having no fix and refuses to send.
     */
    public static double lati = 0.0;
    public static double longi = 0.0;
    /**
     * Holds the confirmation dialog built by the latest callExecutionAlert call.
     */
    AlertDialog alertDialogs;
    EditText add;
    Spinner s1;
    Spinner s2;
    Spinner s3;
    /**
     * Joint-visit flags; toString is called on each one, so all three must be non-null before Yes
     * is pressed or a NullPointerException is thrown.
     */
    Boolean FLM;
    Boolean FEM;
    Boolean SLM;
    /**
     * String sent as the planned marker, while the boolean isplan chooses which plan routine runs.
     */
    String isplann;
    String _docName;
    /**
     * Also read through toString, so these must be non-null too; Coaching fills both the coaching
     * field and the jvftm field.
     */
    Boolean Coaching, BUH, GM, COO, CDS, PM, RLM, NSM;
    String callType;
    FloatingActionButton send;
    /**
     * True picks planCallwithGroup for a group call, false picks unplanCallwithGroup; a single
     * call uses unplanAndPlanCallwithSingle either way.
     */
    boolean isplan;
    /**
     * Both spinners must have a selected item, because the selected item's toString fills _et and
     * _st.
     */
    Spinner et, st;
    String startimee;
    /**
     * Decides, at the moment Yes is pressed, whether the online or the offline path runs.
     */
    ConnectionDetector cd;
    SharedPreferences sharedpreferences;
    Boolean isInternetPresent;
    Database db;
    Gson gson;
    /**
     * Shared Gson type token that is reassigned before each toJson, so its value at any point
     * depends on which branches ran before it.
     */
    Type collectionType;
    /**
     * Rebuilt as a one-element list on each execution.
     */
    List<CallJsonToSend> callJsonToSends;
    /**
     * Profile image list that is serialized as the profile data JSON; the two paths use different
     * type tokens for it.
     */
    List<ImgView> statusList;
    String version;
    String visitShiftId;
    ArrayList<Expense_Model> expenseJSONs;
    /**
     * Set to "[]" when no expense activity is running, so the record always carries JSON array
     * text.
     */
    String expenseJson;
    String productDetail1txt;
    String productDetail2txt;
    String productDetail3txt;
    String productDetail4txt;
    String endtimee;
    String datte;
    String deviceName;
    String deviceMan;
    /**
     * Sent as the flag field through String.valueOf, which gives "true" or "false".
     */
    boolean isMockEnable;
    String purposId;
    String distanceFromDoctor;
    String rangeStatus;
    String RunningApplicationPackages;
    /**
     * Only checked for null; its coordinates are never copied into the record.
     */
    private Location mLastLocation;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Coordinates used by the offline path; the online path uses the static lati and longi
     * instead.
     */
    double latitude, longitude;

    /**
     * val is a verdict from the caller. A value of 0 means a sample or gift quantity was zero or
     * empty, and only a toast is shown. Any other value, negatives included, opens the Yes/No
     * dialog. Nothing changes and nothing is sent until Yes is pressed.
     */
    public void callExecutionAlert(int val) {

        if (val == 0) {
            Toast.makeText(getActivity(), "Samples or gift quantity can't be 0 or empty", Toast.LENGTH_LONG).show();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Execute Call");
            builder.setMessage("Are you sure you want to execute this call ? ");

            // Yes first updates the call's plan state, then builds and dispatches the record.
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The four cases reduce to three routines: a planned group call goes to
                    // planCallwithGroup, an unplanned group call goes to unplanCallwithGroup, and
                    // any single call goes to unplanAndPlanCallwithSingle.
                    if (isplan) {
                        if (ExtraClass.isSingle)
                            unplanAndPlanCallwithSingle();
                        else {
                            planCallwithGroup();
                        }
                    } else {
                        if (ExtraClass.isSingle) {
                            unplanAndPlanCallwithSingle();
                        } else {
                            unplanCallwithGroup();
                        }
                    }

                    // Connectivity is sampled only now, after the plan state has been updated, and
                    // it picks the online or the offline path.
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {

                        // The check passes if either fine or coarse permission is granted. Only
                        // when both are missing does it show AlertBox and return, with the plan
                        // update already done but nothing sent.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                            AlertBox();
                            return;
                        } else {

                            // Uses mGoogleApiClient for the cached fix; a null result ends in a
                            // toast and nothing is sent.
                            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                            if (mLastLocation != null) {


                                // Each Database query is wrapped in its own open and close pair,
                                // so no connection stays open between reads.
                                db.open();
                                collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                                }.getType();
                                ArrayList<PdfEDetailFileRecord> eDetailFileRecords = new ArrayList<>();
                                eDetailFileRecords = db.getPdfFilesRecord("");
                                String eDetailFileRecordJson = gson.toJson(eDetailFileRecords, collectionType);
                                db.close();


                                db.open();
                                collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                                }.getType();
                                ArrayList<VideoEDetailFileRecordModel> videoFilesRecords = new ArrayList<>();
                                videoFilesRecords.size();
                                // Video e-detailing records are serialized with their own list
                                // type token.
                                videoFilesRecords = db.getVideoFilesRecord();
                                String videoEdetailJson = gson.toJson(videoFilesRecords, collectionType);
                                db.close();

                                //// new work for  send doc list
                                collectionType = new TypeToken<List<DocNew>>() {
                                }.getType();
                                db.open();
                                // Doctors recorded locally as new are sent with the call as the
                                // doctor details JSON.
                                final List<DocNew> newDoc = db.getNewDoc();
                                db.close();

                                String docJson = gson.toJson(newDoc, collectionType);

                                collectionType = new TypeToken<List<ImgView>>() {
                                }.getType();
                                collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                }.getType();


                                db.open();


                                // Survey answers gathered for this execution, serialized with the
                                // survey list token set just above.
                                List<SurveyDataSendingJson> surveyData = db.getSurveyCalExe();

                                db.close();

                                String surveyDataJson = gson.toJson(surveyData, collectionType);


                                collectionType = new TypeToken<List<ImgView>>() {
                                }.getType();

                                // Here statusList is serialized with the ImgView list token.
                                String profileDataJson = gson.toJson(statusList, collectionType);

                                //// expense array send code

                                boolean isExpense = false;
                                // An expense activity counts as running if either saved preference
                                // flag is true or Frag_expense reports its static activity status.
                                if (sharedpreferences.getBoolean("RequestStart", false) || Frag_expense.activitystatus || sharedpreferences.getBoolean("autoStart", false)){
                                    isExpense = true;
                                }
                                if (isExpense) {
                                    expenseJson = "";
                                    db.open();

                                    // Only the text before the first '-' keys the query; for
                                    // example, "D42-Clinic" gives "D42". With no '-', the whole
                                    // docdetail is used.
                                    expenseJSONs = db.getExpenseData(docdetail.split("-")[0]);
                                    db.close();
                                    collectionType = new TypeToken<List<Expense_Model>>() {
                                    }.getType();
                                    expenseJson = gson.toJson(expenseJSONs, collectionType);


                                } else {
                                    expenseJson = "[]";
                                }



                                // A coordinate of exactly 0.0 on either axis is treated the same
                                // as having no location.
                                if (lati != 0.0 && longi != 0.0) {

                                    // The static pair is read once into locals, and both values
                                    // are written into the record as decimal strings.
                                    double lat = lati;
                                    double longi1 = longi;

                                    callJsonToSends = new ArrayList<>();
                                    CallJsonToSend c = new CallJsonToSend();
                                    // Territory comes from the saved hrchy preference and is empty
                                    // when that preference is unset.
                                    c.set_ter(sharedpreferences.getString("hrchy", ""));
                                    c.setIsPlanned(isplann);
                                    c.setDate(datte);
                                    c.setStartTime(startimee);
                                    c.setDocDetail(docdetail);
                                    c.setEndTime(endtimee);
                                    // Activity, group id, file data, send marker and mobile
                                    // distance are fixed constants, not values taken from the
                                    // form.
                                    c.setActivity("5");
                                    c.setReason(Callreason);
                                    c.setProduct1(p11);
                                    c.setProduct2(p22);
                                    c.setProduct3(p33);
                                    c.setProduct4(p44);
                                    c.setSample1(s11);
                                    c.setSampleQty1(sq11);
                                    c.setSample2(s22);
                                    c.setSampleQty2(sq22);
                                    c.setSample3(s33);
                                    c.setSampleQty3(sq33);
                                    c.setReminder1(r11);
                                    c.setReminder2(r22);
                                    c.setReminder3(r33);
                                    c.setJvflm(FLM.toString());
                                    c.setJvfem(FEM.toString());
                                    c.setJvslm(SLM.toString());
                                    c.setGift(gift1);
                                    c.setGiftQty(giftQuantity1);
                                    c.setCallNotes(callnotes);
                                    c.setEmployeeId(employeeid);
                                    c.setCoaching(Coaching.toString());
                                    c.setLati(String.valueOf(lat));
                                    c.setLongi(String.valueOf(longi1));
                                    // The device identifier is computed by ExtraClass again for
                                    // every record.
                                    c.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                                    c.setCallType(callType);
                                    c.setGroupIdPlanned("0");
                                    c.setExecutionDateTime(formattedDateToSend);
                                    c.setEdetailingJson(eDetailFileRecordJson);
                                    c.setDoctorDetailsJson(docJson);
                                    c.setFileDataJson("");
                                    c.set_Docname(_docName);
                                    // If a spinner has no selection, getSelectedItem returns null
                                    // and the toString call throws.
                                    c.set_st(st.getSelectedItem().toString());
                                    c.set_et(et.getSelectedItem().toString());
                                    c.set_issend("");
                                    c.setPurposeID(purposId);
                                    c.setSurveyFormJson(surveyDataJson);
                                    c.setProfileDataJson(profileDataJson);
                                    c.setVideosDetailingJson(videoEdetailJson);
                                    // Model number joins device name and manufacturer with one
                                    // space; for example, name X and maker Y give "X Y".
                                    c.setModelnumber(deviceName + " " + deviceMan);
                                    c.setApplicationpackages(RunningApplicationPackages);
                                    c.setAppversion(version);
                                    c.setFlag(String.valueOf(isMockEnable));
                                    c.setP1Notes(productDetail1txt);
                                    c.setP2Notes(productDetail2txt);
                                    c.setP3Notes(productDetail3txt);
                                    c.setP4Notes(productDetail4txt);
                                    c.setJvftm(Coaching.toString());
                                    c.setJvbuh(BUH.toString());
                                    c.setJvgm(GM.toString());
                                    c.setJvcoo(COO.toString());
                                    c.setJvcd(CDS.toString());
                                    c.setJvpm(PM.toString());
                                    c.setJvnsm(NSM.toString());
                                    c.setJvrlm(RLM.toString());
                                    c.setVisitShiftAddresPKId(visitShiftId);
                                    c.setExpenseDataJson(expenseJson);
                                    c.setCallDitanceForMobile("0.0");
                                    // Expense type comes from the static field in Frag_expense, so
                                    // it reflects whatever that fragment last stored.
                                    c.setExpenseActivityTypeID(Frag_expense.ExpenseActivityTypeID);
                                    c.setDistanceFromDoctor(distanceFromDoctor);
                                    c.setRangeStatus(rangeStatus);

                                    callJsonToSends.add(c);
                                    String json = gson.toJson(callJsonToSends, collectionType);
                                    // BackgroundTask receives both the serialized list and the
                                    // single record; it is the only sender on the online path.
                                    new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(json);


                                } else {

                                    // A location is cached, but lati or longi is still zero.
                                    Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();

                                }

                            } else {
                                // getLastLocation returned null.
                                Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();

                            }
                        }
                    } else {

                        // The offline branch runs the same plan or unplan dispatch, using isplan
                        // and ExtraClass.isSingle, before it builds its record.
                        if (isplan) {
                            if (ExtraClass.isSingle)
                                unplanAndPlanCallwithSingle();
                            else {
                                planCallwithGroup();
                            }
                        } else {
                            if (ExtraClass.isSingle) {
                                unplanAndPlanCallwithSingle();
                            } else {
                                unplanCallwithGroup();
                            }
                        }


                        // The same attachments as on the online path are gathered here, each read
                        // inside its own open and close.
                        db.open();


                        collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                        }.getType();

                        ArrayList<PdfEDetailFileRecord> eDetailFileRecords = new ArrayList<>();

                        eDetailFileRecords = db.getPdfFilesRecord("");
                        String eDetailFileRecordJson = gson.toJson(eDetailFileRecords, collectionType);
                        db.close();


                        db.open();
                        collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                        }.getType();
                        ArrayList<VideoEDetailFileRecordModel> videoFilesRecords = new ArrayList<>();

                        videoFilesRecords.size();
                        videoFilesRecords = db.getVideoFilesRecord();
                        String videoEdetailJson = gson.toJson(videoFilesRecords, collectionType);
                        db.close();

                        //// new work for  send doc list
                        collectionType = new TypeToken<List<DocNew>>() {
                        }.getType();
                        db.open();
                        final List<DocNew> newDoc = db.getNewDoc();
                        db.close();

                        String docJson = gson.toJson(newDoc, collectionType);

                        collectionType = new TypeToken<List<ImgView>>() {
                        }.getType();
                        collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                        }.getType();


                        db.open();
                        final List<SurveyDataSendingJson> surveyData = db.getSurveyCalExe();

                        db.close();

                        String surveyDataJson = gson.toJson(surveyData, collectionType);


                        // Here statusList is serialized with the ProfileDataJson list token rather
                        // than the ImgView one.
                        collectionType = new TypeToken<List<ProfileDataJson>>() {
                        }.getType();


                        String profileDataJson = gson.toJson(statusList, collectionType);




                        //// expense array send code

                        boolean isExpense = false;
                        if (sharedpreferences.getBoolean("RequestStart", false) || Frag_expense.activitystatus || sharedpreferences.getBoolean("autoStart", false)){
                            isExpense = true;
                        }
                        if (isExpense) {
                            expenseJson = "";
                            db.open();

                            expenseJSONs = db.getExpenseData(docdetail.split("-")[0]);
                            db.close();
                            collectionType = new TypeToken<List<Expense_Model>>() {
                            }.getType();
                            expenseJson = gson.toJson(expenseJSONs, collectionType);


                        } else {
                            expenseJson = "[]";
                        }



                        // The record mirrors the online one except for latitude and longitude.
                        // These come from the instance fields instead of the static pair, and no
                        // non-zero check is applied.
                        callJsonToSends = new ArrayList<>();
                        CallJsonToSend c = new CallJsonToSend();
                        c.set_ter(sharedpreferences.getString("hrchy", ""));
                        c.setIsPlanned(isplann);
                        c.setDate(datte);
                        c.setStartTime(startimee);
                        c.setDocDetail(docdetail);
                        c.setEndTime(endtimee);
                        c.setActivity("5");
                        c.setReason(Callreason);
                        c.setProduct1(p11);
                        c.setProduct2(p22);
                        c.setProduct3(p33);
                        c.setProduct4(p44);
                        c.setSample1(s11);
                        c.setSampleQty1(sq11);
                        c.setSample2(s22);
                        c.setSampleQty2(sq22);
                        c.setSample3(s33);
                        c.setSampleQty3(sq33);
                        c.setReminder1(r11);
                        c.setReminder2(r22);
                        c.setReminder3(r33);
                        c.setJvflm(FLM.toString());
                        c.setJvfem(FEM.toString());
                        c.setJvslm(SLM.toString());
                        c.setGift(gift1);
                        c.setGiftQty(giftQuantity1);

                        c.setCallNotes(callnotes);
                        c.setEmployeeId(employeeid);
                        c.setCoaching(Coaching.toString());
                        c.setLati(String.valueOf(latitude));
                        c.setLongi(String.valueOf(longitude));
                        c.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                        c.setCallType(callType);
                        c.setGroupIdPlanned("0");
                        c.setExecutionDateTime(formattedDateToSend);
                        c.setEdetailingJson(eDetailFileRecordJson);
                        c.setDoctorDetailsJson(docJson);
                        c.setFileDataJson("");
                        c.set_Docname(_docName);
                        c.set_st(st.getSelectedItem().toString());
                        c.set_et(et.getSelectedItem().toString());
                        c.set_issend("");
                        c.setPurposeID(purposId);
                        c.setSurveyFormJson(surveyDataJson);
                        c.setProfileDataJson(profileDataJson);
                        c.setVideosDetailingJson(videoEdetailJson);
                        c.setModelnumber(deviceName + " " + deviceMan);
                        c.setApplicationpackages(RunningApplicationPackages);
                        c.setAppversion(version);
                        c.setFlag(String.valueOf(isMockEnable));
                        c.setP1Notes(productDetail1txt);
                        c.setP2Notes(productDetail2txt);
                        c.setP3Notes(productDetail3txt);
                        c.setP4Notes(productDetail4txt);
                        c.setJvftm(Coaching.toString());
                        c.setJvbuh(BUH.toString());
                        c.setJvgm(GM.toString());
                        c.setJvcoo(COO.toString());
                        c.setJvcd(CDS.toString());
                        c.setJvpm(PM.toString());
                        c.setJvnsm(NSM.toString());
                        c.setJvrlm(RLM.toString());
                        c.setVisitShiftAddresPKId(visitShiftId);
                        c.setExpenseDataJson(expenseJson);
                        c.setCallDitanceForMobile("0.0");
                        c.setExpenseActivityTypeID(Frag_expense.ExpenseActivityTypeID);
                        c.setDistanceFromDoctor(distanceFromDoctor);
                        c.setRangeStatus(rangeStatus);

                        callJsonToSends.add(c);

                        gson.toJson(callJsonToSends, collectionType);
                        // Submission needs at least one location provider to be enabled; GPS alone
                        // or network alone is enough.
                        LocationManager locationManager = (LocationManager) getActivity()
                                .getSystemService(Context.LOCATION_SERVICE);

                        if (!locationManager
                                .isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager
                                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                            // Both providers are off, so alert shows the message and the record is
                            // not handed on.
                            alert("Couldn't get the location. Make sure location is enabled on the device");
                        } else {

                            // getting GPS coordinates
                            GPSLocation gpsLocation=new GPSLocation(callJsonToSends.get(0));
                            // GPSLocation receives only the built record, not a JSON string,
                            // unlike BackgroundTask on the online path.
                            gpsLocation.execute();

                        }
                    }


                }
            });
            // No just dismisses the dialog, and the plan state stays untouched.
            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }
                    });

            // The created dialog is stored in alertDialogs before it is shown.
            alertDialogs = builder.create();
            alertDialogs.show();

        }
    }

}
