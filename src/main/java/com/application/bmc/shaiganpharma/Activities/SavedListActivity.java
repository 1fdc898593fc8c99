/*
 * A list of rows stored for sending later (Att_SavedData, SavedDocLocReset). An Executed row only
 * says it was already sent; an UnExecuted one is sent again on confirmation with the SOAP method
 * given to MobileServiceUrl + "SchdulerDayView.asmx", and the answer shown as reply(row, answer)
 * words it (reply also marks the row Executed on success); a row with any other status is offered
 * for deletion.
 */
package com.application.bmc.shaiganpharma.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.R;
import com.lid.lib.LabelImageView;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class SavedListActivity<T> extends MenuActivity {
    protected Database db = new Database(this);
    ConnectionDetector cd;
    ListView list;
    LinearLayout emptyView;
    /**
     * Rows behind the list; ListView positions index straight into it.
     */
    List<T> rows;

    private final String heading, noun, progress, method;

    /**
     * noun ("Activity", "Request") words the toasts and dialogs; progress is the message shown while
     * a row is sent with the SOAP method.
     */
    protected SavedListActivity(String heading, String noun, String progress, String method) {
        this.heading = heading;
        this.noun = noun;
        this.progress = progress;
        this.method = method;
    }

    /** Every stored row, read between db.open() and db.close(). */
    protected abstract List<T> loadRows();

    protected abstract String status(T row);

    protected abstract String title(T row);

    protected abstract String details(T row);

    /** Removes the row, between db.open() and db.close(). */
    protected abstract void delete(T row);

    /** Adds the row's properties to the SOAP request. */
    protected abstract void fill(SoapObject request, T row);

    /** On the worker thread: the message for the server's answer; on success marks the row Executed. */
    protected abstract String reply(T row, String response);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_calls);
        setTitle(heading);

        cd = new ConnectionDetector(this);
        list = (ListView) findViewById(R.id.list);
        Button back = (Button) findViewById(R.id.close);
        emptyView = (LinearLayout) findViewById(R.id.emptyview);
        // the saved calls' date and call-type filter has nothing to filter here
        ((View) findViewById(R.id.dcrdt).getParent()).setVisibility(View.GONE);
        findViewById(R.id.group).setVisibility(View.GONE);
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
                final T row = rows.get(position);
                if (status(row).equals("Executed")) {
                    Toast.makeText(getBaseContext(), noun + " Already Sent", Toast.LENGTH_LONG).show();
                } else if (status(row).equals("UnExecuted")) {
                    confirm(title(row), "Are you sure you want to send this " + noun.toLowerCase() + " now ?", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (cd.isConnectingToInternet()) {
                                new BackgroundTask(row).execute();
                            } else {
                                alert("Internet Connection Required");
                            }
                        }
                    });
                } else {
                    confirm("Error in " + noun + " !", "Delete this " + noun.toLowerCase() + " now ?", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            db.open();
                            delete(row);
                            db.close();
                            fillList();
                        }
                    });
                }
            }
        });
    }

    void confirm(String title, String message, DialogInterface.OnClickListener yes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Yes", yes);
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Reloads every stored row and shows the empty view when there is none.
     */
    void fillList() {
        db.open();
        rows = loadRows();
        db.close();
        if (rows.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        list.setAdapter(new RowsAdapter(rows));
    }

    public void alert(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs on the BackgroundTask worker thread. On no answer the row stays UnExecuted and can be
     * sent again later.
     */
    void send(final T row) {
        System.setProperty("http.keepAlive", "false");

        String url = sharedpreferences.getString("MobileServiceUrl", ExtraClass.url) + "SchdulerDayView.asmx";
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", method);
            fill(request, row);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(url, 120000);
            List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
            headerList.add(new HeaderProperty("Connection", "close"));
            httpTransport.call("http://tempuri.org/" + method, envelope, headerList);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            if (response != null) {
                final String message = reply(row, response.toString());
                runOnUiThread(new Runnable() {
                    public void run() {
                        alert(message);
                        fillList();
                    }
                });
            }
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                public void run() {
                    alert("Unable to Connect to Server.");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Runs send for one stored row behind a progress dialog that cannot be cancelled.
     */
    private class BackgroundTask extends AsyncTask<Void, Void, Void> {
        private final ProgressDialog dialog;
        private final T row;

        public BackgroundTask(T row) {
            this.row = row;
            dialog = new ProgressDialog(SavedListActivity.this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage(progress);
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            send(row);
            return null;
        }
    }

    /**
     * Rows in saved_calls_list_item: title(row) as title, details(row), and the send status as text
     * and label (red UnExecuted, green otherwise).
     */
    class RowsAdapter extends BaseAdapter {
        final List<T> data;

        RowsAdapter(List<T> data) {
            this.data = data;
        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            if (convertView == null)
                vi = getLayoutInflater().inflate(R.layout.saved_calls_list_item, null);

            LabelImageView labelImageView = vi.findViewById(R.id.image);
            TextView title = vi.findViewById(R.id.title);
            TextView artist = vi.findViewById(R.id.artist);
            TextView duration = vi.findViewById(R.id.duration);

            T item = data.get(position);
            labelImageView.setVisibility(View.VISIBLE);
            ((View) vi.findViewById(R.id.callType).getParent()).setVisibility(View.GONE);
            title.setText(title(item));
            artist.setText(details(item));
            duration.setText("Is Send: " + status(item));
            labelImageView.setLabelText(status(item));

            if (status(item).equals("UnExecuted")) {
                duration.setTextColor(Color.rgb(156, 26, 17));
                labelImageView.setLabelBackgroundColor(Color.rgb(156, 26, 17));
            } else {
                duration.setTextColor(Color.rgb(30, 156, 17));
                labelImageView.setLabelBackgroundColor(Color.rgb(30, 156, 17));
            }

            return vi;
        }
    }
}
