/*
 * Lists the activities stored in AttLog (Database.getAllAtt) and re-sends an UnExecuted one the way
 * AttendanceActivity sends it: SOAP setAttendance to MobileServiceUrl + "SchdulerDayView.asmx".
 * On "Successfully" the row is rewritten as Executed with updateAtt. An Executed row only says it
 * was already sent, and a row with any other status is offered for deletion (deleteAtt).
 */
package com.application.bmc.shaiganpharma.Activities.Attendance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Activities.RefreshData;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Att_SavedData extends AppCompatActivity {
    Database db = new Database(this);
    ConnectionDetector cd;
    Boolean isInternetPresent = true;
    SharedPreferences sharedpreferences;

    Att_SavedData_Adapter adapter;
    ListView list;
    LinearLayout emptyView;
    Button back;
    /**
     * Rows behind the list; ListView positions index straight into it.
     */
    List<Att_Model> attList;
    int index;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_calls);
        setTitle("Saved Activities");

        cd = new ConnectionDetector(this);
        list = (ListView) findViewById(R.id.list);
        back = (Button) findViewById(R.id.close);
        emptyView = (LinearLayout) findViewById(R.id.emptyview);
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        fillList();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                // Executed rows were already accepted by the server; UnExecuted rows can be sent;
                // any other status is a broken row that can only be deleted.
                if (attList.get(index).status.equals("Executed")) {
                    Toast.makeText(getBaseContext(), "Activity Already Sent", Toast.LENGTH_LONG).show();
                } else if (attList.get(index).status.equals("UnExecuted")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Att_SavedData.this);
                    builder.setTitle(attList.get(index).type);
                    builder.setMessage("Are you sure you want to send this activity now ?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {
                                new BackgroundTask(Att_SavedData.this).execute(attList.get(index));
                            } else {
                                alert("Internet Connection Required");
                            }
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    Dialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    AlertDialog.Builder errorbuilder = new AlertDialog.Builder(Att_SavedData.this);
                    errorbuilder.setTitle("Error in Activity !");
                    errorbuilder.setMessage("Delete this activity now ?");
                    errorbuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            db.open();
                            db.deleteAtt(String.valueOf(attList.get(index).id));
                            db.close();
                            fillList();
                        }
                    });
                    errorbuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    Dialog dialog = errorbuilder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        });
    }

    /**
     * Reloads every stored activity and shows the empty view when there is none.
     */
    void fillList() {
        db.open();
        attList = db.getAllAtt();
        db.close();
        if (attList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter = new Att_SavedData_Adapter(Att_SavedData.this, attList);
        list.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my7, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.dayview).setVisible(false);
        menu.findItem(R.id.weather).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.newdoctors).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.depots).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        if (sharedpreferences.contains("username")) {
            menu.findItem(R.id.welcome).setTitle(sharedpreferences.getString("username", null));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menubottom) {
            ExtraClass.BottomSheet(Att_SavedData.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * "rl6" returns to the rep day view, every other level to the manager day view, as
     * AttendanceActivity does.
     */
    @Override
    public void onBackPressed() {
        if (sharedpreferences.getString("lvlId", "").equals("rl6")) {
            startActivity(new Intent(Att_SavedData.this, DayViewActivity.class));
        } else {
            startActivity(new Intent(Att_SavedData.this, DayViewManagerActivity.class));
        }
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        RefreshData.dismissDialog();
    }

    public void alert(String msg) {
        Toast.makeText(Att_SavedData.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs on the BackgroundTask worker thread. Sends the stored activity with the same SOAP
     * properties AttendanceActivity.Insert uses, the attendee flags taken from the stored row.
     */
    void Insert(final Att_Model data) {
        System.setProperty("http.keepAlive", "false");

        String url = sharedpreferences.getString("MobileServiceUrl", ExtraClass.url) + "SchdulerDayView.asmx";
        try {
            String SOAP_ACTION = "http://tempuri.org/" + "setAttendance";
            SoapObject request = new SoapObject("http://tempuri.org/", "setAttendance");

            request.addProperty("ID", data.typeid);
            request.addProperty("Datetime", data.st);
            request.addProperty("lat", data.lat);
            request.addProperty("lng", data.lng);
            request.addProperty("description", data.description);
            request.addProperty("empid", data.empid);
            request.addProperty("Othertype", data.description);
            request.addProperty("ASM", data.flm);
            request.addProperty("RSM", data.rsm);
            request.addProperty("SM", data.slm);
            request.addProperty("NSM", data.coo);
            request.addProperty("BUM", data.buh);
            request.addProperty("GM", data.gm);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(url, 120000);
            List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
            headerList.add(new HeaderProperty("Connection", "close"));
            androidHttpTransport.call(SOAP_ACTION, envelope, headerList);
            final SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response != null) {
                String message;
                if (response.toString().equals("Successfully")) {
                    data.status = "Executed";
                    db.open();
                    db.updateAtt(data, String.valueOf(data.id));
                    db.close();
                    message = "Your activity information has been sent successfully.";
                } else if (response.toString().equals("AlreadysalesMeetingMarked")
                        || response.toString().equals("alreadyspomarketingactiviymarked")
                        || response.toString().equals("alreadyspopublicholidaymarked")
                        || response.toString().equals("AlreadyUseForSpoTraining")) {
                    message = "Already Marked Activity";
                } else if (response.toString().equals("AlreadyUseForHalfDayLeave")) {
                    message = "Already Marked Half Day Leave";
                } else if (response.toString().equals("AlreadyLeaveMarked")) {
                    message = "Already Leave Marked";
                } else if (response.toString().equals("NotAllow")) {
                    message = "Meeting AttendanceActivity marked";
                } else if (response.toString().equals("AlreadyMeetingStart")) {
                    message = "Already Meeting AttendanceActivity marked";
                } else if (response.toString().equals("Not Active")) {
                    message = "Unable to save this AttendanceActivity type";
                } else if (response.toString().equals("Leave")) {
                    message = "Already leave marked";
                } else if (response.toString().equals("DateNotMatch")) {
                    message = "Due to date unable to execute Activity";
                } else {
                    message = "Something Went Wrong";
                }
                final String msg = message;
                runOnUiThread(new Runnable() {
                    public void run() {
                        alert(msg);
                        fillList();
                    }
                });
            }
        } catch (Exception e) {
            // The row stays UnExecuted in AttLog and can be sent again later.
            runOnUiThread(new Runnable() {
                public void run() {
                    alert("Unable to Connect to Server.");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Runs Insert for one stored activity behind a progress dialog that cannot be cancelled.
     */
    private class BackgroundTask extends AsyncTask<Att_Model, Void, Void> {
        private final ProgressDialog dialog;

        public BackgroundTask(Att_SavedData activity) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Executing Activity, please wait.");
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        protected Void doInBackground(Att_Model... params) {
            Insert(params[0]);
            return null;
        }
    }
}
