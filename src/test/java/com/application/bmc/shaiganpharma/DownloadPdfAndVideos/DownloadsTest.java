/*
 * Tests the Downloads menu of the home screen against the test server. Before each test, two extra
 * PDFs are added to the server's master data, and a refresh is run from the home screen so the
 * local database lists them. download opens the menu, picks choice 0 or 1, ticks files by label,
 * presses OK and waits for the progress dialog to close. Each test then compares what the Database
 * recorded for each file, a local path with status "100" or an empty path with "0", and compares
 * the file's bytes with the server's copy.
 */
package com.application.bmc.shaiganpharma.DownloadPdfAndVideos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments.Frag_Videos;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.PdfFilesModel;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.VideoFilesModel;
import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.ServerTestSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class DownloadsTest extends ServerTestSupport {

    private DayViewActivity home;

    @Before
    public void refreshOnTheHomeScreen() throws Exception {
        signedInAs("1001", "rl6");
        // beside the list's brochure: a second PDF the server keeps and one it lacks
        addPdf("2", "Gynofol leaflet", "Files/leaflet2.pdf");
        // The local file for this path would be named dosage chart.pdf, and the second test checks
        // that it never appears.
        addPdf("3", "Dosage chart", "Files/dosage chart.pdf");
        home = Robolectric.buildActivity(DayViewActivity.class).setup().get();
        menu(home, "Refresh");
        waitFor(() -> "Data Refreshed !".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void addPdf(String id, String name, String path) {
        JsonObject pdf = new JsonObject();
        // FileName and Description get the same text, so the same label serves both the dialog
        // rows and the database rows.
        for (String[] kv : new String[][]{{"ID", id}, {"FileName", name}, {"Description", name}, {"FilePath", path}, {"NumOfPages", "2"}}) {
            pdf.addProperty(kv[0], kv[1]);
        }
        // Added as numbers, unlike the string fields above.
        pdf.addProperty("fromDays", -1);
        pdf.addProperty("toDays", 30);
        // Changes the server's master data before the refresh below, which is why the refresh has
        // to run after these calls to list the new PDFs.
        server.data("master").getAsJsonObject().getAsJsonArray("pdfs").add(pdf);
    }

    /** Taps the toolbar's menu button and the bottom-sheet item of that title. */
    private static void menu(Activity activity, String title) {
        Shadows.shadowOf(activity).clickMenuItem(R.id.menubottom);
        GridView grid = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((MenuItem) grid.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, grid.getAdapter().getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return (V) view;
        }
        // The ViewGroup test is part of the loop condition, so a view that is not a group loops
        // zero times and the method returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Downloads → the choice → the listed files of those names → OK; waits for the downloads. */
    private void download(int choice, String... names) throws InterruptedException {
        menu(home, "Downloads");
        // The choice dialog is a framework AlertDialog, while the file list below is an androidx
        // AlertDialog, so the two casts differ.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getAdapter().getView(choice, null, choices), choice, choice);
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog files = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = files.getListView();
        // Every row whose label equals a name is tapped. A name with no row is silently skipped,
        // and a name passed twice is tapped twice.
        for (String name : names) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i).toString().equals(name)) {
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                }
            }
        }
        files.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After OK, the latest dialog is the progress dialog; the wait ends when it closes,
        // whether the downloads succeeded or failed.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    private List<PdfFilesModel> pdfs() {
        // open returns the Database, so the connection is opened and assigned in one step.
        Database db = new Database(app).open();
        List<PdfFilesModel> pdfs = db.getPdfFiles();
        db.close();
        return pdfs;
    }

    private byte[] kept(String name) throws Exception {
        // The server's own copy of a file, read from its data directory for byte-by-byte
        // comparison.
        return Files.readAllBytes(new File(server.dataDir(), "files/" + name).toPath());
    }

    private File local(String name) {
        return new File(app.getExternalFilesDir(null), name);
    }

    @Test
    public void twoPdfsAreDownloadedAndTheirPathsRecorded() throws Exception {
        download(0, "brochure1.pdf", "Gynofol leaflet");

        List<PdfFilesModel> pdfs = pdfs();
        // Rows come back in insertion order: the list's brochure first, then the two PDFs added in
        // refreshOnTheHomeScreen.
        assertEquals(Arrays.asList("brochure1.pdf", "Gynofol leaflet", "Dosage chart"),
                Arrays.asList(pdfs.get(0).getFileName(), pdfs.get(1).getFileName(), pdfs.get(2).getFileName()));
        assertEquals(Arrays.asList(local("brochure1.pdf").getAbsolutePath(), "100"),
                Arrays.asList(pdfs.get(0).getLocalFilePath(), pdfs.get(0).getStatus()));
        assertEquals(Arrays.asList(local("leaflet2.pdf").getAbsolutePath(), "100"),
                Arrays.asList(pdfs.get(1).getLocalFilePath(), pdfs.get(1).getStatus()));
        assertArrayEquals(kept("brochure1.pdf"), Files.readAllBytes(local("brochure1.pdf").toPath()));
        assertArrayEquals(kept("leaflet2.pdf"), Files.readAllBytes(local("leaflet2.pdf").toPath()));
        // The dosage chart was not picked, so it stays at status "0".
        assertEquals("0", pdfs.get(2).getStatus());
    }

    @Test
    public void aFileTheServerLacksLeavesNoFileAndNoPathWhileTheOthersDownload() throws Exception {
        // The dosage chart is picked first but is missing on the server; the leaflet after it
        // still downloads, so one failure does not stop the rest.
        download(0, "Dosage chart", "Gynofol leaflet");

        List<PdfFilesModel> pdfs = pdfs();
        assertFalse(local("dosage chart.pdf").exists());
        assertEquals(Arrays.asList("", "0"), Arrays.asList(pdfs.get(2).getLocalFilePath(), pdfs.get(2).getStatus()));
        assertEquals("100", pdfs.get(1).getStatus());
        assertArrayEquals(kept("leaflet2.pdf"), Files.readAllBytes(local("leaflet2.pdf").toPath()));
    }

    @Test
    public void downloadsThatBreakOffPartwayLeaveNoFileAndNoPath() throws Exception {
        // the file host sends the start of each file, then the connection drops
        try (ServerSocket breaking = breakingHost("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\n" + "x".repeat(4096) + "\r\n")) {
            // The UrlCallExe preference is pointed at the breaking host's port; the test relies on
            // file downloads using it. The try block closes the socket after both downloads.
            prefs().edit().putString("UrlCallExe", "http://127.0.0.1:" + breaking.getLocalPort() + "/").commit();
            download(1, "intro.mp4");
            // A failed video download reports the file name in its toast.
            assertEquals("Failed to download intro.mp4", ShadowToast.getTextOfLatestToast());
            download(0, "brochure1.pdf");
        }

        Database db = new Database(app).open();
        VideoFilesModel video = db.getVideoFiles().get(0);
        db.close();
        assertEquals(Arrays.asList("", "0"), Arrays.asList(video.getLocalFilePath(), video.getStatus()));
        assertEquals(Arrays.asList("", "0"), Arrays.asList(pdfs().get(0).getLocalFilePath(), pdfs().get(0).getStatus()));
        // Neither partly received file is left on disk.
        assertFalse(local("intro.mp4").exists() || local("brochure1.pdf").exists());
    }

    @Test
    public void aDownloadedVideoIsListedInTheCallsVideoTab() throws Exception {
        download(1, "intro.mp4");

        Database db = new Database(app).open();
        VideoFilesModel video = db.getVideoFiles().get(0);
        db.close();
        assertEquals(Arrays.asList(local("intro.mp4").getAbsolutePath(), "100"), Arrays.asList(video.getLocalFilePath(), video.getStatus()));
        assertArrayEquals(kept("intro.mp4"), Files.readAllBytes(local("intro.mp4").toPath()));

        // An unplanned call opens ExePlannedActivity, whose video tab should list downloaded
        // videos.
        menu(home, "Unplanned Call");
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        ExePlannedActivity call = Robolectric.buildActivity(ExePlannedActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        Frag_Videos videos = tab(call, Frag_Videos.class);
        RecyclerView list = videos.getView().findViewById(R.id.recyclerView);
        // Exactly one row is shown: the single video downloaded above.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, videos.getView().findViewById(R.id.timerValue).getVisibility());
    }
}
