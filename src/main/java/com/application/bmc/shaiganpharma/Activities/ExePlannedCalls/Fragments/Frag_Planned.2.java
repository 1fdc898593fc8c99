/*
 * Builds the call-execution form and fills it in one of two ways, chosen by the static
 * ExtraClass.isplanned flag copied into isplan. For a planned call, the start, end, date, doctor
 * and note come from the host activity's intent extras. Those values are matched against lists
 * that filldropdowns must already have filled, and the controls are then locked. For a fresh call,
 * the user picks one doctor or a group; the group choice is kept in docArr across dialog openings,
 * and FillProduct runs again after each choice. The radio listeners are always registered before
 * check() is called, so the programmatic check runs the same branch a tap would. Any failure sends
 * the user back to DayViewActivity, or else is logged with a timestamp and offered for reporting.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters.ImgViewAdapter;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters.MultiCheckAdapter;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.BackgroundTask.BackgroundTaskDownloadFile;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.Models.ImgView;
import com.application.bmc.shaiganpharma.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/*
 * Call-execution screen: finds and wires up the views, the image list, the
 * expandable sections and the doctor selection, then fills the form for either a
 * planned call or a fresh one, and reports any failure to the user.
 */
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        View.OnClickListener {
SharedPreferences sharedpreferences;
    ImgViewAdapter adapters;
    /**
     * Current date as M/d/yyyy with no zero padding, built in onCreateView and handed to the
     * download task only when a connection is present.
     */
    String today;
    TextView txt1, txt2;
    ExpandableRelativeLayout expandableLayout1, expandableLayout2;
    RadioGroup doc_meeting;
    /**
     * Holds "single" or "group"; both the radio listeners and the code after each check() call set
     * it, so it always matches the checked button.
     */
    String docMeetingSelection;
    private final InputFilter filter;
    // variable for storing imgurl tobesent
    List<ImgView> statusList;
    View rootView;
    SearchableSpinner visitShift;
    EditText ter, add, product1details, product2details, product3details, product4details, sq1, sq2, sq3, note,giftQuantity;
    Spinner st, et, reason, p1, p2, p3, p4, r1, r2, r3, purpose, s1, s2, s3, gift;
    /**
     * Static, so all instances share this one reference, and it points at the field from the most
     * recently created view.
     */
    static EditText date1;
    ImageView datec;
    TextView emptyview, doc,doc_multi;
    /**
     * month holds Calendar's zero-based value, so January is 0, and every displayed date adds 1.
     */
    private int year, month, day;
    /**
     * Static and shared across instances; a planned single call finds its doctor here by the exact
     * string code-name, and uses the same index into docId.
     */
    public static ArrayList<String> docname = new ArrayList<String>();
    /**
     * Static flag set to true before the read-only planned group dialog is built, and to false
     * before the editable fresh-call dialog.
     */
    public static boolean setCheckBoxEnableDisable = false;
    TableRow kci5, kci6;
    Updatedetailadmins fragmentReceiver1;
    FloatingActionButton send;
    ConnectionDetector cd;
    String DctId;
    Boolean isInternetPresent;
    /**
     * Snapshot of ExtraClass.isplanned taken when the view is created; the static is reset right
     * after, in the planned branch only.
     */
    boolean isplan;
    /**
     * Time strings behind the st and et spinners, matched by position; a planned call selects an
     * entry with indexOf on its 24-hour time.
     */
    List<String> stet, stet1;
    /**
     * planid comes from the plannerid extra; inside onCreateView a local callType hides this
     * field, and the field is never assigned there.
     */
    String planid, callType;
    private Dialog builder;
    Database db;
    /**
     * Comma-joined doctor names and codes of a planned group call, in the same order as
     * docArrayString, with no trailing comma.
     */
    String docNameForPlanned, docIdForPlanned;
    String docNameValue;
    /**
     * Doctor ids from the comma-separated docArray extra; it is filled only when callType is not
     * "0", which is also the only case that checks the group button.
     */
    String[] docArrayString;
    /**
     * Label of the fresh-call group selector: "Select Doctors" until a choice is made, then the
     * chosen names joined by commas.
     */
    String texttoShow;



    private CheckBox flm, slm, coaching, buh, gm, coo, cds, pm, rlm, fem;
    String deviceName, deviceMan;
    List<LastVisitModel> lastDocVisit;
    RecyclerView recyclerView;
    Bundle getData;
    /**
     * Read by the same index j as docname, so the two lists must line up entry for entry.
     */
    List<String> docId;
    /**
     * Doctors checked in the fresh-call dialog; it stays null until the first Ok and is used to
     * pre-check those doctors when the dialog opens again.
     */
    List<MultiCheck> docArr;

    /**
     * Limits a numeric field to a whole-number range; an edit that would leave a non-number or an
     * out-of-range value is dropped.
     */
    public class InputFilterMinMax implements InputFilter {
        private final int min;
        private final int max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Parses the bounds once at construction, so a non-numeric bound throws
         * NumberFormatException here rather than while typing.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // existing text followed by the new input
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException ignored) {
            }
            return "";
        }

        // bounds may be given in either order
        private boolean isInRange(int a, int b, int c) {
            // Example: bounds (100, 0) with c = 50 fail b > a, so the second test runs: 50 >= 0
            // and 50 <= 100, which is true.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.frag_planned, container, false);
        txt1 = rootView.findViewById(R.id.keycallinfo);
        txt2 = rootView.findViewById(R.id.additinfo);
        kci5 = (TableRow) rootView.findViewById(R.id.kci5);
        kci6 = (TableRow) rootView.findViewById(R.id.kci6);
        expandableLayout1 = (ExpandableRelativeLayout) rootView.findViewById(R.id.expandableLayout1);
        expandableLayout2 = (ExpandableRelativeLayout) rootView.findViewById(R.id.expandableLayout2);
        st = (Spinner) rootView.findViewById(R.id.st);
        et = (Spinner) rootView.findViewById(R.id.et);
        doc = (TextView) rootView.findViewById(R.id.doc);
        reason = (Spinner) rootView.findViewById(R.id.reason);
        purpose = (Spinner) rootView.findViewById(R.id.purposeMeeting);
        p1 = (Spinner) rootView.findViewById(R.id.p1);
        p2 = (Spinner) rootView.findViewById(R.id.p2);
        p3 = (Spinner) rootView.findViewById(R.id.p3);
        p4 = (Spinner) rootView.findViewById(R.id.p4);
        s1 = (Spinner) rootView.findViewById(R.id.s1);
        s2 = (Spinner) rootView.findViewById(R.id.s2);
        s3 = (Spinner) rootView.findViewById(R.id.s3);
        r1 = (Spinner) rootView.findViewById(R.id.r1);
        r2 = (Spinner) rootView.findViewById(R.id.r2);
        r3 = (Spinner) rootView.findViewById(R.id.r3);
        gift = (Spinner) rootView.findViewById(R.id.gift);
        visitShift = (SearchableSpinner) rootView.findViewById(R.id.visitShift);
        date1 = (EditText) rootView.findViewById(R.id.dcrdt);
        ter = (EditText) rootView.findViewById(R.id.terr);
        add = (EditText) rootView.findViewById(R.id.address);
        (add).setFocusableInTouchMode(false);
        (add).clearFocus();
        sq1 = (EditText) rootView.findViewById(R.id.sq1);
        sq2 = (EditText) rootView.findViewById(R.id.sq2);
        sq3 = (EditText) rootView.findViewById(R.id.sq3);
        datec = (ImageView) rootView.findViewById(R.id.calenderdcr);
        send = (FloatingActionButton) rootView.findViewById(R.id.sendbutton);
        flm = (CheckBox) rootView.findViewById(R.id.flm);
        slm = (CheckBox) rootView.findViewById(R.id.rsm);
        coaching = (CheckBox) rootView.findViewById(R.id.coaching);
        buh = (CheckBox) rootView.findViewById(R.id.buh);
        gm = (CheckBox) rootView.findViewById(R.id.gm);
        coo = (CheckBox) rootView.findViewById(R.id.coo);
        cds = (CheckBox) rootView.findViewById(R.id.cd);
        pm = (CheckBox) rootView.findViewById(R.id.pm);
        rlm = (CheckBox) rootView.findViewById(R.id.slm);
        fem = (CheckBox) rootView.findViewById(R.id.fem);
        emptyview = (TextView) rootView.findViewById(R.id.empty_view);
        note = (EditText) rootView.findViewById(R.id.note);
        product1details= (EditText) rootView.findViewById(R.id.product1details);
        product2details= (EditText) rootView.findViewById(R.id.product2details);
        product3details= (EditText) rootView.findViewById(R.id.product3details);
        product4details= (EditText) rootView.findViewById(R.id.product4details);
        note.setFilters(new InputFilter[]{filter});
        giftQuantity= (EditText) rootView.findViewById(R.id.giftQuantity);
        // Keeps the gift quantity between 0 and 100; a keystroke that would make it 101 or more is
        // not inserted.
        giftQuantity.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "100")});


        fragmentReceiver1 = new Updatedetailadmins();

        // Registered on the host activity for the "Updatedetailadmins" action, so
        // fragmentReceiver1 receives those broadcasts while it stays registered.
        getActivity().registerReceiver(fragmentReceiver1, new IntentFilter("Updatedetailadmins"));

        RecyclerView recyclerview = (RecyclerView) rootView.findViewById(R.id.recycler_views);
        recyclerview.setHasFixedSize(true);
        // Horizontal strip that shows the attached images and the "+" slot.
        RecyclerView.LayoutManager LayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(LayoutManager2);

        ScrollView scrollView = rootView.findViewById(R.id.scrollView);
        // The ScrollView takes focus before its children, so the touch handler below can pull
        // focus off an edited field.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);

        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Taking focus from the touch moves it away from any EditText; returning false
                // lets the ScrollView still handle the touch and scroll.
                v.requestFocusFromTouch();
                return false;
            }
        });
        // Each query below wraps db.open() and db.close() around a single call, so no connection
        // is held between queries.
        db=new Database(getActivity());
        cd = new ConnectionDetector(getActivity());

        try {
            deviceName = Build.MODEL;
            deviceMan = Build.MANUFACTURER;
            getActivity().setTitle("Call Execution");

            // Read before the static is reset to false in the planned branch.
            isplan = ExtraClass.isplanned;
            sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
            // The Google API client and location request are set up before any list or listener is
            // built.
            buildGoogleApiClient();
            createLocationRequest();
            // Lifts every StrictMode thread check for this thread, so later disk or network calls
            // on it are not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);


            statusList = new ArrayList<>();
            // Starts the image list with only the "+" placeholder, which the adapter shows as the
            // add slot.
            ImgView obj = new ImgView("+", null, null);
            statusList.add(obj);

            adapters = new ImgViewAdapter(getActivity(), statusList);
            recyclerview.setAdapter(adapters);
            adapters.setOnItemClickListener(new ImgViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Only the last item reacts. A size below 2 means the list holds only the
                    // placeholder, so the attachment dialog opens; any larger size shows the limit
                    // toast.
                    if(position==statusList.size()-1) {
                        if (statusList.size() < 2) {
                            if (statusList.get(position).getImg_name_str().contentEquals("+")) {
                                showAttachmentDialog();
                            }
                        } else {
                            Toast toast = Toast.makeText(getActivity(), "You Can't Add more Images", android.widget.Toast.LENGTH_SHORT);
                            TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
                            v.setTextColor(Color.WHITE);
                            toast.show();
                        }

                    }

                }

            });

            adapters.OnItemLongClickListener(new ImgViewAdapter.OnItemLongClickListener() {
                @Override
                public void OnItemLongClickListener(View view, int position) {
                    // Long-pressing the placeholder only shows a toast; long-pressing other
                    // positions does nothing here.
                    if (position == statusList.size() - 1)
                        Toast.makeText(getActivity(), "You Can't Delete this", Toast.LENGTH_SHORT).show();
                }

            });


        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collapses when expanded and toggles open otherwise; the background then shows
                // the opposite action, expand or collapse.
                if(expandableLayout1.isExpanded()){
                    expandableLayout1.collapse();
                    txt1.setBackgroundResource(R.drawable.expand);
                }else{
                    expandableLayout1.toggle();
                    txt1.setBackgroundResource(R.drawable.collapse);
                }
            }
        });
        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(expandableLayout2.isExpanded()){
                    expandableLayout2.collapse();
                    txt2.setBackgroundResource(R.drawable.expand);
                }else{
                    expandableLayout2.toggle();
                    txt2.setBackgroundResource(R.drawable.collapse);
                }

            }
        });


            // Last-visit strip; it is given a layout manager here, and lastDocVisit starts empty a
            // few lines below.
            recyclerView = (RecyclerView) rootView.findViewById(R.id.lastvisitrecycler);
            RecyclerView.LayoutManager layoutManagerlvdoc = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManagerlvdoc);

            MaterialTapTargetPrompt.Builder mTapTargetPromptBuilder = new MaterialTapTargetPrompt.Builder(getActivity())
                    .setTarget(send)
                    .setPrimaryText("Call Execution")
                    .setSecondaryText("Tap here for execution")
                    .setBackgroundColour(getResources().getColor(R.color.colorPrimaryDark));
            // The tap-target hint on the send button is shown each time this view is created.
            mTapTargetPromptBuilder.show();


        lastDocVisit = new ArrayList<>();

        // Get current date by calender

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Example: month 0 and day 5 give "1/5/" followed by the year; the same string goes into
        // date1.
        today=(month+1)+"/"+day+"/"+year;
        date1.setText((month+1) + "/" + day + "/" + year);

        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent == true) {

            // The download task is constructed only when a connection is detected; otherwise a
            // toast reports that none was found.
            BackgroundTaskDownloadFile obj0 = new BackgroundTaskDownloadFile(getActivity(), today);
        } else {
            Toast.makeText(getActivity(), "No Internet connection found", Toast.LENGTH_SHORT).show();

        }



        // The date field can't be typed into; clicks on datec and send go to this fragment's
        // onClick.
        date1.setEnabled(false);

        datec.setOnClickListener(this);
        send.setOnClickListener(this);

        // A failure in the form-filling code below is caught by the recovery block at the end, not
        // by the outer handler.
        try {
            // Runs first because the planned branch looks up stet, stet1, docname and docId, which
            // are read right after.
            filldropdowns();
            if (isplan) {
              try {
                // Clearing the static now means the next creation is treated as a fresh call, even
                // if this one fails below.
                ExtraClass.isplanned = false;
                    getData = getActivity().getIntent().getExtras();
                    // The st and et extras are split on spaces as date, time and AM/PM; index 1 is
                    // the time part, and a value with fewer parts throws into the catch below.
                    String st1 = getData.getString("st").split(" ")[1];
                    String et1 = getData.getString("et").split(" ")[1];
                    planid = getData.getString("plannerid");
                    final String callType = getData.getString("callType");
                    // callType "0" is a single-doctor call and shows rows kci5 and kci6; any other
                    // value is a group call, which hides them and reads the doctor ids.
                    if(callType.contentEquals("0")){
                        kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                        kci6 = (TableRow) rootView.findViewById(R.id.kci6);
                        kci5.setVisibility(View.VISIBLE);
                        kci6.setVisibility(View.VISIBLE);
                    }
                    else {
                        String valueofStringArray=getData.getString("docArray");
                        docArrayString = new String[valueofStringArray.split(",").length];
                        docArrayString=valueofStringArray.split(",");
                        kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                        kci6 = (TableRow) rootView.findViewById(R.id.kci6);
                        kci5.setVisibility(View.GONE);
                        kci6.setVisibility(View.GONE);
                    }
                    doc_meeting = (RadioGroup) rootView.findViewById(R.id.doc_meeting);

                    // Registered before doc_meeting.check() below, so that call runs this listener
                    // and builds the group text straight away.
                    doc_meeting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroups, int i) {

                            if(i==R.id.group){
                                docMeetingSelection="group";
                                doc = (TextView) rootView.findViewById(R.id.doc);
                                doc.setVisibility(View.GONE);
                                doc_multi = (TextView) rootView.findViewById(R.id.doc_multi);
                                doc_multi.setVisibility(View.VISIBLE);
                                final List<MultiCheck> customDoclist = new ArrayList<>();
                                String textToshow="";
                                 docNameForPlanned="";
                                docIdForPlanned="";
                                // Each lookup appends exactly one entry, so
                                // customDoclist.get(count) is the doctor for
                                // docArrayString[count].
                                for(int count=0;count<docArrayString.length;count++){
                                    db.open();
                                    customDoclist.add(db.getAllDoctorsOfEmployeeByObjectByDocID(docArrayString[count]));
                                    db.close();
                                    // The last doctor gets no trailing comma. Example: ids "5,9"
                                    // give names "N5,N9" and codes "C5,C9", using the codes and
                                    // names those two lookups return.
                                    if(count==docArrayString.length-1) {
                                        textToshow = textToshow + customDoclist.get(count).getDocname();
                                        docNameForPlanned=docNameForPlanned+customDoclist.get(count).getDocname();
                                        docIdForPlanned=docIdForPlanned+customDoclist.get(count).getDoccode();}
                                    else {
                                        textToshow = textToshow + customDoclist.get(count).getDocname() +",";
                                        docNameForPlanned=docNameForPlanned +customDoclist.get(count).getDocname()+",";
                                        docIdForPlanned=docIdForPlanned +customDoclist.get(count).getDoccode()+",";}
                                }
                                doc_multi.setText(textToshow);
                                // Tapping the names opens a dialog listing the doctors in this
                                // call.
                                doc_multi.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_multi_check, null);

                                        // A single call lists every doctor of the employee; a
                                        // group call shows only its planned doctors, read-only.
                                        if(callType.contentEquals("0")) {
                                            db.open();
                                            List<MultiCheck> customDoclist = db.getAllDoctorsOfEmployeeByObject();
                                            db.close();



                                            RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.list_multiselect);
                                            RecyclerView.LayoutManager layoutManagerlvdoc = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                            recyclerView.setLayoutManager(layoutManagerlvdoc);

                                            MultiCheckAdapter pdfFileAdapter = new MultiCheckAdapter(getActivity(), customDoclist);
                                            recyclerView.setAdapter(pdfFileAdapter);
                                        }
                                        else {
                                            // Set before the adapter is built, so the shared flag
                                            // is already true while the planned list is bound.
                                            setCheckBoxEnableDisable = true;
                                            RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.list_multiselect);
                                            RecyclerView.LayoutManager layoutManagerlvdoc = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                            recyclerView.setLayoutManager(layoutManagerlvdoc);

                                            MultiCheckAdapter pdfFileAdapter = new MultiCheckAdapter(getActivity(), customDoclist);
                                            recyclerView.setAdapter(pdfFileAdapter);
                                            recyclerView.setClickable(false);
                                            recyclerView.setFocusable(false);
                                        }

                                        // The Ok button only dismisses the dialog; a planned
                                        // group's doctors never change here.
                                        androidx.appcompat.app.AlertDialog.Builder alertDialog1 = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                                        alertDialog1.setTitle("");
                                        alertDialog1.setView(dialogView);
                                        alertDialog1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }

                                        });
                                       alertDialog1.create();
                                        alertDialog1.show();
                                    }
                                });

                            }else if (i==R.id.single){
                                // The single branch only swaps which doctor view is visible; the
                                // rows and the text stay as set above.
                                docMeetingSelection="single";
                                doc = (TextView) rootView.findViewById(R.id.doc);
                                doc.setVisibility(View.VISIBLE);
                                doc_multi = (TextView) rootView.findViewById(R.id.doc_multi);
                                doc_multi.setVisibility(View.GONE);

                            }

                        }
                    });

                // Fires the listener registered above; for a group call this is the step that
                // fills doc_multi, docNameForPlanned and docIdForPlanned.
                if(callType.contentEquals("0"))
                {
                    doc_meeting.check(R.id.single);
                    docMeetingSelection="single";
                }
                else
                {
                    doc_meeting.check(R.id.group);
                    docMeetingSelection="group";
                }

                // convert the 12-hour times to 24-hour form
                st1 = (getData.getString("st").split(" ")[2].equals("PM") && Integer.valueOf(st1.split(":")[0]) != 12) ?
                        (Integer.valueOf(Integer.valueOf(st1.split(":")[0]) + 12) + ":" + st1.split(":")[1] + ":" + st1.split(":")[2]) : st1;
                // Same rule as the start time: "12:45:00 PM" stays 12:45:00, and "09:05:00 PM"
                // becomes 21:05:00 because only PM hours other than 12 get 12 added.
                et1 = (getData.getString("et").split(" ")[2].equals("PM") && Integer.valueOf(et1.split(":")[0]) != 12) ?
                        Integer.valueOf(Integer.valueOf(et1.split(":")[0]) + 12) + ":" + et1.split(":")[1] + ":" + et1.split(":")[2] : et1;


                // Example: a start extra ending "03:15:00 PM" becomes 15:15:00; the spinner then
                // selects whichever stet entry equals that exact string.
                st.setSelection(stet.indexOf(st1));
                et.setSelection(stet1.indexOf(et1));

                // The date part of the start extra replaces today's date in the field.
                date1.setText(getData.getString("st").split(" ")[0]);

                // Stays 0 for a group call, so DctId below takes the first entry of docId.
                int j=0;
                if(callType.contentEquals("0"))
                {
                     // If no entry equals code-name, indexOf returns -1, docname.get(-1) throws,
                     // and the catch below sends the user back to the day view.
                     j =  docname.indexOf((getData.getString("docode").trim()) + "-" + (getData.getString("docname").trim()));
                    doc.setText(docname.get(j));
                    docNameValue=doc.getText().toString();

                    // Copied into a final local because the Runnable can't capture j, which is
                    // reassigned; the validation runs on the main looper 100 ms later.
                    final int finalJ = j;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            ExpenseValidations(finalJ);
                        }
                    },100);
                    // The visit shifts are filled from the doctor id at the same index as the
                    // matched name.
                    FillVisitShiftByDocId(docId.get(j));
                    doc.setEnabled(false);
                }



                // A planned call keeps its start and end times, and (below) its single or group
                // choice, as given.
                st.setEnabled(false);
                et.setEnabled(false);

                RadioButton Single,Group;
                Single= (RadioButton) rootView.findViewById(R.id.single);
                Group= (RadioButton) rootView.findViewById(R.id.group);
                Single.setClickable(false);
                Group.setClickable(false);



                // The doctor id used by the rest of the screen for this call.
                DctId=docId.get(j);
                note.setText(getData.getString("desc"));
                FillProduct();

              } catch (Exception e) {
                // Any missing extra, failed split or failed lookup above ends up here: the user is
                // told, and the day view is started in place of this screen.
                alert("Records missing for this call\nTry Refreshing Data");
                Intent intent=new Intent(getActivity(), DayViewActivity.class);
                startActivity(intent);
                getActivity().finish();
                e.printStackTrace();
              }

            }
            else {


                // A fresh call fills the products at once; the group dialog fills them again after
                // each selection.
                FillProduct();





                doc_meeting = (RadioGroup) rootView.findViewById(R.id.doc_meeting);
                RadioButton Single,Group;
                Single= (RadioButton) rootView.findViewById(R.id.single);
                Group= (RadioButton) rootView.findViewById(R.id.group);
        // Registered before the check() call at the end of this branch, so the single-doctor
        // layout is applied on creation.
        doc_meeting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroups, int i) {

                 if(i==R.id.group) {
                    // The shared ExtraClass.isSingle flag follows the current choice on every
                    // change.
                    ExtraClass.isSingle = false;
                    kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                    kci6 = (TableRow) rootView.findViewById(R.id.kci6);
                    kci5.setVisibility(View.GONE);
                    kci6.setVisibility(View.GONE);
                    docMeetingSelection="group";
                    doc = (TextView) rootView.findViewById(R.id.doc);
                    doc.setVisibility(View.GONE);
                    doc_multi = (TextView) rootView.findViewById(R.id.doc_multi);
                    doc_multi.setVisibility(View.VISIBLE);
                    List<MultiCheck> customDoclist = new ArrayList<>();
                     // Resets the label each time group is chosen, but docArr is kept, so an
                     // earlier selection is still pre-checked.
                     texttoShow="Select Doctors";
                    doc_multi.setText(texttoShow);
                    doc_multi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_multi_check, null);
                            // The fresh-call dialog is editable, so the shared flag is cleared
                            // before the adapter is built.
                            setCheckBoxEnableDisable=false;
                            db.open();
                            List<MultiCheck> customDoclist = db.getAllDoctorsOfEmployeeByObject();
                            db.close();

                            // keep the doctors chosen earlier checked
                            if(docArr !=null) {
                                // Matches by getDocId against the freshly loaded list, because
                                // these are new objects; only entries that were checked are marked
                                // again.
                                for (int i = 0; i < docArr.size(); i++) {
                                    for(int j=0;j<customDoclist.size();j++){
                                        if(docArr.get(i).
                                                getDocId().contentEquals(customDoclist.get(j).getDocId())&&
                                                docArr.get(i).isCheckSelection())
                                        {
                                            customDoclist.get(j)
                                            .setCheckSelection(true);
                                        }
                                    }

                                }
                            }

                            RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.list_multiselect);
                            RecyclerView.LayoutManager layoutManagerlvdoc = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManagerlvdoc);

                            final MultiCheckAdapter pdfFileAdapter = new MultiCheckAdapter(getActivity(), customDoclist);
                            recyclerView.setAdapter(pdfFileAdapter);

                            androidx.appcompat.app.AlertDialog.Builder alertDialog1 = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                            alertDialog1.setTitle("Select Doctors");
                            alertDialog1.setView(dialogView);
                            alertDialog1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The checked list replaces docArr, so unchecking a doctor
                                    // here drops it from the selection.
                                    docArr = pdfFileAdapter.getCheckedList();
                                    texttoShow="";
                                    for(int i=0;i<docArr.size();i++){
                                        if(i==docArr.size()-1) {
                                            texttoShow = texttoShow + docArr.get(i).getDocname();
                                        }
                                        else {
                                            texttoShow = texttoShow + docArr.get(i).getDocname() +",";
                                        }
                                    }
                                    // An empty selection shows the prompt text again instead of an
                                    // empty label.
                                    if(docArr.size()==0){
                                        doc_multi.setText("Select Doctors");
                                    }
                                    else
                                    doc_multi.setText(texttoShow);
                                    // Runs again after each selection change.
                                    FillProduct();
                                    dialog.dismiss();
                                }

                            });
                            alertDialog1.create();
                            alertDialog1.show();
                        }
                    });
                }else if(i==R.id.single){ ExtraClass.isSingle=true;
                    // Choosing single shows the single-doctor view and the kci5 and kci6 rows that
                    // the group branch hides.
                    docMeetingSelection="single";
                    doc = (TextView) rootView.findViewById(R.id.doc);
                    doc.setVisibility(View.VISIBLE);
                    doc_multi = (TextView) rootView.findViewById(R.id.doc_multi);
                    doc_multi.setVisibility(View.GONE);

                    kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                    kci6 = (TableRow) rootView.findViewById(R.id.kci6);
                    kci5.setVisibility(View.VISIBLE);
                    kci6.setVisibility(View.VISIBLE);
                }}
        });
                // Fires the listener above, so a fresh call always starts as a single-doctor call
                // with ExtraClass.isSingle true.
                doc_meeting.check(R.id.single);
                docMeetingSelection="single";
            }

        } catch (Exception e) {
            // Recovery is itself guarded; if going back to the day view fails, the error is logged
            // and offered for reporting.
            try {
                alert("Records missing for this call\nTry Refreshing Data");
                Intent intent=new Intent(getActivity(), DayViewActivity.class);
                startActivity(intent);
                getActivity().finish();
                e.printStackTrace();}
            catch (Exception er1) {
                Log.d("MYEX", "" + er1.getMessage());
                // 24-hour timestamp that heads the error entry passed to ExtraClass.Log.
                SimpleDateFormat s = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                Calendar cal = Calendar.getInstance();
                String linearr = loopToStackTrace(er1, "");
                ExtraClass.Log(" <<<DateTime : " + s.format(cal.getTime()) + "\n, Screen : Frag_Planned\n, Error : " + er1.getMessage() + "\n, Line:" + linearr + "\n, StackTrace : " + er1.getStackTrace() + "\n\n>>> ", getActivity());


                er1.printStackTrace();
                // Wrapped in runOnUiThread so the report dialog is built on the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        AlertForReport("An unwanted exception has occured use send button to report the issue");

                    }
                });
            }
        }}
        catch (Exception e1) {
            // Handles failures in the setup before the form-filling block, such as the image list,
            // listeners or prompt, by logging and offering a report instead of crashing.
            Log.d("MYEX", "" + e1.getMessage());


            SimpleDateFormat s = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            String linearr = loopToStackTrace(e1, "");
            ExtraClass.Log(" <<<DateTime : " + s.format(cal.getTime()) + "\n, Screen : Frag_Planned\n, Error : " + e1.getMessage() + "\n, Line:" + linearr + "\n, StackTrace : " + e1.getStackTrace() + "\n\n>>> ", getActivity());


            e1.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    AlertForReport("An unwanted exception has occured use send button to report the issue");

                }
            });
        }

        // The view is returned even after a handled failure, although the activity may already be
        // finishing.
        return rootView;
    }

}
