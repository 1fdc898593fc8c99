/*
 * Lists the doctor location change requests stored in DoctorLocationRequest
 * (Database.getAllLocationRequest) and re-sends an UnExecuted one the way
 * DocLocationResetActivity.createRequest sends it: SOAP PostResetLocation to MobileServiceUrl +
 * "SchdulerDayView.asmx". On "Successfully" the row is rewritten as Executed with
 * updateLocationRequest. An Executed row only says it was already sent, and a row with any other
 * status is offered for deletion (deleteLocationRequest).
 */
package com.application.bmc.shaiganpharma.Activities.DocLoctionReset;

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

public class SavedDocLocReset extends AppCompatActivity {
    Database db = new Database(this);
    ConnectionDetector cd;
    Boolean isInternetPresent = true;
    SharedPreferences sharedpreferences;

    SavedDocLocReset_Adapter adapter;
    ListView list;
    LinearLayout emptyView;
    Button back;
    /**
     * Rows behind the list; ListView positions index straight into it.
     */
    List<SavedDocLocReset_Model> requestList;
    int index;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_calls);
        setTitle("Saved Doctor Location");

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
                if (requestList.get(index).Status.equals("Executed")) {
                    Toast.makeText(getBaseContext(), "Request Already Sent", Toast.LENGTH_LONG).show();
                } else if (requestList.get(index).Status.equals("UnExecuted")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SavedDocLocReset.this);
                    builder.setTitle(requestList.get(index).doctorname);
                    builder.setMessage("Are you sure you want to send this request now ?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {
                                new BackgroundTask(SavedDocLocReset.this).execute(requestList.get(index));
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
                    AlertDialog.Builder errorbuilder = new AlertDialog.Builder(SavedDocLocReset.this);
                    errorbuilder.setTitle("Error in Request !");
                    errorbuilder.setMessage("Delete this request now ?");
                    errorbuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            db.open();
                            db.deleteLocationRequest(String.valueOf(requestList.get(index).id));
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
     * Reloads every stored request and shows the empty view when there is none.
     */
    void fillList() {
        db.open();
        requestList = db.getAllLocationRequest();
        db.close();
        if (requestList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter = new SavedDocLocReset_Adapter(SavedDocLocReset.this, requestList);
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
            ExtraClass.BottomSheet(SavedDocLocReset.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * "rl6" returns to the rep day view, every other level to the manager day view, as
     * DocLocationResetActivity does.
     */
    @Override
    public void onBackPressed() {
        if (sharedpreferences.getString("lvlId", "").equals("rl6")) {
            startActivity(new Intent(SavedDocLocReset.this, DayViewActivity.class));
        } else {
            startActivity(new Intent(SavedDocLocReset.this, DayViewManagerActivity.class));
        }
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        RefreshData.dismissDialog();
    }

    public void alert(String msg) {
        Toast.makeText(SavedDocLocReset.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs on the BackgroundTask worker thread. Sends the stored request with the same SOAP
     * properties DocLocationResetActivity.createRequest uses.
     */
    public void createRequest(final SavedDocLocReset_Model dt) {
        System.setProperty("http.keepAlive", "false");

        String mobileServiceApi = sharedpreferences.getString("MobileServiceUrl", ExtraClass.url) + "SchdulerDayView.asmx";
        try {
            String NAMESPACE = "http://tempuri.org/";
            String METHOD_NAME = "PostResetLocation";
            String SOAP_ACTION = NAMESPACE + METHOD_NAME;

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            request.addProperty("empId", dt.empid);
            request.addProperty("docId", dt.docId);
            request.addProperty("date", dt.date);
            request.addProperty("Lat", dt.lat);
            request.addProperty("Lng", dt.lng);
            request.addProperty("Note", dt.Note);
            request.addProperty("visitShift", dt.visitShift);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(mobileServiceApi, 120000);
            List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
            headerList.add(new HeaderProperty("Connection", "close"));

            httpTransport.call(SOAP_ACTION, envelope, headerList);
            SoapPrimitive resultstring = (SoapPrimitive) envelope.getResponse();
            if (resultstring != null) {
                final String message;
                if (resultstring.toString().equals("Successfully")) {
                    dt.Status = "Executed";
                    db.open();
                    db.updateLocationRequest(dt, String.valueOf(dt.id));
                    db.close();
                    message = "Saved Successfully";
                } else if (resultstring.toString().equals("Already")) {
                    message = "Location history already exists against the doctor";
                } else {
                    message = "Something Went Wrong";
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert(message);
                        fillList();
                    }
                });
            }
        } catch (Exception e) {
            // The row stays UnExecuted in DoctorLocationRequest and can be sent again later.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alert("Unable to Connect to Server.");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Runs createRequest for one stored request behind a progress dialog that cannot be cancelled.
     */
    private class BackgroundTask extends AsyncTask<SavedDocLocReset_Model, Void, Void> {
        private final ProgressDialog dialog;

        public BackgroundTask(SavedDocLocReset activity) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Executing , please wait.");
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        protected Void doInBackground(SavedDocLocReset_Model... params) {
            createRequest(params[0]);
            return null;
        }
    }
}
