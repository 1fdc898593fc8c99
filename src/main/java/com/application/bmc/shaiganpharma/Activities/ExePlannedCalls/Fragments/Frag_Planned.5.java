/*
 * Validates a call-entry form when the send button is tapped, and lets the user pick the call date
 * from a date-picker dialog. The send path checks, in order: GPS is on, start and end times and a
 * visit shift are chosen, and the date lies within the allowed back-dated window. It then checks
 * that the doctor has no call recorded that day, that products and quantities are consistent, that
 * sample stock and the per-doctor limit allow the request, and that automatic time is on. The
 * first failed check shows a message and returns; only a full pass reaches mapsFrag or
 * fakeCallDetection and callExecutionAlert. Spinners are read by position, with lists aligned to
 * those positions, and the database is opened and closed around each query.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Application.MainApplication;
import com.application.bmc.shaiganpharma.BackgroundTask.BackgroundTaskDownloadFile;
import com.application.bmc.shaiganpharma.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Handles the calendar and send buttons, told apart by view id, and also implements the Google API
 * connection and location listener callbacks.
 */
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    /**
     * Static, so it is reachable without an instance of this fragment; it is set to true just
     * before mapsFrag runs on SDK levels above 18.
     */
    public static boolean samples = false;
    /**
     * Sample SKU ids and names for spinner s1, read by the spinner's selected position; each id is
     * parsed as an Integer for the stock queries.
     */
    List<String> prodSkuid, prodSkuname;
    /**
     * Same layout as the list above, serving spinner s2.
     */
    List<String> prodSkuid2, prodSkuname2;
    /**
     * Same layout again, serving spinner s3.
     */
    List<String> prodSkuid3, prodSkuname3;
    /**
     * Doctor codes in the same order as docname; a doctor's code is found through
     * docname.indexOf(docNameValue), so the two lists must stay aligned, and a repeated name
     * resolves to its first entry.
     */
    List<String> doccode;
    /**
     * Indexed by visitShift's selected position; the entry is parsed to an int and passed to the
     * single-doctor same-day check.
     */
    List<String> visitShiftAddresPKId;
    /**
     * Doctors chosen in multi-doctor mode (ExtraClass.isSingle false); each entry's getDoccode()
     * is parsed as an int for the same-day check.
     */
    List<MultiCheck> docArr;
    /**
     * samplequantityN holds the first "~" field of the stock lookup for sample N, and
     * drsamplequantityN holds the first field of the doctor's lookup, with an empty field read as
     * 0.
     */
    int samplequantity1, samplequantity2, samplequantity3, drsamplequantity1, drsamplequantity2, drsamplequantity3;
    /**
     * Compared with the literal "Select Doctor", which marks that no doctor has been chosen.
     */
    String docNameValue;
    /**
     * When true, the calendar button opens no picker, and the multi-doctor same-day checks are
     * skipped.
     */
    boolean isplan = false;
    /**
     * Set to true only after the matching check passes; onClick never sets them back to false.
     */
    boolean drisok, pp1, pp2, pp3;
    /**
     * Static so the static nested SelectDateFragment can write into it; onClick parses its text
     * with the pattern MM/dd/yyyy and splits it on "/".
     */
    static EditText date1;
    SearchableSpinner visitShift;
    /**
     * For every spinner here, position 0 counts as "nothing chosen" in the send checks.
     */
    Spinner gift, p1, p2, p3, p4, s1, s2, s3, st, et;
    EditText product1details, product2details, product3details, product4details, sq1, sq2, sq3, giftQuantity;
    /**
     * Source of "predays", "sampleLimit" and "empid"; it must be assigned before the send button
     * is used, because onClick reads it without a null check.
     */
    SharedPreferences sharedpreferences;
    /**
     * Static and shared: indexOf on this list locates the selected doctor's entries in doccode.
     */
    public static ArrayList<String> docname = new ArrayList<>();
    /**
     * Sample quantities parsed from sq1 to sq3, with an empty box read as 0.
     */
    int vsq1, vsq2, vsq3;


    /**
     * Each query is wrapped in its own open and close pair.
     */
    Database db;

    /**
     * Rebuilt on every send tap as the reflected type of List<CallJsonToSend>, for use with the
     * Gson instance below.
     */
    Type collectionType;
    Gson gson;

    private Dialog builder;


    /**
     * Date-picker dialog that writes the chosen date into the static date1 field and starts the
     * dependent work for that date.
     */
    public static class SelectDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        /**
         * Starts the picker at today's date from the device calendar; this fragment itself is
         * passed in as the date-set listener.
         */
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

        /**
         * Called by DatePickerDialog when the user confirms a date; it passes the values straight
         * on.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {


            populateSetDate(year, month, day);
        }

        /**
         * Writes the date as month/day/year without zero padding, then uses the written text for
         * the follow-up calls, so date1 must be set first.
         */
        public void populateSetDate(int year, int month, int day) {
            // DatePicker months count from 0, hence the +1: month index 0 becomes "1".
            date1.setText(new StringBuilder().append(month + 1)
                    .append("/").append(day).append("/").append(year));
            // The download task is built with the host activity and the freshly set date text.
            new BackgroundTaskDownloadFile(getActivity(), date1.getText().toString());

            // Hands the same date text to Frag_expense.setEnabledDisabledSpinner together with the
            // host activity.
            Frag_expense.setEnabledDisabledSpinner(date1.getText().toString(), getActivity());
        }
    }


    /**
     * Dispatches on the clicked view's id; the send branch runs a chain of checks where each
     * failure shows a message and returns.
     */
    @Override
    public void onClick(View v) {
        // Calendar button: the picker opens only when isplan is false, so a fixed date stays as it
        // is.
        if (v.getId() == R.id.calenderdcr) {
            if (!isplan)
                (new SelectDateFragment()).show(getActivity().getSupportFragmentManager(), "DatePicker");
        } else if (v.getId() == R.id.sendbutton) {

            MainApplication.getAppContext().getSharedPreferences(
                    MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);

            // Gson and the list type token are created fresh on every send tap.
            gson = new Gson();
            collectionType = new TypeToken<List<CallJsonToSend>>() {
            }.getType();


            // GPS has to be on before any other check runs; otherwise a blocking dialog is shown
            // and the tap ends here.
            if (!isGpsEnabled(getActivity())) {
                // notify user
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("Location Services Not Active");
                dialog.setMessage("Please enable Location Services and GPS");
                // OK opens the system location settings and finishes the host activity, so the
                // form is not resumed afterwards.
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        Intent myIntent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(myIntent);
                        getActivity().finish();
                    }
                });
                Dialog d = dialog.create();
                // Touching outside the dialog and cancelling are both turned off, so OK is the way
                // out.
                d.setCanceledOnTouchOutside(false);
                d.setCancelable(false);

                d.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Key code 4 is consumed so it cannot close the dialog; every other key is
                        // passed through.
                        if (keyCode == 4) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                d.dismiss();
                d.show();
                return;
            }


            // Start time is checked before end time, so only the first missing one is reported.
            if (st.getSelectedItemPosition() == 0) {
                alert("Provide Start time of the call");
                return;

            } else if (et.getSelectedItemPosition() == 0) {
                alert("Provide End time of the call");
                return;
            }
            // The visit shift has to be chosen, because its position also selects the row of
            // visitShiftAddresPKId used below.
            if (visitShift.getSelectedItemPosition() == 0) {
                Toast.makeText(getActivity(), "Please provide visit shift", Toast.LENGTH_LONG).show();
                return;
            }

            // Today is formatted with the same pattern as the entered date and parsed back, so
            // both dates lose their time of day before being compared.
            SimpleDateFormat sdfs = new SimpleDateFormat("MM/dd/yyyy");
            java.util.Calendar calendarsel = java.util.Calendar.getInstance();

            String selcurrentdate = sdfs.format(calendarsel.getTime());

            try {
                Date EnteredDate = sdfs.parse(date1.getText().toString());
                Date CurrentDate = sdfs.parse(selcurrentdate);
                // 86,400,000 ms per day fits in an int.
                int MILLIS_IN_DAY = 1000 * 60 * 60 * 24;
                int predays = 0;

                // The stored "predays" is turned negative so it can act as the lower bound on how
                // many days back a call may be dated; when the key is missing, or holds 0, only
                // today is allowed.
                if (sharedpreferences.contains("predays")) {
                    predays = sharedpreferences.getInt("predays", 0);

                    if (predays != 0)
                        predays = -predays;
                }

                // Difference in whole days between the entered date and today: with predays 3 the
                // bound is -3, a date two days back gives -2 and passes, and tomorrow gives 1 and
                // is rejected.
                int dueDays = (int) ((EnteredDate.getTime() / MILLIS_IN_DAY) - (int) (CurrentDate.getTime() / MILLIS_IN_DAY));
                // Future dates are always refused, and past dates are refused once they fall below
                // the back-dated bound.
                if (dueDays < predays || dueDays > 0) {
                    Toast.makeText(getActivity(), "Due to Date Unable to Process this call", Toast.LENGTH_LONG).show();
                    return;
                }

                String selecteddate = date1.getText().toString();
                // For the text M/d/yyyy: spl[0] is the month, spl[1] the day and spl[2] the year.
                String[] spl = selecteddate.split("/");

                // Single-doctor mode validates docNameValue; multi-doctor mode validates docArr
                // instead.
                if (ExtraClass.isSingle) {
                    if (docNameValue.equals("Select Doctor")) {
                        Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
                        return;
                    } else if (!docNameValue.equals("Select Doctor")) {
                        db.open();
                        // Passes the day, month and year in that order, plus the visit shift key;
                        // any non-empty result means a call with this doctor is already recorded
                        // for that day.
                        String checkDrCall = db.checkDoctorForToday(sharedpreferences.getString("empid", ""), Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), Integer.valueOf(spl[1]), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), Integer.valueOf(visitShiftAddresPKId.get(visitShift.getSelectedItemPosition())));
                        db.close();

                        if (!checkDrCall.equals("")) {
                            Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
                            return;
                        } else
                            drisok = true;
                    }
                } else {
                    // In multi-doctor mode these checks only run when isplan is false.
                    if (!isplan) {
                        if (docArr.size() == 0) {
                            Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
                            return;
                        } else if (!isplan && docArr.size() != 0) {
                            String checkDrCall = "";
                            // Concatenates each doctor's result, so one non-empty answer from any
                            // doctor makes the whole string non-empty and rejects the call.
                            for (int i = 0; i < docArr.size(); i++) {
                                db.open();
                                checkDrCall += db.checkDoctorForToday(sharedpreferences.getString("empid", ""), Integer.valueOf(docArr.get(i).getDoccode()), Integer.valueOf(spl[1]), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]));
                                db.close();
                            }


                            if (!checkDrCall.equals("")) {
                                Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
                                return;
                            } else
                                drisok = true;
                        }
                    }
                }


                //code for product details
                boolean isallspinzre20 = p1.getSelectedItemPosition() == 0 & p2.getSelectedItemPosition() == 0 & p3.getSelectedItemPosition() == 0 & p4.getSelectedItemPosition() == 0;
                // At least one of the four product spinners must be past position 0.
                if (isallspinzre20) {
                    Toast.makeText(getActivity(), "Please provide any 1 product", Toast.LENGTH_LONG).show();
                    return;
                }
                // Text in a product's details box needs its product spinner chosen; products 1 to
                // 4 are checked in order.
                if (!product1details.getText().toString().equals("") && p1.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Select Product as you are writing product 1 details", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!product2details.getText().toString().equals("") && p2.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Select Product as you are writing product 2 details", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!product3details.getText().toString().equals("") && p3.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Select Product as you are writing product 3 details", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!product4details.getText().toString().equals("") && p4.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Select Product as you are writing product 4 details", Toast.LENGTH_LONG).show();
                    return;
                }

                // A chosen sample needs a quantity above zero; text that is not a number makes
                // parseInt throw, which the catch below handles.
                if (s1.getSelectedItemPosition() != 0) {
                    if (sq1.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                        return;
                    } else if (Integer.parseInt(sq1.getText().toString()) <= 0) {
                        Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // Same rule for the second sample and sq2.
                if (s2.getSelectedItemPosition() != 0) {
                    if (sq2.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                        return;
                    } else if (Integer.parseInt(sq2.getText().toString()) <= 0) {
                        Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Same rule for the third sample and sq3.
                if (s3.getSelectedItemPosition() != 0) {
                    if (sq3.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                        return;
                    } else if (Integer.parseInt(sq3.getText().toString()) <= 0) {
                        Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                        return;
                    }
                }


                // A chosen gift needs a gift quantity above zero, checked the same way as the
                // samples.
                if (gift.getSelectedItemPosition() != 0) {
                    if (giftQuantity.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Gift Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                        return;
                    } else if (Integer.parseInt(giftQuantity.getText().toString()) <= 0) {
                        Toast.makeText(getActivity(), "Gift  Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // Per-doctor sample cap, 10 when the preference is missing; it bounds each single
                // entry and the doctor's running total.
                int sampleLimit = sharedpreferences.getInt("sampleLimit", 10);
                //Sample quantity section start here
                vsq1 = Integer.valueOf(sq1.getText().toString().equals("") ? "0" : sq1.getText().toString());
                // The stock and per-doctor checks only run for a chosen sample with a quantity
                // entered.
                if (s1.getSelectedItemPosition() != 0 && (!sq1.getText().toString().equals("") || vsq1 != 0)) {
                    String ProductSampleQuan, DrProductSampleQuan;
                    db.open();
                    // Stock lookup for the chosen SKU by month (spl[0]) and year (spl[2]); an
                    // empty result means the sample was not issued for that period.
                    ProductSampleQuan = db.getQuantity(Integer.valueOf(prodSkuid.get(s1.getSelectedItemPosition())), prodSkuname.get(s1.getSelectedItemPosition()), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), "S");
                    db.close();

                    if (ProductSampleQuan.equals("")) {

                        Toast.makeText(getActivity(), "Product 1 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The first "~" field of the stock result is the quantity on hand.
                    samplequantity1 = Integer.valueOf(ProductSampleQuan.split("~")[0]);
                    int sampleQuanF = Integer.valueOf(!sq1.getText().toString().equals("") ? sq1.getText().toString() : "0");
                    // Refused when stock is zero, below the request, or when the request alone
                    // exceeds sampleLimit.
                    if (samplequantity1 == 0 || samplequantity1 < sampleQuanF) {
                        Toast.makeText(getActivity(), "Product 1 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                        return;
                    } else if (sampleQuanF > sampleLimit) {
                        Toast.makeText(getActivity(), "Product 1 : Sample Quantity Exceeds from limit", Toast.LENGTH_LONG).show();
                        return;
                    }

                    db.open();
                    // Looks up what this doctor has already received of this SKU in the same month
                    // and year; the doctor is found through docNameValue.
                    DrProductSampleQuan = db.getQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)), Integer.valueOf(prodSkuid.get(s1.getSelectedItemPosition())), prodSkuname.get(s1.getSelectedItemPosition()), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), "S");
                    db.close();

                    // An empty doctor record is created here; the count parsed below still comes
                    // from the empty string read before the insert, so it is 0.
                    if (DrProductSampleQuan.equals("")) {
                        db.open();
                        db.insertQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)), Integer.valueOf(prodSkuid.get(s1.getSelectedItemPosition())), prodSkuname.get(s1.getSelectedItemPosition()), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), "S");
                        db.close();
                    }

                    // An empty first field counts as 0 given so far.
                    drsamplequantity1 = Integer.valueOf(DrProductSampleQuan.split("~")[0].equals("") ? "0" : DrProductSampleQuan.split("~")[0]);

                    // With the limit at 10 and 7 already given, 3 remain: a request of 4 shows
                    // "Available 3", and at 10 given the sample is reported as fully allotted.
                    int remainsample = sampleLimit - drsamplequantity1;
                    if (remainsample == 0 || remainsample <= 0) {
                        Toast.makeText(getActivity(), "Product 1 : Sample Quantity allotted", Toast.LENGTH_LONG).show();
                        return;
                    } else if (sampleQuanF > remainsample) {
                        Toast.makeText(getActivity(), "Product 1 : Sample Quantity Available " + remainsample, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Set only after every check for sample 1 has passed.
                    pp1 = true;
                }

                //product 2
                vsq2 = Integer.valueOf(sq2.getText().toString().equals("") ? "0" : sq2.getText().toString());
                // Sample 2 goes through the same stock, limit and per-doctor steps, using
                // prodSkuid2 and prodSkuname2.
                if (s2.getSelectedItemPosition() != 0 && (!sq2.getText().toString().equals("") || vsq2 != 0)) {
                    String ProductSampleQuan, DrProductSampleQuan;
                    db.open();
                    ProductSampleQuan = db.getQuantity(Integer.valueOf(prodSkuid2.get(s2.getSelectedItemPosition())), prodSkuname2.get(s2.getSelectedItemPosition()), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), "S");
                    db.close();
                    if (ProductSampleQuan.equals("")) {
                        Toast.makeText(getActivity(), "Product 2 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                        return;
                    }

                    samplequantity2 = Integer.valueOf(ProductSampleQuan.split("~")[0]);
                    int sampleQuanF = Integer.valueOf(!sq2.getText().toString().equals("") ? sq2.getText().toString() : "0");
                    // Same three refusals as for sample 1: no stock, too little stock, or over the
                    // single-entry limit.
                    if (samplequantity2 == 0 || samplequantity2 < sampleQuanF) {
                        Toast.makeText(getActivity(), "Product 2 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                        return;
                    } else if (sampleQuanF > sampleLimit) {
                        Toast.makeText(getActivity(), "Product 2 : Sample Quantity Exceeds from limit", Toast.LENGTH_LONG).show();
                        return;
                    }

                    db.open();
                    DrProductSampleQuan = db.getQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)), Integer.valueOf(prodSkuid2.get(s2.getSelectedItemPosition())), prodSkuname2.get(s2.getSelectedItemPosition()), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), "S");
                    db.close();

                    if (DrProductSampleQuan.equals("")) {
                        db.open();
                        db.insertQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)), Integer.valueOf(prodSkuid2.get(s2.getSelectedItemPosition())), prodSkuname2.get(s2.getSelectedItemPosition()), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), "S");
                        db.close();
                    }
                    drsamplequantity2 = Integer.valueOf(DrProductSampleQuan.split("~")[0].equals("") ? "0" : DrProductSampleQuan.split("~")[0]);
                    // Same remaining-quota arithmetic as for sample 1.
                    int remainsample = sampleLimit - drsamplequantity2;
                    if (remainsample == 0 || remainsample <= 0) {
                        Toast.makeText(getActivity(), "Product 2 : Sample Quantity allotted", Toast.LENGTH_LONG).show();
                        return;
                    } else if (sampleQuanF > remainsample) {
                        Toast.makeText(getActivity(), "Product 2 : Sample Quantity Available " + remainsample, Toast.LENGTH_LONG).show();
                        return;
                    }
                    pp2 = true;
                }

                //product 3
                vsq3 = Integer.valueOf(sq3.getText().toString().equals("") ? "0" : sq3.getText().toString());
                // Sample 3 repeats the sequence with prodSkuid3 and prodSkuname3.
                if (s3.getSelectedItemPosition() != 0 && (!sq3.getText().toString().equals("") || vsq3 != 0)) {
                    String ProductSampleQuan, DrProductSampleQuan;
                    db.open();
                    ProductSampleQuan = db.getQuantity(Integer.valueOf(prodSkuid3.get(s3.getSelectedItemPosition())), prodSkuname3.get(s3.getSelectedItemPosition()), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), "S");
                    db.close();
                    if (ProductSampleQuan.equals("")) {
                        Toast.makeText(getActivity(), "Product 3 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                        return;
                    }

                    samplequantity3 = Integer.valueOf(ProductSampleQuan.split("~")[0]);
                    int sampleQuanF = Integer.valueOf(!sq3.getText().toString().equals("") ? sq3.getText().toString() : "0");
                    if (samplequantity3 == 0 || samplequantity3 < sampleQuanF) {
                        Toast.makeText(getActivity(), "Product 3 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                        return;
                    } else if (sampleQuanF > sampleLimit) {
                        Toast.makeText(getActivity(), "Product 3 : Sample Quantity Exceeds from limit", Toast.LENGTH_LONG).show();
                        return;
                    }
                    db.open();
                    DrProductSampleQuan = db.getQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)), Integer.valueOf(prodSkuid3.get(s3.getSelectedItemPosition())), prodSkuname3.get(s3.getSelectedItemPosition()), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), "S");
                    db.close();
                    if (DrProductSampleQuan.equals("")) {
                        db.open();
                        db.insertQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)), Integer.valueOf(prodSkuid3.get(s3.getSelectedItemPosition())), prodSkuname3.get(s3.getSelectedItemPosition()), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), "S");
                        db.close();
                    }
                    // The ternary is written the other way round but gives the same result: an
                    // empty first field becomes 0.
                    drsamplequantity3 = Integer.valueOf(!DrProductSampleQuan.split("~")[0].equals("") ? DrProductSampleQuan.split("~")[0] : "0");
                    int remainsample = sampleLimit - drsamplequantity3;
                    if (remainsample == 0 || remainsample <= 0) {
                        Toast.makeText(getActivity(), "Product 3 : Sample Quantity allotted", Toast.LENGTH_LONG).show();
                        return;
                    } else if (sampleQuanF > remainsample) {
                        Toast.makeText(getActivity(), "Product 3 : Sample Quantity Available " + remainsample, Toast.LENGTH_LONG).show();
                        return;
                    }
                    pp3 = true;
                }

                //date & time security check start here

                TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                // The automatic date and time setting is only enforced on devices whose phone type
                // is not PHONE_TYPE_NONE.
                int pno = tm.getPhoneType();
                if (pno != TelephonyManager.PHONE_TYPE_NONE) {
                    // Above SDK 16 the setting is read from Settings.Global; a missing value
                    // defaults to 0 and blocks the call.
                    if (Build.VERSION.SDK_INT > 16) {
                        if (Settings.Global.getInt(getActivity().getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1) {

                        } else {
                            Toast.makeText(getActivity(), "Unable to execute call, please check automatic date and time in settings", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (Build.VERSION.SDK_INT <= 16) {
                        // Up to SDK 16 the same flag is read from Settings.System.
                        if (Settings.System.getInt(getActivity().getContentResolver(), Settings.System.AUTO_TIME, 0) == 1) {

                        } else {
                            Toast.makeText(getActivity(), "Unable to execute call, please check automatic date and time in settings", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

                //date & time security check end here

                if (Build.VERSION.SDK_INT > 18) {
                    // The path now depends on the SDK level: above 18 the flag is raised and
                    // mapsFrag takes over; otherwise fakeCallDetection runs and then
                    // callExecutionAlert.
                    Frag_Planned.samples = true;
                    mapsFrag();
                } else {
                    fakeCallDetection();
                    callExecutionAlert();
                }
            } catch (Exception p) {
                // Any exception in the checks, such as a failed date parse or a non-numeric
                // quantity, is logged with a timestamp and its trace text.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                Calendar calendar = Calendar.getInstance();

                // The text built by loopToStackTrace goes into the log under "Line".
                String excep = loopToStackTrace(p, "");
                ExtraClass.Log(" <<<DateTime : " + sdf.format(calendar.getTime()) + "\n" +
                        ", Screen : Frag_Planned\n" +
                        ", Error : " + p.getMessage() + "\n" +
                        ", Line:" + excep + "\n" +
                        ", StackTrace : " + p.getStackTrace() + "\n\n" +
                        ">>> ", getActivity());

                p.printStackTrace();

                // The report prompt is posted to the UI thread before it is shown.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            }

        }

    }
}
