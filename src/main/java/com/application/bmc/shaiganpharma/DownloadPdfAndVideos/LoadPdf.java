/*
 * Lets the user pick and download PDF files for offline use, and can also rebuild the local PDF
 * catalogue from the file service. The constructor reads the stored PDF rows, keeps those whose
 * date window covers today and shows a multi-choice list. On OK it hands the chosen rows to
 * BackgroundTask, which calls LoadPdfsFromDB and then startDownload on a worker thread, one file
 * after another. Each file is streamed into the app's external files directory while the database
 * row gets its local path and percent done. LoadFile fetches an XML reply, resets the tables and
 * that directory, and calls loadPdfFiles for each JSON entry; writeResponseBodyToDisk saves the
 * file and inserts its row.
 */
package com.application.bmc.shaiganpharma.DownloadPdfAndVideos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.PdfFilesModel;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Api.ApiInterface;
import com.application.bmc.shaiganpharma.Application.MainApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creating an instance does the work: the constructor queries the database and builds dialogs and
 * toasts at once, so it has to run on a thread with a Looper, normally the UI thread.
 */
public class LoadPdf {
    /**
     * Set by the BackgroundTask constructor and used by its callbacks; it stays null until a task
     * has been built, and LoadFile and startDownload use their own dialog parameters instead.
     */
    ProgressDialog dialog;
    Activity activity;
    SharedPreferences settings;
    Database db;
    List<PdfFilesModel> pdfFilesinDatabase;
    /**
     * Holds the rows whose date window covers today; a checked index in the chooser is a position
     * in this list.
     */
    List<PdfFilesModel> pdfFiles;
    Date startDate, endDate, currentDate;
    Calendar c;
    DateFormat sdf;

    public LoadPdf(final Activity activity) {
        // The property is JVM-wide, so it also applies to every later URLConnection in the
        // process, not only to this class.
        System.setProperty("http.keepAlive", "false");
        this.activity = activity;
        settings = activity.getSharedPreferences(ExtraClass.MyPREFERENCES, 0);
        // The flag stays on the activity's window for as long as it lives; this class adds it but
        // never clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pdfFilesinDatabase = new ArrayList<PdfFilesModel>();
        pdfFiles = new ArrayList<PdfFilesModel>();
        db = new Database(activity);
        db.open();
        // The database is opened only around each call and closed straight after, a pattern used
        // throughout this class.
        pdfFilesinDatabase = db.getPdfFiles();
        db.close();
        int count = pdfFilesinDatabase.size();

        for (int i = 0; i < count; i++) {
            // When a year has exactly two digits it is read relative to the current century, while
            // a four-digit year such as in 03/15/2030 is taken as written; parse also ignores
            // trailing text such as a time of day.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
            Calendar c = Calendar.getInstance();

            if (!pdfFilesinDatabase.get(i).equals(null)) {
                try {
                    // A null date turns into the text "null", and the "0" that LoadFile stores for
                    // an empty date also fails the pattern; both throw ParseException, so such
                    // rows are never offered.
                    startDate = sdf.parse(pdfFilesinDatabase.get(i).getStartDate() + "");
                    endDate = sdf.parse(pdfFilesinDatabase.get(i).getEndDate() + "");
                    // Formatting and then re-parsing drops the time of day, so the end date counts
                    // in full: with start 03/01/30, end 03/31/30 and now 03/31/30 15:00,
                    // currentDate equals endDate, is not after it, and the row is kept.
                    currentDate = sdf.parse(sdf.format(c.getTime()));
                    if (!currentDate.before(startDate) && !currentDate.after(endDate)) {
                        pdfFiles.add(pdfFilesinDatabase.get(i));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }



        final int count1 = pdfFiles.size();
        // The labels are kept parallel to pdfFiles so that a checked index maps straight back to
        // its model.
        final CharSequence[] items = new CharSequence[count1];
        for (int i = 0; i < count1; i++) {
            items[i] = pdfFiles.get(i).getFileName();
        }

        // Holds boxed Integer indexes in the order they were checked.
        final ArrayList seletedItems = new ArrayList();
        if (count1 == 0) {
            Toast.makeText(activity, "No pdf found for download, Please Refresh Data", Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog.Builder(activity).setTitle("Select PDF to Download...")
                    .setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int indexSelected, boolean isChecked) {
                            if (isChecked) {
                                seletedItems.add(indexSelected);
                            } else if (seletedItems.contains(indexSelected)) {
                                // Boxing the index makes this call remove(Object) and drop the
                                // value; a plain int would call remove(int) and drop whatever sits
                                // at that position.
                                seletedItems.remove(Integer.valueOf(indexSelected));
                            }
                        }
                    })
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (seletedItems.size() != 0) {
                                List<PdfFilesModel> pdfFilestodownload = new ArrayList<PdfFilesModel>();
                                int count2 = seletedItems.size();
                                for (int i = 0; i < count2; i++) {
                                    // The files follow the order of checking, not their order in
                                    // the list; checking 2 and then 0 downloads pdfFiles[2] first.
                                    pdfFilestodownload.add(pdfFiles.get(Integer.valueOf(seletedItems.get(i).toString())));
                                }
                                try {
                                    // AsyncTask.execute has to be called on the UI thread, which
                                    // is where this click callback runs.
                                    new BackgroundTask(activity, pdfFilestodownload).execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(activity, "No file has been selected to download", Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create()
                    .show();
        }
    }


    /**
     * Runs on the BackgroundTask worker thread and blocks until every file has been tried;
     * startDownload catches its own failures, so one bad file does not stop the rest.
     */
    public void LoadPdfsFromDB(final ProgressDialog dialog, List<PdfFilesModel> pdfFiles) {
        final List<PdfFilesModel> pdfFileObject = pdfFiles;
        final ProgressDialog dialogs = dialog;
        final int len = pdfFileObject.size();
        for (int pi = 0; pi < len; pi++) {
            startDownload(pi, pdfFileObject, dialogs, len);
        }

    }

    /**
     * Does blocking network and disk I/O, so it must run off the UI thread; only the dialog
     * updates are posted back. With position 0 and PDFlenght 3 the message reads
     * "name\nDownloading 1/3 ...".
     */
    public void startDownload(final int position, final List<PdfFilesModel> pdfFileObject, final ProgressDialog dialog, final int PDFlenght) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.setMessage(pdfFileObject.get(position).getFileName() + "\nDownloading " + (position + 1) + "/" + PDFlenght + " ...");
            }
        });

        // This local Database hides the field and uses the application context.
        Database db = new Database(MainApplication.getAppContext());
        // The host comes from the "UrlCallExe" preference, falling back to the ExtraClass
        // constant, and the row's server path is appended to it.
        final String url = settings.getString("UrlCallExe", ExtraClass.urlCallForFileLoading) + pdfFileObject.get(position).getServerFilePath();
        Log.d("UrlDown", url);
        int count;
        // Only spaces are encoded, so "/files/My Brochure.pdf" becomes "/files/My%20Brochure.pdf";
        // other reserved characters are passed on unchanged.
        final String durl = url.replaceAll(" ", "%20");
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url1 = new URL(durl);
            URLConnection conn = url1.openConnection();
            conn.connect();
            // The length is -1 when the server sends none, which keeps progress at 0 through the
            // whole download.
            int lenghtOfFile = conn.getContentLength();
            Log.d("FileDownload", "Lenght of file: " + lenghtOfFile);
            // The bytes are read through openStream, which makes its own request; conn is used
            // only for the length.
            input = new BufferedInputStream(url1.openStream());
            String newurl = pdfFileObject.get(position).getServerFilePath();
            // Only the last path segment is kept, so two server paths ending in the same name
            // share one local file; a path with no '/' is used whole, because lastIndexOf gives -1
            // and the substring starts at 0.
            String filename = newurl.substring(newurl.lastIndexOf('/') + 1);

            File outputFile = new File(MainApplication.getAppContext().getExternalFilesDir(null) + File.separator + filename);
            if (outputFile.exists()) {
                outputFile.delete();
            }
            output = new FileOutputStream(outputFile);

            byte data1[] = new byte[1024];

            long total = 0;
            while ((count = input.read(data1)) != -1) {
                total += count;
                // The long total keeps total*100 from overflowing; 512000 bytes out of 2048000
                // gives 25.
                final int progress = lenghtOfFile > 0 ? (int) ((total * 100) / lenghtOfFile) : 0;

                output.write(data1, 0, count);
                Log.d("File Status", progress + "");
                // The row's path and percentage are rewritten after every chunk of up to 1024
                // bytes, so a 2 MB file costs about 2000 open, update and close cycles.
                db.open();
                db.updatePdfFiles(pdfFileObject.get(position).getId(), outputFile.getAbsolutePath(), progress);
                db.close();

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setProgress(progress);
                    }
                });
            }
            Log.d("File Downloaded", "File Download");
            output.flush();
            output.close();
            input.close();
        } catch (final Exception e) {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignored) {
            }
            // The name is worked out again because outputFile from the try block is out of scope
            // here.
            String newurl = pdfFileObject.get(position).getServerFilePath();
            File outputFile = null;
            String filename = newurl.substring(newurl.lastIndexOf('/') + 1);

            outputFile = new File(MainApplication.getAppContext().getExternalFilesDir(null) + File.separator + filename);
            if (outputFile.exists()) {
                outputFile.delete();
            }
            // The row goes back to not downloaded, as RefreshData stored it.
            db.open();
            db.updatePdfFiles(pdfFileObject.get(position).getId(), "", 0);
            db.close();

            e.getLocalizedMessage();
            // One toast is shown per failed file, and control goes back to LoadPdfsFromDB for the
            // next one.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Failed to download " + pdfFileObject.get(position).getFileName(), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Blocking HTTP and disk work; the caller passes in the progress dialog, which is only shown
     * once a PDF list is found.
     */
    public void LoadFile( final ProgressDialog dialog) {

        try{
        HttpResponse resp = null;
        try {
            String dateformat = "MM-dd-yyyy";
            SimpleDateFormat sd = new SimpleDateFormat(dateformat);
            String downloadDate = sd.format(Calendar.getInstance().getTime());

            String y = settings.getString("MobileNumber", null);
            // A missing "MobileNumber" makes y null, and trim then throws; the catch below shows a
            // toast and returns.
            String x = y.trim();
            String empid = settings.getString("empid", null);

            String baseUrl = settings.getString("MobileServiceUrl", ExtraClass.url);
            // The request path is baseUrl + "FileService.svc/DownloadFile/{empid}/{number}/{today
            // as MM-dd-yyyy}".
            String cnd = baseUrl + "FileService.svc/DownloadFile/" + empid + "/" + x + "/" + downloadDate;
            HttpGet del=new HttpGet(cnd.trim());
            del.setHeader("Content-type", "application/octet-stream");
            HttpClient httpClient=new DefaultHttpClient();
            try {
                resp=httpClient.execute(del);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If execute threw, resp is still null and this line throws, so a network failure also
            // ends in the "Something went wrong" return.
            Log.i("response", resp.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
            return;
        }
        InputStream in1 = null;
        FileOutputStream fou2 = null;
        try {
            HttpEntity entity = resp.getEntity();
            in1 = entity.getContent();
            // The reply body is saved to a cache file first and then parsed from disk.
            File file = new File(activity.getExternalCacheDir(), "test.txt");
            if (!file.exists()) {
                // Deleting and re-creating makes sure a leftover file from an earlier run never
                // mixes with the new body.
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            fou2 = new FileOutputStream(file);
            byte[] buffer = new byte[32768];
            int num;
            // The loop stops when read returns -1 at end of stream, and also on a read of 0.
            while ((num = in1.read(buffer)) > 0) {
                fou2.write(buffer, 0, num);
            }
            fou2.close();
            in1.close();

            //Parsing XML
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(file);
            document.getDocumentElement().normalize();

            NodeList nodeList = document.getElementsByTagName("Data");
            db.open();
             // Runs as soon as the XML parses, before any child is looked at, even if no
             // getPDFDetails node follows.
             db.dumpTables();
            db.close();

            // Only the children of the first Data element are visited; with no Data element
            // item(0) is null, and the exception skips to the outer catch, so test.txt is left
            // behind and the history stamp is not written.
            for (int i = 0; i < nodeList.item(0).getChildNodes().getLength(); i++) {
                try {
                    //checking if there is data or not

                    Node node = nodeList.item(0).getChildNodes().item(i);
                    if (node.getNodeName().equals("getPDFDetails")) {

                        // The node's first child holds the JSON text; the literal "null" or "Null"
                        // means there are no PDFs, and then the PDF table and the files directory
                        // are left untouched.
                        String pdfDetails = node.getChildNodes().item(0).getNodeValue();

                        if (pdfDetails.equals("null") || pdfDetails.equals("Null")) {

                        }else {
                            JSONArray jsonArray = new JSONArray(pdfDetails);

                            int len = jsonArray.length();
                            List<PdfFilesModel> pdfList = new ArrayList<>();

                            db.open();
                            // The PDF rows and the files on disk are cleared only once a real JSON
                            // array has arrived, right before the new downloads start.
                            db.dumpPdfFiles();
                            db.close();

                            dumpFileDirecotry();
                            dialog.setMessage("Downloading PDFs please wait..!");
                            // The bar counts files, not bytes; loadPdfFiles sets it to the 1-based
                            // position of each file that saves.
                            dialog.setMax(jsonArray.length());
                            dialog.incrementProgressBy(1);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    dialog.show();
                                }
                            });
                            // a failing entry ends the loop for this node
                            for (int k = 0; k < jsonArray.length(); k++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(k);

                                int id;
                                int numOfPages;
                                String filename, description, filePath, startDate, endDate;

                                // An empty value becomes "0"; for example
                                // {"ID":"","NumOfPages":"12"} gives id 0 and 12 pages. A missing
                                // key or a non-numeric ID or page count throws instead.
                                if (jsonObject.getString("ID").equals("")) {
                                    id = Integer.valueOf("0");
                                } else {
                                    id = Integer.valueOf(jsonObject.getString("ID"));
                                }
                                if (jsonObject.getString("FileName").equals("")) {
                                    filename = "0";
                                } else {
                                    filename = jsonObject.getString("FileName");
                                }
                                if (jsonObject.getString("Description").equals("")) {
                                    description = "0";
                                } else {
                                    description = jsonObject.getString("Description");
                                }
                                if (jsonObject.getString("FilePath").equals("")) {
                                    filePath = "0";
                                } else {
                                    filePath = jsonObject.getString("FilePath");
                                }
                                if (jsonObject.getString("NumOfPages").equals("")) {
                                    numOfPages = Integer.valueOf("0");
                                } else {
                                    numOfPages = Integer.valueOf(jsonObject.getString("NumOfPages"));
                                }
                                if (jsonObject.getString("startDate").equals("")) {
                                    startDate = "0";
                                } else {
                                    startDate = jsonObject.getString("startDate");
                                }
                                if (jsonObject.getString("endDate").equals("")) {
                                    endDate = "0";
                                } else {
                                    endDate = jsonObject.getString("endDate");
                                }
                                // Made 1-based so the last of N files sets the bar to its max of
                                // N.
                                final int pos = k + 1;
                                //load pdf files
                                loadPdfFiles(Integer.toString(id), filename, description, filePath, Integer.toString(numOfPages), startDate, endDate, dialog, pos);
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //deleting test.txt file
            if (file.exists()) {
                file.delete();
            }
            // The stamp is written even when some entries failed, because those failures are
            // caught inside the loop.
            SharedPreferences.Editor editor = settings.edit();
            String datelast = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
            editor.putString("historyOfUpdateFull", datelast);
            editor.commit();


        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (fou2 != null) {
                    fou2.close();
                }
                if (in1 != null) {
                    in1.close();
                }
            } catch (IOException ignored) {
            }
        }

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike startDownload, the host here always comes from the ExtraClass constant and never from
     * preferences.
     */
    public void loadPdfFiles(String id, String filename, String description, String filePath, String numOfPages, String startDate, String endDate, final ProgressDialog dialog, final int pos) {
        try {

            // Retrofit requires a base URL that ends in '/', so the directory part keeps its
            // slash: "/docs/pdf/a.pdf" splits into base + "/docs/pdf/" and the name "a.pdf". The
            // "0" stored for an empty path splits into base + "" and "0".
            String baseUrl = ExtraClass.urlCallForFileLoading + filePath.substring(0, filePath.lastIndexOf("/") + 1);
            String downloadFileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).client(httpClient.build());
            Retrofit retrofit = builder.build();
            ApiInterface ApiInterface = retrofit.create(ApiInterface.class);
            Call<ResponseBody> call = ApiInterface.downloadFileWithDynamicUrlSync(downloadFileName);
            // execute() is synchronous and blocks this thread until the response headers arrive; a
            // new client is built for every file.
            Response<ResponseBody> response = call.execute();

            // errorBody is null only for 2xx replies; non-success replies are just logged, and the
            // progress bar stays where it was.
            if (response.errorBody() == null) {
                if (response.isSuccessful()) {
                    Log.d("", "server contacted and has file");
                    boolean writtenToDisk = writeResponseBodyToDisk(response.body(), filename, id, description, filePath, numOfPages, startDate, endDate);
                    dialog.setProgress(pos);
                    Log.d("", "file download was a success? " + writtenToDisk);
                } else {
                    Log.d("", "server contact failed");
                }
            } else {
                Log.e("", "error");
            }

        } catch (Exception e) {
            String error = e.getLocalizedMessage();

        }
    }

    /**
     * Streams the body into the external files directory under the last segment of filepath, then
     * inserts a row holding the local absolute path. Both branches write the same way; the first
     * only deletes the old file beforehand. It returns false on IOException, and because a return
     * in finally wins, a failed close also turns a finished true into false.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String pdfName, String id, String description, String filepath, String numOfPages, String startDate, String endDate) {
        String newurl = filepath;
        String filename = newurl.substring(newurl.lastIndexOf('/') + 1);

        File pdfFile = new File(activity.getExternalFilesDir(null) + File.separator + filename);

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] fileReader = null;

            if (pdfFile.exists()) {
                pdfFile.delete();
                fileReader = new byte[1024];
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(pdfFile);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    Log.d("", "file download: " + fileSizeDownloaded + " of " + fileSize);

                }
                outputStream.flush();
                db.open();
                // Integer.valueOf throws NumberFormatException rather than IOException, so a bad
                // id or page count escapes this method after the file is already written.
                db.insertPdfFiles(Integer.valueOf(id), pdfName, description, filepath, pdfFile.getAbsolutePath(), Integer.valueOf(numOfPages), startDate, endDate);
                db.close();
                return true;
            } else {
                //copy to external storage
                fileReader = new byte[1024];
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(pdfFile);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    Log.d("", "file download: " + fileSizeDownloaded + " of " + fileSize);

                }
                outputStream.flush();
                db.open();
                db.insertPdfFiles(Integer.valueOf(id), pdfName, description, filepath, pdfFile.getAbsolutePath(), Integer.valueOf(numOfPages), startDate, endDate);
                db.close();
                return true;
            }
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * Deletes every entry listed in the external files directory, which is where both download
     * paths store their PDFs, so all earlier downloads are gone afterwards.
     */
    public void dumpFileDirecotry() {
        File apkStorage = new File(activity.getExternalFilesDir(null) + File.separator);
        if (apkStorage.listFiles().length > 0) {
            File[] file = apkStorage.listFiles();
            for (int i = 0; i < apkStorage.listFiles().length; i++) {
                file[i].delete();

            }
        }
    }

    /**
     * Shows a non-cancelable horizontal progress dialog on the UI thread, runs the chosen
     * downloads in doInBackground, and dismisses the dialog afterwards.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        Context con;

        List<PdfFilesModel> pdfFilestodownload = new ArrayList<>();

        public BackgroundTask(Activity con, List<PdfFilesModel> pdfFiles) {
            try {
                this.pdfFilestodownload = pdfFiles;
                // The outer dialog field is replaced, so onPreExecute and onPostExecute work on
                // this new instance. Its default max of 100 matches the percentage that
                // startDownload reports.
                dialog = new ProgressDialog(con);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setMessage("");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                this.con = con;
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            // Exceptions in doInBackground are caught and it still returns null, so this dismissal
            // runs whether or not the downloads succeeded.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                // Sets the same JVM-wide property as the LoadPdf constructor before the blocking
                // downloads start.
                System.setProperty("http.keepAlive", "false");
                LoadPdfsFromDB(dialog, pdfFilestodownload);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

    }
}
