/*
 * Fills the dropdowns of a doctor-call form (start and end times, doctors, gifts, reasons, meeting
 * purposes and visit shifts) from the local Database and from SharedPreferences, and sets up
 * Google Play location helpers. Each dropdown is backed by parallel lists that share one index:
 * index 0 always holds a "Select ..." placeholder and each later index holds one record, so a
 * spinner position or a doctor-name index can be used directly on the matching id, address or
 * coordinate list. Picking a doctor in the search dialog reloads products and that doctor's visit
 * shifts, and 100 ms later runs ExpenseValidations. Picking a visit shift fills the address and
 * territory fields and the static coordinates drLati and drLongi. db, sharedpreferences, every
 * view field and docType must already be set before filldropdowns runs.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Models.Doctors;
import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.Utils.DoctorsSearchDialog;
import com.application.bmc.shaiganpharma.Utils.OnDoctorSearchSelectListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import java.util.ArrayList;
import java.util.List;

public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    SharedPreferences sharedpreferences;
    Database db;

    /**
     * Parallel lists, each starting with a placeholder at index 0, so that one position selects
     * matching values across them; currentDayExpense, previousDayExpense and isExpenselimit only
     * ever get that placeholder in this code.
     */
    List<String> stet, stet1, doccode, docadd, docId, docType, reasonName, reasonCode, giftname, giftfullname, giftid, bricksId, currentDayExpense, previousDayExpense, docCityId;
    List<String> docExpense, isExpenselimit;
    List<String> visitShiftAddresPKId, visitShiftDoctorId, visitShiftFirstName, visitShiftDoctorAddress, visitShiftVisitShiftDetail, visitShiftVisitlatitude, visitShiftVisitShiftLongitude, visitShiftVisitShiftTerritory;

    /**
     * One-shot guards for the time spinners: a listener clears the other spinner's flag before
     * changing that spinner, so the callback this causes does not run its own correction, and each
     * listener sets its flag back to true when it finishes.
     */
    boolean startime, endime;
    /**
     * Selected positions in the start and end spinners; 0 is the "Select Time" placeholder.
     */
    int starttime, endtime;
    String docNameValue, purposId;
    /**
     * Coordinates of the chosen visit shift, static so they are shared across instances; 0.0 means
     * no shift is selected.
     */
    public static double drLati = 0.0, drLongi = 0.0;

    SearchableSpinner visitShift;
    Spinner st, et, reason, purpose, gift;
    EditText add, ter, giftQuantity;
    TextView doc;
    /**
     * Gate on the doctor field: the search dialog opens only while this is true, and it is cleared
     * on each open.
     */
    public static boolean docViewShowing = true;

    ArrayList<String> purposeItems, purposeId;
    /**
     * Doctor labels shown in the search dialog; a label's index here is also its index in docId
     * and the other doctor lists.
     */
    public static ArrayList<String> docname = new ArrayList<>();

    /**
     * When true, picking a start time does not move the end time.
     */
    boolean isplan;

    /**
     * Calls every fill step in turn; the time spinners come first, and FillDoctors runs before
     * FillVisitShift.
     */
    public void filldropdowns() {
        FillStEt();
        FillDoctors();
        FillGift();
        FillReason();
        FillPurpose();
        FillVisitShift();
    }

    /**
     * Rebuilds the doctor lists from today's doctors of the employee and makes the doctor field
     * open a searchable dialog over docname.
     */
    private void FillDoctors() {
        docname = new ArrayList<String>();
        doccode = new ArrayList<String>();
        docadd = new ArrayList<String>();
        docId = new ArrayList<String>();

        docname.add(0, "Select Doctor");
        doccode.add(0, "Select Doctor");
        docadd.add(0, "Select Doctor");
        docId.add(0, "Select Doctor");
        // docType is appended to here and not recreated, so it must already exist, and any earlier
        // entries stay in front of this placeholder.
        docType.add(0, "Select Doctor");

        docCityId = new ArrayList<String>();
        docExpense = new ArrayList<String>();
        bricksId = new ArrayList<String>();
        currentDayExpense = new ArrayList<String>();
        previousDayExpense = new ArrayList<String>();
        isExpenselimit = new ArrayList<String>();

        docExpense.add(0, "Select Doctor");
        bricksId.add(0, "Select Doctor");
        currentDayExpense.add(0, "Select Doctor");
        previousDayExpense.add(0, "Select Doctor");
        isExpenselimit.add(0, "Select Doctor");
        docCityId.add(0, "Select Doctor");

        db.open();
        List<List<String>> tempList = db.getAllDoctorsOfEmployeeByDate();
        db.close();

        // Each row's columns map as 0 to doccode, 1 joined with 0 into the label, 2 to docId, 3 to
        // docadd, 4 to docType, 5 to docExpense, 6 to bricksId and 7 to docCityId; e.g. a row
        // starting "D12","Ali" gives the label "D12-Ali".
        for (int i = 0; i < tempList.size(); i++) {
            List<String> ls = tempList.get(i);

            docname.add(ls.get(0) + "-" + ls.get(1));
            doccode.add(ls.get(0));
            docadd.add(ls.get(3));
            docId.add(ls.get(2));
            docType.add(ls.get(4));
            docExpense.add(ls.get(5));
            bricksId.add(ls.get(6));
            docCityId.add(ls.get(7));
        }

        doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Cleared before the dialog is shown, so further taps do nothing until
                    // docViewShowing is set true again.
                    if (docViewShowing) {
                        docViewShowing = false;
                        new DoctorsSearchDialog(new OnDoctorSearchSelectListener() {
                            @Override
                            public void onCityItemSetName(String docName) {
                                if (!docName.equals("Select Doctor")) {
                                    docNameValue = docName;
                                    doc.setText(docNameValue);
                                    FillProduct();
                                    // The picked label's index in docname is used on docId, which
                                    // works because both lists put their placeholder at index 0
                                    // and add rows in the same order.
                                    FillVisitShiftByDocId(docId.get(docname.indexOf(docNameValue)));
                                } else {
                                    doc.setText("Select Doctor");
                                    FillProduct();
                                    FillVisitShift();
                                }

                                // ExpenseValidations is posted to run 100 ms later on the Handler
                                // rather than called directly.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ExpenseValidations(docname.indexOf(docNameValue));
                                    }
                                }, 100);
                            }

                            @Override
                            public void onDealItemSetName(Doctors deal) {

                            }
                        }, docname).show(getFragmentManager(), "");
                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Builds the start list stet, with 65 entries (the placeholder plus 8:00:00 to 23:45:00 in
     * 15-minute steps), and the end list stet1, with 66 entries (the same plus "23:59:00" at index
     * 65), and links the two spinners so the end time cannot fall before the start time.
     */
    private void FillStEt() {
        stet = new ArrayList<String>();
        stet = new ArrayList<String>();
        // For i from 1 to 16 the hour is 7+i and k gives minutes 00, 15, 30 and 45, so position 1
        // is "8:00:00", position 5 is "9:00:00" and position 64 is "23:45:00".
        for (int i = 0; i < 17; i++) {
            if (i == 0) {
                stet.add(0, "Select Time");
            } else {
                for (int k = 0; k < 4; k++) {
                    stet.add((7 + i) + ":" + (k == 0 ? "00:00" : (k * 15) + ":00"));
                }
            }
        }

        stet1 = new ArrayList<String>();
        for (int i = 0; i <= 17; i++) {
            if (i == 0) {
                stet1.add(0, "Select Time");
            } else if (i == 17) {
                // Index 4*16+1 = 65 is one past stet's last index, so choosing the last start time
                // (position 64) can still move the end time to position 65.
                stet1.add((4 * 16) + 1, "23:59:00");
            } else {
                for (int k = 0; k < 4; k++) {
                    stet1.add((7 + i) + ":" + (k == 0 ? "00:00" : (k * 15) + ":00"));
                }
            }
        }

        ArrayAdapter<String> ar = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, stet);
        ar.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> ar1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, stet1);
        ar1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        starttime = 0;
        endtime = 0;
        startime = true;
        endime = true;

        st.setPrompt("Select Start Time");
        st.setAdapter(ar);
        et.setPrompt("Select End Time");
        et.setAdapter(ar1);

        st.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                if (startime) {
                    starttime = pos;
                    // Unless isplan is set, a real start time moves the end time to the next slot;
                    // e.g. start 5 ("9:00:00") selects end 6 ("9:15:00"), and start 64 selects 65
                    // ("23:59:00"). Both branches give starttime + 1.
                    if (!isplan) {
                        if (starttime != 0) {
                            endime = false;
                            if (stet.size() == starttime + 1) {
                                endtime = starttime + 1;
                            } else {
                                endtime = starttime + 1;
                            }
                            et.setSelection(endtime);
                        } else {
                            endime = false;
                            endtime = 0;
                            et.setSelection(endtime);
                        }
                    }
                }
                startime = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        et.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                if (endime) {
                    endtime = pos;
                    // An end earlier than the start is corrected. An end placeholder resets the
                    // start to its placeholder. Any other end goes to the slot after the start,
                    // e.g. start 5 with end 3 becomes end 6. If the start is at stet's last
                    // position, the end becomes the start position itself. An end equal to the
                    // start is kept.
                    if (endtime < starttime) {
                        if (endtime == 0) {
                            startime = false;
                            starttime = 0;
                            st.setSelection(starttime);
                        } else {
                            endime = false;
                            if (stet.size() == starttime + 1) {
                                endtime = starttime;
                            } else {
                                endtime = starttime + 1;
                            }
                            et.setSelection(endtime);
                        }
                    }
                }
                endime = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Fixed reasons whose codes sit at the same index in reasonCode, e.g. "Clinic Closed" at
     * position 1 has code "2".
     */
    private void FillReason() {
        reasonName = new ArrayList<String>();
        reasonCode = new ArrayList<String>();

        reasonName.add(0, "Select Reason");
        reasonCode.add(0, "Select Reason");

        reasonName.add("Clinic Closed");
        reasonCode.add("2");
        reasonName.add("N/A");
        reasonCode.add("3");

        ArrayAdapter<String> ar = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, reasonName);
        ar.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reason.setPrompt("Select Reason");
        reason.setAdapter(ar);
    }

    private void FillPurpose() {
        purposeItems = new ArrayList<String>();
        purposeId = new ArrayList<String>();

        purposeItems.add(0, "Select Purpose");
        purposeId.add(0, "Select Purpose");

        // The number of purposes is stored under "PurposeOfMeeting", and entry i under
        // "PurposeName_i" and "PurposeID_i"; a missing count gives 0 and leaves only the
        // placeholder.
        int cout = sharedpreferences.getInt("PurposeOfMeeting", 0);
        for (int i = 0; i < cout; i++) {
            purposeItems.add(sharedpreferences.getString("PurposeName_" + i, ""));
            purposeId.add(sharedpreferences.getString("PurposeID_" + i, ""));
        }

        ArrayAdapter<String> ar = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, purposeItems);
        ar.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        purpose.setPrompt("Select Meeting Purpose");
        purpose.setAdapter(ar);

        purpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // purposId holds the id matching the chosen position, and "" for the placeholder.
                if (pos != 0) {
                    purposId = purposeId.get(pos);
                } else {
                    purposId = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Gift names come from indexed preference keys, and their integer ids are stored as strings;
     * giftfullname only ever holds the placeholder here.
     */
    private void FillGift() {
        giftid = new ArrayList<>();
        giftname = new ArrayList<>();
        giftfullname = new ArrayList<>();
        giftid.add(0, "Select Gift");
        giftname.add(0, "Select Gift");
        giftfullname.add(0, "Select Gift");
        if (sharedpreferences.contains("giftArraySize")) {
            // The count is read again on each loop pass; the loop runs only when "giftArraySize"
            // is present.
            for (int i = 0; i < sharedpreferences.getInt("giftArraySize", 0); i++) {
                giftid.add(String.valueOf(sharedpreferences.getInt("giftid_" + i, 0)));
                giftname.add(sharedpreferences.getString("giftname_" + i, ""));
            }
        }

        ArrayAdapter<String> ar = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, giftname);
        ar.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gift.setPrompt("Select Gift");
        gift.setAdapter(ar);

        gift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Quantity can be entered only for a real gift; going back to the placeholder also
                // empties it.
                if (gift.getSelectedItem().toString().equals("Select Gift")) {
                    giftQuantity.setEnabled(false);
                    giftQuantity.setText("");
                } else {
                    giftQuantity.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Resets every visit-shift list to just the placeholder and shows it, so no shift can be
     * picked until a doctor is chosen. Any listener set earlier stays attached and reads these new
     * lists.
     */
    private void FillVisitShift() {
        visitShiftAddresPKId = new ArrayList<String>();
        visitShiftDoctorId = new ArrayList<String>();
        visitShiftFirstName = new ArrayList<String>();
        visitShiftDoctorAddress = new ArrayList<String>();
        visitShiftVisitShiftDetail = new ArrayList<String>();
        visitShiftVisitlatitude = new ArrayList<String>();
        visitShiftVisitShiftLongitude = new ArrayList<String>();
        visitShiftVisitShiftTerritory = new ArrayList<String>();

        visitShiftAddresPKId.add(0, "Select Visit Shift");
        visitShiftDoctorId.add(0, "Select Visit Shift");
        visitShiftFirstName.add(0, "Select Visit Shift");
        visitShiftDoctorAddress.add(0, "Select Visit Shift");
        visitShiftVisitShiftDetail.add(0, "Select Visit Shift");
        visitShiftVisitlatitude.add(0, "Select Visit Shift");
        visitShiftVisitShiftLongitude.add(0, "Select Visit Shift");
        visitShiftVisitShiftTerritory.add(0, "Select Visit Shift");

        ArrayAdapter<String> ar = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, visitShiftFirstName);
        ar.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        visitShift.setPrompt("Select Visit Shift");
        visitShift.setAdapter(ar);
    }

    /**
     * Loads the given doctor's visit shifts into parallel lists, with the placeholder at index 0,
     * and shows the shift-detail column in the spinner.
     */
    private void FillVisitShiftByDocId(String docId) {
        visitShiftAddresPKId = new ArrayList<String>();
        visitShiftDoctorId = new ArrayList<String>();
        visitShiftFirstName = new ArrayList<String>();
        visitShiftDoctorAddress = new ArrayList<String>();
        visitShiftVisitShiftDetail = new ArrayList<String>();
        visitShiftVisitlatitude = new ArrayList<String>();
        visitShiftVisitShiftLongitude = new ArrayList<String>();
        visitShiftVisitShiftTerritory = new ArrayList<String>();

        visitShiftAddresPKId.add(0, "Select Visit Shift");
        visitShiftDoctorId.add(0, "Select Visit Shift");
        visitShiftFirstName.add(0, "Select Visit Shift");
        visitShiftDoctorAddress.add(0, "Select Visit Shift");
        visitShiftVisitShiftDetail.add(0, "Select Visit Shift");
        visitShiftVisitlatitude.add(0, "Select Visit Shift");
        visitShiftVisitShiftLongitude.add(0, "Select Visit Shift");
        visitShiftVisitShiftTerritory.add(0, "Select Visit Shift");

        db.open();
        List<List<String>> tempList = db.getAllVisitShiftOfDoctors(docId);
        db.close();

        // Each row's columns go, in order, to address PK id, doctor id, first name, address, shift
        // detail, latitude, longitude and territory.
        for (int i = 0; i < tempList.size(); i++) {
            List<String> ls = tempList.get(i);

            visitShiftAddresPKId.add(ls.get(0));
            visitShiftDoctorId.add(ls.get(1));
            visitShiftFirstName.add(ls.get(2));
            visitShiftDoctorAddress.add(ls.get(3));
            visitShiftVisitShiftDetail.add(ls.get(4));
            visitShiftVisitlatitude.add(ls.get(5));
            visitShiftVisitShiftLongitude.add(ls.get(6));
            visitShiftVisitShiftTerritory.add(ls.get(7));
        }

        ArrayAdapter<String> ar = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, visitShiftVisitShiftDetail);
        ar.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        visitShift.setPrompt("Select Visit Shift");
        visitShift.setAdapter(ar);

        visitShift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // A real shift fills territory and address and parses its coordinates into the
                // static fields; Double.parseDouble throws NumberFormatException if a stored
                // coordinate is not numeric. The placeholder clears the fields and sets both
                // coordinates to 0.0.
                if (pos != 0) {
                    ter.setText(visitShiftVisitShiftTerritory.get(pos));
                    add.setText(visitShiftDoctorAddress.get(pos));
                    drLati = Double.parseDouble(visitShiftVisitlatitude.get(pos));
                    drLongi = Double.parseDouble(visitShiftVisitShiftLongitude.get(pos));
                } else {
                    ter.setText("");
                    add.setText("");
                    drLati = 0.0;
                    drLongi = 0.0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Returns the position of the first item equal to myString, ignoring case, or 0 (the
     * placeholder position) when none matches; setting i to the count ends the loop at the first
     * hit.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            String s = spinner.getItemAtPosition(i).toString();
            if (s.equalsIgnoreCase(myString)) {
                index = i;
                i = spinner.getCount();
            }
        }
        return index;
    }

    /**
     * Same search, but returns the integer parsed from stringList at the matched position, so
     * stringList must follow the spinner's order; it gives 0 when nothing matches and throws
     * NumberFormatException if that entry is not a number.
     */
    private int getIndex(Spinner spinner, String myString, List<String> stringList) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            String s = spinner.getItemAtPosition(i).toString();
            if (s.equalsIgnoreCase(myString)) {
                index = Integer.parseInt(stringList.get(i));
                i = spinner.getCount();
            }
        }
        return index;
    }

    /**
     * Does nothing when no view has focus; otherwise it clears the focus and asks the input method
     * to hide the keyboard for that view's window.
     */
    public void hideKeyboard() {
        View focused = getActivity().getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
            InputMethodManager imm =
                    (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    /**
     * Returns true on SUCCESS and also for any result other than SERVICE_VERSION_UPDATE_REQUIRED.
     * For that code it returns false, and either shows the Play services dialog with request code
     * 1000, which the user cannot cancel, or, if the error can't be recovered, shows a toast and
     * finishes the activity.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(),
                        1000);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                Toast.makeText(getActivity(), "This device is not supported.", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Registers this fragment for connection and failure callbacks with the location API; the
     * client is only built here and not connected.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Asks for high-accuracy updates about every 7 s, no faster than every 2.5 s, and only after
     * the device moves.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(7000);
        mLocationRequest.setFastestInterval(2500);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(3f); // 3 metres
    }

    public void alert(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

}
