/*
 * Shows the PDF chosen in Frag_PdfReader full screen, starting at the page the fragment was on.
 * Extras: "PdfPath" (the downloaded file), "pdfFileId" (the server's file id) and "activePage"
 * (zero-based page shown in the fragment); "PdfFilePosition" is sent too but not needed here.
 * Swiping sideways changes the page. The seconds spent on each page are written to the
 * PdfFilesRecord table (file id, page number, seconds), adding to an existing record of the same
 * file and page. The call form sends every record of that table as EdetailingJson and empties the
 * table after the call, so the pages read here travel with the call. A page's time is saved when
 * another page is shown and when the screen is left (onPause); onResume restarts the clock.
 * Frag_PdfReader starts this screen with startActivity and reads no result, so back just finishes.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.shaiganpharma.Activities.RefreshData;
import com.application.bmc.shaiganpharma.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.util.ArrayList;

public class PdfFullscreenActivity extends AppCompatActivity {

    PDFView pdfView;
    Database db;
    String pdfFileId;

    /**
     * Zero-based page on screen, or -1 before the first page is shown.
     */
    int shownPage = -1;

    /**
     * SystemClock.uptimeMillis() when the shown page's time started counting.
     */
    long pageStartTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_pdf_fullscreen);
        pdfView = findViewById(R.id.pdfView);
        db = new Database(this);

        Intent intent = getIntent();
        String pdfPath = intent.getStringExtra("PdfPath");
        pdfFileId = intent.getStringExtra("pdfFileId");
        int activePage = intent.getIntExtra("activePage", 0);

        pdfView.fromFile(new File(pdfPath))
                .defaultPage(activePage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // A jump to the page already shown keeps its clock running.
                        if (page != shownPage) {
                            savePageTime();
                            shownPage = page;
                            pageStartTime = SystemClock.uptimeMillis();
                        }
                    }
                })
                .enableSwipe(true).swipeVertical(false)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        Toast.makeText(PdfFullscreenActivity.this, "Invalid or Incomplete PDF file !\nplease try to download again.", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }).load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageStartTime = SystemClock.uptimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        savePageTime();
    }

    /**
     * Adds the whole seconds since pageStartTime to the record of the shown page and restarts the
     * clock. Pages are stored one-based ("1" is the first page), as text, like the table's other
     * columns. Less than a second on a page records nothing.
     */
    private void savePageTime() {
        if (shownPage < 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        int secs = (int) ((now - pageStartTime) / 1000);
        pageStartTime = now;
        if (secs <= 0) {
            return;
        }
        String pageNumb = String.valueOf(shownPage + 1);
        PdfEDetailFileRecord record = new PdfEDetailFileRecord();
        record.setRealationId(pdfFileId);
        record.setPageNumb(pageNumb);
        db.open();
        ArrayList<PdfEDetailFileRecord> saved = db.getPdfFilesRecordByPageNumber(pdfFileId, pageNumb);
        if (saved.size() == 0) {
            record.setTimeCount(String.valueOf(secs));
            db.insertPdfFilesRecord(record);
        } else {
            record.setTimeCount(String.valueOf(Integer.parseInt(saved.get(0).getTimeCount()) + secs));
            db.updatePdfFilesRecord(record);
        }
        db.close();
    }

    @Override
    protected void onStop() {
        super.onStop();
        RefreshData.dismissDialog();
    }
}
