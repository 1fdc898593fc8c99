/*
 * Lets the user pick one of the PDF files recorded in the local database and read it inside the
 * fragment, with page-by-page navigation and an elapsed-time counter. Tapping the menu button
 * opens a dialog that lists only rows whose date range covers today, whose status matches, and
 * whose file is already in the app's external files directory. Choosing a row loads it into the
 * PDFView, and that choice sets the shared fields filePaths, pdfFileId, pdfFilePositon and
 * activePage. The full-screen button later hands those same fields to PdfFullscreenActivity.
 * Play/pause starts and stops a Handler-driven timer, and unexpected exceptions are logged through
 * ExtraClass and offered for sending in a report dialog.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters.FilesDataIsFlagAdapters;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters.PdfFileAdapter;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.PdfEdetail;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.PdfFilesModel;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.PdfFullscreenActivity;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Frag_PdfReader extends Fragment {
    /**
     * Each query opens this database just before it and closes it right after, so no connection
     * stays open between user actions.
     */
    Database dbMain;

    // Store instance variables
    private String mParam1;
    private String mParam2;

    PDFView pdfView;
    /**
     * Back, next and play/pause start disabled in onCreateView; back and next are enabled only
     * while the timer runs.
     */
    ImageView pdfMenu, pdfBack, pdfPlayPause, pdfNext, pdfStop;
    View view_dialog_select_pdf;
    View rootView;
    PdfFileAdapter pdfFileAdapter;
    Date startDate;
    Date endDate;
    Date currentDate;

    TextView prompt;

    View mContentView;

    FilesDataIsFlagAdapters docNewAdapters;

    TextView timerValue;
    RecyclerView list_pdf;
    RecyclerView recycler_view_frag_isflag;
    AlertDialog dialog;
    List<File> inFiles;
    /**
     * pdfFiles holds every row read from the database, and pdf_Files holds the filtered subset
     * shown in the picker; adapter positions index into pdf_Files.
     */
    List<PdfFilesModel> pdfFiles;
    List<PdfFilesModel> pdf_Files;
    PdfEdetail dbmodel;

    /**
     * Timer state: updatedTime is the total elapsed milliseconds, computed as timeSwapBuff plus
     * the time since startTime.
     */
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    int secs;
    int mins;
    /**
     * activePage follows the PDFView page-change callback, and pdfFilePositon is the picker
     * position of the loaded file; both are passed to the full-screen activity.
     */
    int activePage = 0, pdfFilePositon;

    long fileID = 0;
    /**
     * Page target for the next/back buttons, also used as the default page whenever a file is
     * loaded.
     */
    int pageStartCounter = 0;
    String fileName = "First File";
    String filePath = "/pdf.pdf";
    boolean flag = true;
    TextView hintText;
    ImageView hintArrow;
    /**
     * Absolute path of the loaded file; full screen refuses to open while it is empty, and a load
     * error resets it to empty.
     */
    String filePaths = "";
    int timeCount;
    String pdfFileId;

    private long startTime = 0L;
    /**
     * A Handler created without a looper is bound to the creating thread's looper, so the timer
     * runnable and its view updates run on that thread.
     */
    private final Handler customHandler = new Handler();

    /**
     * These three flags are written by setUserVisibleHint and read in onCreateView to tell a
     * fragment shown before its view existed from one that was already resumed.
     */
    private boolean fragmentResume = false;
    private boolean fragmentVisible = false;
    private boolean fragmentOnCreated = false;

    public void Frag_PdfReader() {
    }

    /**
     * Wraps the two parameters in an arguments Bundle so they survive the fragment being
     * recreated, and onCreate reads them back.
     */
    public static Frag_PdfReader newInstance(String param1, String param2) {
        Frag_PdfReader fragment = new Frag_PdfReader();
        Bundle args = new Bundle();
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("");
            mParam2 = getArguments().getString("");
        }
        // Declares that this fragment contributes to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frag_pdf_reader, container, false);
        // The hint text and arrow are hidden once a file is picked from the list.
        hintText = (TextView) rootView.findViewById(R.id.timerValue);
        hintArrow = (ImageView) rootView.findViewById(R.id.arrow);
        mContentView = rootView.findViewById(R.id.activity_main);
        ImageView FullScreen = (ImageView) rootView.findViewById(R.id.fullscreen);
        FullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens full screen only after a file has loaded; the page and file identifiers
                // let that activity continue from the same place.
                if (!filePaths.equals("")) {
                    Intent mIntent = new Intent(getActivity(), PdfFullscreenActivity.class);
                    mIntent.putExtra("PdfPath", filePaths);
                    mIntent.putExtra("PdfFilePosition", pdfFilePositon);
                    mIntent.putExtra("pdfFileId", pdfFileId);
                    mIntent.putExtra("activePage", activePage);
                    startActivity(mIntent);
                } else {
                    Toast.makeText(getActivity(), "No file selected", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //initialize variables
        dbMain = new Database(getActivity());

        // initialize ui
        inItUi();

        // Calls performClick on the menu button only when the fragment became visible before it
        // was resumed, as recorded by setUserVisibleHint.
        if (!fragmentResume && fragmentVisible) {
            pdfMenu.performClick();
        }

        // defining actions
        pdfBack.setEnabled(false);
        pdfPlayPause.setEnabled(false);
        pdfNext.setEnabled(false);
        try {

            // Menu button handler: it opens the picker only when the database holds at least one
            // PDF row, and otherwise asks the user to refresh.
            pdfMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleDateFormat df = new SimpleDateFormat("dd/M/yyyy");
                    String searchedDate = "10/10/2013";
                    String rangeDate1 = "13/10/2013";
                    String rangeDate2 = "11/10/2013";
                    Date sDate = null;
                    Date date1 = null;
                    Date date2 = null;
                    try {
                        sDate = df.parse(searchedDate);
                        date1 = df.parse(rangeDate1);
                        date2 = df.parse(rangeDate2);
                        if (date2.after(sDate) && date2.before(date1)) {
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Retrieve Pdf Files from Database
                    dbMain.open();
                    // This list only serves the emptiness check, because setValuesDialog queries
                    // the rows again to fill the dialog.
                    List<PdfFilesModel> modelc = dbMain.getPdfFiles();
                    dbMain.close();
                    if (modelc.size() == 0) {
                        Toast.makeText(getActivity(), "Please Refresh data to show pdf files", Toast.LENGTH_SHORT).show();
                    } else {
                        showDialog("Select File");
                    }
                }
            });

            pdfNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves one page forward from the counter rather than from activePage, so
                    // pages reached by other means do not change the target.
                    pageStartCounter += 1;
                    pdfView.jumpTo(pageStartCounter);
                }
            });

            pdfBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageStartCounter -= 1;
                    pdfView.jumpTo(pageStartCounter);
                }
            });

            pdfPlayPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds "1" while the timer is running; pausing removes the pending
                    // runnable and disables the viewer and the navigation buttons.
                    if (pdfPlayPause.getTag().equals("1")) {

                        pdfBack.setEnabled(false);
                        pdfNext.setEnabled(false);

                        customHandler.removeCallbacks(updateTimerThread);
                        pdfView.setEnabled(false);
                        pdfPlayPause.setImageResource(R.drawable.ic_play_button);
                        pdfPlayPause.setTag("0");
                    } else {

                        // Backdates startTime by the time already counted so that counting
                        // continues rather than restarting. For example, with 5000 ms counted and
                        // a resume at uptime 20000, startTime becomes 15000, and a tick at 20100
                        // gives 5100.
                        startTime = SystemClock.uptimeMillis() - updatedTime;
                        customHandler.postDelayed(updateTimerThread, 0);
                        pdfView.setEnabled(true);
                        pdfPlayPause.setImageResource(R.drawable.ic_pause_button);
                        pdfPlayPause.setTag("1");

                        pdfBack.setEnabled(true);
                        pdfNext.setEnabled(true);
                    }
                }
            });
            dbmodel = new PdfEdetail();
        } catch (Exception ex) {
            // Any exception while wiring the listeners is written to the log with a timestamp, its
            // message and its stack frames, and then the report dialog is shown.
            SimpleDateFormat dff = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Calendar cc = Calendar.getInstance();
            String text = loopToStackTrace(ex, "");

            ExtraClass.Log(" <<<" + "DateTime : " + dff.format(cc.getTime()) + "\n" + ", " + "Screen : Frag_PdfReader" + "\n" + ", " + "Error : " + ex.getMessage() + "\n" + ", Line:" + text + "\n" + ", StackTrace : " + Arrays.toString(ex.getStackTrace()) + "\n\n" + ">>> ", getActivity());
            ex.printStackTrace();
            AlertForReport("An unwanted exception has occured use send button to report the issue");
        }
        return rootView;
    }

    /**
     * Must run before the listeners in onCreateView are attached, because that code uses these
     * view fields directly.
     */
    public void inItUi() {

        pdfView = (PDFView) rootView.findViewById(R.id.pdfView);
        pdfMenu = (ImageView) rootView.findViewById(R.id.pdfMenu);
        pdfBack = (ImageView) rootView.findViewById(R.id.pdfBack);
        pdfPlayPause = (ImageView) rootView.findViewById(R.id.pdfPlayPause);
        pdfNext = (ImageView) rootView.findViewById(R.id.pdfNext);

    }

    /**
     * Inflates the picker layout, binds it and fills its list before showing it. The shown dialog
     * is kept in the dialog field so that a list click can close it.
     */
    void showDialog(String title) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        view_dialog_select_pdf = inflater.inflate(R.layout.dialog_select_pdf, null);
        inItUiDialog();
        setValuesDialog();
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(title);
        alert.setView(view_dialog_select_pdf);
        alert.create();
        dialog = alert.show();
    }

    /**
     * Sets a vertical LinearLayoutManager on the dialog's list; a RecyclerView lays out no items
     * without a layout manager.
     */
    public void inItUiDialog() {

        list_pdf = (RecyclerView) view_dialog_select_pdf.findViewById(R.id.list_pdf);
        prompt = (TextView) view_dialog_select_pdf.findViewById(R.id.prompttext);
        //initialize layout

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        list_pdf.setLayoutManager(layoutManager);
    }

    /**
     * Rebuilds pdf_Files from the database on every opening, so the list reflects the current date
     * and the files on disk at that moment.
     */
    public void setValuesDialog() {
        dbMain.open();
        pdfFiles = dbMain.getPdfFiles();
        pdf_Files = new ArrayList<>();
        dbMain.close();
        int id = pdfFiles.size();
        for (int i = 0; i < pdfFiles.size(); i++) {
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yy");
            Calendar calendar = Calendar.getInstance();

            if (!pdfFiles.equals(null)) {
                try {
                    // parse the start and end dates
                    startDate = df.parse(String.valueOf(pdfFiles.get(i).getStartDate()));
                    endDate = df.parse(String.valueOf(pdfFiles.get(i).getEndDate()));
                    // Today is formatted and parsed with the same MM/dd/yy pattern, which drops
                    // the time of day so the comparison is by whole days.
                    currentDate = df.parse(df.format(calendar.getTime()));
                    // A file is listed when today falls between its start and end dates, both
                    // days included; today is taken at midnight through the same format.
                    if (!currentDate.before(startDate) && !currentDate.after(endDate)) {
                        // The local name is the last path segment of the server path; "a/b/c.pdf"
                        // gives "c.pdf", and a path with no slash gives lastIndexOf -1 + 1 = 0,
                        // which keeps the whole string.
                        String fileId = pdfFiles.get(i).getServerFilePath().substring(pdfFiles.get(i).getServerFilePath().lastIndexOf('/') + 1);
                        File file = new File(getActivity().getExternalFilesDir(null) + File.separator + fileId);
                        if (file.exists()) {
                            // Of the files present on disk, only rows whose status text equals
                            // "100" or "0" are listed.
                            if (pdfFiles.get(i).getStatus().equals("100") || pdfFiles.get(i).getStatus().equals("0"))
                                pdf_Files.add(pdfFiles.get(i));
                        }
                    }
                } catch (ParseException ex) {
                    // A row whose dates fail to parse is logged and reported, then skipped, and
                    // the loop goes on with the next row.
                    SimpleDateFormat dff = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar c = Calendar.getInstance();
                    String text = loopToStackTrace(ex, "");

                    ExtraClass.Log(" <<<" + "DateTime : " + dff.format(c.getTime()) + "\n" + ", " + "Screen : Frag_PdfReader" + "\n" + ", " + "Error : " + ex.getMessage() + "\n" + ", Line:" + text + "\n" + ", StackTrace : " + Arrays.toString(ex.getStackTrace()) + "\n\n" + ">>> ", getActivity());
                    ex.printStackTrace();
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            }

        }
        // The empty-list prompt shows when no row passed every filter.
        if (pdf_Files.size() == 0) {
            prompt.setVisibility(View.VISIBLE);
        } else {
            prompt.setVisibility(View.GONE);
        }

        pdfFileAdapter = new PdfFileAdapter(getActivity(), inFiles, pdf_Files);
        list_pdf.setAdapter(pdfFileAdapter);
        pdfFileAdapter.setOnItemClickListener(new PdfFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // define position and file id
                pdfFilePositon = position;
                pdfFileId = pdf_Files.get(position).getId();
                // defining actions
                hintText.setVisibility(View.INVISIBLE);
                hintArrow.setVisibility(View.INVISIBLE);
                String fileId = pdf_Files.get(position).getServerFilePath().substring(pdf_Files.get(position).getServerFilePath().lastIndexOf('/') + 1);
                File file = new File(getActivity().getExternalFilesDir(null) + File.separator + fileId);
                // The same path as the File built above is kept as a string; the full-screen
                // button checks it and the error callback clears it.
                filePaths = getActivity().getExternalFilesDir(null) + File.separator + fileId;
                // Swiping is disabled, so page changes come only from the next/back buttons; the
                // page listener keeps activePage current for the full-screen handoff.
                pdfView.fromFile(file)
                        .defaultPage(pageStartCounter)
                        .onPageChange(new OnPageChangeListener() {
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                activePage = page;
                            }
                        })
                        .enableAnnotationRendering(true)
                        .enableSwipe(false).swipeVertical(false)
                        .onError(new OnErrorListener() {
                            @Override
                            public void onError(Throwable t) {
                                // Clearing the path stops the full-screen button from opening a
                                // file that failed to load.
                                filePaths = "";
                                Toast.makeText(getActivity(), "Invalid or Incomplete PDF file !\nplease try to download again.", Toast.LENGTH_LONG).show();
                            }
                        }).load();
                // Closes the picker after the load has been started.
                dialog.cancel();
            }
        });

    }

    /**
     * Variant picker that takes a layout resource, binds the timer text and fills a record list
     * from the database for the ids in Frag_Planned.filesRead. Binding timerValue here is what
     * lets the timer runnable show its count.
     */
    void showDialog(String title, int layoutRid) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        view_dialog_select_pdf = inflater.inflate(layoutRid, null);
        timerValue = (TextView) view_dialog_select_pdf.findViewById(R.id.timerValue);
        recycler_view_frag_isflag = (RecyclerView) view_dialog_select_pdf.findViewById(R.id.recycler_view_frag_isflag);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view_frag_isflag.setLayoutManager(layoutManager);
        // The record query runs only when the shared id list has been set, and the database is
        // closed after the adapter is attached.
        if (Frag_Planned.filesRead != null) {
            dbMain.open();
            ArrayList<PdfEDetailFileRecord> modelData = new ArrayList<>();
            for (int i = 0; i < Frag_Planned.filesRead.size(); i++) {
                String fileID = String.valueOf(Frag_Planned.filesRead.get(i));
                modelData = dbMain.getPdfFilesRecord(fileID);
            }
            docNewAdapters = new FilesDataIsFlagAdapters(getActivity(), modelData);
            recycler_view_frag_isflag.setAdapter(docNewAdapters);
            dbMain.close();
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(title);
        alert.setView(view_dialog_select_pdf);
        alert.create();
        dialog = alert.show();
    }

    /**
     * Three cases are handled: visible while already resumed, visible before being resumed, and
     * hidden after having been shown once. Only the second case sets fragmentVisible, which
     * triggers the click in onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if ((isVisibleToUser && isResumed())) {
            fragmentResume = true;
            fragmentVisible = false;
            fragmentOnCreated = true;
        } else if (isVisibleToUser) {
            fragmentResume = false;
            fragmentVisible = true;
            fragmentOnCreated = true;
        } else if (!isVisibleToUser && fragmentOnCreated) {
            fragmentVisible = false;
            fragmentResume = false;
        }
    }

    /**
     * Shows a non-cancelable dialog whose Send button attaches today's log file from the external
     * cache folder ShaiganLogs. Any failure while preparing or sending ends in a toast.
     */
    public void AlertForReport(final String Message) {
        new android.app.AlertDialog.Builder(getActivity())
                .setTitle("")
                .setCancelable(false)
                .setMessage(Message)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            File source = new File(getActivity().getExternalCacheDir() + "/" + "ShaiganLogs");
                            if (!source.exists()) {
                                source.mkdirs();
                            }
                            // Create file name today
                            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
                            String DateRep = df.format(new Date()).toString();
                            String FileName = "Logs_" + DateRep + ".log";
                            // end create file
                            File gpxfile = new File(source.getPath() + File.separator + FileName);
                            if (!gpxfile.exists()) {
                                // When today's file is missing, ExtraClass.Log is called with
                                // empty text before the path is attached.
                                ExtraClass.Log("", getActivity());
                            }
                            List<String> filename = new ArrayList<String>();

                            filename.add(gpxfile.getAbsolutePath());
                            ExtraClass.sendReport(getActivity(), "Shaigan Android Application Log of " + DateRep, "find the attached log file", filename);
                        } catch (Exception ex) {
                            Toast.makeText(getActivity(), "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                }).show();
    }

    /**
     * Appends each stack frame on its own line after Message; an empty trace returns Message
     * unchanged.
     */
    public String loopToStackTrace(Exception ex, String Message) {
        String Text = Message;
        for (int i = 0; i < ex.getStackTrace().length; i++) {
            Text += "\n" + ex.getStackTrace()[i];
        }
        return Text;
    }

    /**
     * Each run recomputes the elapsed time and shows it as minutes and zero-padded seconds. For
     * example, updatedTime 125300 gives secs 125 and mins 2, shown as "2:05".
     */
    private final Runnable updateTimerThread = new Runnable() {
        public void run() {
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;
            secs = (int) (updatedTime / 1000);
            mins = secs / 60;
            if (timerValue != null) {
                timerValue.setText("" + mins + ":"
                        + String.format("%02d", secs % 60));
            }
            // timeCount holds the elapsed whole seconds.
            timeCount = secs;
            // Reposting itself with no delay keeps the timer running until the pause branch
            // removes the callback.
            customHandler.postDelayed(this, 0);

        }

    };
}
