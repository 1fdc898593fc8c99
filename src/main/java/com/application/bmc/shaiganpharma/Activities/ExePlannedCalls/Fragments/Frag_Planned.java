/*
 * Fragment for a planned-call screen. It declares the state for the screen's spinners, product,
 * sample and gift lists, doctor and visit-shift lists, expense lists and location values. It
 * registers itself as the Google API client's connection and failure callback, as a location
 * listener and as a click listener, so those events and location updates all arrive on this one
 * object. The code shown here covers construction through newInstance and onCreate, a static check
 * of the device location setting, a comparator for sample-detail rows and an input filter that
 * rejects certain typed characters.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters.ImgViewAdapter;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.shaiganpharma.Activities.Expense.Expense_Model;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.Models.ImgView;
import com.application.bmc.shaiganpharma.Utils.SmartLocationManager;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Implementing the connection, failure, location and click interfaces here means every handler
 * shares this fragment's fields directly. No separate listener object is needed.
 */
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        View.OnClickListener {

    Database db;
    String RunningApplicationPackages = "";
    String deviceName;
    String version;
    String deviceMan = "";
    Bundle getData;
    String isplann;
    View rootView;
    TextView doc;
    double lat;
    double lng;

    Spinner p1, p2, r1, r2, s1, s2, p3, r3, s3, p4, st, reason;
    String p11, p22, r11, r22, s11, s22, p33, r33, s33, p44;

    Spinner gift, purpose, et;
    EditText ter, giftQuantity;

    EditText sq1, sq2, sq3;
    String sq11, sq22, sq33;
    /**
     * Both coordinates stay at 0.0 until some code assigns a location.
     */
    double latitude = 0.0, longitude = 0.0;

    String docdetail = "";
    String _docName = "";
    ImageView datec;
    ImageView imgPhoto;
    EditText note, add, product1details, product2details, product3details, product4details;
    String productDetail1txt = "";
    String productDetail2txt = "";
    String productDetail3txt = "";
    String productDetail4txt = "";
    /**
     * This is a Boolean wrapper initialised to true, so it starts non-null.
     */
    Boolean isInternetPresent = true;
    // Connection detector class
    ConnectionDetector cd;
    String selectedImagePath;
    String docNameForPlanned = "", VS, docIdForPlanned = "";
    private CheckBox buh, cds, coo, gm, pm, fem, flm, rlm, slm, coaching;
    private View viewDialog;
    String today = "", planid = "No";
    String visitShiftId;
    String[] docArrayString = new String[]{};
    ArrayList<String> purposeItems = new ArrayList<>();
    ArrayList<String> purposeId = new ArrayList<>();
    String purposId = "";
    String DctId = "";
    File photoFile;
    String texttoShow;
    String formattedDateToSend;
    int gifted;

    SharedPreferences sharedpreferences;
    String imgPath, employeeid;
    private GoogleApiClient mGoogleApiClient;
    /**
     * These are public static fields, so one pair of values is shared by every instance of this
     * fragment and can be read or written from other classes.
     */
    public static double drLati = 0.0, drLongi = 0.0;

    boolean isMockEnableFromMap;
    String latt, lngg;

    private Location mLastLocation;
    private LocationRequest mLocationRequest;
    static EditText date1;
    /**
     * distanceFromDoctor is held as text that carries its unit suffix. finaldistance, declared
     * below, holds a bare number string.
     */
    String distanceFromDoctor = "0.0m", rangeStatus = "";
    public String finaldistance = "0.0";
    TableRow kci5, kci6;
    ImgViewAdapter adapters;
    List<ImgView> statusList;
    RecyclerView recyclerView;
    TextView emptyview;
    ExpandableRelativeLayout expandableLayout1, expandableLayout2;


    Updatedetailadmins fragmentReceiver1;

    //////////////////////The Location Variables////////////////////
    private static final int DISPLACEMENT = 3;
    private static final int UPDATE_INTERVAL = 7000;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private final int MIN_DISTANCE = 100;
    boolean isMockEnable = false;
    SmartLocationManager locationManager;
    boolean endime, startime;
    int endtime, starttime;
    String endtimee, startimee;

    int vgq2;
    TextView txtCurrentPosition, txtPhotosTotal, txt1, txt2;

    SearchableSpinner visitShift;
    /**
     * The visit-shift values are kept in separate lists, not in one row type. Any code that reads
     * them by a shared index must fill all of them in step, or an index valid in one list may be
     * out of range in another.
     */
    List<String> visitShiftAddresPKId = new ArrayList<>();
    List<String> visitShiftDoctorId = new ArrayList<>();
    List<String> visitShiftFirstName = new ArrayList<>();
    List<String> visitShiftDoctorAddress = new ArrayList<>();
    List<String> visitShiftVisitShiftDetail = new ArrayList<>();
    List<String> visitShiftVisitlatitude = new ArrayList<>();
    List<String> visitShiftVisitShiftLongitude = new ArrayList<>();
    List<String> visitShiftVisitShiftTerritory = new ArrayList<>();

    //////////////////////// For the Product and Sample details////////////////////
    List<MultiCheck> docArr;
    TextView doc_multi;
    List<String> stet = new ArrayList<>();
    public static List<String> appsMain;
    public static double lati = 0.0;
    public static double longi = 0.0;
    List<String> stet1 = new ArrayList<>();
    List<String> doccode = new ArrayList<>();
    List<String> docadd = new ArrayList<>();
    List<String> docId = new ArrayList<>();
    List<String> docType = new ArrayList<>();
    List<String> docCityId = new ArrayList<>();
    List<String> bricksId = new ArrayList<>();
    List<String> reasonName = new ArrayList<>();
    List<String> reasonCode = new ArrayList<>();

    /**
     * The product and gift ids, short names and full names are likewise separate lists, so a
     * shared index only lines up if they are filled together.
     */
    List<String> prodid = new ArrayList<>();
    List<String> prodname = new ArrayList<>();
    List<String> prodfullname = new ArrayList<>();
    List<String> giftid = new ArrayList<>();
    List<String> giftname = new ArrayList<>();
    List<String> giftfullname = new ArrayList<>();

    private String mParam1;
    private String mParam2;
    List<String> prodSkuid = new ArrayList<>();
    List<String> prodSkuname = new ArrayList<>();
    /**
     * Unlike the lists around them, these two have no initializer and stay null until assigned.
     * Calling a method on them before that throws NullPointerException.
     */
    ArrayList<String> prodSkuid1;
    ArrayList<String> prodSkuname1;
    List<String> prodSkuid2 = new ArrayList<>();
    List<String> prodSkuname2 = new ArrayList<>();
    List<String> prodSkuid3 = new ArrayList<>();
    List<String> prodSkuname3 = new ArrayList<>();
    int samplequantity1 = 0, samplequantity2 = 0, samplequantity3 = 0;
    int drsamplequantity1 = 0, drsamplequantity2 = 0, drsamplequantity3 = 0;
    String giftQuantity1;
    //////////////Dr name and etc////////////
    String docNameValue = "Select City", gift1;
    /**
     * Coaching is a Boolean wrapper with no initializer, so it is null until set. Unboxing it in a
     * condition before then would throw NullPointerException.
     */
    Boolean Coaching;
    String callnotes;
    String Callreason;
    String callType;
    List<CallJsonToSend> callJsonToSends;
    List<LastVisitModel> lastDocVisit;
    Type collectionType;
    int vsq1, vsq2, vsq3;
    /**
     * These Boolean wrappers also start as null, with the same unboxing risk as Coaching until
     * each one is assigned.
     */
    Boolean CDS, PM, COO, BUH, NSM, GM, FEM, FLM, RLM, SLM;
    Gson gson;
    FloatingActionButton send;
    // Variables to hold the current date
    private int day, month, year;
    private float dx, dy, ux, uy;
    private static final int REQUEST_PERMISSIONS = 20;
    boolean isplan = false, drisok = false, pp1 = false, pp2 = false, pp3 = false;
    /**
     * These are static flags, so their values are shared across fragment instances and outlive any
     * single instance. docViewShowing starts true and samples starts false.
     */
    public static boolean docViewShowing = true;
    public static boolean samples = false;

    // Orders sample detail rows by their third column
    Comparator<ArrayList<String>> ComparatorForSampleDetails = new Comparator<ArrayList<String>>() {
        // The comparator compares element index 2 of each row as plain strings, character by
        // character, not as numbers. For example, "10" sorts before "9" because '1' is less than
        // '9'. A row with fewer than three elements throws IndexOutOfBoundsException, and a null
        // at index 2 in the first row throws NullPointerException.
        @Override
        public int compare(ArrayList<String> list, ArrayList<String> list1) {
            String s = list.get(2);
            String s1 = list1.get(2);
            try {
                return s.compareTo(s1);
            } catch (NumberFormatException e) {
                return s.compareTo(s1);
            }
        }
    };

    private final String blockCharacterSet = "#$&{}[]'\",|/%";
    private final int currentPosition = 0;

    // Drops input that consists of the blocked characters
    private final InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence sequence, int i, int i1, Spanned spanned, int i2, int i3) {
            // The test asks whether the inserted text occurs as a substring of the blocked set,
            // not whether it contains a blocked character. A single typed "#" is dropped, and so
            // is the adjacent pair "{}". A pasted "ab#" is not a substring of the set, so it
            // passes through unchanged.
            if (sequence != null && blockCharacterSet.contains("" + sequence)) {
                return "";
            }
            return null;
        }
    };

    List<String> docExpense = new ArrayList<>();
    List<String> currentDayExpense = new ArrayList<>();
    List<String> previousDayExpense = new ArrayList<>();
    List<String> isExpenselimit = new ArrayList<>();
    ArrayList<Expense_Model> expenseJSONs = new ArrayList<>();
    String expenseJson = "";

    /**
     * Android recreates fragments through a public no-argument constructor, so the parameters are
     * passed through the arguments bundle built in newInstance, not through constructor
     * parameters.
     */
    public Frag_Planned() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Frag_Planned.
     */
    public static Frag_Planned newInstance(String param1, String param2) {
        Frag_Planned fragment = new Frag_Planned();
        Bundle args = new Bundle();
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }
    //////////////////////////////////////////////////////////

    public static boolean isGpsEnabled(Context context) {

        boolean result = false;
        // Below API 19 the setting is read as the provider list string. An empty or missing value
        // gives false; otherwise the result is true only if the string contains "gps".
        if (Build.VERSION.SDK_INT < 19) {
            String providers = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

            result = !TextUtils.isEmpty(providers) && providers.contains("gps");
        } else {
            // From API 19 the location mode is read instead. Battery-saving, high-accuracy and
            // sensors-only modes all count as enabled, so a network-only mode still returns true.
            int mode = 0;
            try {
                mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                result = mode == Settings.Secure.LOCATION_MODE_BATTERY_SAVING
                        || mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
                        || mode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY;
            } catch (Settings.SettingNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle is only present when the fragment was built through newInstance or
        // had arguments set. Otherwise both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString("");
            mParam2 = getArguments().getString("");
        }

        // This asks the host to call this fragment's options-menu callbacks, so it can add items
        // to the toolbar menu.
        setHasOptionsMenu(true);

    }

    String datte;

    /**
     * This is a static list, so its contents persist across fragment instances for the life of the
     * process unless some code clears it.
     */
    public static List<Long> filesRead = new ArrayList<>();

    //////////////////////////////////////////////////////////////////////
    public static ArrayList<String> docname = new ArrayList<>();
    Activity a;
    AlertDialog alertDialogs;

    private Dialog builder;

    /**
     * FATEST_INTERVAL (2500) is smaller than UPDATE_INTERVAL (7000), in the same unit.
     */
    private static final int FATEST_INTERVAL = 2500;
    String docMeetingSelection;
    RadioGroup doc_meeting;

    /**
     * This is a static flag with no initializer, so it starts false and is shared by all
     * instances.
     */
    public static boolean setCheckBoxEnableDisable;
}
