/*
 * The constructor reads every video row once, keeps those whose MM/dd/yy window contains today,
 * and shows them in a multi-choice dialog. OK hands the checked rows to a BackgroundTask. That
 * task shows a horizontal ProgressDialog and, off the main thread, runs LoadVideosFromDB, which
 * calls startDownload for each file one after another. startDownload posts its text and percentage
 * to the UI thread and writes the local path and progress to the database after every chunk.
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
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.VideoFilesModel;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Application.MainApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Video counterpart of LoadPdf: the constructor lists the videos stored by the refresh whose date
 * window includes today, lets the user pick several, and downloads each one into the app's
 * external files directory, recording the local path and progress with updateVideoFiles.
 */
public class LoadVideos {
    /**
     * Each BackgroundTask's constructor sets this, and that task shows and dismisses it;
     * startDownload uses the instance passed to it.
     */
    ProgressDialog dialog;
    Activity activity;
    SharedPreferences settings;
    Database db;
    List<VideoFilesModel> videoFilesinDatabase;
    /**
     * Holds only the rows valid today; the dialog's item indexes and seletedItems are positions in
     * this list.
     */
    List<VideoFilesModel> videoFiles;
    Date startDate, endDate, currentDate;

    public LoadVideos(final Activity activity) {
        // Turns off HTTP connection reuse for the whole process, so each request opens a fresh
        // connection.
        System.setProperty("http.keepAlive", "false");
        this.activity = activity;
        settings = activity.getSharedPreferences(ExtraClass.MyPREFERENCES, 0);
        // Keeps the screen on while this activity's window is shown.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoFiles = new ArrayList<VideoFilesModel>();
        db = new Database(activity);
        db.open();
        videoFilesinDatabase = db.getVideoFiles();
        db.close();
        int count = videoFilesinDatabase.size();

        for (int i = 0; i < count; i++) {
            // Dates must use this pattern, e.g. "03/05/24"; a row whose dates cannot be parsed is
            // logged and left out.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
            Calendar c = Calendar.getInstance();
            try {
                // Appending "" turns a null date into the text "null", which fails to parse, so
                // such a row is skipped.
                startDate = sdf.parse(videoFilesinDatabase.get(i).getStartDate() + "");
                endDate = sdf.parse(videoFilesinDatabase.get(i).getEndDate() + "");
                // Today is formatted and parsed back to drop the time of day, so the check
                // compares whole days.
                currentDate = sdf.parse(sdf.format(c.getTime()));
                // Both ends are inclusive: with start 03/05/24 and end 03/10/24, the file is
                // offered on 03/05 and 03/10 but not on 03/11.
                if (!currentDate.before(startDate) && !currentDate.after(endDate)) {
                    videoFiles.add(videoFilesinDatabase.get(i));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        final int count1 = videoFiles.size();
        // Labels are in the same order as videoFiles, so a checked index maps straight back to its
        // row.
        final CharSequence[] items = new CharSequence[count1];
        for (int i = 0; i < count1; i++) {
            items[i] = videoFiles.get(i).getFileName();
        }

        // Positions are kept in the order the user checked them, and that order becomes the
        // download order.
        final ArrayList<Integer> seletedItems = new ArrayList<Integer>();
        if (count1 == 0) {
            Toast.makeText(activity, "No video found for download, Please Refresh Data", Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog.Builder(activity).setTitle("Select Video to Download...")
                    .setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int indexSelected, boolean isChecked) {
                            if (isChecked) {
                                seletedItems.add(indexSelected);
                            } else if (seletedItems.contains(indexSelected)) {
                                // Integer.valueOf makes this remove(Object), so the index is
                                // removed by value rather than the element at that position.
                                seletedItems.remove(Integer.valueOf(indexSelected));
                            }
                        }
                    })
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (seletedItems.size() != 0) {
                                List<VideoFilesModel> videoFilestodownload = new ArrayList<VideoFilesModel>();
                                for (int i = 0; i < seletedItems.size(); i++) {
                                    videoFilestodownload.add(videoFiles.get(seletedItems.get(i)));
                                }
                                new BackgroundTask(activity, videoFilestodownload).execute();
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
     * Runs startDownload for each file in list order on the calling thread. An error inside a
     * download's try block is handled there, so the loop goes on with the next file.
     */
    public void LoadVideosFromDB(final ProgressDialog dialog, List<VideoFilesModel> videoFiles) {
        final int len = videoFiles.size();
        for (int vi = 0; vi < len; vi++) {
            startDownload(vi, videoFiles, dialog, len);
        }
    }

    /**
     * Fetches base + server path with a URLConnection GET into the external files directory under
     * the last segment of the server path, the name Frag_Videos and VideoFileAdapter look for.
     * A failed download deletes the partial file, resets its row and says so.
     */
    public void startDownload(final int position, final List<VideoFilesModel> videoFileObject, final ProgressDialog dialog, final int videoLength) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The position is zero-based, so the second of three files reads "Downloading 2/3
                // ...".
                dialog.setMessage(videoFileObject.get(position).getFileName() + "\nDownloading " + (position + 1) + "/" + videoLength + " ...");
            }
        });

        // A separate Database on the application context, opened and closed around each single
        // update.
        Database db = new Database(MainApplication.getAppContext());
        // The base URL comes from the "UrlCallExe" preference, or ExtraClass.urlCallForFileLoading
        // when unset, followed by the stored server path.
        final String url = settings.getString("UrlCallExe", ExtraClass.urlCallForFileLoading) + videoFileObject.get(position).getServerFilePath();
        Log.d("UrlDown", url);
        int count;
        // Only spaces are encoded; other characters go into the URL unchanged.
        final String durl = url.replaceAll(" ", "%20");
        String newurl = videoFileObject.get(position).getServerFilePath();
        // Takes the text after the last '/', so "videos/a.mp4" gives "a.mp4"; a path without '/'
        // is used whole. Files sharing a last segment write to the same local file.
        String filename = newurl.substring(newurl.lastIndexOf('/') + 1);
        File outputFile = new File(MainApplication.getAppContext().getExternalFilesDir(null) + File.separator + filename);
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url1 = new URL(durl);
            // This connection only supplies the content length, which is -1 when the server sends
            // none; the data comes through a second stream from openStream.
            URLConnection conn = url1.openConnection();
            conn.connect();
            int lenghtOfFile = conn.getContentLength();
            Log.d("FileDownload", "Lenght of file: " + lenghtOfFile);
            input = new BufferedInputStream(url1.openStream());
            // A file from an earlier download is removed first, so the new copy replaces it.
            if (outputFile.exists()) {
                outputFile.delete();
            }
            output = new FileOutputStream(outputFile);

            byte data1[] = new byte[1024];

            long total = 0;
            while ((count = input.read(data1)) != -1) {
                total += count;
                // Gives the percent of the announced length, e.g. 512000 of 1024000 bytes gives
                // 50; it is computed in long, and an unknown length reports 0.
                final int progress = lenghtOfFile > 0 ? (int) ((total * 100) / lenghtOfFile) : 0;

                output.write(data1, 0, count);
                // The row is rewritten after every read of at most 1024 bytes, with the path and
                // the current percent.
                db.open();
                db.updateVideoFiles(videoFileObject.get(position).getId(), outputFile.getAbsolutePath(), progress);
                db.close();

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setProgress(progress);
                    }
                });
            }
            // With an unknown length every chunk reported 0, so the row is marked complete once
            // the stream ends.
            if (lenghtOfFile <= 0) {
                db.open();
                db.updateVideoFiles(videoFileObject.get(position).getId(), outputFile.getAbsolutePath(), 100);
                db.close();
            }
            Log.d("File Downloaded", "File Download");
            output.flush();
            output.close();
            input.close();
        } catch (final Exception e) {
            // Streams are closed before the partial file is deleted; errors while closing are
            // ignored.
            try {
                if (output != null) output.close();
            } catch (Exception ignored) {
            }
            try {
                if (input != null) input.close();
            } catch (Exception ignored) {
            }
            if (outputFile.exists()) {
                outputFile.delete();
            }
            // The row goes back to not downloaded, as RefreshData stored it.
            db.open();
            db.updateVideoFiles(videoFileObject.get(position).getId(), "", 0);
            db.close();
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Failed to download " + videoFileObject.get(position).getFileName(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Built on the main thread from the OK handler, so the ProgressDialog is created there; the
     * downloads themselves run in doInBackground.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        Context con;

        List<VideoFilesModel> videoFilestodownload = new ArrayList<>();

        public BackgroundTask(Activity con, List<VideoFilesModel> videoFiles) {
            this.videoFilestodownload = videoFiles;
            dialog = new ProgressDialog(con);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMessage("");
            // The user cannot close the dialog while the downloads run; only onPostExecute closes
            // it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            this.con = con;
        }

        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                System.setProperty("http.keepAlive", "false");
                // An exception escaping startDownload is logged here and ends the remaining
                // downloads; onPostExecute still closes the dialog.
                LoadVideosFromDB(dialog, videoFilestodownload);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }
}
