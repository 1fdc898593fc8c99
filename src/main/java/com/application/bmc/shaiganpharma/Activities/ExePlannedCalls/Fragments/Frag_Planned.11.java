/*
 * Keeps the state of a planned-call screen and links it to a map dialog and to the expense
 * fragment. mapsFrag() puts the current fix, the mock and package details and the doctor's
 * coordinates into a Bundle, then shows MapsActivity as a full-screen dialog. The
 * Updatedetailadmins receiver takes that dialog's result back and passes the quantity of the first
 * chosen sample or gift to callExecutionAlert. ExpenseValidations() points Frag_expense's static
 * doctor spinner, flags and controls at the chosen doctor. The static coordinates, samples and
 * docname are shared by every instance and by other classes.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.Expense.PreDaysExpenseModel;
import com.application.bmc.shaiganpharma.Activities.MapsActivity;
import com.application.bmc.shaiganpharma.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.util.ArrayList;
import java.util.List;

public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, View.OnClickListener {

    /**
     * Written both by mapsFrag() from the last fix and by the receiver from the map result, so
     * they hold whichever ran last.
     */
    public static double lati = 0.0;
    public static double longi = 0.0;
    /**
     * Data for Frag_expense's doctor spinner; an index into it is the same index used in
     * docExpense and docCityId.
     */
    public static ArrayList<String> docname = new ArrayList<>();
    TextView doc;
    EditText giftQuantity, ter, add;
    Spinner s1, s2, s3, gift;
    boolean isMockEnable;
    String RunningApplicationPackages;
    String rangeStatus;
    boolean isMockEnableFromMap;
    private final InputFilter filter;
    /**
     * Per-doctor flag read at the spinner position; "0" blocks expense entry unless the stored
     * previous-day expense is "NightStay".
     */
    List<String> docExpense;

    /**
     * Rebuilt on each ExpenseValidations() call with a "Select Doctor" placeholder at index 0, so
     * the stored value always sits at index 1.
     */
    List<String> currentDayExpense;
    List<String> previousDayExpense;
    List<String> isExpenselimit;
    List<String> bricksId;
    List<String> docCityId;

    /**
     * The bundle carries isMockEnable and RunningApplicationPackages as they stand after
     * fakeCallDetection() returns.
     */
    public void mapsFrag() {
        fakeCallDetection();

        if (mLastLocation != null) {
            // A fix with exactly 0.0 latitude or longitude counts as a failed reading and gets a
            // retry toast instead of opening the map.
            if (mLastLocation.getLatitude() != 0.0 && mLastLocation.getLongitude() != 0.0) {

                lati = mLastLocation.getLatitude();
                longi = mLastLocation.getLongitude();
                Bundle b = new Bundle();
                b.putDouble("Lati", lati);
                b.putDouble("Longi", longi);
                b.putBoolean("isMock", isMockEnable);
                b.putString("ApplicationPackages", RunningApplicationPackages);
                b.putString("DoctorName", doc.getText().toString());
                b.putDouble("drLati", drLati);
                b.putDouble("drLongi", drLongi);
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("Frag_Planned");
                MapsActivity f = new MapsActivity();
                f.setArguments(b);
                f.show(getActivity().getSupportFragmentManager(), "FullScreenDialog");

            } else {
                Toast.makeText(getActivity(), "Please Try Again " + "Error Getting Location", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getActivity(), "Couldn't get the location. Make sure " + "location is enabled on the device", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * stringId is a spinner position, and 0 or a doctor label of "Select Doctor" means no doctor.
     * For example, stringId 3 with docExpense.get(3) equal to "0" and a previous-day value of
     * "Local" disables the expense controls. The same case with "NightStay" leaves them enabled.
     */
    void ExpenseValidations(final int stringId) {
        Frag_expense.adp = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, docname);

        Frag_expense.docSpinner.setPrompt("Select Doctodoc_testr");
        Frag_expense.docSpinner.setAdapter(Frag_expense.adp);
        Frag_expense.ExpenseActivityTypeID = "";
        Frag_expense.activitystatus = false;
        Frag_expense.activityspinner.setSelection(0);

        // This check reads only the label, so the city id is also set for position 0 whenever the
        // label has changed.
        if (!doc.getText().toString().equals("Select Doctor")) {
            Frag_expense.docSpinner.setSelection(stringId);
            Frag_expense.DocCityId = docCityId.get(stringId);
        }


        if (stringId != 0 && !doc.getText().toString().equals("Select Doctor")) {

            currentDayExpense = new ArrayList<>();
            previousDayExpense = new ArrayList<>();
            isExpenselimit = new ArrayList<>();

            currentDayExpense.add(0, "Select Doctor");
            previousDayExpense.add(0, "Select Doctor");
            isExpenselimit.add(0, "Select Doctor");

            db.open();
            ArrayList<PreDaysExpenseModel> predaysSubordExpense = db.getPredaysExpense();
            db.close();

            // Only the first stored record is read. With no records every value is "", and "" is
            // not "1", so IsLimitExceed ends up true.
            if (predaysSubordExpense.size() > 0) {
                currentDayExpense.add(predaysSubordExpense.get(0).getCurrentDayExpense());
                previousDayExpense.add(predaysSubordExpense.get(0).getPreviousDayExpense());
                bricksId.add(predaysSubordExpense.get(0).getDoctorBrickID());
                isExpenselimit.add(predaysSubordExpense.get(0).getIsNonTourCity());
            } else {
                currentDayExpense.add("");
                previousDayExpense.add("");
                bricksId.add("");
                isExpenselimit.add("");
            }

            // An IsNonTourCity value of "1" clears IsLimitExceed; any other value, including "",
            // sets it.
            if (isExpenselimit.get(1).equals("1")) {
                Frag_expense.IsLimitExceed = false;
            } else {
                Frag_expense.IsLimitExceed = true;
            }


            if (docExpense.get(stringId).equals("0") && !(previousDayExpense.get(1).equals("NightStay"))) {

                Frag_expense.activityspinner.setEnabled(false);
                Frag_expense.expense.setEnabled(false);
                Frag_expense.addImgBtn.setEnabled(false);
                Frag_expense.addExpButton.setEnabled(false);
                Frag_expense.deleteExpense.setEnabled(false);
                Frag_expense.desc.setEnabled(false);
                Frag_expense.floatingActionButton.setEnabled(false);

                Frag_expense.activityspinner.setClickable(false);
                Frag_expense.expense.setClickable(false);
                Frag_expense.addImgBtn.setClickable(false);
                Frag_expense.addExpButton.setClickable(false);
                Frag_expense.deleteExpense.setClickable(false);
                Frag_expense.desc.setClickable(false);
                Frag_expense.IsExpenseAllowed = false;

            } else {
                Frag_expense.activityspinner.setEnabled(true);
                Frag_expense.expense.setEnabled(true);
                Frag_expense.addImgBtn.setEnabled(true);
                Frag_expense.addExpButton.setEnabled(true);
                Frag_expense.deleteExpense.setEnabled(true);
                Frag_expense.desc.setEnabled(true);
                Frag_expense.activityspinner.setClickable(true);
                Frag_expense.expense.setClickable(true);
                Frag_expense.addImgBtn.setClickable(true);
                Frag_expense.addExpButton.setClickable(true);
                Frag_expense.deleteExpense.setClickable(true);
                Frag_expense.desc.setClickable(true);
                Frag_expense.IsExpenseAllowed = true;
            }
        } else {
            // When no doctor is chosen, the two text fields are cleared and every expense control
            // is enabled again.
            ter.setText("");
            add.setText("");

            Frag_expense.activityspinner.setEnabled(true);
            Frag_expense.expense.setEnabled(true);
            Frag_expense.addImgBtn.setEnabled(true);
            Frag_expense.addExpButton.setEnabled(true);
            Frag_expense.deleteExpense.setEnabled(true);
            Frag_expense.desc.setEnabled(true);
            Frag_expense.activityspinner.setClickable(true);
            Frag_expense.expense.setClickable(true);
            Frag_expense.addImgBtn.setClickable(true);
            Frag_expense.addExpButton.setClickable(true);
            Frag_expense.deleteExpense.setClickable(true);
            Frag_expense.desc.setClickable(true);
            Frag_expense.IsExpenseAllowed = true;

        }
    }

    Database db;
    private Location mLastLocation;

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    String distanceFromDoctor;


    int vsq1, vsq2, vsq3, gifted;
    public static double drLati = 0.0;
    public static double drLongi = 0.0;

    public static boolean samples = false;

    /**
     * Rejects an edit by returning "" and accepts it by returning null. It checks the old text
     * with the new characters added at the end, whatever the cursor position. For example, with
     * min 1 and max 10, typing "5" after "1" tests 15 and is blocked. Text that doesn't parse as
     * an int is also blocked.
     */
    public class InputFilterMinMax implements InputFilter {

        private final int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Integer.parseInt throws NumberFormatException here if either string is not a whole
         * number.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            return "";
        }

        /**
         * The bounds may come in either order. For a=10 and b=1, c passes only when 1 <= c <= 10.
         */
        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }


    /**
     * Reads the map dialog's result. A broadcast with any other action is ignored.
     */
    public class Updatedetailadmins extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("Updatedetailadmins")) {
                Bundle bundle = intent.getExtras();
                lati = bundle.getDouble("Lati");
                longi = bundle.getDouble("Longi");
                // String.valueOf gives "null" as text when rangeStatus is missing from the extras,
                // because a null String goes to the Object overload.
                distanceFromDoctor = String.valueOf(bundle.getFloat("distanceFromDoctor"));
                rangeStatus = String.valueOf(bundle.getString("rangeStatus"));
                isMockEnableFromMap = bundle.getBoolean("isMock");
                RunningApplicationPackages = "";
                RunningApplicationPackages = bundle.getString("ApplicationPackages");

                // When samples is set, the no-argument alert runs and the flag stays set.
                // Otherwise the spinners are checked in order s1, s2, s3, gift, only the first
                // non-zero one is used, and nothing is called if all are at 0.
                if (samples) {

                    callExecutionAlert();
                } else {
                    if (s1.getSelectedItemPosition() != 0) {
                        callExecutionAlert(vsq1);
                    } else if (s2.getSelectedItemPosition() != 0) {
                        callExecutionAlert(vsq2);
                    } else if (s3.getSelectedItemPosition() != 0) {
                        callExecutionAlert(vsq3);
                    } else if (gift.getSelectedItemPosition() != 0) {
                        // An empty quantity field counts as 0 gifts.
                        gifted = Integer.valueOf(giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString());
                        callExecutionAlert(gifted);
                    }
                    // Reset after the spinner path so that the next map result starts from the
                    // spinner checks again.
                    samples = false;
                }
            }
        }
    }

}
