/*
 * Downloads a per-employee XML bundle from the configured mobile service and rebuilds local
 * reference data from it. Constructing the class starts a background task at once. The task shows
 * a blocking progress dialog and runs LoadFile on a worker thread. LoadFile clears the database,
 * then walks the sections inside the first Data element, writing each section's JSON array to
 * Database tables or to indexed SharedPreferences keys. The task then dismisses the dialog and
 * picks a toast from the shared flag and error fields.
 */
package com.application.bmc.shaiganpharma.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyAnswers;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyForm;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each instance performs one refresh run. The caller only constructs it: results reach the user
 * through toasts and the rewritten tables and preferences, not through a return value or callback.
 */
public class RefreshData {

    /**
     * Supplies the external cache directory for the downloaded file. The same Activity is handed
     * to Database and to the task as their context.
     */
    Activity activity;
    /**
     * Set to true as soon as LoadFile starts reading the response, and set back to false only by
     * the two outer catch blocks. onPostExecute reads it after the work ends. A failure caught
     * inside a single section leaves it true, so the run is still reported as refreshed.
     */
    boolean flag;
    /**
     * Opened and closed around every individual dump or insert in LoadFile, never held open across
     * sections.
     */
    Database db;
    /**
     * 0 means no failure was recorded. 1 means a SecurityException reached the outer catch, and 2
     * means any other exception did. onPostExecute consults it only when flag is false.
     */
    int error = 0;
    /**
     * Static, so all instances share the handle assigned by the most recent constructor. LoadFile
     * reads the login values from it, and several sections write their lookup lists into it.
     */
    static SharedPreferences settings;
    /**
     * Holds the doctor JSON object last processed by the GetAllDoctorsZSM section. It is
     * overwritten for every doctor, so after that section it refers to the final one.
     */
    JSONObject joDocLocal;
    /**
     * Assigned inside the GetAllSurveyData section before each question's answers are parsed, and
     * used there to serialize the answer list.
     */
    Gson gson;
    /**
     * Static reference to the dialog of the most recently started task, so dismissDialog can close
     * it without access to a RefreshData instance.
     */
    static ProgressDialog currentDialog;
    /**
     * Holds the generic List<SurveyAnswers> type that Gson needs to serialize the survey answer
     * list with its element type.
     */
    Type collectionType;

    /**
     * Wraps LoadFile in the AsyncTask lifecycle: the dialog is shown before the work, and the
     * outcome is reported afterwards on the main thread. The String varargs are ignored, and the
     * constructor executes it with none.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Context con;

        /**
         * Builds the dialog on the thread that creates RefreshData and makes it non-cancelable, so
         * the user stays on the screen during the refresh. If building fails, the exception is
         * swallowed and dialog stays null. The later dialog calls each sit in their own try block,
         * so a null dialog does not stop the refresh.
         */
        public BackgroundTask(Activity con) {
            try {
                dialog = new ProgressDialog(con);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } catch (Exception e) {
            }
            this.con = con;

        }

        /**
         * Runs on the main thread before doInBackground. Publishing the dialog to the static
         * currentDialog is what lets dismissDialog reach it from elsewhere.
         */
        protected void onPreExecute() {
            try {
                dialog.setMessage("Refreshing Data, please wait.");
                dialog.show();
                currentDialog = dialog;
            } catch (Exception e) {
            }
        }

        /**
         * Runs on the main thread after LoadFile returns, so it sees the flag and error values
         * that LoadFile left on the worker thread. The dialog is closed first, then one toast is
         * chosen.
         */
        protected void onPostExecute(Void result) {

            try {
                if (dialog.isShowing())
                    dialog.dismiss();
            } catch (Exception e) {
            }

            // A true flag always gives the success toast. With flag false, error picks the
            // message: 1 maps to the file permission text, and 2 to the server text.
            if (flag) {
                Toast.makeText(con, "Data Refreshed !", Toast.LENGTH_LONG).show();
            } else {
                if (error == 1) {
                    Toast.makeText(con, "File Read And Write Permission Required", Toast.LENGTH_LONG).show();
                } else if (error == 2) {
                    Toast.makeText(con, "Error Getting Data From Server", Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * All parsing and database writing happens here, off the main thread. No result is
         * returned, because the outcome travels through the flag and error fields.
         */
        protected Void doInBackground(String... params) {
            LoadFile();
            return null;
        }


    }

    /**
     * Must be called on the main thread, because it builds the dialog and calls execute. The db,
     * settings and activity fields are assigned before the task starts, since LoadFile reads all
     * three on the worker thread.
     */
    public RefreshData(Activity a) {
        // A JVM system property, so it switches off HTTP keep-alive for the whole process, not
        // only for this request.
        System.setProperty("http.keepAlive", "false");
        db = new Database(a);
        // Replaces the static preferences handle shared by every instance. LoadFile reads
        // MobileNumber, empid, lvlId and MobileServiceUrl through it.
        settings = a.getSharedPreferences(ExtraClass.MyPREFERENCES,
                Context.MODE_PRIVATE);

        this.activity = a;
        new BackgroundTask(a).execute();
    }


    /**
     * Downloads, parses and stores everything in one pass. An exception not caught by a section's
     * own try ends the method through the outer catches, which set flag false and error to 1 or 2.
     * Sections after that point are not processed.
     */
    public void LoadFile() {
        // Today's date, formatted as month-day-year with hyphens, becomes the last path segment of
        // the request URL.
        String currentDateTimeString = new SimpleDateFormat("MM-dd-yyyy")
                .format(Calendar.getInstance().getTime());
        // MobileNumber must already be stored in preferences. This line runs outside every try
        // block, so a missing value does not become an error code.
        String mobileNumber = settings.getString("MobileNumber", null).trim();
        String empid = settings.getString("empid", null);
        String url = "";
        // An lvlId of "rl6" selects the DownloadFileformio endpoint. Any other value, including a
        // missing one read as "", selects DownloadFileForFLM. Both URLs append empid, mobile
        // number and date as path segments to MobileServiceUrl, falling back to ExtraClass.url.
        if (!settings.getString("lvlId", "").equals("rl6")) {
            url = settings.getString("MobileServiceUrl", ExtraClass.url) + "MobileService.svc/DownloadFileForFLM/" +
                    empid + "/" + mobileNumber + "/" + currentDateTimeString;

        } else {
            url = settings.getString("MobileServiceUrl", ExtraClass.url) + "MobileService.svc/DownloadFileformio/" +
                    empid + "/" + mobileNumber + "/" + currentDateTimeString;

        }
        // The whole URL is trimmed, so surrounding spaces in the stored base URL do not reach the
        // request.
        HttpGet httpGet = new HttpGet(url.trim());
        httpGet.setHeader("Content-type", "application/octet-stream");
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse httpResponse = null;
        // An IOException from execute is only logged, and httpResponse then stays null. The
        // getEntity call below therefore fails inside the outer try, which records error 2.
        try {
            httpResponse = httpClient.execute(httpGet);
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        try {
            // Set before any data is read. From here on, only the outer catch blocks can turn the
            // run into a reported failure.
            flag = true;
            InputStream input = httpResponse.getEntity().getContent();

            // Uses a fixed file name in the app's external cache directory. Any existing file is
            // deleted and recreated, so each run writes into a fresh empty file.
            File dir = new File(activity.getExternalCacheDir(), "test.txt");
            if (!dir.exists()) {
                dir.createNewFile();

            } else {
                dir.delete();
                dir.createNewFile();
            }

            FileOutputStream output = new FileOutputStream(dir);
            try {
                // Copies in 32768-byte chunks until read returns -1 at end of stream. With a
                // non-empty buffer a blocking read returns at least one byte otherwise, so the
                // loop ends only at end of stream.
                byte[] buffer = new byte[32768];
                int size = 0;
                while ((size = input.read(buffer)) > 0) {
                    output.write(buffer, 0, size);
                }
            } finally {
                // The nested finally blocks close the file, then the network stream, then shut
                // down the client's connection manager. Each step runs even when the previous one
                // throws.
                try {
                    output.close();
                } finally {
                    input.close();
                    httpClient.getConnectionManager().shutdown();
                }
            }

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // This local db is a DocumentBuilder and shadows the Database field. That is why every
            // database call below is written as this.db.
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(dir);
            // normalize merges adjacent text nodes. The sections depend on this, because each
            // reads only the first child node's value as its complete JSON string.
            doc.getDocumentElement().normalize();

            // Only the first Data element is examined. Its direct children are the sections, each
            // identified by its node name and holding JSON text.
            NodeList nodeLstSmith = doc.getElementsByTagName("Data");

            this.db.open();
            // Runs before any section is read, so a section that is absent or marked "null" leaves
            // whatever dumpTables emptied empty. Most sections also call their own dump method
            // just before inserting.
            this.db.dumpTables();
            this.db.close();
            // Child nodes with unmatched names fall through every branch and are ignored. This
            // includes whitespace text nodes between elements, whose name is "#text".
            for (int s = 0; s < nodeLstSmith.item(0).getChildNodes()
                    .getLength(); s++) {
                Node fstNode = nodeLstSmith.item(0).getChildNodes().item(s);
                // This section has no "null" guard. A value that is not a JSON array throws inside
                // this branch's try, and only this section is skipped.
                if (fstNode.getNodeName().equals("getExpenseActivity")) {

                    try {
                        String GetExpenseActivity = fstNode.getChildNodes().item(0)
                                .getNodeValue();


                        JSONArray jsonObjExpenseActivity = new JSONArray(GetExpenseActivity);
                        this.db.open();
                        // The table is emptied only after the JSON has parsed, so malformed
                        // section data keeps the previous rows. The sections below follow the same
                        // ordering.
                        this.db.dumpExpenseActivityData();
                        this.db.close();
                        for (int i = 0; i < jsonObjExpenseActivity.length(); i++) {
                            JSONObject jsonobject = jsonObjExpenseActivity
                                    .getJSONObject(i);
                            String ActivityId = jsonobject.getString("PK_ExpenseActivityId");
                            String ActivityName = jsonobject.getString("Activitytype");
                            String IsAmount = jsonobject.getString("ActivityExpense");
                            String IsEditable = jsonobject.getString("IsEditable");
                            String IsActive = jsonobject.getString("IsActive");


                            // Each row gets its own open and close pair, the pattern used
                            // throughout. If one row throws, the section stops, and the rows
                            // already inserted stay saved.
                            this.db.open();
                            this.db.InsertExpenseActivityData(ActivityId, ActivityName, IsAmount, IsEditable, IsActive);

                            this.db.close();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("GetSPODetails")) {
                    try {
                        String spo = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        // Both the spellings "null" and "Null" mean there is no data. continue
                        // moves to the next section before the dump, so this section's own table
                        // is not cleared.
                        if (spo.equals("null")) {
                            continue;
                        }
                        if (spo.equals("Null")) {
                            continue;
                        }

                        JSONArray jsonObjSpoDetails = new JSONArray(spo);
                        this.db.open();
                        this.db.dumpSpoDetails();
                        this.db.close();
                        for (int i = 0; i < jsonObjSpoDetails.length(); i++) {
                            JSONObject jsonobject = jsonObjSpoDetails
                                    .getJSONObject(i);

                            String EmployeeID = jsonobject.getString("EmployeeId");
                            String Gender = jsonobject.getString("Gender");
                            String EmployeeDesignation = jsonobject.getString("Designation");
                            // Keys such as "Phone Number" and "Login Id" contain spaces and must
                            // match the JSON keys exactly. getString throws on any missing key,
                            // which ends this section.
                            String PhoneNo = jsonobject.getString("Phone Number");
                            String Email = jsonobject.getString("Email");
                            String UserName = jsonobject.getString("Login Id");
                            String City = jsonobject.getString("City");
                            String EmployeeName = jsonobject.getString("Name");
                            String ZoneName = jsonobject.getString("Zone");
                            String TeriretoryName = jsonobject.getString("Territory");


                            this.db.open();
                            this.db.insertSpoDetails(EmployeeID, Gender, EmployeeDesignation, PhoneNo, Email, UserName, City, EmployeeName, ZoneName, TeriretoryName);
                            this.db.close();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("GetAllGifts")) {
                    try {
                        // Gifts are kept in SharedPreferences rather than the database, as a count
                        // plus indexed keys. A reader loops i from 0 to giftArraySize - 1. Keys
                        // left from a longer earlier list stay stored, but the count leaves them
                        // out.
                        SharedPreferences.Editor editor = settings.edit();
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        JSONArray jsonObjAllProducts = new JSONArray(products);

                        // The count is committed before the entries, so readers rely on every
                        // element parsing. A row that throws leaves the count ahead of the stored
                        // entries.
                        editor.putInt("giftArraySize", jsonObjAllProducts.length());
                        editor.commit();

                        for (int i = 0; i < jsonObjAllProducts.length(); i++) {

                            JSONObject jsonobject = jsonObjAllProducts
                                    .getJSONObject(i);
                            // Data has the form id-name. "12-Pen" gives giftid_i 12 and giftname_i
                            // "Pen". Only the text between the first and second hyphen becomes the
                            // name, and a non-numeric id throws.
                            String[] dataList = jsonobject.getString("Data").split("-");
                            editor.putInt("giftid" + "_" + i, Integer.valueOf(dataList[0]));
                            editor.putString("giftname" + "_" + i, dataList[1]);
                            editor.commit();


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("predays")) {
                    try {
                        // Only the first element of this array is read. It carries three
                        // account-wide settings stored as ints.
                        SharedPreferences.Editor editor = settings.edit();
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        JSONArray jsonObjAllProducts = new JSONArray(products);

                        JSONObject jsonobject = jsonObjAllProducts
                                .getJSONObject(0);
                        // An empty SampleLimitOfDoctorMonthly defaults to 10, and an empty
                        // pree_days defaults to 0. ContactRadius has no default, so an empty or
                        // non-numeric value throws NumberFormatException. Because commit follows
                        // all three puts, that failure leaves none of them committed by this
                        // section.
                        editor.putInt("sampleLimit", Integer.valueOf(jsonobject.getString("SampleLimitOfDoctorMonthly").equals("") ? "10" : jsonobject.getString("SampleLimitOfDoctorMonthly")));
                        editor.putInt("predays", Integer.valueOf(jsonobject.getString("pree_days").equals("") ? "0" : jsonobject.getString("pree_days")));
                        editor.putInt("ContactRadius", Integer.valueOf(jsonobject.getString("ContactRadius")));
                        editor.commit();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("getPharmacy")) {
                    try {
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        // The pharmacy id must be numeric. Each row ties a pharmacy code and name
                        // to a DoctorId, which stays a string.
                        JSONArray jsonObjAllProducts = new JSONArray(products);
                        this.db.open();
                        this.db.dumpDoctorsPharmacy();
                        this.db.close();
                        for (int i = 0; i < jsonObjAllProducts.length(); i++) {
                            JSONObject jsonobject = jsonObjAllProducts
                                    .getJSONObject(i);
                            this.db.open();

                            // Integer.valueOf on "id" throws for an empty or decimal value. That
                            // ends the section, and the earlier rows remain.
                            this.db.insertDoctorsPharmacy(Integer.valueOf(jsonobject.getString("id")), jsonobject.getString("PharmacyCode"), jsonobject.getString("PharmacyName"), jsonobject.getString("DoctorId"));
                            this.db.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("getCompititorProduct")) {
                    try {
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        JSONArray jsonObjAllProducts = new JSONArray(products);
                        this.db.open();
                        this.db.dumpCompetitorProduct();
                        this.db.close();
                        for (int i = 0; i < jsonObjAllProducts.length(); i++) {
                            JSONObject jsonobject = jsonObjAllProducts
                                    .getJSONObject(i);
                            this.db.open();

                            // id and ProductId are parsed as ints, while the company and SKU names
                            // are stored as text.
                            this.db.insertCompetitorProduct(Integer.valueOf(jsonobject.getString("id")), Integer.valueOf(jsonobject.getString("ProductId")), jsonobject.getString("ProductName"), jsonobject.getString("CompetitorCompanyName"), jsonobject.getString("CompetitorProductSKUName"));
                            this.db.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("getDepotsDetails")) {
                    try {
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        JSONArray jsonObjAllProducts = new JSONArray(products);
                        for (int i = 0; i < jsonObjAllProducts.length(); i++) {
                            JSONObject jsonobject = jsonObjAllProducts
                                    .getJSONObject(i);

                            int pk_depotId = Integer.valueOf(jsonobject.getString("pk_depotId").equals("") ? "0" : jsonobject.getString("pk_depotId"));
                            String depotName = (jsonobject.getString("DepotName").equals("") ? "" : jsonobject.getString("DepotName"));
                            String DepotContact = (jsonobject.getString("DepotContact").equals("") ? "" : jsonobject.getString("DepotContact"));
                            String DepotAddress = (jsonobject.getString("DepotAddress").equals("") ? "" : jsonobject.getString("DepotAddress"));
                            String DepotCity = (jsonobject.getString("DepotCity").equals("") ? "" : jsonobject.getString("DepotCity"));
                            String DepotCountry = (jsonobject.getString("DepotCountry").equals("") ? "" : jsonobject.getString("DepotCountry"));
                            String Latitude = (jsonobject.getString("Latitude").equals("") ? "" : jsonobject.getString("Latitude"));
                            String Longitude = (jsonobject.getString("Longitude").equals("") ? "" : jsonobject.getString("Longitude"));
                            String isActive = (jsonobject.getString("isActive").equals("") ? "" : jsonobject.getString("isActive"));
                            String createDateTime = (jsonobject.getString("CreateDateTime").equals("") ? "" : jsonobject.getString("CreateDateTime"));
                            String updateDateTime = (jsonobject.getString("UpdateDateTime").equals("") ? "" : jsonobject.getString("UpdateDateTime"));
                            int System = Integer.valueOf(jsonobject.getString("System").equals("") ? "0" : jsonobject.getString("System"));

                            this.db.open();
                            this.db.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("getVideoDetails")) {
                    try {
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        // In this section, empty text fields become the string "0" rather than "",
                        // and an empty ID or Duration becomes 0. The empty string is passed as the
                        // fifth argument for every row.
                        JSONArray jsonObjAllProducts = new JSONArray(products);

                        int productsSize = jsonObjAllProducts.length();
                        ArrayList<String> filesLinks = new ArrayList<>();
                        this.db.open();
                        this.db.dumpvideoFiles();
                        this.db.close();

                        for (int i = 0; i < jsonObjAllProducts.length(); i++) {
                            JSONObject jsonobject = jsonObjAllProducts
                                    .getJSONObject(i);
                            int id = Integer.valueOf(jsonobject.getString("ID").equals("") ? "0" : jsonobject.getString("ID"));
                            String fileName = (jsonobject.getString("FileName").equals("") ? "0" : jsonobject.getString("FileName"));
                            String description = (jsonobject.getString("Description").equals("") ? "0" : jsonobject.getString("Description"));
                            String fileUrl = (jsonobject.getString("FilePath").equals("") ? "0" : jsonobject.getString("FilePath"));
                            int duration = Integer.valueOf(jsonobject.getString("Duration").equals("") ? "0" : jsonobject.getString("Duration"));
                            String startDate = (jsonobject.getString("startDate").equals("") ? "0" : jsonobject.getString("startDate"));
                            String endDate = (jsonobject.getString("endDate").equals("") ? "0" : jsonobject.getString("endDate"));

                            this.db.open();
                            this.db.insertVideoFiles(id, fileName, description, fileUrl, "", duration, startDate, endDate);
                            this.db.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("getPDFDetails")) {
                    try {
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        // Same shape as the video section, with NumOfPages in place of Duration,
                        // and written through its own dump and insert methods.
                        JSONArray jsonObjAllProducts = new JSONArray(products);

                        int productsSize = jsonObjAllProducts.length();
                        ArrayList<String> filesLinks = new ArrayList<>();
                        this.db.open();
                        this.db.dumpPdfFiles();
                        this.db.close();
                        for (int i = 0; i < jsonObjAllProducts.length(); i++) {
                            JSONObject jsonobject = jsonObjAllProducts
                                    .getJSONObject(i);
                            int id = Integer.valueOf(jsonobject.getString("ID").equals("") ? "0" : jsonobject.getString("ID"));
                            String fileName = (jsonobject.getString("FileName").equals("") ? "0" : jsonobject.getString("FileName"));
                            String description = (jsonobject.getString("Description").equals("") ? "0" : jsonobject.getString("Description"));
                            String fileUrl = (jsonobject.getString("FilePath").equals("") ? "0" : jsonobject.getString("FilePath"));
                            int numOfPages = Integer.valueOf(jsonobject.getString("NumOfPages").equals("") ? "0" : jsonobject.getString("NumOfPages"));
                            String startDate = (jsonobject.getString("startDate").equals("") ? "0" : jsonobject.getString("startDate"));
                            String endDate = (jsonobject.getString("endDate").equals("") ? "0" : jsonobject.getString("endDate"));

                            this.db.open();
                            this.db.insertPdfFiles(id, fileName, description, fileUrl, "", numOfPages, startDate, endDate);
                            this.db.close();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("getDoctorWithGiftQty")) {
                    try {
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        // Unlike most sections, this one and the two quantity sections below
                        // insert rows without calling a dump method of their own. Only what
                        // dumpTables removed before the loop is cleared.
                        JSONArray jsonObjAllProducts = new JSONArray(products);

                        for (int i = 0; i < jsonObjAllProducts.length(); i++) {
                            JSONObject jsonobject = jsonObjAllProducts
                                    .getJSONObject(i);
                            this.db.open();

                            // The second argument joins the code and name: DoctorCode "45" and
                            // DoctorName "X" give "45-X". currentDate is split on hyphens, and
                            // parts 0 and 2 become ints, so "4-x-9" gives 4 and 9. The final "G"
                            // marks a gift row.
                            this.db.addDoctorSGHistory(Integer.valueOf(jsonobject.getString("DoctorCode")),
                                    Integer.valueOf(jsonobject.getString("DoctorCode")) + "-" + jsonobject.getString("DoctorName"),
                                    Integer.valueOf(jsonobject.getString("currentDate").split("-")[0]),
                                    Integer.valueOf(jsonobject.getString("currentDate").split("-")[2]),
                                    Integer.valueOf(jsonobject.getString("qty")), Integer.valueOf(jsonobject.getString("GiftId")), jsonobject.getString("GiftCode"), "G");
                            this.db.close();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("getDoctorWithSampleQty")) {
                    try {
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        JSONArray jsonObjAllProducts = new JSONArray(products);

                        for (int i = 0; i < jsonObjAllProducts.length(); i++) {
                            JSONObject jsonobject = jsonObjAllProducts
                                    .getJSONObject(i);
                            this.db.open();

                            // Same layout as the gift rows, but uses ProductSkuId and SkuName and
                            // marks the row with "S".
                            this.db.addDoctorSGHistory(Integer.valueOf(jsonobject.getString("DoctorCode")),
                                    Integer.valueOf(jsonobject.getString("DoctorCode")) + "-" + jsonobject.getString("DoctorName"),
                                    Integer.valueOf(jsonobject.getString("currentDate").split("-")[0]),
                                    Integer.valueOf(jsonobject.getString("currentDate").split("-")[2]),
                                    Integer.valueOf(jsonobject.getString("qty")), Integer.valueOf(jsonobject.getString("ProductSkuId")), jsonobject.getString("SkuName"), "S");
                            this.db.close();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("getSampleQty")) {
                    try {
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        JSONArray jsonObjAllProducts = new JSONArray(products);

                        for (int i = 0; i < jsonObjAllProducts.length(); i++) {
                            JSONObject jsonobject = jsonObjAllProducts
                                    .getJSONObject(i);
                            // An empty quantity counts as 0, so missing values do not stop the
                            // row. Any other non-numeric value still throws.
                            int IssueQty = Integer.valueOf(jsonobject.getString("IssueQty").equals("") ? "0" : jsonobject.getString("IssueQty"));
                            int opening = Integer.valueOf(jsonobject.getString("opening").equals("") ? "0" : jsonobject.getString("opening"));
                            int balance = Integer.valueOf(jsonobject.getString("balance").equals("") ? "0" : jsonobject.getString("balance"));
                            this.db.open();

                            // Two derived amounts are passed: IssueQty + opening, and that sum
                            // minus balance. With IssueQty 5, opening 3 and balance 2, they are 8
                            // and 6. Dates are split as in the gift rows.
                            this.db.addQty(Integer.valueOf(jsonobject.getString("SkuId")), jsonobject.getString("SkuCode"),
                                    Integer.valueOf(jsonobject.getString("currentDate").split("-")[0]),
                                    Integer.valueOf(jsonobject.getString("currentDate").split("-")[2]),
                                    IssueQty + opening, IssueQty + opening - balance,
                                    jsonobject.getString("RecType"));
                            this.db.close();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("GetAllSurveyForm")) {
                    try {
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        // The inner try catches failures in the form rows themselves, so the close
                        // call after it still runs. The outer catch then handles only reading the
                        // node value.
                        try {
                            JSONArray jsonObjAllProducts = new JSONArray(products);
                            this.db.open();
                            this.db.dumpSurveyForm();
                            this.db.close();
                            for (int i = 0; i < jsonObjAllProducts.length(); i++) {
                                JSONObject jsonobject = jsonObjAllProducts
                                        .getJSONObject(i);
                                SurveyForm surveyForm = new SurveyForm();
                                // All form fields are kept as strings, including NoOfQuestions and
                                // both dates. getString throws if any key is missing.
                                surveyForm.setId(jsonobject.getString("ID"));
                                surveyForm.setFormName(jsonobject.getString("FormName"));
                                surveyForm.setNoOfQuestions(jsonobject.getString("NoOfQuestions"));
                                surveyForm.setStartDate(jsonobject.getString("StartDate"));
                                surveyForm.setEndDate(jsonobject.getString("EndDate"));
                                this.db.open();
                                this.db.insertSurveyForm(surveyForm);
                                this.db.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        this.db.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("GetAllSurveyData")) {
                    try {
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        JSONArray jsonObjAllProducts = new JSONArray(products);
                        this.db.open();
                        this.db.dumpSurveyQuestion();
                        this.db.close();
                        for (int i = 0; i < jsonObjAllProducts.length(); i++) {
                            JSONObject jsonobject = jsonObjAllProducts
                                    .getJSONObject(i);
                            SurveyQuestion surveyQuestion = new SurveyQuestion();
                            surveyQuestion.setMFormId(jsonobject.getString("MFormId"));
                            surveyQuestion.setQuestionId(jsonobject.getString("QuestionId"));
                            surveyQuestion.setQuestion(jsonobject.getString("Question"));
                            JSONArray ja = new JSONArray();
                            try {
                                // gson and collectionType are assigned before Answer is parsed.
                                // They therefore exist even when that parse fails and ja stays
                                // empty.
                                gson = new Gson();
                                collectionType = new TypeToken<List<SurveyAnswers>>() {
                                }.getType();
                                ja = new JSONArray(jsonobject.getString("Answer"));

                            } catch (Exception e) {
                                e.getLocalizedMessage();
                            }
                            // Each answer is copied into a SurveyAnswers object, and the list is
                            // serialized back to JSON with the List<SurveyAnswers> type. An Answer
                            // value that cannot be parsed is therefore stored as the empty list
                            // "[]".
                            List<SurveyAnswers> answersList = new ArrayList<>();
                            for (int j = 0; j < ja.length(); j++) {
                                SurveyAnswers surveyAnswers = new SurveyAnswers();
                                JSONObject jo = ja.getJSONObject(j);
                                surveyAnswers.setAnswerId(jo.getString("AnswerId"));
                                surveyAnswers.setAnswer(jo.getString("Answer"));
                                surveyAnswers.setType(jo.getString("Type"));
                                answersList.add(surveyAnswers);
                            }
                            surveyQuestion.setAnswer(gson.toJson(answersList, collectionType));
                            this.db.open();
                            this.db.insertSurveyQuestion(surveyQuestion);
                            this.db.close();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("GetAttendancetype_Call")) {
                    try {
                        // Stored as AttendanceTypeCount plus AttendanceTypeID_i and
                        // AttendanceTypeName_i. The ID stays a string, and the count is committed
                        // before the entries.
                        SharedPreferences.Editor editor = settings.edit();
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        JSONArray jsonObjAllProducts = new JSONArray(products);
                        editor.putInt("AttendanceTypeCount", jsonObjAllProducts.length());
                        editor.commit();
                        for (int i = 0; i < jsonObjAllProducts.length(); i++) {
                            JSONObject jsonobject = jsonObjAllProducts
                                    .getJSONObject(i);
                            editor.putString("AttendanceTypeID_" + i, jsonobject.getString("ID"));
                            editor.putString("AttendanceTypeName_" + i, jsonobject.getString("Name"));
                            editor.commit();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("getPurposeOfMeeting")) {
                    try {
                        // Here the count key is PurposeOfMeeting itself, and the entries are
                        // PurposeID_i and PurposeName_i, read in index order.
                        SharedPreferences.Editor editor = settings.edit();
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        JSONArray jsonObjAllProducts = new JSONArray(products);
                        editor.putInt("PurposeOfMeeting", jsonObjAllProducts.length());
                        editor.commit();
                        for (int i = 0; i < jsonObjAllProducts.length(); i++) {
                            JSONObject jsonobject = jsonObjAllProducts
                                    .getJSONObject(i);
                            editor.putString("PurposeID_" + i, jsonobject.getString("ID"));
                            editor.putString("PurposeName_" + i, jsonobject.getString("Purpose"));
                            editor.commit();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("getCustomerType")) {
                    try {
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        // Customer types are dumped and reinserted as id and name strings. The
                        // same pattern is used for classes, specialities, designations, cities and
                        // qualifications below.
                        JSONArray jsonObjAllProducts = new JSONArray(products);
                        this.db.open();
                        this.db.dumpCustomerTypes();
                        this.db.close();
                        for (int i = 0; i < jsonObjAllProducts.length(); i++) {
                            JSONObject jsonobject = jsonObjAllProducts
                                    .getJSONObject(i);
                            this.db.open();
                            this.db.InsertCustomerTypes(jsonobject.getString("id"), jsonobject.getString("CustomerType"));
                            this.db.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("getClasses")) {
                    try {
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        JSONArray jsonObjAllProducts = new JSONArray(products);
                        this.db.open();
                        this.db.dumpDocClasses();
                        this.db.close();
                        for (int i = 0; i < jsonObjAllProducts.length(); i++) {
                            JSONObject jsonobject = jsonObjAllProducts
                                    .getJSONObject(i);
                            this.db.open();
                            this.db.insertDocClasses(jsonobject.getString("ClassId"), jsonobject.getString("ClassName"));
                            this.db.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("getSpeciality")) {
                    try {
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        JSONArray jsonObjAllProducts = new JSONArray(products);
                        this.db.open();
                        this.db.dumpDocSpeciality();
                        this.db.close();
                        for (int i = 0; i < jsonObjAllProducts.length(); i++) {
                            JSONObject jsonobject = jsonObjAllProducts
                                    .getJSONObject(i);
                            this.db.open();
                            this.db.insertDocSpeciality(jsonobject.getString("SpecialityId"),
                                    jsonobject.getString("SpecilityCode"),
                                    jsonobject.getString("SpecialiityName"));
                            this.db.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("getDesignation")) {
                    try {
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        JSONArray jsonObjAllProducts = new JSONArray(products);
                        this.db.open();
                        this.db.dumpDocDesignation();
                        this.db.close();
                        for (int i = 0; i < jsonObjAllProducts.length(); i++) {
                            JSONObject jsonobject = jsonObjAllProducts
                                    .getJSONObject(i);
                            this.db.open();
                            this.db.insertDocDesignation(jsonobject.getString("DesignationId"), jsonobject.getString("DesignationName"));
                            this.db.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("GetAllCities")) {
                    try {
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        JSONArray jsonObjAllProducts = new JSONArray(products);
                        this.db.open();
                        this.db.dumpCities();
                        this.db.close();
                        for (int i = 0; i < jsonObjAllProducts.length(); i++) {
                            JSONObject jsonobject = jsonObjAllProducts
                                    .getJSONObject(i);
                            this.db.open();
                            this.db.insertCities(jsonobject.getString("ID"), jsonobject.getString("City"));
                            this.db.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("getQualification")) {
                    try {
                        String products = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (products.equals("null")) {
                            continue;
                        }
                        if (products.equals("Null")) {
                            continue;
                        }

                        JSONArray jsonObjAllProducts = new JSONArray(products);
                        this.db.open();
                        this.db.dumpDocQualification();
                        this.db.close();
                        for (int i = 0; i < jsonObjAllProducts.length(); i++) {
                            JSONObject jsonobject = jsonObjAllProducts
                                    .getJSONObject(i);
                            this.db.open();
                            this.db.insertDocQualification(jsonobject.getString("QulificationId"),
                                    jsonobject.getString("QualificationName"));
                            this.db.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("GetAllProducts")) {
                    // Products and their SKUs share one table. Each product row uses SKU id "0",
                    // and each SKU row repeats its parent product id.
                    try {
                        String doctors = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (doctors.equals("null")) {
                            continue;
                        }
                        if (doctors.equals("Null")) {
                            continue;
                        }
                        JSONArray jsonObjAllDoctor = new JSONArray(doctors);
                        this.db.open();
                        this.db.dumpProductsSkuDoctors();
                        this.db.close();
                        for (int i = 0; i < jsonObjAllDoctor.length(); i++) {
                            JSONObject jsonobject = jsonObjAllDoctor
                                    .getJSONObject(i);
                            // Data has the form productId-name. For example, "7-A" with SkuData
                            // [{"Data":"21-B"}] stores ("7","0","A") and then ("7","21","B"). The
                            // product is then linked to "0" through insertProductDoctors.
                            String[] dataList = jsonobject.getString("Data").split("-");
                            this.db.open();
                            this.db.insertProductsSku(dataList[0], "0", dataList[1]);
                            this.db.close();

                            String skuList = jsonobject.getString("SkuData");
                            JSONArray jsSku = new JSONArray(skuList);
                            for (int df = 0; df < jsSku.length(); df++) {
                                JSONObject jo = jsSku.getJSONObject(df);
                                String[] dataSku = jo.getString("Data").split("-");

                                this.db.open();
                                this.db.insertProductsSku(dataList[0], dataSku[0], dataSku[1]);
                                this.db.close();
                            }
                            this.db.open();
                            this.db.insertProductDoctors(dataList[0], "0");
                            this.db.close();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (fstNode.getNodeName().equals("GetAllProductsZSM")) {
                    try {
                        String doctors = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (doctors.equals("null")) {
                            continue;
                        }
                        if (doctors.equals("Null")) {
                            continue;
                        }
                        JSONArray jsonObjAllDoctor = new JSONArray(doctors);
                        this.db.open();
                        this.db.dumpProductsSkuDoctors();
                        this.db.close();
                        for (int i = 0; i < jsonObjAllDoctor.length(); i++) {
                            JSONObject jsonobject = jsonObjAllDoctor
                                    .getJSONObject(i);
                            String[] dataList = jsonobject.getString("Data").split("-");
                            this.db.open();
                            this.db.insertProductsSku(dataList[0], "0", dataList[1]);
                            this.db.close();

                            String skuList = jsonobject.getString("SkuData");
                            JSONArray jsSku = new JSONArray(skuList);
                            for (int df = 0; df < jsSku.length(); df++) {
                                JSONObject jo = jsSku.getJSONObject(df);
                                String[] dataSku = jo.getString("Data").split("-");

                                this.db.open();
                                this.db.insertProductsSku(dataList[0], dataSku[0], dataSku[1]);
                                this.db.close();
                            }
                            this.db.open();
                            this.db.insertProductDoctors(dataList[0], "0");
                            this.db.close();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (fstNode.getNodeName().equals("GetAllDoctorswithMultipleAddress")) {
                    try {
                        String doctors = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (doctors.equals("null")) {
                            continue;
                        }
                        if (doctors.equals("Null")) {
                            continue;
                        }
                        // Only the nested MultipleAddressDocData arrays are stored. Each address
                        // row carries its own DoctorId, address, shift detail, coordinates,
                        // territory and employee fields.
                        JSONArray jsonObjAllDoctor = new JSONArray(doctors);
                        this.db.open();
                        this.db.dumpVisitShiftOfDoctors();
                        this.db.close();

                        for (int i = 0; i < jsonObjAllDoctor.length(); i++) {
                            JSONObject jsonobject = jsonObjAllDoctor
                                    .getJSONObject(i);


                            String multipleAddress = jsonobject.getString("MultipleAddressDocData");
                            JSONArray jsonObjMultipleAddress = new JSONArray(multipleAddress);
                            for (int m = 0; m < jsonObjMultipleAddress.length(); m++) {
                                JSONObject jsonObjAdd = jsonObjMultipleAddress
                                        .getJSONObject(m);
                                String PKId = jsonObjAdd.getString("VisitShiftAddresPKId");
                                this.db.open();
                                this.db.insertVisitShiftOfDoctors(jsonObjAdd.getString("VisitShiftAddresPKId"), jsonObjAdd.getString("DoctorId"), jsonObjAdd.getString("FirstName"), jsonObjAdd.getString("DoctorAddress"), jsonObjAdd.getString("VisitShiftDetail"), jsonObjAdd.getString("latitude"), jsonObjAdd.getString("Longitude"), jsonObjAdd.getString("Territory"), jsonObjAdd.getString("EmpType"), jsonObjAdd.getString("EmployeeId"));
                                this.db.close();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (fstNode.getNodeName().equals("GetAllDoctorsZSM")) {
                    try {
                        String doctors = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (doctors.equals("null")) {
                            continue;
                        }
                        if (doctors.equals("Null")) {
                            continue;
                        }
                        // Each element groups one employee's doctors (DocData) and visit history
                        // (VisitData). Both are JSON strings nested inside the object and are
                        // parsed a second time.
                        JSONArray jsonObjAllDoctor = new JSONArray(doctors);
                        this.db.open();
                        this.db.dumpDoctorsOfEmployee();
                        this.db.close();

                        for (int i = 0; i < jsonObjAllDoctor.length(); i++) {
                            JSONObject joEmp = jsonObjAllDoctor.getJSONObject(i);
                            String docData = joEmp.getString("DocData");
                            JSONArray jsArr = new JSONArray(docData);
                            for (int d = 0; d < jsArr.length(); d++) {
                                JSONObject jo = jsArr.getJSONObject(d);
                                joDocLocal = jsArr.getJSONObject(d);
                                // FirstName holds two hyphen-separated parts, stored as the first
                                // two arguments. Unlike GetAllDoctors, this section takes the
                                // employee id from each doctor's own trimmed EmployeeId.
                                String[] dataFirstName = jo.getString
                                        ("FirstName").split("-");
                                this.db.open();
                                this.db.insertDoctorsOfEmployee(dataFirstName[0], dataFirstName[1],
                                        jo.getString("DoctorId"), jo.getString("Address1"),
                                        jo.getString("CustomerType"), jo.getString("EmpType"),
                                        jo.getString("EmployeeId").trim(), jo.getString("isExpense"),
                                        jo.getString("BrickId"), jo.getString("CityID"));
                                this.db.close();


                            }

                            String strVisitData = joEmp.getString("VisitData");
                            // An empty VisitData string means this employee has no history. It is
                            // skipped rather than parsed, since "" is not valid JSON.
                            if (!strVisitData.equals("")) {
                                JSONArray jsArrVisitData = new JSONArray(strVisitData);
                                for (int d = 0; d < jsArrVisitData.length(); d++) {
                                    JSONObject jo = jsArrVisitData.getJSONObject(d);
                                    // Data is split on " - " and must have at least six parts.
                                    // Parts 0 (spaces removed), 1, 4, 3 and 5 are passed in that
                                    // order, so "A - B - C - D - E - F" gives A, B, E, D, F.
                                    String[] dataFirstName = jo.getString("Data").split
                                            (" - ");
                                    this.db.open();
                                    // This call passes two extra empty strings that the
                                    // GetAllDoctors section does not pass.
                                    this.db.insertDoctorLastVisitHistory(dataFirstName[0].replaceAll(" ", ""),
                                            dataFirstName[1], dataFirstName[4], dataFirstName[3],
                                            dataFirstName[5], "", "");
                                    this.db.close();

                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (fstNode.getNodeName().equals("GetAllDoctors")) {
                    // Uses the same dump method and doctor table as GetAllDoctorsZSM, with the
                    // same DocData and VisitData nesting.
                    try {
                        String doctors = fstNode.getChildNodes().item(0)
                                .getNodeValue();
                        if (doctors.equals("null")) {
                            continue;
                        }
                        if (doctors.equals("Null")) {
                            continue;
                        }
                        JSONArray jsonObjAllDoctor = new JSONArray(doctors);
                        this.db.open();
                        this.db.dumpDoctorsOfEmployee();
                        this.db.close();

                        for (int i = 0; i < jsonObjAllDoctor.length(); i++) {
                            JSONObject joEmp = jsonObjAllDoctor.getJSONObject(i);
                            String docData = joEmp.getString("DocData");
                            JSONArray jsArr = new JSONArray(docData);
                            for (int d = 0; d < jsArr.length(); d++) {
                                JSONObject jo = jsArr.getJSONObject(d);
                                String[] dataFirstName = jo.getString
                                        ("FirstName").split("-");
                                this.db.open();
                                // doctors are stored under the logged-in employee's id
                                this.db.insertDoctorsOfEmployee(dataFirstName[0], dataFirstName[1],
                                        jo.getString("DoctorId"), jo.getString("Address1"),
                                        jo.getString("CustomerType"),
                                        empid, jo.getString("isExpense"),
                                        jo.getString("BrickId"), jo.getString("CityID"));
                                this.db.close();


                            }


                            String strVisitData = joEmp.getString("VisitData");
                            if (!strVisitData.equals("")) {
                                JSONArray jsArrVisitData = new JSONArray(strVisitData);
                                for (int d = 0; d < jsArrVisitData.length(); d++) {
                                    JSONObject jo = jsArrVisitData.getJSONObject(d);
                                    String[] dataFirstName = jo.getString("Data").split
                                            (" - ");
                                    this.db.open();
                                    // Same split and part order as the ZSM section, but this call
                                    // passes five arguments, without the two trailing empty
                                    // strings.
                                    this.db.insertDoctorLastVisitHistory(dataFirstName[0].replaceAll(" ", ""),
                                            dataFirstName[1], dataFirstName[4], dataFirstName[3],
                                            dataFirstName[5]);
                                    this.db.close();

                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            // Reached only when every section has been processed. An exception earlier leaves the
            // downloaded file in the cache until the next run deletes it.
            if (dir.exists())
                dir.delete();

            if (dir.exists())
                dir.delete();

        } catch (SecurityException e) {
            flag = false;
            e.printStackTrace();
            error = 1;

        } catch (Exception e) {
            // Any other exception, including a failed download or malformed XML, ends the run as
            // error 2.
            flag = false;
            error = 2;
            e.printStackTrace();
        }
    }


    /**
     * Static, so other screens can close the dialog of the latest task. It does nothing if no task
     * has shown a dialog yet. It does not stop the background work, and onPostExecute checks
     * isShowing before dismissing again.
     */
    public static void dismissDialog() {
        if (currentDialog != null)
            currentDialog.dismiss();
    }


}
