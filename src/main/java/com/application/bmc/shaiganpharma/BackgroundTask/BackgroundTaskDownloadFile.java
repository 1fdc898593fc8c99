/*
 * Downloads one day's data for the signed-in employee and stores it in the local Database. The
 * constructor checks storage permissions and either shows a prompt leading to the app settings or
 * starts an AsyncTask. That task shows a non-cancelable progress dialog and runs LoadFile off the
 * UI thread. LoadFile fetches the service response into a cache file and parses it as XML. It
 * reads JSON arrays from the GetBrickWiseCalls and GetAllTourCities sections and replaces the
 * matching tables. It then records a sync timestamp in preferences if no section failed.
 */
package com.application.bmc.shaiganpharma.BackgroundTask;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BackgroundTaskDownloadFile {
    SharedPreferences settings;
    Database db;
    String date;
    Activity activityy;
    /**
     * Held at class level so dismissDialog can close the progress dialog without a reference to
     * this object. Each new task overwrites it.
     */
    static ProgressDialog currentDialog;

    public BackgroundTaskDownloadFile(Activity activityy, String date) {
        db = new Database(activityy);
        settings = activityy.getSharedPreferences(ExtraClass.MyPREFERENCES,
                Context.MODE_PRIVATE);
        this.activityy = activityy;
        this.date = date;
        // The settings prompt appears only when both storage permissions are missing. If either
        // one is granted, the download starts.
        if (ActivityCompat.checkSelfPermission(activityy, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activityy, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertBox(activityy);
        } else {
            // AsyncTask.execute runs onPreExecute on the calling thread, so this constructor must
            // be called on the UI thread.
            new BackgroundTask(activityy).execute(new String[0]);
        }
    }

    public void AlertBox(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Permission Should be granted")
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system details page, where permissions can be granted.
                        // The outcome returns to the activity under request code 10.
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivityForResult(intent, 10);
                    }
                })
                .show();
    }

    public void LoadFile(ProgressDialog dialog) {
        SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
        // The date must be a string that Date(String) can parse. It is reformatted as
        // month-day-year with dashes for the URL path.
        String d = df.format(new Date(date).getTime());
        SharedPreferences settings = this.settings;
        // MobileNumber must already be saved, because trim is called on the stored value.
        String MobileNumber = settings.getString("MobileNumber", null)
                .trim();
        String empId = settings.getString("empid", null);
        // Falls back to ExtraClass.url when no service URL is saved. The base must end with "/"
        // because the path is appended directly.
        String BaseURL = settings.getString("MobileServiceUrl", ExtraClass.url);

        // For example, with empid 42 the request goes to the base URL followed by
        // MobileService.svc/BrickWiseCalls/42/ and the dashed date.
        String address = BaseURL + "MobileService.svc/BrickWiseCalls/"
                + empId + "/" + d;
        HttpResponse response = null;
        HttpGet request = new HttpGet(address.trim());
        request.setHeader("Content-type", "application/octet-stream");
        HttpClient client = new DefaultHttpClient();
        try {
            response = client.execute(request);
        } catch (IOException e) {
            e.printStackTrace();
            dialog.dismiss();

        }
        try {
            Log.i("response", "" + response.toString());
            InputStream is = response.getEntity().getContent();
            // The body is written to a fixed cache file, recreated on each run and deleted after
            // parsing.
            File file = new File(activityy.getExternalCacheDir(),  "test" + ".txt");
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }

            FileOutputStream myOutput = new FileOutputStream(file);
            try {
                // Copies the body in 32 KB chunks until read reports no more bytes.
                byte[] data = new byte[32768];
                int count;
                while ((count = is.read(data)) > 0) {
                    myOutput.write(data,0,count);
                }
            } finally {
                // The nested finally blocks close the file, then the input stream and the client's
                // connection manager, even if a write or the first close throws.
                try {
                    myOutput.close();
                } finally {
                    is.close();
                    client.getConnectionManager().shutdown();
                }
            }

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Entity references are kept unexpanded while parsing the downloaded XML.
            dbf.setExpandEntityReferences(false);
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document doc = builder.parse(file);
            doc.getDocumentElement().normalize();

            // Only the first Data element is walked. If there is none, item(0) is null and the
            // loop condition throws into the outer catch.
            NodeList getDataNodeList = doc.getElementsByTagName("Data");
            boolean syncFailed = false;

            for (int dataNodeIndex = 0 ; dataNodeIndex < getDataNodeList.item(0).getChildNodes().getLength() ; dataNodeIndex++) {
                Node dataNode = getDataNodeList.item(0).getChildNodes().item(dataNodeIndex);
                if (dataNode.getNodeName().equals("GetBrickWiseCalls")) {
                    // Each section's payload is the value of its first child node and is expected
                    // to be JSON array text. The literal "null" or "Null" means there is nothing
                    // to store for that section.
                    String JsonArrayString = dataNode.getChildNodes().item(0).getNodeValue();
                    if (!(JsonArrayString.equals("null") || JsonArrayString
                            .equals("Null"))) {
                        try {
                            JSONArray jsonarray = new JSONArray(JsonArrayString);
                            db.open();
                            // Brick-wise calls are cleared in a separate database session before
                            // the expense rows are written.
                            db.dumpBrickWiseCalls();
                            db.close();
                            for (int z = 0; z < jsonarray.length(); z++) {
                                db.open();
                                try {
                                    db.deleteAllPreDaysExpenseDetail();
                                    db.insertPredaysExpense(jsonarray);
                                } finally {
                                    db.close();
                                }
                            }
                        } catch (Exception e) {
                            // A failure here marks the sync as failed, but later sections are
                            // still processed.
                            syncFailed = true;
                            e.printStackTrace();
                        }
                    }
                }

                if (dataNode.getNodeName().equals("GetAllTourCities")) {
                    try {
                        String JsonArrayString = dataNode.getChildNodes().item(0).getNodeValue();
                        if (!(JsonArrayString.equals("null") || JsonArrayString
                                .equals("Null"))) {
                            try {
                                JSONArray jsonarray = new JSONArray(
                                        JsonArrayString);
                                db.open();
                                try {
                                    // Empties and refills the city table in one database session.
                                    // The finally closes the database even if the insert throws.
                                    db.dumpExpenseCity();
                                    db.insertExpenseCity(jsonarray);
                                } finally {
                                    db.close();
                                }
                            } catch (Exception e) {
                                syncFailed = true;
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // Errors reaching this section's text, such as a missing child node, are
                        // only printed and do not mark the sync as failed.
                        e.printStackTrace();
                    }
                }
            }
            if(file.exists()) {
                file.delete();
            }

            // The full-update time is saved only if every section with data parsed and stored
            // without an exception.
            if (!syncFailed) {
                SharedPreferences.Editor settingsEditor = settings.edit();
                settingsEditor.putString("historyOfUpdateFull",
                        new SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
                                .format(Calendar.getInstance().getTime()));
                settingsEditor.commit();
            }

        } catch (Exception e) {
            // Any failure after the request is appended to the app log with a timestamp and stack
            // trace. A toast is posted to the UI thread, because this code runs inside
            // doInBackground.
            ExtraClass.Log("DateTime : " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) + "\nScreen :BackgroundTaskDownloadFile" + "\nError : " + e.getMessage() + "\nStackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n", activityy);
            e.printStackTrace();
            activityy.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activityy, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Lets other screens close the progress dialog of the most recent download. It does nothing if
     * no task has started.
     */
    public static void dismissDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Context con;

        public BackgroundTask(Activity a) {
            dialog = new ProgressDialog(a);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            con = a;
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Refreshing Data, please wait.");
            dialog.show();
            currentDialog = dialog;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            // Runs on the UI thread. The isShowing check skips a dialog already closed by LoadFile
            // after a failed request or by dismissDialog.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            // The dialog is passed in so LoadFile can close it early when the request itself
            // fails.
            LoadFile(dialog);
            return null;
        }
    }
}
