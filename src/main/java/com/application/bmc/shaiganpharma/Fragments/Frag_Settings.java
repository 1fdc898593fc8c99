/*
 * Shows a dialog where the user turns the background upload service on or off and sets its refresh
 * interval in minutes. onCreateView loads the stored toggle ("ON"/"OFF") and the interval (kept in
 * milliseconds, default 600000) from the shared preference file, shows the interval as whole
 * minutes and wires the listeners. Flipping the switch saves its state at once and starts or stops
 * BmcService. The interval is written only after the user confirms in an AlertDialog raised by the
 * save button. The back key and outside touches cannot close the dialog, so the close image is the
 * only way out.
 */
package com.application.bmc.shaiganpharma.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Application.MainApplication;
import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.Service.BmcService;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class Frag_Settings extends DialogFragment implements View.OnClickListener {
    Button setting_Save;
    /**
     * newInstance writes num here on the instance it is called on, while the returned fragment
     * receives it only as the "num" argument.
     */
    int layoutSettingView = 0;
    boolean clearData = false, clearData2 = false, clearData3 = false, clearData4 = false;
    SearchableSpinner hierarchyLvl1, hierarchyLvl2, hierarchyLvl3, hierarchyLvl4, hierarchyLvl5, hierarchyLvl6;
    SharedPreferences sharedpreferences;
    public static DisplayMetrics metrics;
    AlertDialog HierarchyDialog;
    View rootView;
    Database db;
    ImageView closebtn;
    EditText txtTime;
    Switch autoRefreshToggle;

    /**
     * An instance method, so an existing Frag_Settings is needed to build a new one. The value
     * travels in the argument bundle under "num".
     */
    Frag_Settings newInstance(int num) {
        layoutSettingView = num;
        Frag_Settings f = new Frag_Settings();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        int width = metrics.widthPixels;
        final android.view.Window window = getDialog().getWindow();
        // Re-applies the wrap-content size and centering each time the fragment resumes. metrics
        // is the static field set in onCreateView, which runs before onResume.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested here, before the dialog's content is set, or the
        // request fails.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // Swallow the back key so the dialog can only be closed via its own button
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back key. Every other key returns false and
                    // keeps its default handling.
                    return true;
                }
                return false;
            }
        });

        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frag_settings, parent, false);
        db = new Database(getActivity());
        // Stored in a static field so onResume can read it.
        metrics = getResources().getDisplayMetrics();
        sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Activity.MODE_PRIVATE);

        getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        autoRefreshToggle=(Switch) rootView.findViewById(R.id.autoRefreshToggle);
        txtTime=(EditText) rootView.findViewById(R.id.txtTime);

        // Any stored value other than exactly "OFF" checks the switch. The switch is set before
        // its listener is attached at the next block, so loading the screen does not start or stop
        // the service.
        String autoRefreshToggleIsOff=sharedpreferences.getString("autoRefreshToggle","OFF");
        if(autoRefreshToggleIsOff.equals("OFF")){
            autoRefreshToggle.setChecked(false);
        } else {
            autoRefreshToggle.setChecked(true);
        }

        String autoRefreshTime=sharedpreferences.getString("autoRefreshTimeInterval",String.valueOf(600000));
        // Integer division truncates: the default 600000 shows as 10, and a stored 90000 would
        // show as 1.
        int min=Integer.parseInt(autoRefreshTime)/60000;
        txtTime.setText(String.valueOf(min));

        autoRefreshToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
               // Reads the switch's current state rather than the callback flag b; both hold the
               // same value when this runs.
               if(autoRefreshToggle.isChecked()) {
                   // editable shared preference
                   SharedPreferences.Editor editor = sharedpreferences.edit();
                   // replace value of autoRefreshToggle with ON
                   editor.putString("autoRefreshToggle", "ON");
                   // commit writes synchronously, so the new state is on disk before the service
                   // is started or stopped.
                   editor.commit();
                   // Starting an already running service calls onStartCommand again, which cancels
                   // the pending run and schedules a new one.
                   MainApplication.getAppContext().startService(new Intent(MainApplication.getAppContext(), BmcService.class));
               } else {
                   // editable shared preference
                   SharedPreferences.Editor editor = sharedpreferences.edit();
                   // replace value of autoRefreshToggle with OFF
                   editor.putString("autoRefreshToggle", "OFF");
                   editor.commit();
                   // Stopping triggers BmcService.onDestroy, which also writes "OFF" to the same
                   // preference key.
                   MainApplication.getAppContext().stopService(new Intent(MainApplication.getAppContext(), BmcService.class));
               }
            }
        });

        setting_Save = (Button) rootView.findViewById(R.id.setting_Save);
        setting_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This catch only covers building and showing the confirmation. Errors in the Save
                // logic are caught inside its own listener.
                try {
                    showDialog("Are you sure you want to save these settings ?");
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Error setting refresh time", Toast.LENGTH_SHORT).show();
                }
            }
        });
        closebtn = (ImageView) rootView.findViewById(R.id.closebtn);
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return rootView;
    }



    public void alert(String str) {

        Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds and shows the confirmation dialog. Only its Save button reads txtTime, and validates
     * and stores it.
     */
    void showDialog(String ms) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Settings");
        alertDialog.setMessage(ms);
        alertDialog.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Empty text is not saved. The else branch puts the stored interval back into
                    // the field.
                    if(!txtTime.getText().toString().equals("")){
                        // Intervals under 10 minutes are refused and nothing is written;
                        // non-numeric text throws and an error is shown below.
                        if(Integer.parseInt(txtTime.getText().toString())<10){
                            Toast.makeText(getActivity(), "Not allowed less than 10 minutes", Toast.LENGTH_SHORT).show();
                        } else {
                            // Minutes become milliseconds, e.g. 15 gives 900000. Values that would
                            // overflow an int are refused.
                            int minutes = Integer.parseInt(txtTime.getText().toString());
                            if (minutes > Integer.MAX_VALUE / 60000) {
                                // The thrown exception lands in the catch below and shows the
                                // error toast. Integer.MAX_VALUE / 60000 is 35791, so 35791
                                // minutes is the largest value accepted.
                                throw new NumberFormatException();
                            }
                            int timeInMillis = minutes * 60000;
                            // editable shared preference
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            // store the refresh interval in milliseconds
                            editor.putString("autoRefreshTimeInterval", String.valueOf(timeInMillis));
                            // The running service is not told of the change. It reads this key
                            // each time it reposts its runnable, so the new interval applies after
                            // the run already pending.
                            editor.commit();
                            Toast.makeText(getActivity(), "Settings Saved Successfully ", Toast.LENGTH_SHORT).show();
                            // This dismisses the confirmation only; the settings dialog stays
                            // open.
                            dialog.dismiss();
                        }
                    } else {
                        String autoRefreshTime = sharedpreferences.getString("autoRefreshTimeInterval", String.valueOf(600000));
                        // Same millisecond-to-minute conversion as in onCreateView.
                        int min = Integer.parseInt(autoRefreshTime) / 60000;
                        txtTime.setText(String.valueOf(min));
                        Toast.makeText(getActivity(), "Refresh time can not be empty", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex){
                    Toast.makeText(getActivity(), "Error setting refresh time", Toast.LENGTH_SHORT).show();
                }

            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel closes just the confirmation and writes nothing.
                dialog.cancel();

            }
        });
        alertDialog.show();
    }

    /**
     * Empty body. The save and close views use their own anonymous listeners instead.
     */
    @Override
    public void onClick(View view) {

    }
}
