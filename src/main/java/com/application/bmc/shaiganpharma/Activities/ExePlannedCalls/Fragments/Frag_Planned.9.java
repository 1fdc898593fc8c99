/*
 * Records an executed doctor call after the user confirms it in a Yes/No dialog. On Yes, one of
 * the plan or unplan helpers runs first, chosen by isplan and ExtraClass.isSingle. The code then
 * reads e-detailing PDF and video records, new-doctor data, survey answers and, when an expense
 * activity is running, expense rows from the Database, turning each into JSON with Gson. It copies
 * these strings and many fragment fields into one CallJsonToSend. When online, it needs location
 * permission, a last known fused location and non-zero static lati/longi before passing the record
 * to BackgroundTask. When offline, it passes the record to GPSLocation if GPS or network location
 * is on.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
 * Declares itself as the connection, location and click callback type, so the fragment can be
 * registered as the listener for mGoogleApiClient and for its views.
 */
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    /**
     * Host activity used to build the dialog and for the isFinishing check, so it must be set
     * before callExecutionAlert is called.
     */
    Activity a;
    private Dialog builder;
    /**
     * Replaced by a new one-element list on every confirmed execution, so it never carries records
     * from an earlier call.
     */
    List<CallJsonToSend> callJsonToSends;
    SharedPreferences sharedpreferences;
    /**
     * Refreshed from cd each time Yes is pressed; that value decides between the online branch and
     * the offline branch.
     */
    Boolean isInternetPresent;
    ConnectionDetector cd;
    List<ImgView> statusList;
    Gson gson;
    /**
     * st and et must each have a selected item when the call is built, because
     * getSelectedItem().toString() is called on them with no null check.
     */
    Spinner s1, s2, s3, et, st;
    //spinner data final
    String Callreason,
            p22, datte, startimee, endtimee, gift1, p11,
            p33, p44,
            s11, s22, s33, callnotes, r11, r22, r33, sq11, sq22, sq33,
            giftQuantity1, deviceName, version, callType, deviceMan, formattedDateToSend, RunningApplicationPackages;
    /**
     * Shared by every Gson call in the handler and reassigned before most of them, so each
     * serialization uses whatever type was stored here last.
     */
    Type collectionType;
    // spinner data ends here
    String isplann;
    EditText add;
    /**
     * The part before the first '-' is the key for the expense lookup: "123-Ali" gives "123", and
     * a value with no '-' is used whole. It must be non-null whenever the expense branch runs.
     */
    String docdetail;

    FloatingActionButton send;
    /**
     * Static, so every instance of this fragment shares it. A value of 0 in either coordinate
     * counts as no fix, and the online path will not send the call in that case.
     */
    public static double lati = 0, longi = 0;
    /**
     * True sends a planned call through unplanAndPlanCallwithSingle or planCallwithGroup; false
     * sends it through unplanAndPlanCallwithSingle or unplanCallwithGroup.
     */
    boolean isplan;
    String employeeid, _docName;

    // all booleans 11
    Boolean FLM, NSM, SLM, PM, Coaching, COO, FEM, BUH, GM, CDS, RLM;
    //purpose
    String purposId, visitShiftId;



    //mock location flag
    boolean isMockEnable;

    //range and distance
    String distanceFromDoctor, rangeStatus, expenseJson;
    ArrayList<Expense_Model> expenseJSONs;

    /**
     * Used only for getLastLocation on the online path, so it has to be connected before the user
     * confirms.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Only checked for null here; the coordinates sent in the payload come from lati and longi,
     * not from this object.
     */
    private Location mLastLocation;
    /**
     * Coordinates written into the offline payload; the code never checks them for zero.
     */
    double latitude, longitude;
    String productDetail1txt, productDetail2txt, productDetail3txt, productDetail4txt;
    /**
     * Each read below is wrapped in its own open and close pair, so the database is left closed
     * after every query.
     */
    Database db;
    /**
     * Keeps the dialog that was last created and shown.
     */
    AlertDialog alertDialogs;

    /**
     * Shows the confirmation only if the host activity is not finishing, because showing a dialog
     * on a finishing activity can fail. Nothing is built or sent until the user taps Yes.
     */
    public void callExecutionAlert() {
        if (!a.isFinishing()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(a);
            alert.setTitle("Execute Call");
            alert.setMessage("Are you sure you want to execute this call ? ");

            // All of the work of building and sending the call happens inside this Yes handler, on
            // the thread that runs the dialog callback.
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    // Selection rule: isplan with isSingle runs unplanAndPlanCallwithSingle,
                    // isplan with a group runs planCallwithGroup, and not isplan with a group runs
                    // unplanCallwithGroup. This runs before connectivity is checked, so it happens
                    // whether the device is online or offline.
                    if (isplan) {
                        if (ExtraClass.isSingle)// planning the call
                            unplanAndPlanCallwithSingle();
                        else
                            planCallwithGroup();
                    } else {
                        if (ExtraClass.isSingle) //unplanned call
                            unplanAndPlanCallwithSingle();
                        else
                            unplanCallwithGroup();
                    }
                    // Connectivity is read at the moment of confirmation and not cached from an
                    // earlier check.
                    isInternetPresent = cd.isConnectingToInternet();
                    // if any data connection (wifi, mobile, etc available
                    if (isInternetPresent) {
                        // AlertBox is shown only when both fine and coarse permission are missing;
                        // having either one of them is enough to go on.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            AlertBox();
                        } else {
                            // This returns the cached last fix and can be null, for example when
                            // no location has been found yet; the null case shows a toast further
                            // down.
                            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                            if (mLastLocation != null) {
                                // The empty string argument is passed to getPdfFilesRecord as its
                                // filter, and the resulting list becomes the e-detailing JSON.
                                db.open();
                                collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                                }.getType();
                                ArrayList<PdfEDetailFileRecord> fileRecordModelArrayList = new ArrayList<>();
                                fileRecordModelArrayList = db.getPdfFilesRecord("");

                                String edetailingFileArray = gson.toJson(fileRecordModelArrayList, collectionType);
                                db.close();
                                // video e-detailing file array
                                db.open();
                                // Video e-detailing records are serialized separately and go into
                                // the payload's videosDetailingJson.
                                collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                                }.getType();
                                int size = new ArrayList<>().size();
                                ArrayList<VideoEDetailFileRecordModel> videoEDetailFileRecordModels = db.getVideoFilesRecord();

                                String videoEdetailingFileArray = gson.toJson(videoEDetailFileRecordModels, collectionType);
                                db.close();

                                collectionType = new TypeToken<List<DocNew>>() {
                                }.getType();
                                db.open();
                                // New-doctor rows are sent as a JSON array in doctorDetailsJson.
                                List<DocNew> doctorsData = db.getNewDoc();
                                db.close();
                                String doctorData = gson.toJson(doctorsData, collectionType);
                                collectionType = new TypeToken<List<ImgView>>() {
                                }.getType();
                                collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                }.getType();
                                db.open();
                                // Survey answers collected for this call execution go into
                                // surveyFormJson.
                                List<SurveyDataSendingJson> surveyDataSendingJsonList = db.getSurveyCalExe();
                                db.close();

                                String surveyjson = gson.toJson(surveyDataSendingJsonList, collectionType);
                                collectionType = new TypeToken<List<ImgView>>() {
                                }.getType();
                                // statusList, filled elsewhere in the fragment, becomes
                                // profileDataJson.
                                String profileDataString = gson.toJson(statusList, collectionType);
                                //Expense
                                if (sharedpreferences.getBoolean("RequestStart", false) || Frag_expense.activitystatus || sharedpreferences.getBoolean("autoStart", false)) {
                                    expenseJson = "";
                                    db.open();
                                    // Expense rows are looked up by the key taken from docdetail
                                    // (the text before its first '-').
                                    expenseJSONs = db.getExpenseData(docdetail.split("-")[0]);
                                    db.close();
                                    collectionType = new TypeToken<List<Expense_Model>>() {
                                    }.getType();
                                    expenseJson = gson.toJson(expenseJSONs, collectionType);
                                } else {
                                    // An empty JSON array keeps expenseDataJson valid JSON when no
                                    // expense activity is running.
                                    expenseJson = "[]";
                                }
                                //expense end

                                if (lati != 0 && longi != 0) {
                                    // Copies the shared static coordinates into locals, so the
                                    // values written to the payload are the ones that passed the
                                    // zero check.
                                    double lat = lati;
                                    double longit = longi;
                                    callJsonToSends = new ArrayList<>();
                                    CallJsonToSend callJsonToSend = new CallJsonToSend();
                                    // The territory string is read from the "hrchy" preference and
                                    // becomes empty when that key is missing.
                                    callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                                    callJsonToSend.setIsPlanned(isplann);
                                    callJsonToSend.setDate(datte);
                                    callJsonToSend.setStartTime(startimee);
                                    callJsonToSend.setDocDetail(docdetail);
                                    callJsonToSend.setEndTime(endtimee);
                                    // Both the online and offline paths use the same constant
                                    // activity code.
                                    callJsonToSend.setActivity("5");
                                    callJsonToSend.setReason(Callreason);
                                    callJsonToSend.setProduct1(p11);
                                    callJsonToSend.setProduct2(p22);
                                    callJsonToSend.setProduct3(p33);
                                    callJsonToSend.setProduct4(p44);
                                    callJsonToSend.setSample1(s11);
                                    callJsonToSend.setSampleQty1(sq11);
                                    callJsonToSend.setSample2(s22);
                                    callJsonToSend.setSampleQty2(sq22);
                                    callJsonToSend.setSample3(s33);
                                    callJsonToSend.setSampleQty3(sq33);
                                    callJsonToSend.setReminder1(r11);
                                    callJsonToSend.setReminder2(r22);
                                    callJsonToSend.setReminder3(r33);
                                    // Each joint-visit flag is sent as "true" or "false".
                                    callJsonToSend.setJvflm(FLM.toString());
                                    callJsonToSend.setJvfem(FEM.toString());
                                    callJsonToSend.setJvslm(SLM.toString());
                                    callJsonToSend.setGift(gift1);
                                    callJsonToSend.setGiftQty(giftQuantity1);
                                    callJsonToSend.setCallNotes(callnotes);
                                    callJsonToSend.setEmployeeId(employeeid);
                                    callJsonToSend.setCoaching(Coaching.toString());
                                    // String.valueOf turns a coordinate such as 31.52 into
                                    // "31.52".
                                    callJsonToSend.setLati(String.valueOf(lat));
                                    callJsonToSend.setLongi(String.valueOf(longit));
                                    // Device identifier taken from ExtraClass for the host
                                    // activity.
                                    callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                                    callJsonToSend.setCallType(callType);
                                    // Group id is "0" here, even when one of the group helpers ran
                                    // above.
                                    callJsonToSend.setGroupIdPlanned("0");
                                    callJsonToSend.setExecutionDateTime(formattedDateToSend);
                                    callJsonToSend.setEdetailingJson(edetailingFileArray);
                                    callJsonToSend.setDoctorDetailsJson(doctorData);
                                    callJsonToSend.setFileDataJson("");
                                    callJsonToSend.set_Docname(_docName);
                                    // The start and end spinner labels are sent as shown in the
                                    // UI, next to the separate startimee/endtimee fields.
                                    callJsonToSend.set_st(st.getSelectedItem().toString());
                                    callJsonToSend.set_et(et.getSelectedItem().toString());
                                    callJsonToSend.set_issend("");
                                    callJsonToSend.setPurposeID(purposId);
                                    callJsonToSend.setSurveyFormJson(surveyjson);
                                    callJsonToSend.setProfileDataJson(profileDataString);
                                    callJsonToSend.setVideosDetailingJson(videoEdetailingFileArray);
                                    // Model and manufacturer are joined with one space, so "X1"
                                    // and "Acme" give "X1 Acme".
                                    callJsonToSend.setModelnumber(deviceName + " " + deviceMan);
                                    callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                                    callJsonToSend.setAppversion(version);
                                    // Sends the mock-location state as text.
                                    callJsonToSend.setFlag(String.valueOf(isMockEnable));
                                    callJsonToSend.setP1Notes(productDetail1txt);
                                    callJsonToSend.setP2Notes(productDetail2txt);
                                    callJsonToSend.setP3Notes(productDetail3txt);
                                    callJsonToSend.setP4Notes(productDetail4txt);
                                    callJsonToSend.setJvftm(Coaching.toString());
                                    callJsonToSend.setJvbuh(BUH.toString());
                                    callJsonToSend.setJvgm(GM.toString());
                                    callJsonToSend.setJvcoo(COO.toString());
                                    callJsonToSend.setJvcd(CDS.toString());
                                    callJsonToSend.setJvpm(PM.toString());
                                    callJsonToSend.setJvnsm(NSM.toString());
                                    callJsonToSend.setJvrlm(RLM.toString());
                                    callJsonToSend.setVisitShiftAddresPKId(visitShiftId);
                                    callJsonToSend.setExpenseDataJson(expenseJson);
                                    // Mobile call distance is always "0.0" in this method; the
                                    // measured distance goes in distanceFromDoctor.
                                    callJsonToSend.setCallDitanceForMobile("0.0");
                                    // Static value shared with the expense fragment, read at the
                                    // moment the call is built.
                                    callJsonToSend.setExpenseActivityTypeID(Frag_expense.ExpenseActivityTypeID);
                                    callJsonToSend.setDistanceFromDoctor(distanceFromDoctor);
                                    callJsonToSend.setRangeStatus(rangeStatus);
                                    callJsonToSends.add(callJsonToSend);
                                    // The one-element list is serialized here, and both this
                                    // string and the record itself are given to BackgroundTask.
                                    String listString = gson.toJson(callJsonToSends, collectionType);
                                    // BackgroundTask receives the activity, the single record and
                                    // its JSON string, and sending continues there.
                                    new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(listString);
                                } else {
                                    // A permitted, non-null location is still rejected when either
                                    // static coordinate is 0.
                                    Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // Shown when getLastLocation returned null.
                                Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // Offline path: the same helper selection runs again here, after the one
                        // already run above.
                        if (isplan) {
                            if (ExtraClass.isSingle)// planning the call
                                unplanAndPlanCallwithSingle();
                            else
                                planCallwithGroup();
                        } else {
                            if (ExtraClass.isSingle) //unplanned call
                                unplanAndPlanCallwithSingle();
                            else
                                unplanCallwithGroup();
                        }
                        // The same database reads as the online path follow, in the same order,
                        // each with its own open/close pair.
                        db.open();
                        collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                        }.getType();
                        ArrayList<PdfEDetailFileRecord> fileRecordModelArrayList = new ArrayList<>();
                        fileRecordModelArrayList = db.getPdfFilesRecord("");

                        String edetailingFileArray = gson.toJson(fileRecordModelArrayList, collectionType);
                        db.close();

                        // offline video e-detailing file array
                        db.open();
                        collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                        }.getType();
                        int size = new ArrayList<>().size();
                        ArrayList<VideoEDetailFileRecordModel> videoEDetailFileRecordModels = db.getVideoFilesRecord();

                        String videoEdetailingFileArray = gson.toJson(videoEDetailFileRecordModels, collectionType);
                        db.close();


                        collectionType = new TypeToken<List<DocNew>>() {
                        }.getType();
                        db.open();
                        List<DocNew> doctorsData = db.getNewDoc();
                        db.close();
                        String doctorData = gson.toJson(doctorsData, collectionType);
                        collectionType = new TypeToken<List<ImgView>>() {
                        }.getType();
                        collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                        }.getType();
                        db.open();
                        List<SurveyDataSendingJson> surveyDataSendingJsonList = db.getSurveyCalExe();
                        db.close();
                        String surveyjson = gson.toJson(surveyDataSendingJsonList, collectionType);
                        collectionType = new TypeToken<List<ProfileDataJson>>() {
                        }.getType();
                        // Profile data again comes from statusList.
                        String profileDataString = gson.toJson(statusList, collectionType);
                        //expense
                        if (sharedpreferences.getBoolean("RequestStart", false) || Frag_expense.activitystatus || sharedpreferences.getBoolean("autoStart", false)) {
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
                        // Builds the same record as online, except that the coordinates come from
                        // the latitude/longitude fields.
                        callJsonToSends = new ArrayList<>();
                        CallJsonToSend callJsonToSend = new CallJsonToSend();
                        callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                        callJsonToSend.setIsPlanned(isplann);
                        callJsonToSend.setDate(datte);
                        callJsonToSend.setStartTime(startimee);
                        callJsonToSend.setDocDetail(docdetail);
                        callJsonToSend.setEndTime(endtimee);
                        callJsonToSend.setActivity("5");
                        callJsonToSend.setReason(Callreason);
                        callJsonToSend.setProduct1(p11);
                        callJsonToSend.setProduct2(p22);
                        callJsonToSend.setProduct3(p33);
                        callJsonToSend.setProduct4(p44);
                        callJsonToSend.setSample1(s11);
                        callJsonToSend.setSampleQty1(sq11);
                        callJsonToSend.setSample2(s22);
                        callJsonToSend.setSampleQty2(sq22);
                        callJsonToSend.setSample3(s33);
                        callJsonToSend.setSampleQty3(sq33);
                        callJsonToSend.setReminder1(r11);
                        callJsonToSend.setReminder2(r22);
                        callJsonToSend.setReminder3(r33);
                        callJsonToSend.setJvflm(FLM.toString());
                        callJsonToSend.setJvfem(FEM.toString());
                        callJsonToSend.setJvslm(SLM.toString());
                        callJsonToSend.setGift(gift1);
                        callJsonToSend.setGiftQty(giftQuantity1);
                        callJsonToSend.setCallNotes(callnotes);
                        callJsonToSend.setEmployeeId(employeeid);
                        callJsonToSend.setCoaching(Coaching.toString());
                        // No zero check happens on this path, so an unset latitude is sent as
                        // "0.0".
                        callJsonToSend.setLati(String.valueOf(latitude));
                        callJsonToSend.setLongi(String.valueOf(longitude));
                        callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                        callJsonToSend.setCallType(callType);
                        callJsonToSend.setGroupIdPlanned("0");
                        callJsonToSend.setExecutionDateTime(formattedDateToSend);
                        callJsonToSend.setEdetailingJson(edetailingFileArray);
                        callJsonToSend.setDoctorDetailsJson(doctorData);
                        callJsonToSend.setFileDataJson("");
                        callJsonToSend.set_Docname(_docName);
                        callJsonToSend.set_st(st.getSelectedItem().toString());
                        callJsonToSend.set_et(et.getSelectedItem().toString());
                        callJsonToSend.set_issend("");
                        callJsonToSend.setPurposeID(purposId);
                        callJsonToSend.setSurveyFormJson(surveyjson);
                        callJsonToSend.setProfileDataJson(profileDataString);
                        callJsonToSend.setVideosDetailingJson(videoEdetailingFileArray);
                        callJsonToSend.setModelnumber(deviceName + " " + deviceMan);
                        callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                        callJsonToSend.setAppversion(version);
                        callJsonToSend.setFlag(String.valueOf(isMockEnable));
                        callJsonToSend.setP1Notes(productDetail1txt);
                        callJsonToSend.setP2Notes(productDetail2txt);
                        callJsonToSend.setP3Notes(productDetail3txt);
                        callJsonToSend.setP4Notes(productDetail4txt);
                        callJsonToSend.setJvftm(Coaching.toString());
                        callJsonToSend.setJvbuh(BUH.toString());
                        callJsonToSend.setJvgm(GM.toString());
                        callJsonToSend.setJvcoo(COO.toString());
                        callJsonToSend.setJvcd(CDS.toString());
                        callJsonToSend.setJvpm(PM.toString());
                        callJsonToSend.setJvnsm(NSM.toString());
                        callJsonToSend.setJvrlm(RLM.toString());
                        callJsonToSend.setVisitShiftAddresPKId(visitShiftId);
                        callJsonToSend.setExpenseDataJson(expenseJson);
                        callJsonToSend.setCallDitanceForMobile("0.0");
                        callJsonToSend.setExpenseActivityTypeID(Frag_expense.ExpenseActivityTypeID);
                        callJsonToSend.setDistanceFromDoctor(distanceFromDoctor);
                        callJsonToSend.setRangeStatus(rangeStatus);
                        callJsonToSends.add(callJsonToSend);
                        gson.toJson(callJsonToSends, collectionType);
                        // Offline sending depends on a location provider being switched on, not on
                        // a fix already being known.
                        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                        // Either the GPS provider or the network provider being enabled is enough
                        // to go on.
                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            // GPSLocation receives only the record; no JSON string is passed to it
                            // on this path.
                            new GPSLocation(callJsonToSends.get(0)).execute();
                        } else {
                            // With both providers off, the message is shown through this
                            // fragment's alert helper and nothing is sent.
                            alert("Couldn't get the location. Make sure location is enabled on the device");
                        }
                    }
                }
            });

            // No only closes the dialog; no helper runs and no record is built.
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                                    int whichButton) {
                    dialog.dismiss();
                }
            });

            // The dialog is created and shown here, and its reference is kept in alertDialogs.
            alertDialogs = alert.create();
            alertDialogs.show();
        }
    }

}
