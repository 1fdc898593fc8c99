/*
 * A started service uploads pending calls on a repeating Handler timer. onStartCommand builds a
 * runnable and posts it after the stored interval; each run checks connectivity, calls
 * loginAndDataChecking and then reposts itself, reading the interval again. loginAndDataChecking
 * raises the isServiceSendingData flag before getDataFromDb loads the not-executed calls for the
 * stored employee. If there are none, the flag is cleared at once; otherwise BackgroundTask
 * uploads them as a JSON file and marks each call from the server's reply, and its finally block
 * clears the flag. The callslist, gson and collectionType fields are set on the main thread and
 * read by the task on its worker thread.
 */
package com.application.bmc.shaiganpharma.Service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Application.MainApplication;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Periodically uploads pending (not executed) calls to the server,
 * using the configured auto refresh interval.
 */

public class BmcService extends Service {
    private int year;
    private int month;
    private int day;
    private static final int SPLASH_TIME_OUT = 1800000;
    Handler handler;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    Runnable runnable;
    String date;
    String _issend;
    /**
     * Created at field initialisation from the application context. getDataFromDb opens and closes
     * it around each read.
     */
    Database db = new Database(MainApplication.getAppContext());
    Gson gson;
    Type collectionType;
    List<CallJsonToSend> callslist;

    SharedPreferences settings_bmcService;
    private final Logger LOG = LoggerFactory.getLogger(" BMC_SERVICE ");
    SharedPreferences sharedpreferences;

    public BmcService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void onDestroy() {
        super.onDestroy();
        System.out.println("BmcService onDestroy ");
        try {
            // handler is null if onStartCommand never ran; the resulting NullPointerException is
            // caught here so teardown continues.
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("BmcService handler stopped");
        // Writing "OFF" makes Frag_Settings show the switch unchecked the next time it loads,
        // however the service was stopped.
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Activity.MODE_PRIVATE);
        // editable shared preference
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // replace value of autoRefreshToggle with OFF
        editor.putString("autoRefreshToggle", "OFF");
        editor.commit();
        MainApplication.getAppContext().stopService(new Intent(MainApplication.getAppContext(), BmcService.class));

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Two preference files are used: the send-in-progress flag lives in settings_bmcService,
        // where the saved-calls screens read it.
        settings_bmcService = MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Activity.MODE_PRIVATE);

        System.out.println("BmcService onStartCommand ");

        LOG.info("BmcService Started ");


        // Null on the first start. On later starts this cancels the earlier run, so two timers
        // never run at once.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        // The Handler is created in onStartCommand, so this runs on the main thread. The database
        // read happens here; only the network upload moves to a worker thread.
        runnable = new Runnable() {

            @Override
            public void run() {
                cd = new ConnectionDetector(MainApplication.getAppContext());
                isInternetPresent = cd.isConnectingToInternet();
                System.out.println("BmcService isInternetPresent " + isInternetPresent);
                if (isInternetPresent) {
                    System.out.println("BmcService isInternetPresent " + isInternetPresent + " and ExtraClass Service Value ");
                    LOG.info("BmcService isInternetPresent " + isInternetPresent);
                    loginAndDataChecking();
                } else {
                    LOG.info("BmcService isInternetPresent " + isInternetPresent);
                    System.out.println("BmcService isInternetPresent " + isInternetPresent + " and ExtraClass Service Value ");

                }
                // reschedule with the configured interval (default 10 minutes)
                handler.postDelayed(runnable, Integer.parseInt(sharedpreferences.getString("autoRefreshTimeInterval",String.valueOf(600000))));
            }
        };

        // Each start command makes a new handler and runnable. A second start first removes the
        // earlier pending run, then replaces both fields.
        handler = new Handler();
        // The first run waits a full interval rather than running at once; with the default of
        // 600000 ms that is 10 minutes after start.
        handler.postDelayed(runnable, Integer.parseInt(sharedpreferences.getString("autoRefreshTimeInterval",String.valueOf(600000))));

        // START_STICKY asks the system to recreate the service after killing it. The intent is
        // never read, so a null intent on restart is harmless.
        return START_STICKY;
    }

    /**
     * Nothing is sent, and the sending flag is left as it is, unless "isLoginCheckeds" in the main
     * preference file is true.
     */
    public void loginAndDataChecking() {
        if (sharedpreferences.getBoolean("isLoginCheckeds", false) == true) {
            System.out.println("BmcService isLoginCheckeds " + sharedpreferences.getBoolean("isLoginCheckeds", false) + "  True");
            LOG.info("BmcService isLoginCheckeds " + sharedpreferences.getBoolean("isLoginCheckeds", false));

            // editable shared preference
            SharedPreferences.Editor editor = settings_bmcService.edit();
            // replace value of IsServiceSendingData to True
            editor.putBoolean("isServiceSendingData", true);
            editor.commit();

            LOG.info("BmcService isServiceSendingData " + settings_bmcService.getBoolean("isServiceSendingData", false));
            System.out.println("BmcService isServiceSendingData " + settings_bmcService.getBoolean("isServiceSendingData", false));
            getDataFromDb();
        } else {
            LOG.info("BmcService isUserLoginChecked " + sharedpreferences.getBoolean("isLoginCheckeds", false));
            System.out.println("BmcService isLoginChecked " + sharedpreferences.getBoolean("isLoginCheckeds", false) + "  False");

        }

    }

    public void getDataFromDb() {
        db.open();
        // The query uses an empty employee id when "empid" is not stored.
        callslist = db.getOnlyNotExecuteCallsBmcService(sharedpreferences.getString("empid", ""));
        gson = new Gson();
        collectionType = new TypeToken<List<CallJsonToSend>>() {
        }.getType();
        // This serialisation feeds only the log lines below; BackgroundTask serialises the list
        // again before sending.
        String gsonCallsData = gson.toJson(callslist, collectionType);
        System.out.println("BmcService getDataFromDb " + gsonCallsData);
        LOG.info("BmcService getDataFromDb " + gsonCallsData);
        db.close();
        if (callslist.size() > 0) {
            System.out.println("BmcService NotExecuteCalls Size > 0 " + callslist.size());
            LOG.info("BmcService NotExecuteCalls Size " + callslist.size());
            // The task reads the callslist field when it runs, and the server's CallNo values
            // index into that same field, so the list must not be replaced while a send is in
            // progress.
            new BackgroundTask(MainApplication.getAppContext()).execute();
        } else {
            // editable shared preference
            SharedPreferences.Editor editor = settings_bmcService.edit();
            // replace value of isServiceSendingData to False
            editor.putBoolean("isServiceSendingData", false);
            editor.commit();

            System.out.println("BmcService NotExecuteCalls Size " + callslist.size());
            System.out.println("Context isServiceSendingData " + settings_bmcService.getBoolean("isServiceSendingData", false));
            LOG.info("BmcService NotExecuteCalls Size" + callslist.size());
        }
    }

    /**
     * Opens its own Database from the given context for the status updates. The ProgressDialog
     * field and the pre- and post-execute hooks do nothing.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        Database db;
        private ProgressDialog dialog;

        public BackgroundTask(Context activity) {
            db = new Database(activity);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(final Void args) {
        }

        ;

        @Override
        protected Void doInBackground(String... args) {
            try {
                // Sets the process-wide http.keepAlive system property to false before the
                // request.
                System.setProperty("http.keepAlive", "false");
                String gsonCallsData = gson.toJson(callslist, collectionType);
                java.text.SimpleDateFormat ssd = new java.text.SimpleDateFormat("MMddyyyyhhmmss");
                // In the file name, hh is the 12-hour clock with no AM/PM marker. The employee id
                // is read from settings_bmcService, not the main preference file, and a missing
                // one appends the text "null".
                final String date = ssd.format(Calendar.getInstance().getTime()).toString() + "_" + settings_bmcService.getString("empid", null);
                try {

                    File cacheDir = getExternalCacheDir();
                    final File path = new File(cacheDir, date + ".txt");
                    // A file left over with the same name is deleted and recreated, so it holds
                    // only this payload.
                    if (!path.exists()) {
                        path.createNewFile();
                    } else {
                        path.delete();
                        path.createNewFile();
                    }

                    FileOutputStream stream = new FileOutputStream(path);
                    try {
                        stream.write(gsonCallsData.getBytes());
                    } finally {
                        stream.close();
                    }

                    String uri = "";
                    // Users whose "lvlId" is "rl6" post to UploadCallsData_New, and everyone else
                    // to UploadCallsDataZSM. The file name is appended to the URL path, and the
                    // base falls back to ExtraClass.urlCall.
                    if (sharedpreferences.getString("lvlId", "").equals("rl6")) {
                        uri = sharedpreferences.getString("BaseUrl", ExtraClass.urlCall) + "MobileService.svc/UploadCallsData_New/" + date + ".txt";
                    } else {
                        uri = sharedpreferences.getString("BaseUrl", ExtraClass.urlCall) + "MobileService.svc/UploadCallsDataZSM/" + date + ".txt";
                    }

                    HttpPost post = new HttpPost(uri.trim());
                    post.setHeader("Content-type", "application/json");
                    FileEntity io = new FileEntity(path, "text/plain");
                    post.setEntity(io);
                    HttpClient client = new DefaultHttpClient();
                    StringBuilder sb1 = new StringBuilder();
                    StringBuilder stringBuilder = new StringBuilder();
                    try {
                        // The whole response body is read into sb1 before the finally block shuts
                        // the connection manager down.
                        HttpResponse response = client.execute(post);
                        Log.i("response", "" + response.toString());

                        InputStream inputStream = response.getEntity().getContent();

                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb1.append(line);
                        }
                        bufferedReader.close();
                    } finally {
                        client.getConnectionManager().shutdown();
                    }

                    // strip the surrounding quotes of the returned JSON string
                    stringBuilder = sb1.deleteCharAt(0);
                    // An empty body makes deleteCharAt throw StringIndexOutOfBoundsException,
                    // which the outer catch absorbs. A body such as "\"[...]\"" becomes [...]
                    // here.
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    String result = stringBuilder.toString();

                    try {
                        if (path.exists()) {
                            // The temporary file is removed once a reply has arrived. On an
                            // IOException, the handler further down deletes it instead.
                            path.delete();
                        }

                        // Every backslash is removed and the text is URL-decoded as UTF-8 before
                        // parsing. URLDecoder also turns any '+' into a space.
                        JSONArray jsonArray = new JSONArray(URLDecoder.decode(result.replace("\\", ""), "UTF-8"));
                        for (int m = 0; m < jsonArray.length(); m++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(m);
                            if (jsonObject.getBoolean("isExecutedSuccessfully") && jsonObject.getString("CallResponseMessage").contentEquals("CallSaved")) {
                                // CallNo is a 0-based index into callslist, the list that was
                                // uploaded. An out-of-range value throws and ends processing for
                                // the remaining replies. Saved calls are set to "Executed" and
                                // written back by their entry id.
                                CallJsonToSend r = callslist.get(jsonObject.getInt("CallNo"));
                                r.set_issend("Executed");
                                db.open();
                                db.updateCallWithObject(r, r.getEntryid());
                                db.close();

                            } else if (!jsonObject.getBoolean("isExecutedSuccessfully") && jsonObject.getString("CallResponseMessage").contentEquals("Already Executed")) {
                                // call left unchanged
                            } else if (!jsonObject.getBoolean("isExecutedSuccessfully") && jsonObject.getString("CallResponseMessage").contentEquals("Planned")) {
                                // call left unchanged
                            } else if (!jsonObject.getBoolean("isExecutedSuccessfully") && jsonObject.getString("CallResponseMessage").contentEquals("PreeDays")) {
                                // call left unchanged
                            } else if (!jsonObject.getBoolean("isExecutedSuccessfully") && jsonObject.getString("CallResponseMessage").contentEquals("Not Allowed")) {
                                // call left unchanged
                            } else if (!jsonObject.getBoolean("isExecutedSuccessfully") && jsonObject.getString("CallResponseMessage").contentEquals("Application Version Not Allowed")) {
                                // call left unchanged
                            } else {
                                // Four combinations reach this branch: any failure whose message
                                // is not one of the five listed above, and any success whose
                                // message is not "CallSaved". Such calls are set to "UnExecuted".
                                CallJsonToSend r = callslist.get(jsonObject.getInt("CallNo"));
                                r.set_issend("UnExecuted");
                                db.open();
                                db.updateCallWithObject(r, r.getEntryid());
                                db.close();
                            }
                        }

                    } catch (JSONException e) {
                        // Rows updated before a malformed reply element stay updated; the rest are
                        // left untouched.
                        e.printStackTrace();
                    }

                } catch (IOException ex) {
                    Log.e("", "File write failed: " + ex.toString());
                    // Rebuilds the same path from date, because path is scoped to the try block.
                    new File(getExternalCacheDir(), date + ".txt").delete();
                }
            } catch (Exception ex) {
                // Catches everything else, including index errors from CallNo. The finally block
                // below still lowers the sending flag on every outcome.
                ex.printStackTrace();
            } finally {
                // the send is over, whatever its outcome
                // editable shared preference
                SharedPreferences.Editor editor = settings_bmcService.edit();
                // replace value of isServiceSendingData to False
                editor.putBoolean("isServiceSendingData", false);
                editor.commit();
                System.out.println("BmcService isServiceSendingData " + settings_bmcService.getBoolean("isServiceSendingData", false));
            }
            return null;
        }
    }
}
