/*
 * Fragment for a planned-call screen. It declares the state for the screen's spinners, product,
 * sample and gift lists, doctor and visit-shift lists, expense lists and location values. It
 * registers itself as the Google API client's connection and failure callback, as a location
 * listener and as a click listener, so those events and location updates all arrive on this one
 * object. The code shown here covers construction through newInstance and onCreate, a static check
 * of the device location setting and a comparator for sample-detail rows; its note field takes the
 * shared BlockedCharactersFilter.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters.ImgViewAdapter;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters.MultiCheckAdapter;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.ProfileDataJson;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.shaiganpharma.Activities.Expense.ActivityData_Model;
import com.application.bmc.shaiganpharma.Activities.Expense.Expense_Model;
import com.application.bmc.shaiganpharma.Activities.Expense.PreDaysExpenseModel;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Activities.MapsActivity;
import com.application.bmc.shaiganpharma.Application.MainApplication;
import com.application.bmc.shaiganpharma.BackgroundTask.BackgroundTaskDownloadFile;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.MyLocationListener;
import com.application.bmc.shaiganpharma.Models.Doctors;
import com.application.bmc.shaiganpharma.Models.ImgView;
import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.Utils.BlockedCharactersFilter;
import com.application.bmc.shaiganpharma.Utils.DoctorsSearchDialog;
import com.application.bmc.shaiganpharma.Utils.LocationManagerInterface;
import com.application.bmc.shaiganpharma.Utils.OnDoctorSearchSelectListener;
import com.application.bmc.shaiganpharma.Utils.SmartLocationManager;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Implementing the connection, failure, location and click interfaces here means every handler
 * shares this fragment's fields directly. No separate listener object is needed.
 */
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        View.OnClickListener {

    /**
     * Opened and closed around every single query in FillProduct rather than held open.
     *
     * Each query is wrapped in its own open and close pair.
     *
     * Each read below is wrapped in its own open and close pair, so the database is left closed
     * after every query.
     */
    Database db;
    /**
     * Comma-joined form of appsMain; for example, ["a","b"] becomes "a,b". It is an empty string
     * when no package was found.
     *
     * Copied into the call data as its application packages when a location-based save completes.
     */
    String RunningApplicationPackages = "";
    String deviceName;
    String version;
    String deviceMan = "";
    Bundle getData;
    /**
     * String sent as the planned marker, while the boolean isplan chooses which plan routine runs.
     */
    String isplann;
    View rootView;
    TextView doc;
    /**
     * Stored into latt and lngg as text by String.valueOf; 0.0 if never assigned.
     */
    double lat;
    double lng;

    /**
     * p1–p3 each drive one sample spinner s1–s3, p4 has no sample spinner, and r1–r3 form a
     * separate group that only checks duplicates among themselves.
     *
     * st and et must each have a selected item when the call is built, because
     * getSelectedItem().toString() is called on them with no null check.
     */
    Spinner p1, p2, r1, r2, s1, s2, p3, r3, s3, p4, st, reason;
    /**
     * p11, p22, p33, p44:
     * Product names for slots one to four, matched by productDetail1txt to productDetail4txt for
     * their notes.
     *
     * r11, r22, r33:
     * Reminder slots one to three.
     *
     * s11, s22, s33:
     * Sample slots one to three, each paired with the quantity at the same index in sq11 to sq33.
     */
    String p11, p22, r11, r22, s11, s22, p33, r33, s33, p44;

    /**
     * For every spinner here, position 0 counts as "nothing chosen" in the send checks.
     *
     * Both spinners must have a selected item, because the selected item's toString fills _et and
     * _st.
     */
    Spinner gift, purpose, et;
    EditText ter, giftQuantity;

    /**
     * sq1–sq3 are the quantity boxes tied to s1–s3; each is disabled and emptied whenever its
     * sample spinner shows the placeholder.
     */
    EditText sq1, sq2, sq3;
    String sq11, sq22, sq33;
    /**
     * Both coordinates stay at 0.0 until some code assigns a location.
     *
     * Coordinates written into the offline payload; the code never checks them for zero.
     *
     * Coordinates used by the offline path; the online path uses the static lati and longi
     * instead.
     *
     * Shadowed inside GPSLocation by its own latitude field, so the location task never reads or
     * writes this one.
     */
    double latitude = 0.0, longitude = 0.0;

    /**
     * The part before the first '-' is the key for the expense lookup: "123-Ali" gives "123", and
     * a value with no '-' is used whole. It must be non-null whenever the expense branch runs.
     *
     * docdetail is split on '-' and its first part keys the expense query, so it must be non-null
     * whenever an expense activity is running; formattedDateToSend becomes the execution date-time
     * of the record.
     */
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
     *
     * Refreshed from cd each time Yes is pressed; that value decides between the online branch and
     * the offline branch.
     */
    Boolean isInternetPresent = true;
    // Connection detector class
    /**
     * Decides, at the moment Yes is pressed, whether the online or the offline path runs.
     */
    ConnectionDetector cd;
    String selectedImagePath;
    /**
     * docNameForPlanned, docIdForPlanned:
     * Comma-joined doctor names and codes of a planned group call, in the same order as
     * docArrayString, with no trailing comma.
     */
    String docNameForPlanned = "", VS, docIdForPlanned = "";
    private CheckBox buh, cds, coo, gm, pm, fem, flm, rlm, slm, coaching;
    private View viewDialog;
    /**
     * today:
     * Current date as M/d/yyyy with no zero padding, built in onCreateView and handed to the
     * download task only when a connection is present.
     *
     * planid comes from the plannerid extra; inside onCreateView a local callType hides this
     * field, and the field is never assigned there.
     */
    String today = "", planid = "No";
    String visitShiftId;
    /**
     * Doctor ids from the comma-separated docArray extra; it is filled only when callType is not
     * "0", which is also the only case that checks the group button.
     */
    String[] docArrayString = new String[]{};
    ArrayList<String> purposeItems = new ArrayList<>();
    ArrayList<String> purposeId = new ArrayList<>();
    //purpose
    String purposId = "";
    /**
     * Set to "0" inside FillProduct before it is tested, so the non-empty checks there always
     * pass.
     */
    String DctId = "";
    /**
     * Target file of the camera capture, read back through getImagePath, so it must be assigned
     * before the capture result arrives.
     */
    File photoFile;
    /**
     * Label of the fresh-call group selector: "Select Doctors" until a choice is made, then the
     * chosen names joined by commas.
     */
    String texttoShow;
    String formattedDateToSend;
    int gifted;

    /**
     * Source of "predays", "sampleLimit" and "empid"; it must be assigned before the send button
     * is used, because onClick reads it without a null check.
     */
    SharedPreferences sharedpreferences;
    /**
     * Captured call values are held as text. Ids use "-1" for "nothing chosen" and quantities use
     * "0" for an empty box.
     */
    String imgPath, employeeid;
    // Google client to interact with Google API
    /**
     * Used only for getLastLocation on the online path, so it has to be connected before the user
     * confirms.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * These are public static fields, so one pair of values is shared by every instance of this
     * fragment and can be read or written from other classes.
     *
     * Coordinates of the chosen visit shift, static so they are shared across instances; 0.0 means
     * no shift is selected.
     */
    public static double drLati = 0.0, drLongi = 0.0;

    boolean isMockEnableFromMap;
    String latt, lngg;

    /**
     * Latest fix from onLocationChanged; it stays null until the first update arrives.
     *
     * Only checked for null here; the coordinates sent in the payload come from lati and longi,
     * not from this object.
     *
     * Only checked for null; its coordinates are never copied into the record.
     */
    private Location mLastLocation;
    private LocationRequest mLocationRequest;
    /**
     * Static, so all instances share this one reference, and it points at the field from the most
     * recently created view.
     *
     * Static so the static nested SelectDateFragment can write into it; onClick parses its text
     * with the pattern MM/dd/yyyy and splits it on "/".
     *
     * Static field whose text is split on "/" when a call succeeds and is also parsed by
     * Date.parse, so it must hold a slash-separated month/day/year date.
     *
     * Static. setData splits its text on "/" and uses only the first and third parts.
     *
     * Holds the visit date as month/day/year with no zero padding; being static lets the static
     * SelectDateFragment write it, and the save path splits it on slashes.
     */
    static EditText date1;
    //range and distance
    /**
     * distanceFromDoctor is held as text that carries its unit suffix. finaldistance, declared
     * below, holds a bare number string.
     */
    String distanceFromDoctor = "0.0m", rangeStatus = "";
    public String finaldistance = "0.0";
    TableRow kci5, kci6;
    ImgViewAdapter adapters;
    // variable for storing imgurl tobesent
    /**
     * Entries shown by adapters. The last element is the "+" add entry, which is removed and
     * re-added around each new photo so that it stays at the end.
     *
     * Profile image list that is serialized as the profile data JSON; the two paths use different
     * type tokens for it.
     */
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
    //mock location flag
    /**
     * Stays false below API 23, where the mock-provider check is skipped.
     *
     * On API 23 and later this flag decides whether fakeCallDetection scans at all, but it is
     * written only on older versions, so the caller must set it first.
     *
     * Sent as the flag field through String.valueOf, which gives "true" or "false".
     */
    boolean isMockEnable = false;
    /**
     * Created anew by each GPSLocation and told to stop fetching from its worker loop once
     * coordinates arrive.
     */
    SmartLocationManager locationManager;
    /**
     * One-shot guards for the time spinners: a listener clears the other spinner's flag before
     * changing that spinner, so the callback this causes does not run its own correction, and each
     * listener sets its flag back to true when it finishes.
     */
    boolean endime, startime;
    /**
     * Selected positions in the start and end spinners; 0 is the "Select Time" placeholder.
     */
    int endtime, starttime;
    String endtimee, startimee;

    int vgq2;
    TextView txtCurrentPosition, txtPhotosTotal, txt1, txt2;

    SearchableSpinner visitShift;
    /**
     * The visit-shift values are kept in separate lists, not in one row type. Any code that reads
     * them by a shared index must fill all of them in step, or an index valid in one list may be
     * out of range in another.
     *
     * Indexed by visitShift's selected position; the entry is parsed to an int and passed to the
     * single-doctor same-day check.
     *
     * Parallel to the visitShift items: the selected position indexes this list to get the shift's
     * PK id.
     *
     * Each list is read at the selected position of its spinner, so it must be in the same order
     * as that spinner's adapter. A shorter list throws IndexOutOfBoundsException.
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
    /**
     * Doctors checked in the fresh-call dialog; it stays null until the first Ok and is used to
     * pre-check those doctors when the dialog opens again.
     *
     * Doctors chosen in multi-doctor mode (ExtraClass.isSingle false); each entry's getDoccode()
     * is parsed as an int for the same-day check.
     *
     * Doctors selected for a grouped unplanned call; unplanCallwithGroup joins their codes and
     * names.
     */
    List<MultiCheck> docArr;
    TextView doc_multi;
    /**
     * Time strings behind the st and et spinners, matched by position; a planned call selects an
     * entry with indexOf on its 24-hour time.
     *
     * Parallel lists, each starting with a placeholder at index 0, so that one position selects
     * matching values across them; currentDayExpense, previousDayExpense and isExpenselimit only
     * ever get that placeholder in this code.
     */
    List<String> stet = new ArrayList<>();
    /**
     * Static, so every instance shares it. Each detection call replaces it with a new list, and
     * getGrantedPermissions appends to it.
     */
    public static List<String> appsMain;
    /**
     * Static, so every instance of this fragment shares it. A value of 0 in either coordinate
     * counts as no fix, and the online path will not send the call in that case.
     *
     * Static, so the value is shared by every instance; the online path treats 0.0 in either lati
     * or longi as having no fix and refuses to send.
     *
     * Written both by mapsFrag() from the last fix and by the receiver from the map result, so
     * they hold whichever ran last.
     */
    public static double lati = 0.0;
    public static double longi = 0.0;
    List<String> stet1 = new ArrayList<>();
    /**
     * Doctor codes in the same order as docname; a doctor's code is found through
     * docname.indexOf(docNameValue), so the two lists must stay aligned, and a repeated name
     * resolves to its first entry.
     */
    List<String> doccode = new ArrayList<>();
    List<String> docadd = new ArrayList<>();
    /**
     * Read by the same index j as docname, so the two lists must line up entry for entry.
     */
    List<String> docId = new ArrayList<>();
    List<String> docType = new ArrayList<>();
    List<String> docCityId = new ArrayList<>();
    List<String> bricksId = new ArrayList<>();
    List<String> reasonName = new ArrayList<>();
    List<String> reasonCode = new ArrayList<>();

    /**
     * The product and gift ids, short names and full names are likewise separate lists, so a
     * shared index only lines up if they are filled together.
     *
     * prodid and prodname are parallel lists whose index 0 is the placeholder, so a spinner
     * position maps straight to the product id at the same index.
     */
    List<String> prodid = new ArrayList<>();
    List<String> prodname = new ArrayList<>();
    List<String> prodfullname = new ArrayList<>();
    List<String> giftid = new ArrayList<>();
    List<String> giftname = new ArrayList<>();
    List<String> giftfullname = new ArrayList<>();

    private String mParam1;
    private String mParam2;
    /**
     * One id/name pair per sample spinner (s1, s2, s3); replaced with new lists each time the
     * paired product changes, and read by the sample listeners to check duplicates.
     *
     * Sample SKU ids and names for spinner s1, read by the spinner's selected position; each id is
     * parsed as an Integer for the stock queries.
     *
     * Each id list runs parallel to its name list, one pair per sample spinner s1, s2 and s3; they
     * are passed together to setData.
     *
     * One SKU list per SKU spinner, s1 to s3, each indexed by its own spinner's position.
     */
    List<String> prodSkuid = new ArrayList<>();
    List<String> prodSkuname = new ArrayList<>();
    /**
     * Unlike the lists around them, these two have no initializer and stay null until assigned.
     * Calling a method on them before that throws NullPointerException.
     */
    ArrayList<String> prodSkuid1;
    ArrayList<String> prodSkuname1;
    /**
     * Same layout as the list above, serving spinner s2.
     */
    List<String> prodSkuid2 = new ArrayList<>();
    List<String> prodSkuname2 = new ArrayList<>();
    /**
     * Same layout again, serving spinner s3.
     */
    List<String> prodSkuid3 = new ArrayList<>();
    List<String> prodSkuname3 = new ArrayList<>();
    /**
     * samplequantityN holds the first "~" field of the stock lookup for sample N, and
     * drsamplequantityN holds the first field of the doctor's lookup, with an empty field read as
     * 0.
     *
     * Per-slot sample quantities, passed to setData together with the matching spinner, EditText
     * and SKU lists of the same slot.
     */
    int samplequantity1 = 0, samplequantity2 = 0, samplequantity3 = 0;
    int drsamplequantity1 = 0, drsamplequantity2 = 0, drsamplequantity3 = 0;
    String giftQuantity1;
    //////////////Dr name and etc////////////
    /**
     * docNameValue:
     * Compared with the literal "Select Doctor", which marks that no doctor has been chosen.
     */
    String docNameValue = "Select City", gift1;
    /**
     * Coaching is a Boolean wrapper with no initializer, so it is null until set. Unboxing it in a
     * condition before then would throw NullPointerException.
     *
     * Also read through toString, so these must be non-null too; Coaching fills both the coaching
     * field and the jvftm field.
     */
    Boolean Coaching;
    /**
     * Call notes, employee id, reason and the single gift with its quantity, all copied into the
     * record as strings without checks.
     */
    String callnotes;
    //spinner data final
    String Callreason;
    // spinner data ends here
    String callType;
    /**
     * Only element 0 is read, for its isPlanned value when the cache is updated, so this list must
     * be non-empty before a call can succeed.
     *
     * Replaced by a new one-element list on every confirmed execution, so it never carries records
     * from an earlier call.
     *
     * Rebuilt as a one-element list on each execution.
     */
    List<CallJsonToSend> callJsonToSends;
    List<LastVisitModel> lastDocVisit;
    /**
     * Rebuilt on every send tap as the reflected type of List<CallJsonToSend>, for use with the
     * Gson instance below.
     *
     * Shared by every Gson call in the handler and reassigned before most of them, so each
     * serialization uses whatever type was stored here last.
     *
     * Shared Gson type token that is reassigned before each toJson, so its value at any point
     * depends on which branches ran before it.
     */
    Type collectionType;
    /**
     * Sample quantities parsed from sq1 to sq3, with an empty box read as 0.
     */
    int vsq1, vsq2, vsq3;
    // all booleans 11
    /**
     * These Boolean wrappers also start as null, with the same unboxing risk as Coaching until
     * each one is assigned.
     *
     * Each flag is read from its checkbox in every capture method.
     *
     * FLM, FEM, SLM:
     * Joint-visit flags; toString is called on each one, so all three must be non-null before Yes
     * is pressed or a NullPointerException is thrown.
     */
    Boolean CDS, PM, COO, BUH, NSM, GM, FEM, FLM, RLM, SLM;
    Gson gson;
    FloatingActionButton send;
    // Variables to hold the current date
    /**
     * month holds Calendar's zero-based value, so January is 0, and every displayed date adds 1.
     */
    private int day, month, year;
    private float dx, dy, ux, uy;
    private static final int REQUEST_PERMISSIONS = 20;
    /**
     * Only results carrying this request code are handled in onActivityResult; any other code is
     * ignored.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 0;
    /**
     * isplan:
     * Snapshot of ExtraClass.isplanned taken when the view is created; the static is reset right
     * after, in the planned branch only.
     *
     * isplan:
     * When true, picking a start time does not move the end time.
     *
     * isplan:
     * When true, the calendar button opens no picker, and the multi-doctor same-day checks are
     * skipped.
     *
     * drisok, pp1, pp2, pp3:
     * Set to true only after the matching check passes; onClick clears pp1, pp2 and pp3 at the
     * start of each send tap but never clears drisok.
     *
     * pp1, pp2, pp3:
     * Each flag marks a sample row still to be applied with setData after a successful call; the
     * flag is cleared before setData runs, so each row is applied at most once.
     *
     * isplan:
     * True sends a planned call through unplanAndPlanCallwithSingle or planCallwithGroup; false
     * sends it through unplanAndPlanCallwithSingle or unplanCallwithGroup.
     *
     * isplan:
     * True picks planCallwithGroup for a group call, false picks unplanCallwithGroup; a single
     * call uses unplanAndPlanCallwithSingle either way.
     *
     * pp1, pp2, pp3:
     * Mark which of the three sample slots still need setData when a call is saved; each is
     * cleared before its setData runs, so a slot is handled once per save.
     *
     * drisok:
     * Gates every insertDoctorForToday call in the save path; when false no doctor visit row is
     * written.
     */
    boolean isplan = false, drisok = false, pp1 = false, pp2 = false, pp3 = false;
    /**
     * These are static flags, so their values are shared across fragment instances and outlive any
     * single instance. docViewShowing starts true and samples starts false.
     *
     * Gate on the doctor field: the search dialog opens only while this is true, and it is cleared
     * on each open.
     */
    public static boolean docViewShowing = true;
    /**
     * Static, so it is reachable without an instance of this fragment; it is set to true just
     * before mapsFrag runs on SDK levels above 18.
     */
    public static boolean samples = false;

    // Orders sample detail rows by their third column
    /**
     * Used to order the product rows before they are copied into prodid and prodname.
     */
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

    private final int currentPosition = 0;

    /**
     * Per-doctor flag read at the spinner position; "0" blocks expense entry unless the stored
     * previous-day expense is "NightStay".
     */
    List<String> docExpense = new ArrayList<>();
    /**
     * Rebuilt on each ExpenseValidations() call with a "Select Doctor" placeholder at index 0, so
     * the stored value always sits at index 1.
     */
    List<String> currentDayExpense = new ArrayList<>();
    List<String> previousDayExpense = new ArrayList<>();
    List<String> isExpenselimit = new ArrayList<>();
    ArrayList<Expense_Model> expenseJSONs = new ArrayList<>();
    /**
     * Set to "[]" when no expense activity is running, so the record always carries JSON array
     * text.
     */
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
    /**
     * Static and shared across instances; a planned single call finds its doctor here by the exact
     * string code-name, and uses the same index into docId.
     *
     * Doctor labels shown in the search dialog; a label's index here is also its index in docId
     * and the other doctor lists.
     *
     * Static and shared: indexOf on this list locates the selected doctor's entries in doccode.
     *
     * Static, so every instance shares it. It runs parallel to doccode: the single-doctor branch
     * finds docNameValue's index here and reads the code at the same index in doccode. Both lists
     * must stay aligned, and docNameValue must be present, because an index of -1 makes the get
     * call throw.
     *
     * Static, so every instance of the fragment shares it. Its order must match doccode, because a
     * doctor's index here is used as the index into doccode.
     *
     * Data for Frag_expense's doctor spinner; an index into it is the same index used in
     * docExpense and docCityId.
     *
     * Doctor names whose positions line up with doccode, so indexOf on a name gives the index of
     * its code.
     */
    public static ArrayList<String> docname = new ArrayList<>();
    /**
     * Host activity, used for the permission checks in startLocationUpdates; it is left null if
     * the attached context is not an Activity.
     *
     * Host activity used to build the dialog and for the isFinishing check, so it must be set
     * before callExecutionAlert is called.
     */
    Activity a;
    /**
     * Keeps the dialog that was last created and shown.
     *
     * Holds the confirmation dialog built by the latest callExecutionAlert call.
     */
    AlertDialog alertDialogs;

    private Dialog builder;

    /**
     * FATEST_INTERVAL (2500) is smaller than UPDATE_INTERVAL (7000), in the same unit.
     */
    private static final int FATEST_INTERVAL = 2500;
    /**
     * Holds "single" or "group"; both the radio listeners and the code after each check() call set
     * it, so it always matches the checked button.
     */
    String docMeetingSelection;
    RadioGroup doc_meeting;

    /**
     * This is a static flag with no initializer, so it starts false and is shared by all
     * instances.
     *
     * Static flag set to true before the read-only planned group dialog is built, and to false
     * before the editable fresh-call dialog.
     */
    public static boolean setCheckBoxEnableDisable;

/*
 * Builds the call-execution form and fills it in one of two ways, chosen by the static
 * ExtraClass.isplanned flag copied into isplan. For a planned call, the start, end, date, doctor
 * and note come from the host activity's intent extras. Those values are matched against lists
 * that filldropdowns must already have filled, and the controls are then locked. For a fresh call,
 * the user picks one doctor or a group; the group choice is kept in docArr across dialog openings,
 * and FillProduct runs again after each choice. The radio listeners are always registered before
 * check() is called, so the programmatic check runs the same branch a tap would. Any failure sends
 * the user back to the day view of the user's level, or else is logged with a timestamp and
 * offered for reporting.
 */
/*
 * Call-execution screen: finds and wires up the views, the image list, the
 * expandable sections and the doctor selection, then fills the form for either a
 * planned call or a fresh one, and reports any failure to the user.
 */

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
        note.setFilters(new InputFilter[]{new BlockedCharactersFilter()});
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
                Intent intent=new Intent(getActivity(), sharedpreferences.getString("lvlId", "").equals("rl6") ? DayViewActivity.class : DayViewManagerActivity.class);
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
                Intent intent=new Intent(getActivity(), sharedpreferences.getString("lvlId", "").equals("rl6") ? DayViewActivity.class : DayViewManagerActivity.class);
                startActivity(intent);
                getActivity().finish();
                e.printStackTrace();}
            catch (Exception er1) {
                Log.d("MYEX", "" + er1.getMessage());
                // 24-hour timestamp that heads the error entry passed to ExtraClass.Log.
                SimpleDateFormat s = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                Calendar cal = Calendar.getInstance();
                String linearr = loopToStackTrace(er1, "");
                ExtraClass.Log(" <<<DateTime : " + s.format(cal.getTime()) + "\n, Screen : Frag_Planned\n, Error : " + er1.getMessage() + "\n, Line:" + linearr + "\n, StackTrace : " + Arrays.toString(er1.getStackTrace()) + "\n\n>>> ", getActivity());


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
            ExtraClass.Log(" <<<DateTime : " + s.format(cal.getTime()) + "\n, Screen : Frag_Planned\n, Error : " + e1.getMessage() + "\n, Line:" + linearr + "\n, StackTrace : " + Arrays.toString(e1.getStackTrace()) + "\n\n>>> ", getActivity());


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

/*
 * Fills the planning screen's product and sample dropdowns from the local database and keeps them
 * consistent with one another. FillProduct loads the product list once and binds one shared
 * adapter to four product spinners (p1–p4) and three more (r1–r3). Each spinner's listener rejects
 * a product already picked in a sibling of its group by resetting itself to the placeholder. For
 * p1–p3 an accepted pick reloads the matching sample spinner (s1–s3) from that product's SKUs, and
 * each sample listener rejects duplicate samples and enables or clears its quantity box. The
 * product and SKU lists are fields read later by callbacks, so each callback sees the most
 * recently loaded lists.
 */
/*
 * Acts as Google API connection and location callback receiver and click listener as well as
 * hosting the dropdowns; FillProduct uses db, p1–p4, s1–s3, r1–r3 and sq1–sq3, so all of these
 * must be assigned before it runs.
 */

    /**
     * Builds the product lists, binds the shared adapter and installs every selection listener;
     * the listeners read each other's spinners, so all adapters are set here before the spinners
     * report their first selection.
     */
    private void FillProduct() {
        prodid = new ArrayList<>();
        prodname = new ArrayList<>();
        prodfullname = new ArrayList<>();
        prodid.add(0,"Select Product");
        prodname.add(0,"Select Product");
        prodfullname.add(0,"Select Product");

        // Forcing the value here means the doctor id passed to the product query is always "0".
        DctId = "0";
        if (!DctId.equals("")){
            db.open();
            // Each returned row is read by position: index 0 is taken as the id and index 2 as the
            // display name.
            ArrayList<ArrayList<String>> Products = db.getProductDoctors(DctId);
            db.close();
            if (Products != null){
                // Sorting happens before copying, so ids and names are appended in the same order
                // and stay aligned.
                Collections.sort(Products,ComparatorForSampleDetails);
                for (int i = 0; i <Products.size() ; i++) {
                    ArrayList<String> prod = Products.get(i);
                    // Appending after the placeholder keeps product row n at spinner position n +
                    // 1.
                    prodid.add(prod.get(0));
                    prodname.add(prod.get(2));
                }
            }
        }

        // One adapter instance backs all seven product spinners, so they always offer the same
        // list with identical positions.
        ArrayAdapter<String> PlanProductAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodname);
        PlanProductAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        p1.setPrompt("Select Product");
        // Binding the adapter selects position 0, the placeholder, so the first callback for each
        // spinner arrives with position 0.
        p1.setAdapter(PlanProductAdapter);
        p1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // i counts siblings checked; it ends equal to the sibling count only when no clash
                // was found, and the sample refresh below depends on that.
                int i = 0;
                String item1,item2,item3;
                item1 = p2.getSelectedItem().toString();
                item2 = p3.getSelectedItem().toString();
                item3 = p4.getSelectedItem().toString();

                // a product already chosen in another spinner cannot be chosen again
                List<Integer> items = new ArrayList<>();
                // getIndex reads each sibling's position from its selected text; a result of 0 is
                // the placeholder and is never treated as a clash.
                items.add(getIndex(p2,item1));
                items.add(getIndex(p3,item2));
                items.add(getIndex(p4,item3));



                // Example: siblings at 3, 0 and 5 and the user picks 5: 3 differs so i becomes 1,
                // 0 is skipped so i becomes 2, 5 matches so p1 resets and the loop breaks with i =
                // 2. Picking 4 instead runs i up to 3.
                while (i<items.size()){
                    if (items.get(i) != 0){
                        if (items.get(i) == position){
                            p1.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        else {
                            i++;
                        }
                    }
                    else {
                        i++;
                    }
                }

                // Only a pick with no clash reaches here; a clash reset to 0 makes the spinner
                // report position 0 again, which then clears s1 through the branch below.
                if(i == items.size()){
                    // Position 0 means no product, so s1 gets a list holding only the placeholder
                    // sample with id "0".
                    if (position == 0){
                        prodSkuid = new ArrayList<String>();
                        prodSkuname = new ArrayList<String>();
                        prodSkuid.add(0,"0");
                        prodSkuname.add(0,"Select Sample");

                        ArrayAdapter<String> SampleAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodSkuname);
                        SampleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        s1.setPrompt("Select Sample");
                        s1.setAdapter(SampleAdapter);

                        // The new list holds only the placeholder, which the spinner selects, so
                        // the quantity box is disabled and its text cleared.
                        if (s1.getSelectedItem().toString().equals("Select Sample")){
                            sq1.setEnabled(false);
                            sq1.setText("");
                        }
                        else {
                            sq1.setEnabled(true);
                        }
                    }
                    else {
                        // Fresh lists rather than clearing old ones, because the old adapter still
                        // refers to the previous list objects.
                        prodSkuid = new ArrayList<String>();
                        prodSkuname = new ArrayList<String>();
                        prodSkuid.add(0,"0");
                        prodSkuname.add(0,"Select Sample");

                        if (!DctId.equals("")){
                            db.open();
                            // prodid.get(position) works because prodid and prodname share
                            // indices; each SKU row supplies its id at index 0 and its name at
                            // index 1.
                            ArrayList<ArrayList<String>> ds = db.getProductSkuByProdId(prodid.get(position));
                            db.close();
                            if (ds != null){
                                for (int i2 = 0; i2 <ds.size() ; i2++) {
                                    ArrayList<String> s = ds.get(i2);
                                    prodSkuid.add(s.get(0));
                                    prodSkuname.add(s.get(1));
                                }
                            }
                        }

                        ArrayAdapter<String> SampleAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodSkuname);
                        SampleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        s1.setPrompt("Select Sample");
                        // The adapter is replaced on every product change, so s1 always restarts
                        // at the placeholder.
                        s1.setAdapter(SampleAdapter);

                        // The sample listener is installed only once a real product is chosen; on
                        // the position 0 path the listener set earlier, if any, stays in place.
                        s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                int i = 0;
                                String item1, item2;

                                // The quantity box follows the sample choice: the placeholder
                                // disables and empties it, any real sample enables it.
                                if (s1.getSelectedItem().toString().equals("Select Sample")){
                                    sq1.setEnabled(false);
                                    sq1.setText("");
                                }
                                else {
                                    sq1.setEnabled(true);
                                }

                                item1 = s2.getSelectedItem().toString();
                                item2 = s3.getSelectedItem().toString();

                                List<Integer> items = new ArrayList<>();
                                // The three-argument getIndex also receives the sibling's id list,
                                // prodSkuid2 or prodSkuid3, read from the fields at callback time
                                // so it reflects the latest product choice.
                                items.add(getIndex(s2,item1,prodSkuid2));
                                items.add(getIndex(s3,item2,prodSkuid3 ));



                                // Same rule as for products, but by SKU id: a non-placeholder
                                // sibling holding the same SKU resets s1 to the placeholder with a
                                // toast, which disables and empties sq1 on the next callback.
                                while (i<items.size()){
                                    if (items.get(i) != 0){
                                        if (items.get(i) == Integer.parseInt(prodSkuid.get(position))){
                                            s1.setSelection(0);
                                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                            break;
                                        }
                                        else {
                                            i++;
                                        }
                                    }
                                    else {
                                        i++;
                                    }
                                }


                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        p2.setPrompt("Select Product");
        // p2 mirrors p1 with p1, p3 and p4 as its siblings and s2, sq2 and the prodSkuid2 lists as
        // its sample side.
        p2.setAdapter(PlanProductAdapter);
        p2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int i = 0;
                String item1,item2,item3;
                item1 = p1.getSelectedItem().toString();
                item2 = p3.getSelectedItem().toString();
                item3 = p4.getSelectedItem().toString();

                List<Integer> items = new ArrayList<>();
                // Reading p1's selection here needs p1's adapter, which was bound earlier in
                // FillProduct.
                items.add(getIndex(p1,item1));
                items.add(getIndex(p3,item2));
                items.add(getIndex(p4,item3));



                while (i<items.size()){
                    if (items.get(i) != 0){
                        if (items.get(i) == position){
                            p2.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        else {
                            i++;
                        }
                    }
                    else {
                        i++;
                    }
                }

                // A clash leaves i below 3, so s2 keeps its previous list until the reset reports
                // position 0.
                if (i == items.size()){
                    if (position == 0){
                        prodSkuid2 = new ArrayList<String>();
                        prodSkuname2 = new ArrayList<String>();
                        prodSkuid2.add(0,"0");
                        prodSkuname2.add(0,"Select Sample");

                        ArrayAdapter<String> SampleAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodSkuname2);
                        SampleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        s2.setPrompt("Select Sample");
                        s2.setAdapter(SampleAdapter);

                        if (s2.getSelectedItem().toString().equals("Select Sample")){
                            sq2.setEnabled(false);
                            sq2.setText("");
                        }
                        else {
                            sq2.setEnabled(true);
                        }
                    }
                    else {
                        prodSkuid2 = new ArrayList<String>();
                        prodSkuname2 = new ArrayList<String>();
                        prodSkuid2.add(0,"0");
                        prodSkuname2.add(0,"Select Sample");

                        // No DctId guard on this path, unlike p1; the query runs whenever a real
                        // product is chosen.
                        db.open();
                        ArrayList<ArrayList<String>> ds = db.getProductSkuByProdId(prodid.get(position));
                        db.close();
                        if (ds != null){
                            for (int i2 = 0; i2 <ds.size() ; i2++) {
                                ArrayList<String> s = ds.get(i2);
                                prodSkuid2.add(s.get(0));
                                prodSkuname2.add(s.get(1));
                            }
                        }

                        ArrayAdapter<String> SampleAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodSkuname2);
                        SampleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        s2.setPrompt("Select Sample");
                        s2.setAdapter(SampleAdapter);

                        // Like s1, but its siblings are s1 and s3 with their id lists prodSkuid
                        // and prodSkuid3.
                        s2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                int i = 0;
                                String item1,item2;

                                if (s2.getSelectedItem().toString().equals("Select Sample")){
                                    sq2.setEnabled(false);
                                    sq2.setText("");
                                }
                                else {
                                    sq2.setEnabled(true);
                                }

                                item1 = s1.getSelectedItem().toString();
                                item2 = s3.getSelectedItem().toString();

                                List<Integer> items = new ArrayList<>();
                                // prodSkuid is the s1 list as last rebuilt by p1's listener.
                                items.add(getIndex(s1,item1,prodSkuid ));
                                items.add(getIndex(s3,item2,prodSkuid3 ));



                                while (i<items.size()){
                                    if (items.get(i) != 0){
                                        if (items.get(i) == Integer.parseInt(prodSkuid2.get(position))){
                                            s2.setSelection(0);
                                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                            break;
                                        }
                                        else {
                                            i++;
                                        }
                                    }
                                    else {
                                        i++;
                                    }
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        p3.setPrompt("Select Product");
        // p3 follows the same pattern with p1, p2 and p4 as siblings and s3, sq3 and the
        // prodSkuid3 lists as its sample side.
        p3.setAdapter(PlanProductAdapter);
        p3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                int i = 0;
                String item1,item2,item3;
                item1 = p1.getSelectedItem().toString();
                item2 = p2.getSelectedItem().toString();
                item3 = p4.getSelectedItem().toString();


                List<Integer> items = new ArrayList<>();
                items.add(getIndex(p1,item1));
                items.add(getIndex(p2,item2));
                items.add(getIndex(p4,item3));



                while (i<items.size()){
                    if (items.get(i) != 0){
                        if (items.get(i) == position){
                            p3.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        else {
                            i++;
                        }
                    }
                    else {
                        i++;
                    }
                }


                // Reached only when none of p1, p2 or p4 holds the chosen position.
                if (i == items.size()){
                    if (position == 0){
                        prodSkuid3 = new ArrayList<String>();
                        prodSkuname3 = new ArrayList<String>();
                        prodSkuid3.add(0,"0");
                        prodSkuname3.add(0,"Select Sample");

                        ArrayAdapter<String> SampleAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodSkuname3);
                        SampleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        s3.setPrompt("Select Sample");
                        s3.setAdapter(SampleAdapter);

                        if (s3.getSelectedItem().toString().equals("Select Sample")){
                            sq3.setEnabled(false);
                            sq3.setText("");
                        }
                        else {
                            sq3.setEnabled(true);
                        }
                    }
                    else {
                        prodSkuid3 = new ArrayList<String>();
                        prodSkuname3 = new ArrayList<String>();
                        prodSkuid3.add(0,"0");
                        prodSkuname3.add(0,"Select Sample");

                        // SKU rows for the chosen product are appended after the "0"/"Select
                        // Sample" placeholder pair, keeping ids and names aligned.
                        db.open();
                        ArrayList<ArrayList<String>> ds = db.getProductSkuByProdId(prodid.get(position));
                        db.close();
                        if (ds != null){
                            for (int i2 = 0; i2 <ds.size() ; i2++) {
                                ArrayList<String> s = ds.get(i2);
                                prodSkuid3.add(s.get(0));
                                prodSkuname3.add(s.get(1));
                            }
                        }

                        ArrayAdapter<String> SampleAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodSkuname3);
                        SampleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        s3.setPrompt("Select Sample");
                        s3.setAdapter(SampleAdapter);

                        // Checks s3 against s1 and s2 and keeps sq3 enabled only while a real
                        // sample is selected.
                        s3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                int i = 0;
                                String item1,item2;

                                if (s3.getSelectedItem().toString().equals("Select Sample")){
                                    sq3.setEnabled(false);
                                    sq3.setText("");
                                }
                                else {
                                    sq3.setEnabled(true);
                                }


                                item1 = s1.getSelectedItem().toString();
                                item2 = s2.getSelectedItem().toString();

                                List<Integer> items = new ArrayList<>();
                                // Uses the id lists of s1 and s2 as last rebuilt by p1 and p2.
                                items.add(getIndex(s1,item1,prodSkuid ));
                                items.add(getIndex(s2,item2,prodSkuid2 ));



                                while (i<items.size()){
                                    if (items.get(i) != 0){
                                        if (items.get(i) == Integer.parseInt(prodSkuid3.get(position))){
                                            s3.setSelection(0);
                                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                            break;
                                        }
                                        else {
                                            i++;
                                        }
                                    }
                                    else {
                                        i++;
                                    }
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        p4.setPrompt("Select Product");
        // p4 only enforces uniqueness against p1–p3; it has no sample spinner, so nothing is
        // reloaded after an accepted pick.
        p4.setAdapter(PlanProductAdapter);
        p4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                int i = 0;
                String item1,item2,item3;
                item1 = p1.getSelectedItem().toString();
                item2 = p2.getSelectedItem().toString();
                item3 = p3.getSelectedItem().toString();

                List<Integer> items = new ArrayList<>();
                items.add(getIndex(p1,item1));
                items.add(getIndex(p2,item2));
                items.add(getIndex(p3,item3));



                // A clash resets p4 to the placeholder and shows the toast; otherwise the choice
                // simply stays.
                while (i<items.size()){
                    if (items.get(i) != 0){
                        if (items.get(i) == position){
                            p4.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        else {
                            i++;
                        }
                    }
                    else {
                        i++;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        r1.setPrompt("Select Product");
        // r1–r3 use the same product list but form their own group, so a product taken in p1–p4
        // can still be chosen here.
        r1.setAdapter(PlanProductAdapter);
        r1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int i = 0;
                String item1,item2;
                item1 = r2.getSelectedItem().toString();
                item2 = r3.getSelectedItem().toString();

                // Only r2 and r3 are compared, so the loop ends with i equal to 2 when there is no
                // clash.
                List<Integer> items = new ArrayList<>();
                items.add(getIndex(r2,item1));
                items.add(getIndex(r3,item2));



                while (i<items.size()){
                    if (items.get(i) != 0){
                        if (items.get(i) == position){
                            r1.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        else {
                            i++;
                        }
                    }
                    else {
                        i++;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        r2.setPrompt("Select Product");
        // r2 checks against r1 and r3 in the same way, resetting itself to the placeholder on a
        // match.
        r2.setAdapter(PlanProductAdapter);
        r2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int i = 0;
                String item1,item2;
                item1 = r1.getSelectedItem().toString();
                item2 = r3.getSelectedItem().toString();

                List<Integer> items = new ArrayList<>();
                items.add(getIndex(r1,item1));
                items.add(getIndex(r3,item2));



                while (i<items.size()){
                    if (items.get(i) != 0){
                        if (items.get(i) == position){
                            r2.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        else {
                            i++;
                        }
                    }
                    else {
                        i++;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        r3.setPrompt("Select Product");
        // r3 completes the group, checking against r1 and r2.
        r3.setAdapter(PlanProductAdapter);
        r3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int i = 0;
                String item1,item2;
                item1 = r1.getSelectedItem().toString();
                item2 = r2.getSelectedItem().toString();

                List<Integer> items = new ArrayList<>();
                items.add(getIndex(r1,item1));
                items.add(getIndex(r2,item2));



                // Example: r1 at 2, r2 at 0, user picks 2 in r3: r1 matches on the first pass, so
                // r3 returns to position 0 and the toast shows.
                while (i<items.size()){
                    if (items.get(i) != 0){
                        if (items.get(i) == position){
                            r3.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        else {
                            i++;
                        }
                    }
                    else {
                        i++;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

/*
 * Fills the dropdowns of a doctor-call form (start and end times, doctors, gifts, reasons, meeting
 * purposes and visit shifts) from the local Database and from SharedPreferences, and sets up
 * Google Play location helpers. Each dropdown is backed by parallel lists that share one index:
 * index 0 always holds a "Select ..." placeholder and each later index holds one record, so a
 * spinner position or a doctor-name index can be used directly on the matching id, address or
 * coordinate list. Picking a doctor in the search dialog reloads products and that doctor's visit
 * shifts, and 100 ms later runs ExpenseValidations. Picking a visit shift fills the address and
 * territory fields and the static coordinates drLati and drLongi. db, sharedpreferences, every
 * view field and docType must already be set before filldropdowns runs.
 */

    /**
     * Calls every fill step in turn; the time spinners come first, and FillDoctors runs before
     * FillVisitShift.
     */
    public void filldropdowns() {
        FillStEt();
        FillDoctors();
        FillGift();
        FillReason();
        FillPurpose();
        FillVisitShift();
    }

    /**
     * Rebuilds the doctor lists from today's doctors of the employee and makes the doctor field
     * open a searchable dialog over docname.
     */
    private void FillDoctors() {
        docname = new ArrayList<String>();
        doccode = new ArrayList<String>();
        docadd = new ArrayList<String>();
        docId = new ArrayList<String>();

        docname.add(0, "Select Doctor");
        doccode.add(0, "Select Doctor");
        docadd.add(0, "Select Doctor");
        docId.add(0, "Select Doctor");
        // docType is appended to here and not recreated, so it must already exist, and any earlier
        // entries stay in front of this placeholder.
        docType.add(0, "Select Doctor");

        docCityId = new ArrayList<String>();
        docExpense = new ArrayList<String>();
        bricksId = new ArrayList<String>();
        currentDayExpense = new ArrayList<String>();
        previousDayExpense = new ArrayList<String>();
        isExpenselimit = new ArrayList<String>();

        docExpense.add(0, "Select Doctor");
        bricksId.add(0, "Select Doctor");
        currentDayExpense.add(0, "Select Doctor");
        previousDayExpense.add(0, "Select Doctor");
        isExpenselimit.add(0, "Select Doctor");
        docCityId.add(0, "Select Doctor");

        db.open();
        List<List<String>> tempList = db.getAllDoctorsOfEmployeeByDate();
        db.close();

        // Each row's columns map as 0 to doccode, 1 joined with 0 into the label, 2 to docId, 3 to
        // docadd, 4 to docType, 5 to docExpense, 6 to bricksId and 7 to docCityId; e.g. a row
        // starting "D12","Ali" gives the label "D12-Ali".
        for (int i = 0; i < tempList.size(); i++) {
            List<String> ls = tempList.get(i);

            docname.add(ls.get(0) + "-" + ls.get(1));
            doccode.add(ls.get(0));
            docadd.add(ls.get(3));
            docId.add(ls.get(2));
            docType.add(ls.get(4));
            docExpense.add(ls.get(5));
            bricksId.add(ls.get(6));
            docCityId.add(ls.get(7));
        }

        doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Cleared before the dialog is shown, so further taps do nothing until
                    // docViewShowing is set true again.
                    if (docViewShowing) {
                        docViewShowing = false;
                        new DoctorsSearchDialog(new OnDoctorSearchSelectListener() {
                            @Override
                            public void onCityItemSetName(String docName) {
                                if (!docName.equals("Select Doctor")) {
                                    docNameValue = docName;
                                    doc.setText(docNameValue);
                                    FillProduct();
                                    // The picked label's index in docname is used on docId, which
                                    // works because both lists put their placeholder at index 0
                                    // and add rows in the same order.
                                    FillVisitShiftByDocId(docId.get(docname.indexOf(docNameValue)));
                                } else {
                                    doc.setText("Select Doctor");
                                    FillProduct();
                                    FillVisitShift();
                                }

                                // ExpenseValidations is posted to run 100 ms later on the Handler
                                // rather than called directly.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ExpenseValidations(docname.indexOf(docNameValue));
                                    }
                                }, 100);
                            }

                            @Override
                            public void onDealItemSetName(Doctors deal) {

                            }
                        }, docname).show(getFragmentManager(), "");
                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Builds the start list stet, with 65 entries (the placeholder plus 8:00:00 to 23:45:00 in
     * 15-minute steps), and the end list stet1, with 66 entries (the same plus "23:59:00" at index
     * 65), and links the two spinners so the end time cannot fall before the start time.
     */
    private void FillStEt() {
        stet = new ArrayList<String>();
        stet = new ArrayList<String>();
        // For i from 1 to 16 the hour is 7+i and k gives minutes 00, 15, 30 and 45, so position 1
        // is "8:00:00", position 5 is "9:00:00" and position 64 is "23:45:00".
        for (int i = 0; i < 17; i++) {
            if (i == 0) {
                stet.add(0, "Select Time");
            } else {
                for (int k = 0; k < 4; k++) {
                    stet.add((7 + i) + ":" + (k == 0 ? "00:00" : (k * 15) + ":00"));
                }
            }
        }

        stet1 = new ArrayList<String>();
        for (int i = 0; i <= 17; i++) {
            if (i == 0) {
                stet1.add(0, "Select Time");
            } else if (i == 17) {
                // Index 4*16+1 = 65 is one past stet's last index, so choosing the last start time
                // (position 64) can still move the end time to position 65.
                stet1.add((4 * 16) + 1, "23:59:00");
            } else {
                for (int k = 0; k < 4; k++) {
                    stet1.add((7 + i) + ":" + (k == 0 ? "00:00" : (k * 15) + ":00"));
                }
            }
        }

        ArrayAdapter<String> ar = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, stet);
        ar.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> ar1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, stet1);
        ar1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        starttime = 0;
        endtime = 0;
        startime = true;
        endime = true;

        st.setPrompt("Select Start Time");
        st.setAdapter(ar);
        et.setPrompt("Select End Time");
        et.setAdapter(ar1);

        st.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                if (startime) {
                    starttime = pos;
                    // Unless isplan is set, a real start time moves the end time to the next slot;
                    // e.g. start 5 ("9:00:00") selects end 6 ("9:15:00"), and start 64 selects 65
                    // ("23:59:00"). Both branches give starttime + 1.
                    if (!isplan) {
                        if (starttime != 0) {
                            endime = false;
                            if (stet.size() == starttime + 1) {
                                endtime = starttime + 1;
                            } else {
                                endtime = starttime + 1;
                            }
                            et.setSelection(endtime);
                        } else {
                            endime = false;
                            endtime = 0;
                            et.setSelection(endtime);
                        }
                    }
                }
                startime = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        et.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                if (endime) {
                    endtime = pos;
                    // An end earlier than the start is corrected. An end placeholder resets the
                    // start to its placeholder. Any other end goes to the slot after the start,
                    // e.g. start 5 with end 3 becomes end 6. If the start is at stet's last
                    // position, the end becomes the start position itself. An end equal to the
                    // start is kept.
                    if (endtime < starttime) {
                        if (endtime == 0) {
                            startime = false;
                            starttime = 0;
                            st.setSelection(starttime);
                        } else {
                            endime = false;
                            if (stet.size() == starttime + 1) {
                                endtime = starttime;
                            } else {
                                endtime = starttime + 1;
                            }
                            et.setSelection(endtime);
                        }
                    }
                }
                endime = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Fixed reasons whose codes sit at the same index in reasonCode, e.g. "Clinic Closed" at
     * position 1 has code "2".
     */
    private void FillReason() {
        reasonName = new ArrayList<String>();
        reasonCode = new ArrayList<String>();

        reasonName.add(0, "Select Reason");
        reasonCode.add(0, "Select Reason");

        reasonName.add("Clinic Closed");
        reasonCode.add("2");
        reasonName.add("N/A");
        reasonCode.add("3");

        ArrayAdapter<String> ar = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, reasonName);
        ar.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reason.setPrompt("Select Reason");
        reason.setAdapter(ar);
    }

    private void FillPurpose() {
        purposeItems = new ArrayList<String>();
        purposeId = new ArrayList<String>();

        purposeItems.add(0, "Select Purpose");
        purposeId.add(0, "Select Purpose");

        // The number of purposes is stored under "PurposeOfMeeting", and entry i under
        // "PurposeName_i" and "PurposeID_i"; a missing count gives 0 and leaves only the
        // placeholder.
        int cout = sharedpreferences.getInt("PurposeOfMeeting", 0);
        for (int i = 0; i < cout; i++) {
            purposeItems.add(sharedpreferences.getString("PurposeName_" + i, ""));
            purposeId.add(sharedpreferences.getString("PurposeID_" + i, ""));
        }

        ArrayAdapter<String> ar = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, purposeItems);
        ar.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        purpose.setPrompt("Select Meeting Purpose");
        purpose.setAdapter(ar);

        purpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // purposId holds the id matching the chosen position, and "" for the placeholder.
                if (pos != 0) {
                    purposId = purposeId.get(pos);
                } else {
                    purposId = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Gift names come from indexed preference keys, and their integer ids are stored as strings;
     * giftfullname only ever holds the placeholder here.
     */
    private void FillGift() {
        giftid = new ArrayList<>();
        giftname = new ArrayList<>();
        giftfullname = new ArrayList<>();
        giftid.add(0, "Select Gift");
        giftname.add(0, "Select Gift");
        giftfullname.add(0, "Select Gift");
        if (sharedpreferences.contains("giftArraySize")) {
            // The count is read again on each loop pass; the loop runs only when "giftArraySize"
            // is present.
            for (int i = 0; i < sharedpreferences.getInt("giftArraySize", 0); i++) {
                giftid.add(String.valueOf(sharedpreferences.getInt("giftid_" + i, 0)));
                giftname.add(sharedpreferences.getString("giftname_" + i, ""));
            }
        }

        ArrayAdapter<String> ar = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, giftname);
        ar.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gift.setPrompt("Select Gift");
        gift.setAdapter(ar);

        gift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Quantity can be entered only for a real gift; going back to the placeholder also
                // empties it.
                if (gift.getSelectedItem().toString().equals("Select Gift")) {
                    giftQuantity.setEnabled(false);
                    giftQuantity.setText("");
                } else {
                    giftQuantity.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Resets every visit-shift list to just the placeholder and shows it, so no shift can be
     * picked until a doctor is chosen. Any listener set earlier stays attached and reads these new
     * lists.
     */
    private void FillVisitShift() {
        visitShiftAddresPKId = new ArrayList<String>();
        visitShiftDoctorId = new ArrayList<String>();
        visitShiftFirstName = new ArrayList<String>();
        visitShiftDoctorAddress = new ArrayList<String>();
        visitShiftVisitShiftDetail = new ArrayList<String>();
        visitShiftVisitlatitude = new ArrayList<String>();
        visitShiftVisitShiftLongitude = new ArrayList<String>();
        visitShiftVisitShiftTerritory = new ArrayList<String>();

        visitShiftAddresPKId.add(0, "Select Visit Shift");
        visitShiftDoctorId.add(0, "Select Visit Shift");
        visitShiftFirstName.add(0, "Select Visit Shift");
        visitShiftDoctorAddress.add(0, "Select Visit Shift");
        visitShiftVisitShiftDetail.add(0, "Select Visit Shift");
        visitShiftVisitlatitude.add(0, "Select Visit Shift");
        visitShiftVisitShiftLongitude.add(0, "Select Visit Shift");
        visitShiftVisitShiftTerritory.add(0, "Select Visit Shift");

        ArrayAdapter<String> ar = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, visitShiftFirstName);
        ar.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        visitShift.setPrompt("Select Visit Shift");
        visitShift.setAdapter(ar);
    }

    /**
     * Loads the given doctor's visit shifts into parallel lists, with the placeholder at index 0,
     * and shows the shift-detail column in the spinner.
     */
    private void FillVisitShiftByDocId(String docId) {
        visitShiftAddresPKId = new ArrayList<String>();
        visitShiftDoctorId = new ArrayList<String>();
        visitShiftFirstName = new ArrayList<String>();
        visitShiftDoctorAddress = new ArrayList<String>();
        visitShiftVisitShiftDetail = new ArrayList<String>();
        visitShiftVisitlatitude = new ArrayList<String>();
        visitShiftVisitShiftLongitude = new ArrayList<String>();
        visitShiftVisitShiftTerritory = new ArrayList<String>();

        visitShiftAddresPKId.add(0, "Select Visit Shift");
        visitShiftDoctorId.add(0, "Select Visit Shift");
        visitShiftFirstName.add(0, "Select Visit Shift");
        visitShiftDoctorAddress.add(0, "Select Visit Shift");
        visitShiftVisitShiftDetail.add(0, "Select Visit Shift");
        visitShiftVisitlatitude.add(0, "Select Visit Shift");
        visitShiftVisitShiftLongitude.add(0, "Select Visit Shift");
        visitShiftVisitShiftTerritory.add(0, "Select Visit Shift");

        db.open();
        List<List<String>> tempList = db.getAllVisitShiftOfDoctors(docId);
        db.close();

        // Each row's columns go, in order, to address PK id, doctor id, first name, address, shift
        // detail, latitude, longitude and territory.
        for (int i = 0; i < tempList.size(); i++) {
            List<String> ls = tempList.get(i);

            visitShiftAddresPKId.add(ls.get(0));
            visitShiftDoctorId.add(ls.get(1));
            visitShiftFirstName.add(ls.get(2));
            visitShiftDoctorAddress.add(ls.get(3));
            visitShiftVisitShiftDetail.add(ls.get(4));
            visitShiftVisitlatitude.add(ls.get(5));
            visitShiftVisitShiftLongitude.add(ls.get(6));
            visitShiftVisitShiftTerritory.add(ls.get(7));
        }

        ArrayAdapter<String> ar = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, visitShiftVisitShiftDetail);
        ar.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        visitShift.setPrompt("Select Visit Shift");
        visitShift.setAdapter(ar);

        visitShift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // A real shift fills territory and address and parses its coordinates into the
                // static fields; Double.parseDouble throws NumberFormatException if a stored
                // coordinate is not numeric. The placeholder clears the fields and sets both
                // coordinates to 0.0.
                if (pos != 0) {
                    ter.setText(visitShiftVisitShiftTerritory.get(pos));
                    add.setText(visitShiftDoctorAddress.get(pos));
                    drLati = Double.parseDouble(visitShiftVisitlatitude.get(pos));
                    drLongi = Double.parseDouble(visitShiftVisitShiftLongitude.get(pos));
                } else {
                    ter.setText("");
                    add.setText("");
                    drLati = 0.0;
                    drLongi = 0.0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Returns the position of the first item equal to myString, ignoring case, or 0 (the
     * placeholder position) when none matches; setting i to the count ends the loop at the first
     * hit.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            String s = spinner.getItemAtPosition(i).toString();
            if (s.equalsIgnoreCase(myString)) {
                index = i;
                i = spinner.getCount();
            }
        }
        return index;
    }

    /**
     * Same search, but returns the integer parsed from stringList at the matched position, so
     * stringList must follow the spinner's order; it gives 0 when nothing matches and throws
     * NumberFormatException if that entry is not a number.
     */
    private int getIndex(Spinner spinner, String myString, List<String> stringList) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            String s = spinner.getItemAtPosition(i).toString();
            if (s.equalsIgnoreCase(myString)) {
                index = Integer.parseInt(stringList.get(i));
                i = spinner.getCount();
            }
        }
        return index;
    }

    /**
     * Does nothing when no view has focus; otherwise it clears the focus and asks the input method
     * to hide the keyboard for that view's window.
     */
    public void hideKeyboard() {
        View focused = getActivity().getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
            InputMethodManager imm =
                    (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true on SUCCESS and also for any result other than SERVICE_VERSION_UPDATE_REQUIRED.
     * For that code it returns false, and either shows the Play services dialog with request code
     * 1000, which the user cannot cancel, or, if the error can't be recovered, shows a toast and
     * finishes the activity.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(),
                        1000);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                Toast.makeText(getActivity(), "This device is not supported.", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Registers this fragment for connection and failure callbacks with the location API; the
     * client is only built here and not connected.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Asks for high-accuracy updates about every 7 s, no faster than every 2.5 s, and only after
     * the device moves.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(7000);
        mLocationRequest.setFastestInterval(2500);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(3f); // 3 metres
    }

    public void alert(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

/*
 * Validates a call-entry form when the send button is tapped, and lets the user pick the call date
 * from a date-picker dialog. The send path checks, in order: GPS is on, start and end times and a
 * visit shift are chosen, and the date lies within the allowed back-dated window. It then checks
 * that the doctor has no call recorded that day, that products and quantities are consistent, that
 * sample stock and the per-doctor limit allow the request, and that automatic time is on. The
 * first failed check shows a message and returns; only a full pass reaches mapsFrag or
 * fakeCallDetection and callExecutionAlert. Spinners are read by position, with lists aligned to
 * those positions, and the database is opened and closed around each query.
 */
/*
 * Handles the calendar and send buttons, told apart by view id, and also implements the Google API
 * connection and location listener callbacks.
 */

    /**
     * Dispatches on the clicked view's id; the send branch runs a chain of checks where each
     * failure shows a message and returns.
     */
    @Override
    public void onClick(View v) {
        // Calendar button: the picker opens only when isplan is false, so a fixed date stays as it
        // is.
        if (v.getId() == R.id.calenderdcr) {
            if (!isplan)
                (new SelectDateFragment()).show(getActivity().getSupportFragmentManager(), "DatePicker");
        } else if (v.getId() == R.id.sendbutton) {

            MainApplication.getAppContext().getSharedPreferences(
                    MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);

            // Gson and the list type token are created fresh on every send tap.
            gson = new Gson();
            pp1 = pp2 = pp3 = false;
            collectionType = new TypeToken<List<CallJsonToSend>>() {
            }.getType();


            // GPS has to be on before any other check runs; otherwise a blocking dialog is shown
            // and the tap ends here.
            if (!isGpsEnabled(getActivity())) {
                // notify user
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("Location Services Not Active");
                dialog.setMessage("Please enable Location Services and GPS");
                // OK opens the system location settings and finishes the host activity, so the
                // form is not resumed afterwards.
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        Intent myIntent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(myIntent);
                        getActivity().finish();
                    }
                });
                Dialog d = dialog.create();
                // Touching outside the dialog and cancelling are both turned off, so OK is the way
                // out.
                d.setCanceledOnTouchOutside(false);
                d.setCancelable(false);

                d.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Key code 4 is consumed so it cannot close the dialog; every other key is
                        // passed through.
                        if (keyCode == 4) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                d.dismiss();
                d.show();
                return;
            }


            // Start time is checked before end time, so only the first missing one is reported.
            if (st.getSelectedItemPosition() == 0) {
                alert("Provide Start time of the call");
                return;

            } else if (et.getSelectedItemPosition() == 0) {
                alert("Provide End time of the call");
                return;
            }
            // The visit shift has to be chosen, because its position also selects the row of
            // visitShiftAddresPKId used below.
            if (visitShift.getSelectedItemPosition() == 0) {
                Toast.makeText(getActivity(), "Please provide visit shift", Toast.LENGTH_LONG).show();
                return;
            }

            // Today is formatted with the same pattern as the entered date and parsed back, so
            // both dates lose their time of day before being compared.
            SimpleDateFormat sdfs = new SimpleDateFormat("MM/dd/yyyy");
            java.util.Calendar calendarsel = java.util.Calendar.getInstance();

            String selcurrentdate = sdfs.format(calendarsel.getTime());

            try {
                Date EnteredDate = sdfs.parse(date1.getText().toString());
                Date CurrentDate = sdfs.parse(selcurrentdate);
                // 86,400,000 ms per day fits in an int.
                int MILLIS_IN_DAY = 1000 * 60 * 60 * 24;
                int predays = 0;

                // The stored "predays" is turned negative so it can act as the lower bound on how
                // many days back a call may be dated; when the key is missing, or holds 0, only
                // today is allowed.
                if (sharedpreferences.contains("predays")) {
                    predays = sharedpreferences.getInt("predays", 0);

                    if (predays != 0)
                        predays = -predays;
                }

                // Difference in whole days between the entered date and today: with predays 3 the
                // bound is -3, a date two days back gives -2 and passes, and tomorrow gives 1 and
                // is rejected.
                int dueDays = (int) ((EnteredDate.getTime() / MILLIS_IN_DAY) - (int) (CurrentDate.getTime() / MILLIS_IN_DAY));
                // Future dates are always refused, and past dates are refused once they fall below
                // the back-dated bound.
                if (dueDays < predays || dueDays > 0) {
                    Toast.makeText(getActivity(), "Due to Date Unable to Process this call", Toast.LENGTH_LONG).show();
                    return;
                }

                String selecteddate = date1.getText().toString();
                // For the text M/d/yyyy: spl[0] is the month, spl[1] the day and spl[2] the year.
                String[] spl = selecteddate.split("/");

                // Single-doctor mode validates docNameValue; multi-doctor mode validates docArr
                // instead.
                if (ExtraClass.isSingle) {
                    if (docNameValue.equals("Select Doctor")) {
                        Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
                        return;
                    } else if (!docNameValue.equals("Select Doctor")) {
                        db.open();
                        // Passes the day, month and year in that order, plus the visit shift key;
                        // any non-empty result means a call with this doctor is already recorded
                        // for that day.
                        String checkDrCall = db.checkDoctorForToday(sharedpreferences.getString("empid", ""), Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), Integer.valueOf(spl[1]), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), Integer.valueOf(visitShiftAddresPKId.get(visitShift.getSelectedItemPosition())));
                        db.close();

                        if (!checkDrCall.equals("")) {
                            Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
                            return;
                        } else
                            drisok = true;
                    }
                } else {
                    // In multi-doctor mode these checks only run when isplan is false.
                    if (!isplan) {
                        if (docArr == null || docArr.size() == 0) {
                            Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
                            return;
                        } else if (!isplan && docArr.size() != 0) {
                            String checkDrCall = "";
                            // Concatenates each doctor's result, so one non-empty answer from any
                            // doctor makes the whole string non-empty and rejects the call.
                            for (int i = 0; i < docArr.size(); i++) {
                                db.open();
                                checkDrCall += db.checkDoctorForToday(sharedpreferences.getString("empid", ""), Integer.valueOf(docArr.get(i).getDoccode()), Integer.valueOf(spl[1]), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]));
                                db.close();
                            }


                            if (!checkDrCall.equals("")) {
                                Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
                                return;
                            } else
                                drisok = true;
                        }
                    }
                }


                //code for product details
                boolean isallspinzre20 = p1.getSelectedItemPosition() == 0 & p2.getSelectedItemPosition() == 0 & p3.getSelectedItemPosition() == 0 & p4.getSelectedItemPosition() == 0;
                // At least one of the four product spinners must be past position 0.
                if (isallspinzre20) {
                    Toast.makeText(getActivity(), "Please provide any 1 product", Toast.LENGTH_LONG).show();
                    return;
                }
                // Text in a product's details box needs its product spinner chosen; products 1 to
                // 4 are checked in order.
                if (!product1details.getText().toString().equals("") && p1.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Select Product as you are writing product 1 details", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!product2details.getText().toString().equals("") && p2.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Select Product as you are writing product 2 details", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!product3details.getText().toString().equals("") && p3.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Select Product as you are writing product 3 details", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!product4details.getText().toString().equals("") && p4.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Select Product as you are writing product 4 details", Toast.LENGTH_LONG).show();
                    return;
                }

                // A chosen sample needs a quantity above zero; text that is not a number makes
                // parseInt throw, which the catch below handles.
                if (s1.getSelectedItemPosition() != 0) {
                    if (sq1.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                        return;
                    } else if (Integer.parseInt(sq1.getText().toString()) <= 0) {
                        Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // Same rule for the second sample and sq2.
                if (s2.getSelectedItemPosition() != 0) {
                    if (sq2.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                        return;
                    } else if (Integer.parseInt(sq2.getText().toString()) <= 0) {
                        Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Same rule for the third sample and sq3.
                if (s3.getSelectedItemPosition() != 0) {
                    if (sq3.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                        return;
                    } else if (Integer.parseInt(sq3.getText().toString()) <= 0) {
                        Toast.makeText(getActivity(), "Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                        return;
                    }
                }


                // A chosen gift needs a gift quantity above zero, checked the same way as the
                // samples.
                if (gift.getSelectedItemPosition() != 0) {
                    if (giftQuantity.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Gift Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                        return;
                    } else if (Integer.parseInt(giftQuantity.getText().toString()) <= 0) {
                        Toast.makeText(getActivity(), "Gift  Quantity not provided or incorrect value", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // Per-doctor sample cap, 10 when the preference is missing; it bounds each single
                // entry and the doctor's running total.
                int sampleLimit = sharedpreferences.getInt("sampleLimit", 10);
                //Sample quantity section start here
                vsq1 = Integer.valueOf(sq1.getText().toString().equals("") ? "0" : sq1.getText().toString());
                // The stock and per-doctor checks only run for a chosen sample with a quantity
                // entered.
                if (s1.getSelectedItemPosition() != 0 && (!sq1.getText().toString().equals("") || vsq1 != 0)) {
                    String ProductSampleQuan, DrProductSampleQuan;
                    db.open();
                    // Stock lookup for the chosen SKU by month (spl[0]) and year (spl[2]); an
                    // empty result means the sample was not issued for that period.
                    ProductSampleQuan = db.getQuantity(Integer.valueOf(prodSkuid.get(s1.getSelectedItemPosition())), prodSkuname.get(s1.getSelectedItemPosition()), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), "S");
                    db.close();

                    if (ProductSampleQuan.equals("")) {

                        Toast.makeText(getActivity(), "Product 1 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The first "~" field of the stock result is the quantity on hand.
                    samplequantity1 = Integer.valueOf(ProductSampleQuan.split("~")[0]);
                    int sampleQuanF = Integer.valueOf(!sq1.getText().toString().equals("") ? sq1.getText().toString() : "0");
                    // Refused when stock is zero, below the request, or when the request alone
                    // exceeds sampleLimit.
                    if (samplequantity1 == 0 || samplequantity1 < sampleQuanF) {
                        Toast.makeText(getActivity(), "Product 1 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                        return;
                    } else if (sampleQuanF > sampleLimit) {
                        Toast.makeText(getActivity(), "Product 1 : Sample Quantity Exceeds from limit", Toast.LENGTH_LONG).show();
                        return;
                    }

                    db.open();
                    // Looks up what this doctor has already received of this SKU in the same month
                    // and year; the doctor is found through docNameValue.
                    DrProductSampleQuan = db.getQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)), Integer.valueOf(prodSkuid.get(s1.getSelectedItemPosition())), prodSkuname.get(s1.getSelectedItemPosition()), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), "S");
                    db.close();

                    // An empty doctor record is created here; the count parsed below still comes
                    // from the empty string read before the insert, so it is 0.
                    if (DrProductSampleQuan.equals("")) {
                        db.open();
                        db.insertQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)), Integer.valueOf(prodSkuid.get(s1.getSelectedItemPosition())), prodSkuname.get(s1.getSelectedItemPosition()), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), "S");
                        db.close();
                    }

                    // An empty first field counts as 0 given so far.
                    drsamplequantity1 = Integer.valueOf(DrProductSampleQuan.split("~")[0].equals("") ? "0" : DrProductSampleQuan.split("~")[0]);

                    // With the limit at 10 and 7 already given, 3 remain: a request of 4 shows
                    // "Available 3", and at 10 given the sample is reported as fully allotted.
                    int remainsample = sampleLimit - drsamplequantity1;
                    if (remainsample == 0 || remainsample <= 0) {
                        Toast.makeText(getActivity(), "Product 1 : Sample Quantity allotted", Toast.LENGTH_LONG).show();
                        return;
                    } else if (sampleQuanF > remainsample) {
                        Toast.makeText(getActivity(), "Product 1 : Sample Quantity Available " + remainsample, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Set only after every check for sample 1 has passed.
                    pp1 = true;
                }

                //product 2
                vsq2 = Integer.valueOf(sq2.getText().toString().equals("") ? "0" : sq2.getText().toString());
                // Sample 2 goes through the same stock, limit and per-doctor steps, using
                // prodSkuid2 and prodSkuname2.
                if (s2.getSelectedItemPosition() != 0 && (!sq2.getText().toString().equals("") || vsq2 != 0)) {
                    String ProductSampleQuan, DrProductSampleQuan;
                    db.open();
                    ProductSampleQuan = db.getQuantity(Integer.valueOf(prodSkuid2.get(s2.getSelectedItemPosition())), prodSkuname2.get(s2.getSelectedItemPosition()), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), "S");
                    db.close();
                    if (ProductSampleQuan.equals("")) {
                        Toast.makeText(getActivity(), "Product 2 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                        return;
                    }

                    samplequantity2 = Integer.valueOf(ProductSampleQuan.split("~")[0]);
                    int sampleQuanF = Integer.valueOf(!sq2.getText().toString().equals("") ? sq2.getText().toString() : "0");
                    // Same three refusals as for sample 1: no stock, too little stock, or over the
                    // single-entry limit.
                    if (samplequantity2 == 0 || samplequantity2 < sampleQuanF) {
                        Toast.makeText(getActivity(), "Product 2 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                        return;
                    } else if (sampleQuanF > sampleLimit) {
                        Toast.makeText(getActivity(), "Product 2 : Sample Quantity Exceeds from limit", Toast.LENGTH_LONG).show();
                        return;
                    }

                    db.open();
                    DrProductSampleQuan = db.getQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)), Integer.valueOf(prodSkuid2.get(s2.getSelectedItemPosition())), prodSkuname2.get(s2.getSelectedItemPosition()), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), "S");
                    db.close();

                    if (DrProductSampleQuan.equals("")) {
                        db.open();
                        db.insertQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)), Integer.valueOf(prodSkuid2.get(s2.getSelectedItemPosition())), prodSkuname2.get(s2.getSelectedItemPosition()), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), "S");
                        db.close();
                    }
                    drsamplequantity2 = Integer.valueOf(DrProductSampleQuan.split("~")[0].equals("") ? "0" : DrProductSampleQuan.split("~")[0]);
                    // Same remaining-quota arithmetic as for sample 1.
                    int remainsample = sampleLimit - drsamplequantity2;
                    if (remainsample == 0 || remainsample <= 0) {
                        Toast.makeText(getActivity(), "Product 2 : Sample Quantity allotted", Toast.LENGTH_LONG).show();
                        return;
                    } else if (sampleQuanF > remainsample) {
                        Toast.makeText(getActivity(), "Product 2 : Sample Quantity Available " + remainsample, Toast.LENGTH_LONG).show();
                        return;
                    }
                    pp2 = true;
                }

                //product 3
                vsq3 = Integer.valueOf(sq3.getText().toString().equals("") ? "0" : sq3.getText().toString());
                // Sample 3 repeats the sequence with prodSkuid3 and prodSkuname3.
                if (s3.getSelectedItemPosition() != 0 && (!sq3.getText().toString().equals("") || vsq3 != 0)) {
                    String ProductSampleQuan, DrProductSampleQuan;
                    db.open();
                    ProductSampleQuan = db.getQuantity(Integer.valueOf(prodSkuid3.get(s3.getSelectedItemPosition())), prodSkuname3.get(s3.getSelectedItemPosition()), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), "S");
                    db.close();
                    if (ProductSampleQuan.equals("")) {
                        Toast.makeText(getActivity(), "Product 3 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                        return;
                    }

                    samplequantity3 = Integer.valueOf(ProductSampleQuan.split("~")[0]);
                    int sampleQuanF = Integer.valueOf(!sq3.getText().toString().equals("") ? sq3.getText().toString() : "0");
                    if (samplequantity3 == 0 || samplequantity3 < sampleQuanF) {
                        Toast.makeText(getActivity(), "Product 3 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                        return;
                    } else if (sampleQuanF > sampleLimit) {
                        Toast.makeText(getActivity(), "Product 3 : Sample Quantity Exceeds from limit", Toast.LENGTH_LONG).show();
                        return;
                    }
                    db.open();
                    DrProductSampleQuan = db.getQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)), Integer.valueOf(prodSkuid3.get(s3.getSelectedItemPosition())), prodSkuname3.get(s3.getSelectedItemPosition()), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), "S");
                    db.close();
                    if (DrProductSampleQuan.equals("")) {
                        db.open();
                        db.insertQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)), Integer.valueOf(prodSkuid3.get(s3.getSelectedItemPosition())), prodSkuname3.get(s3.getSelectedItemPosition()), Integer.valueOf(spl[0]), Integer.valueOf(spl[2]), "S");
                        db.close();
                    }
                    // The ternary is written the other way round but gives the same result: an
                    // empty first field becomes 0.
                    drsamplequantity3 = Integer.valueOf(!DrProductSampleQuan.split("~")[0].equals("") ? DrProductSampleQuan.split("~")[0] : "0");
                    int remainsample = sampleLimit - drsamplequantity3;
                    if (remainsample == 0 || remainsample <= 0) {
                        Toast.makeText(getActivity(), "Product 3 : Sample Quantity allotted", Toast.LENGTH_LONG).show();
                        return;
                    } else if (sampleQuanF > remainsample) {
                        Toast.makeText(getActivity(), "Product 3 : Sample Quantity Available " + remainsample, Toast.LENGTH_LONG).show();
                        return;
                    }
                    pp3 = true;
                }

                //date & time security check start here

                TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                // The automatic date and time setting is only enforced on devices whose phone type
                // is not PHONE_TYPE_NONE.
                int pno = tm.getPhoneType();
                if (pno != TelephonyManager.PHONE_TYPE_NONE) {
                    // Above SDK 16 the setting is read from Settings.Global; a missing value
                    // defaults to 0 and blocks the call.
                    if (Build.VERSION.SDK_INT > 16) {
                        if (Settings.Global.getInt(getActivity().getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1) {

                        } else {
                            Toast.makeText(getActivity(), "Unable to execute call, please check automatic date and time in settings", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (Build.VERSION.SDK_INT <= 16) {
                        // Up to SDK 16 the same flag is read from Settings.System.
                        if (Settings.System.getInt(getActivity().getContentResolver(), Settings.System.AUTO_TIME, 0) == 1) {

                        } else {
                            Toast.makeText(getActivity(), "Unable to execute call, please check automatic date and time in settings", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

                //date & time security check end here

                if (Build.VERSION.SDK_INT > 18) {
                    // The path now depends on the SDK level: above 18 the flag is raised and
                    // mapsFrag takes over; otherwise fakeCallDetection runs and then
                    // callExecutionAlert.
                    Frag_Planned.samples = true;
                    mapsFrag();
                } else {
                    fakeCallDetection();
                    callExecutionAlert();
                }
            } catch (Exception p) {
                // Any exception in the checks, such as a failed date parse or a non-numeric
                // quantity, is logged with a timestamp and its trace text.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                Calendar calendar = Calendar.getInstance();

                // The text built by loopToStackTrace goes into the log under "Line".
                String excep = loopToStackTrace(p, "");
                ExtraClass.Log(" <<<DateTime : " + sdf.format(calendar.getTime()) + "\n" +
                        ", Screen : Frag_Planned\n" +
                        ", Error : " + p.getMessage() + "\n" +
                        ", Line:" + excep + "\n" +
                        ", StackTrace : " + Arrays.toString(p.getStackTrace()) + "\n\n" +
                        ">>> ", getActivity());

                p.printStackTrace();

                // The report prompt is posted to the UI thread before it is shown.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            }

        }

    }

/*
 * Uploads one executed doctor call to the server and applies the server's verdict locally, while
 * also tracking the device's location through a Google API client. onStart connects the client,
 * and onConnected then starts location updates. onLocationChanged keeps the latest fix and, on API
 * 23 and up, whether it came from a mock provider; that flag later goes into the expense activity
 * record. writeToFile saves the call JSON to a timestamped file in the external cache, posts it,
 * parses the reply and posts every UI effect back with runOnUiThread. Android rejects network
 * access on the main thread, so writeToFile has to run on a worker thread. On a "CallSaved" reply
 * it records the visit, any expense activity, the sample stock, the cache and the call itself,
 * then opens the day view.
 */

    @Override
    public void onConnected(Bundle bundle) {
        // The client calls this once connected, so location updates are requested only after the
        // connect call in onStart succeeds.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects right away; the next onConnected requests location updates again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;

        if (Build.VERSION.SDK_INT >= 23) {
            // The mock flag is refreshed on every fix, so it always describes the latest location
            // rather than any earlier one.
            isMockEnable = mLastLocation.isFromMockProvider();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client may not have been built yet; connecting here is what eventually triggers
        // onConnected.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }


    @Override
    public void onStop() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fragmentReceiver1 != null) {
            getActivity().unregisterReceiver(fragmentReceiver1);
            fragmentReceiver1 = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the Play-services check repeats each time the fragment returns
        // to the foreground.
        checkPlayServices();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is stored only when the context is an Activity, because the permission helpers
        // need one.
        if (context instanceof Activity)
            this.a = (Activity) context;
    }

    protected void startLocationUpdates() {
        // Updates are requested only when at least one of fine or coarse location is granted.
        // Otherwise it asks for fine location with request code 20, skipping the request when the
        // system says a rationale should be shown first. It then returns, and nothing in this
        // method retries after the user grants the permission.
        if (ActivityCompat.checkSelfPermission(a, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(a, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(a, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(a, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS);
            }
            return;
        }
        // Registers this fragment as the listener with mLocationRequest, which therefore has to be
        // set before the client connects.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    /**
     * data is the serialized call payload and cjtp is the call it was built from; cjtp is stored
     * locally only after the server answers "CallSaved".
     */
    private void writeToFile(String data, CallJsonToSend cjtp) {
        try {
            // The name is a 12-hour timestamp without AM/PM, to the second, plus "_" and the
            // employee id. A missing empid yields the text "null", and two uploads in the same
            // second reuse the same name.
            String fname = new SimpleDateFormat("MMddyyyyhhmmss").format(Calendar.getInstance().getTime()) + "_" + sharedpreferences.getString("empid", null);

            File file = new File(getActivity().getExternalCacheDir(), fname + ".txt");
            // A file left under the same name is deleted and recreated, so the upload always
            // carries only this payload.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream stream = new FileOutputStream(file);
            try {
                // Encoded with the platform default charset because getBytes is called without
                // one.
                stream.write(data.getBytes());
            } finally {
                stream.close();
            }
            final String myresponseOverall;
            String basesUrl = sharedpreferences.getString("BaseUrl", ExtraClass.urlCall);
            // The file name is appended to the endpoint path as well as being the request body, so
            // the server sees the same name the device used. Level "rl6" posts to the reps'
            // service, every other level to the managers' one.
            String Uri = basesUrl + "MobileService.svc/" + (sharedpreferences.getString("lvlId", "").equals("rl6") ? "UploadCallsDataWithExpense/" : "UploadCallsDataZSMWithExpense/") + fname + ".txt";
            HttpPost post2 = new HttpPost(Uri.trim());
            post2.setHeader("Content-type", "application/json");

            FileEntity entity2 = new FileEntity(file, "text/plain");
            post2.setEntity(entity2);
            HttpClient httpclient2 = new DefaultHttpClient();

            // Blocking call; any network failure surfaces as the IOException handled at the
            // bottom.
            HttpResponse response = httpclient2.execute(post2);
            Log.i("response", "" + response.toString());
            HttpEntity respEntity = response.getEntity();
            StatusLine statusLine = response.getStatusLine();
            InputStream in = respEntity.getContent();
            BufferedReader in1 = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are joined without separators, so any newlines in the reply are dropped.
            try {
                while ((line = in1.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                in1.close();
                httpclient2.getConnectionManager().shutdown();
            }
            /*
             * We remove the opener and closer of the array so we only get an array without
             * the overhead of the nested arrays {(@,:@)}
             * */
            final String data1 = sb.deleteCharAt(0).deleteCharAt(sb.length() - 1).toString();
            // sb was already trimmed in place, so this holds the body without its first and last
            // characters. An empty body makes the deleteCharAt above throw
            // StringIndexOutOfBoundsException, which the generic Exception handler catches.
            myresponseOverall = sb.toString();
            // The temp file is removed before parsing, so it is gone even when the reply fails to
            // parse.
            if (file.exists()) {
                file.delete();
            }

            try {
                // Backslashes are stripped and the text is URL-decoded as UTF-8 before being
                // parsed as an array; each element is then handled on its own.
                JSONArray jsonApiResponse = new JSONArray(URLDecoder.decode(data1.replace("\\", ""), "UTF-8"));
                for (int i = 0; i < jsonApiResponse.length(); i++) {
                    JSONObject insideJsonObjectMain = jsonApiResponse.getJSONObject(i);

                    // Success needs both isExecutedSuccessfully true and the exact message
                    // "CallSaved"; every other combination falls through to the failure branches
                    // below.
                    if (insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("CallSaved")) {
                        db.open();
                        db.delSurveyCalExe();
                        db.close();
                        // For month/day/year text, the day (index 1) is passed before the month
                        // (index 0), and the year comes last.
                        final String[] dateStr = date1.getText().toString().split("/");
                        if (!ExtraClass.isSingle) {
                            // In multi-doctor mode getDocDetail holds comma-separated doctor
                            // codes, one visit row each. A non-numeric code throws
                            // NumberFormatException, which the inner JSONException catch does not
                            // handle, so it reaches the generic handler.
                            for (String docDetail : cjtp.getDocDetail().split(",")) {
                                db.open();
                                db.insertDoctorForToday(sharedpreferences.getString("empid", ""), Integer.valueOf(docDetail), Integer.valueOf(dateStr[1]), Integer.valueOf(dateStr[0]), Integer.valueOf(dateStr[2]));
                                db.close();
                            }
                        } else {
                            db.open();
                            // Single mode uses the chosen doctor's code from the parallel lists
                            // plus the PK id of the selected visit shift.
                            db.insertDoctorForToday(sharedpreferences.getString("empid", ""), Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), Integer.valueOf(dateStr[1]), Integer.valueOf(dateStr[0]), Integer.valueOf(dateStr[2]), Integer.valueOf(visitShiftAddresPKId.get(visitShift.getSelectedItemPosition())));
                            db.close();
                        }

                        // An expense activity is recorded only when an activity is running or the
                        // autoStart preference is set.
                        if (Frag_expense.activitystatus || sharedpreferences.getBoolean("autoStart", false)) {
                            try {
                                // Reads the first expense entry, parses its "expenseData" string
                                // as a nested array and takes ActivityTypeID from that array's
                                // first element. An empty outer array records nothing, and any
                                // failure here is only printed, so the call is still saved.
                                JSONArray expenseArray = new JSONArray(cjtp.getExpenseDataJson());
                                JSONObject expenseObj = new JSONObject();
                                if (expenseArray.length() != 0) {
                                    expenseObj = expenseArray.getJSONObject(0);
                                    JSONArray expenseDataArray = new JSONArray(expenseObj.getString("expenseData"));
                                    JSONObject expData = expenseDataArray.getJSONObject(0);
                                    SimpleDateFormat dateFormate = new SimpleDateFormat("MM/dd/yyyy");

                                    Calendar c
                                            = Calendar.getInstance();
                                    // Date.parse reads the screen date and the result is
                                    // reformatted as MM/dd/yyyy for the expense row.
                                    String date_ = dateFormate.format(Date.parse(date1.getText().toString()));
                                    ActivityData_Model activityData_model = new ActivityData_Model();
                                    activityData_model.setEmployeeId(sharedpreferences.getString("empid", ""));
                                    activityData_model.setLatitude(cjtp.getLati());
                                    activityData_model.setLongitude(cjtp.getLongi());
                                    // Both distances are fixed at "0.0" because this activity
                                    // comes from a call, not from travel tracking.
                                    activityData_model.setDistance("0.0");
                                    activityData_model.setTotalDistance("0.0");
                                    activityData_model.setIsMock(String.valueOf(isMockEnable));
                                    activityData_model.setRunningApplicationPackages(String.valueOf(cjtp.getApplicationpackages()));
                                    activityData_model.setActivityStatus(String.valueOf(Frag_expense.activitystatus));
                                    activityData_model.setActivityType("activityStart");
                                    activityData_model.setMobileDateTime(cjtp.getExecutionDateTime());
                                    activityData_model.setCreateDatetime(cjtp.getExecutionDateTime());
                                    activityData_model.setIsActive(String.valueOf(true));
                                    activityData_model.setMobilePackageName(cjtp.getApplicationpackages());
                                    activityData_model.setMacAddress(cjtp.getMacaddress());
                                    db.open();
                                    db.insertExpenseActivity(activityData_model.getEmployeeId(), activityData_model.getLatitude(), activityData_model.getLongitude(), activityData_model.getDistance(), activityData_model.getIsMock(), activityData_model.getRunningApplicationPackages(), cjtp.getExpenseDataJson(), "Expense with Call", activityData_model.getTotalDistance(), date_, expData.getString("ActivityTypeID"));
                                    db.close();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Each pending sample row is applied with type "S" using its own spinner,
                        // quantity field, counts and SKU lists.
                        if (pp1) {
                            pp1 = false;
                            setData(s1, sq1, samplequantity1, drsamplequantity1, "S", prodSkuid, prodSkuname);
                        }
                        if (pp2) {
                            pp2 = false;
                            setData(s2, sq2, samplequantity2, drsamplequantity2, "S", prodSkuid2, prodSkuname2);
                        }
                        if (pp3) {
                            pp3 = false;
                            setData(s3, sq3, samplequantity3, drsamplequantity3, "S", prodSkuid3, prodSkuname3);

                        }

                        db.open();
                        // The cache row for the screen date is updated using the first call's
                        // isPlanned value.
                        db.updateCacheData(date1.getText().toString(), callJsonToSends.get(0).getIsPlanned());
                        db.delSurveyCalExe();
                        db.close();
                        // The status is set to "Executed" before the call is stored, so the local
                        // copy records it as sent.
                        cjtp.set_issend("Executed");
                        db.open();
                        db.addCallWithObject(cjtp);
                        db.close();

                        // Posted to the UI thread because this method runs on a worker thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Call Saved Successfully");
                            }
                        });

                        db.open();
                        db.dumpEdetailPdfFiles();
                        db.dumpPdfFilesRecord();
                        db.dumpVideoFilesRecord();
                        db.close();

                        // Returns to the day view and closes the host activity once the call is
                        // fully recorded.
                        startActivity(new Intent(getActivity(), sharedpreferences.getString("lvlId", "").equals("rl6") ? DayViewActivity.class : DayViewManagerActivity.class));
                        getActivity().finish();

                    } else if (!insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("Already Executed")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Call with Selected Doctor Has been done for today");

                            }
                        });
                    } else if (!insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("IsOutBackClaim")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("You can not claim outback expense because of restricted company policy");

                            }
                        });
                    } else if (!insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("IsTourClaim")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("You can not claim tour expense because of restricted company policy");

                            }
                        });
                    } else if (!insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("Planned")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Call with Selected Doctor Already Planned");

                            }
                        });
                    } else if (!insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("PreeDays")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Call with Selected Doctor cannot be done previous days not allowed");

                            }
                        });
                    } else if (!insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("Not Allowed")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Call with Selected Doctor cannot be done due to date");

                            }
                        });
                    } else if (!insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("Meetingandleave")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("You cannot execute call for today since you're on leave or unplanned meeting");

                            }
                        });
                    } else if (!insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("leaveMarked")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("You cannot execute call for today since you're on leave ");

                            }
                        });
                    } else if (!insideJsonObjectMain.getBoolean("isExecutedSuccessfully") && insideJsonObjectMain.getString("CallResponseMessage").contentEquals("Application Version Not Allowed")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the other failures, an outdated app version opens the
                                // update dialog instead of a plain alert.
                                showUpdateVersionDialog("Unable to execute the call. Application Version Not Allowed, Kindly update your application ");
                            }
                        });
                    }else {
                        // Any flag and message pair not matched above, including an unknown
                        // message, ends here.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert("Waiting for server connection");
                            }
                        });
                    }
                }
            } catch (final JSONException e) {
                // Reached when the decoded text is not a JSON array or a needed key is missing;
                // the report adds the HTTP status, the reason phrase and the trimmed body.
                e.printStackTrace();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final SimpleDateFormat datetimeFormate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        final Calendar c
                                = Calendar.getInstance();
                        String linenumber = loopToStackTrace(e, "");
                        String content = " <<<DateTime : " + datetimeFormate.format(c.getTime()) + "\n, Screen : Frag_Planned\n, Error : " + e.getMessage() + "\n, Error ServiceResponseStatusCode : " + statusLine.getStatusCode() + "\n, Error ServiceResponseStatusMessage : " + statusLine.getReasonPhrase() + "\n, Error ServiceResponseMessage : " + myresponseOverall + "\n, Line:" + linenumber + "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n>>> ";
                        ExtraClass.Log(content, getActivity());
                        e.printStackTrace();
                        // This runnable already runs on the UI thread, so runOnUiThread executes
                        // the report alert immediately.
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                AlertForReport("An unwanted exception has occured use send button to report the issue");
                            }
                        });
                    }
                });

            }
        } catch (final IOException e) {
            // Covers file and network failures; no response exists, so the report carries no
            // status line or body.
            final SimpleDateFormat datetimeFormate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            final Calendar c
                    = Calendar.getInstance();
            String linenumber = loopToStackTrace(e, "");
            String content = " <<<DateTime : " + datetimeFormate.format(c.getTime()) + "\n, Screen : Frag_Planned\n, Error : " + e.getMessage() + "\n, Line:" + linenumber + "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n>>> ";
            ExtraClass.Log(content, getActivity());

            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });

        } catch (final Exception e) {
            // Catches everything else, including an empty reply body and number-format errors from
            // the visit inserts.
            final SimpleDateFormat datetimeFormate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            final Calendar c
                    = Calendar.getInstance();
            String linenumber = loopToStackTrace(e, "");
            String content = " <<<DateTime : " + datetimeFormate.format(c.getTime()) + "\n, Screen : Frag_Planned\n, Error : " + e.getMessage() + "\n, Line:" + linenumber + "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n>>> ";
            ExtraClass.Log(content, getActivity());
            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });
        }
    }

/*
 * Turns a doctor-visit call form into string fields ready to be saved, and handles the stock,
 * camera and permission steps around it. Each spinner's position indexes a parallel id list, and
 * placeholder picks become "-1". Empty quantity boxes become "0". Three capture methods cover one
 * unplanned doctor, a planned group and an unplanned group, differing only in where the doctor ids
 * come from and in callType. setData moves a given quantity from product stock to a doctor's
 * tally. The camera dialog creates a public image file, exposes it through a FileProvider URI,
 * grants the camera apps access to it and starts capture.
 */
/*
 * Widget fields and the id lists they index share fragment state, so the captured strings only
 * match the screen after the matching capture method has run on the current selections.
 */

    /**
     * Moves the quantity typed in sq1 out of product stock and onto the doctor's tally. Example:
     * productQuantity 50, doctorProductQuantity 10 and sq1 "5" store 45 for the product row and 15
     * for the doctor row. sq1 must hold an integer, or Integer.valueOf throws
     * NumberFormatException.
     */
    public void setData(Spinner p1, TextView sq1, int productQuantity, int doctorProductQuantity, String giftorproduct,
                        List<String> prodid, List<String> prodSkuid) {
        // With fewer than three "/" parts, dateParts[2] throws ArrayIndexOutOfBoundsException.
        String[] dateParts = date1.getText().toString().split("/");
        // The database is opened and closed around each update, so the two writes are separate
        // steps, not one transaction.
        db.open();
        db.updateQuantity(Integer.valueOf(prodid.get(p1.getSelectedItemPosition())),
                prodSkuid.get(p1.getSelectedItemPosition()), Integer.valueOf(dateParts[0]),
                Integer.valueOf(dateParts[2]), giftorproduct,
                productQuantity - Integer.valueOf(sq1.getText().toString()));
        db.close();
        db.open();
        // The doctor is found through the index of docNameValue in docname. If that name is
        // absent, indexOf returns -1 and get throws.
        db.updateQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))),
                docname.get(docname.indexOf(docNameValue)),
                Integer.valueOf(prodid.get(p1.getSelectedItemPosition())),
                prodSkuid.get(p1.getSelectedItemPosition()), Integer.valueOf(dateParts[0]),
                Integer.valueOf(dateParts[2]), giftorproduct,
                doctorProductQuantity + Integer.valueOf(sq1.getText().toString()));
        db.close();
    }

    /**
     * Captures an unplanned call for the single doctor named by docNameValue, looking up its code
     * through docname's index into doccode. Sets callType "0".
     */
    public void unplanAndPlanCallwithSingle() {
        docdetail = doccode.get(docname.indexOf(docNameValue));
        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        BUH = buh.isChecked();
        GM = gm.isChecked();
        COO = coo.isChecked();
        CDS = cds.isChecked();
        PM = pm.isChecked();
        NSM = coo.isChecked();
        RLM = rlm.isChecked();
        FEM = fem.isChecked();
        latt=String.valueOf(lat);
        lngg=String.valueOf(lng);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;
        datte = date1.getText().toString();
        startimee = st.getSelectedItem().toString();
        endtimee = et.getSelectedItem().toString();
        // Example: if the selected position holds "Select Reason", Callreason becomes "-1".
        // Otherwise it is the code at that position.
        Callreason = reasonCode.get(reason.getSelectedItemPosition()).equals("Select Reason")? "-1":reasonCode.get(reason.getSelectedItemPosition());
        p11 = prodid.get(p1.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p1.getSelectedItemPosition());
        p22 = prodid.get(p2.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p2.getSelectedItemPosition());
        p33 = prodid.get(p3.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p3.getSelectedItemPosition());
        p44 = prodid.get(p4.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p4.getSelectedItemPosition());

        // For SKUs the placeholder entry is "0", not a label, and it maps to "-1".
        s11 = prodSkuid.get(s1.getSelectedItemPosition()).equals("0")? "-1":prodSkuid.get(s1.getSelectedItemPosition());
        s22 = prodSkuid2.get(s2.getSelectedItemPosition()).equals("0")? "-1":prodSkuid2.get(s2.getSelectedItemPosition());
        s33 = prodSkuid3.get(s3.getSelectedItemPosition()).equals("0")? "-1":prodSkuid3.get(s3.getSelectedItemPosition());

        // An empty quantity box is stored as "0". Any other text is kept as typed, unchecked.
        sq11 = sq1.getText().toString().equals("")? "0":sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("")? "0":sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("")? "0":sq3.getText().toString();

        r11 = prodid.get(r1.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(r1.getSelectedItemPosition());
        r22 = prodid.get(r2.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(r2.getSelectedItemPosition());
        r33 = prodid.get(r3.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(r3.getSelectedItemPosition());

        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift")? "-1":giftid.get(gift.getSelectedItemPosition());
        giftQuantity1 = giftQuantity.getText().toString().equals("")? "0":giftQuantity.getText().toString();
        // The moment of capture, not the date entered in date1, which is stored separately in
        // datte.
        formattedDateToSend = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        _docName = docNameValue;
        // "0" marks the single-doctor path. Both group paths set "1".
        callType = "0";
        productDetail1txt = product1details.getText().toString();
        productDetail2txt = product2details.getText().toString();
        productDetail3txt = product3details.getText().toString();
        productDetail4txt = product4details.getText().toString();
        // "Select Visit Shift" at the chosen position maps to "-1".
        visitShiftId = visitShiftAddresPKId.get(visitShift.getSelectedItemPosition()).equals("Select Visit Shift" )?"-1":visitShiftAddresPKId.get(visitShift.getSelectedItemPosition());
    }

    /**
     * Captures a planned call whose doctor id and name come from docIdForPlanned and
     * docNameForPlanned, both set before this call. The rest matches the single path except
     * callType "1".
     */
    public void planCallwithGroup() {
        docdetail = docIdForPlanned;
        _docName = docNameForPlanned;
        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        BUH = buh.isChecked();
        GM = gm.isChecked();
        COO = coo.isChecked();
        CDS = cds.isChecked();
        PM = pm.isChecked();
        NSM = coo.isChecked();
        RLM = rlm.isChecked();
        FEM = fem.isChecked();
        latt=String.valueOf(lat);
        lngg=String.valueOf(lng);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;
        datte = date1.getText().toString();
        startimee = st.getSelectedItem().toString();
        endtimee = et.getSelectedItem().toString();

        Callreason = reasonCode.get(reason.getSelectedItemPosition()).equals("Select Reason")? "-1":reasonCode.get(reason.getSelectedItemPosition());
        p11 = prodid.get(p1.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p1.getSelectedItemPosition());
        p22 = prodid.get(p2.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p2.getSelectedItemPosition());
        p33 = prodid.get(p3.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p3.getSelectedItemPosition());
        p44 = prodid.get(p4.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p4.getSelectedItemPosition());
        s11 = prodSkuid.get(s1.getSelectedItemPosition()).equals("0")? "-1":prodSkuid.get(s1.getSelectedItemPosition());
        s22 = prodSkuid2.get(s2.getSelectedItemPosition()).equals("0")? "-1":prodSkuid2.get(s2.getSelectedItemPosition());
        s33 = prodSkuid3.get(s3.getSelectedItemPosition()).equals("0")? "-1":prodSkuid3.get(s3.getSelectedItemPosition());

        sq11 = sq1.getText().toString().equals("")? "0":sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("")? "0":sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("")? "0":sq3.getText().toString();

        r11 = prodid.get(r1.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(r1.getSelectedItemPosition());
        r22 = prodid.get(r2.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(r2.getSelectedItemPosition());
        r33 = prodid.get(r3.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(r3.getSelectedItemPosition());

        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift")? "-1":giftid.get(gift.getSelectedItemPosition());
        giftQuantity1 = giftQuantity.getText().toString().equals("")?"0":giftQuantity.getText().toString();
        formattedDateToSend = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        callType = "1";
        productDetail1txt = product1details.getText().toString();
        productDetail2txt = product2details.getText().toString();
        productDetail3txt = product3details.getText().toString();
        productDetail4txt = product4details.getText().toString();
        visitShiftId = visitShiftAddresPKId.get(visitShift.getSelectedItemPosition()).equals("Select Visit Shift" )?"-1":visitShiftAddresPKId.get(visitShift.getSelectedItemPosition());
    }

    /**
     * Captures a grouped unplanned call, joining every docArr entry's code and name with commas.
     * Example: codes 12 and 34 give "12,34". The joined text replaces the current docdetail and
     * _docName.
     */
    public void unplanCallwithGroup() {
        docdetail = "";
        _docName = "";
        for (int i = 0; i < docArr.size(); i++) {
            // The last entry gets no trailing comma, so n doctors yield n-1 separators. An empty
            // docArr appends nothing.
            if (i == docArr.size() - 1) {
                docdetail += docArr.get(i).getDoccode();
                _docName += docArr.get(i).getDocname();
            } else {
                docdetail += docArr.get(i).getDoccode() + ",";
                _docName += docArr.get(i).getDocname() + ",";
            }
        }

        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        BUH = buh.isChecked();
        GM = gm.isChecked();
        COO = coo.isChecked();
        CDS = cds.isChecked();
        PM = pm.isChecked();
        NSM = coo.isChecked();
        RLM = rlm.isChecked();
        FEM = fem.isChecked();
        latt=String.valueOf(lat);
        lngg=String.valueOf(lng);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann =  planid;
        datte = date1.getText().toString();
        startimee = st.getSelectedItem().toString();
        endtimee = et.getSelectedItem().toString();
        Callreason = reasonCode.get(reason.getSelectedItemPosition()).equals("Select Reason")? "-1":reasonCode.get(reason.getSelectedItemPosition());
        p11 = prodid.get(p1.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p1.getSelectedItemPosition());
        p22 = prodid.get(p2.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p2.getSelectedItemPosition());
        p33 = prodid.get(p3.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p3.getSelectedItemPosition());
        p44 = prodid.get(p4.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p4.getSelectedItemPosition());

        s11 = prodSkuid.get(s1.getSelectedItemPosition()).equals("0")? "-1":prodSkuid.get(s1.getSelectedItemPosition());
        s22 = prodSkuid2.get(s2.getSelectedItemPosition()).equals("0")? "-1":prodSkuid2.get(s2.getSelectedItemPosition());
        s33 = prodSkuid3.get(s3.getSelectedItemPosition()).equals("0")? "-1":prodSkuid3.get(s3.getSelectedItemPosition());

        sq11 = sq1.getText().toString().equals("")? "0":sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("")? "0":sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("")? "0":sq3.getText().toString();

        r11 = prodid.get(r1.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(r1.getSelectedItemPosition());
        r22 = prodid.get(r2.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(r2.getSelectedItemPosition());
        r33 = prodid.get(r3.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(r3.getSelectedItemPosition());

        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift")? "-1":giftid.get(gift.getSelectedItemPosition());
        giftQuantity1 = giftQuantity.getText().toString().equals("")?"0":giftQuantity.getText().toString();
        formattedDateToSend = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        callType = "1";
        productDetail1txt = product1details.getText().toString();
        productDetail2txt = product2details.getText().toString();
        productDetail3txt = product3details.getText().toString();
        productDetail4txt = product4details.getText().toString();
        visitShiftId = visitShiftAddresPKId.get(visitShift.getSelectedItemPosition()).equals("Select Visit Shift" )?"-1":visitShiftAddresPKId.get(visitShift.getSelectedItemPosition());
    }

    /**
     * Shows a dialog that can't be dismissed without pressing "ok". "ok" opens this app's system
     * settings page so the user can grant a permission there.
     */
    public void    AlertBox() {

        new AlertDialog.Builder(getActivity())
                .setTitle("Permission Should be granted")

                .setCancelable(false)
                .setPositiveButton(
                        "ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A "package:" URI with this app's package name selects the app's
                                // own details page.
                                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                intent.setData(uri);
                                // The request code tags this settings screen, the same code
                                // checked in onRequestPermissionsResult.
                                startActivityForResult(intent, REQUEST_PERMISSIONS);

                            }
                        }).show();



    }

    /**
     * For request code 20, reads the first result when any results arrive; other request codes
     * fall through the switch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 20:

                if (grantResults.length > 0) {
                    int cameraPermission = grantResults[0];


                }
                break;
        }
    }

    /**
     * Creates an empty file in the shared public Pictures directory. Its name is "JPEG_", a
     * yyyyMMdd_HHmmss timestamp and "_", after which createTempFile adds random digits and ".jpg".
     * Throws IOException if the file can't be created.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);

        ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // createTempFile makes the name unique, so two photos taken in the same second still get
        // separate files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;

    }

    /**
     * Shows a chooser dialog whose camera button starts image capture into a new file kept in
     * photoFile.
     */
    public void showAttachmentDialog() {
        getActivity().getLayoutInflater().inflate(R.layout.dialog_chooser, null);

        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("Image Picker");
        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.dialog_chooser, null));
        dialog.show();

        // Looked up in the dialog after setContentView; the view must be in
        // R.layout.dialog_chooser, or this returns null.
        ImageButton ib_camera = (ImageButton) dialog.findViewById(R.id.add_suggestion_dialog_ib_camera);

        ib_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the camera starts, so it is gone when the user
                // returns.
                dialog.dismiss();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                try {
                    // On IOException a log line is written and the camera is not started.
                    photoFile = createImageFile();
                } catch (IOException e)

                {
                    Log.i("Test", "IOException");
                    return;
                }
                // Get the content URI for the image file
                String url1 = getActivity().getApplicationContext().getPackageName() + ".provider";
                Uri photoURI = FileProvider.getUriForFile(getContext(),
                        url1, photoFile);
                // EXTRA_OUTPUT tells the camera app to write the full image into photoFile's
                // content URI instead of returning a thumbnail.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(),
                        getActivity().getApplicationContext().getPackageName() + ".provider",
                        photoFile)
                );


                // Each activity that can handle the capture intent gets read and write access to
                // the URI, so whichever camera app the user picks can write the file.
                List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getActivity().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // Request code 0 tags the capture result, apart from the settings request 20.
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);


            }
        });

    }

/*
 * Takes a finished camera capture, compresses the photo with Luban, overwrites the original file
 * with the compressed copy, records it in the local database and adds it to a thumbnail list whose
 * last entry is always a "+" placeholder. It also offers a dialog for mailing the day's log file
 * and a dialog that opens the store listing. Separately, it scans installed packages for ones that
 * request the mock-location permission. onActivityResult needs photoFile, statusList, adapters, db
 * and sharedpreferences to be set up beforehand. Both detection methods fill the shared static
 * appsMain through getGrantedPermissions, join it into RunningApplicationPackages and store this
 * app's versionName in version.
 */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the list and database untouched.
        if ((requestCode == REQUEST_IMAGE_CAPTURE) && (resultCode == Activity.RESULT_OK)) {


            final File mainfile = getImagePath();

            String unCompressedimagespath = mainfile.getAbsolutePath();
            String fileName = unCompressedimagespath.substring(unCompressedimagespath.lastIndexOf("/") + 1);
            // Removes the trailing "+" placeholder now; onSuccess later appends the new photo and
            // then a fresh placeholder.
            statusList.remove(statusList.size() - 1);
            //Image ko compress karia Luban LIberary ka use kr k
            Luban.compress(mainfile, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
                    .putGear(3)
                    .launch(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // compress begin
                        }

                        // Receives the compressed copy written under the public Pictures
                        // directory. The original is deleted and the copy is renamed onto its
                        // path, so mainfile then refers to the compressed image. If the delete
                        // fails, the rename is skipped and the uncompressed file stays.
                        @Override
                        public void onSuccess(File file) {
                            try {
                                if (mainfile.exists()) {
                                    if (mainfile.delete()) {
                                        file.renameTo(mainfile);
                                    }
                                }
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                            }
                            // compress success
                            db.open();
                            // Stores the path under the "empid" preference, or "" when that
                            // preference is absent, together with the flags "No" and "false"; what
                            // these mean is decided in Database.
                            db.insertDummyImg(sharedpreferences.getString("empid", ""), mainfile.getAbsolutePath(), "No", "false");
                            db.close();

                            // The display name is the text after the last slash; for example,
                            // ".../Pictures/a.jpg" gives "a.jpg".
                            String tmpFileName = mainfile.getAbsolutePath().substring(mainfile.getAbsolutePath().lastIndexOf("/") + 1);
                            ImgView obj = new ImgView(tmpFileName, mainfile.getAbsolutePath(), mainfile);
                            statusList.add(obj);
                            // Re-appends the placeholder so it remains the last item; its null
                            // path and null file mark it as not being a real image.
                            statusList.add(new ImgView("+", null, null));
                            adapters.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // compress error
                            e.printStackTrace();
                            statusList.add(new ImgView("+", null, null));
                            adapters.notifyDataSetChanged();
                        }
                    });


        }
    }

    public File getImagePath() {
        return photoFile;
    }

    /**
     * Builds a dialog that cannot be dismissed by tapping outside, so only Send or Cancel closes
     * it. Send attaches the current day's log from the ShaiganLogs folder of the external cache
     * and passes it to ExtraClass.sendReport.
     */
    public void AlertForReport(String e) {

        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_custom_error_report, null);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle("").setCancelable(false).setView(dialogView);


        dialogBuilder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    File cacheDir = new File(getActivity().getExternalCacheDir() + "/" + "ShaiganLogs");
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    // The pattern gives day, month and four-digit year with no separators, so
                    // there is one log file name per calendar day and Send always picks the
                    // current day's file.
                    String currentDateandTime = new SimpleDateFormat("ddMMyyyy").format(new Date());
                    String fileName = "Logs_" + currentDateandTime + ".log";
                    File f = new File(cacheDir.getPath() + File.separator + fileName);
                    if (!f.exists()) {
                        ExtraClass.Log("", getActivity());
                    }
                    List<String> lst = new ArrayList<>();
                    lst.add(f.getAbsolutePath());
                    ExtraClass.sendReport(getActivity(), "Shaigan Android Application Log of " + currentDateandTime, "find the attached log file", lst);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                }
            }


        });

        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();
    }

    /**
     * The "Update" label sits on the negative button and opens the app's store listing; "Cancel"
     * sits on the positive button and only dismisses. Any failure while building the dialog is
     * only printed.
     */
    void showUpdateVersionDialog(String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Unable to login");
            builder.setMessage(msg);
            builder.setNegativeButton("Update", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.application.bmc.shaiganpharma"));
                    startActivity(i);
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });

            builder.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Runs the same scan as fakeCallDetection, but on API 23 and later it is gated by the
     * isLogedOut argument instead of isMockEnable, and it never writes isMockEnable.
     */
    public void fakeCallDetectionSaveItForLater(boolean isLogedOut) {
        appsMain = new ArrayList<>();
        try {
            // On API 23 and later, every package requesting the permission counts. On older
            // versions, the scan runs only when the system mock-location setting is not "0", and a
            // package counts only if it has a started service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Add for version 23 or above
                if (isLogedOut) {
                    appsMain = new ArrayList<>();
                    final PackageManager pm = getActivity().getPackageManager();
                    List<ApplicationInfo> packages = pm.getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        getGrantedPermissions(packages.get(i).packageName, true); //use getPackageManager().getInstalledApplications to get a list of installed.
                        //Then loop them all to check this one.
                    }
                }
            } else {
                if (!Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0")) {
                    appsMain = new ArrayList<>();
                    final PackageManager pm = getActivity().getPackageManager();
                    List<ApplicationInfo> packages = pm.getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        getGrantedPermissions(packages.get(i).packageName, false); //use getPackageManager().getInstalledApplications to get a list of installed.
                        //Then loop them all to check this one.
                    }
                }

            }
        } catch (Exception ignored) {
        }
        // Joins appsMain with a comma after every element except the last.
        RunningApplicationPackages = "";
        for (int i = 0; i < appsMain.size(); i++) {
            if (i + 1 != appsMain.size()) {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(i) + ",";
            } else {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(i);
            }
        }
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = info.versionName;
    }

    /**
     * Returns every permission the package requests, whether or not it was granted. Callers ignore
     * this list; the method's real effect is adding matching packages to appsMain. A package that
     * cannot be found, or that requests no permissions so that requestedPermissions is null, ends
     * in the swallowed exception and returns what was collected so far.
     */
    List<String> getGrantedPermissions(final String appPackage, boolean isLogedout) {
        List<String> granted = new ArrayList<>();
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(appPackage, PackageManager.GET_PERMISSIONS);

            for (int i = 0; i < pi.requestedPermissions.length; i++) {
                granted.add(pi.requestedPermissions[i]);
                // When isLogedout is true, any package requesting the permission is added;
                // otherwise it is added only when isForeground reports one of its services as
                // started.
                if (pi.requestedPermissions[i].contentEquals("android.permission.ACCESS_MOCK_LOCATION")) {
                    if (isLogedout) {
                        appsMain.add(pi.packageName);
                    } else {
                        if (isForeground(pi.packageName)) {
                            appsMain.add(pi.packageName);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return granted;
    }

    // Reports whether a running service of the given package has been started
    public boolean isForeground(String myPackage) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(Integer.MAX_VALUE);
        // Only the first running service that belongs to the package decides the result, so a
        // later, started service of the same package is never looked at.
        List<ActivityManager.RunningServiceInfo> s = manager.getRunningServices(Integer.MAX_VALUE);
        if (s.isEmpty() != true) {
            for (int i = 0; i < s.size(); i++) {
                ActivityManager.RunningServiceInfo r = s.get(i);
                if (r.service.getPackageName().contentEquals(myPackage)) {
                    return r.started;
                }
            }
        }
        return false;
    }


    /**
     * Rebuilds appsMain from scratch on each call, so packages found on an earlier call are
     * dropped unless this scan finds them again.
     */
    public void fakeCallDetection() {
        appsMain = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Add for version 23 or above
                if (isMockEnable) {
                    appsMain = new ArrayList<>();
                    final PackageManager pm = getActivity().getPackageManager();
                    List<ApplicationInfo> packages = pm.getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        getGrantedPermissions(packages.get(i).packageName, true); //use getPackageManager().getInstalledApplications to get a list of installed.
                        //Then loop them all to check this one.
                    }
                }
            } else {
                if (!Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0")) {
                    // Records the setting on older versions so that isMockEnable reflects the
                    // system flag after this call.
                    isMockEnable = true;
                    appsMain = new ArrayList<>();
                    final PackageManager pm = getActivity().getPackageManager();
                    List<ApplicationInfo> packages = pm.getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        getGrantedPermissions(packages.get(i).packageName, false); //use getPackageManager().getInstalledApplications to get a list of installed.
                        //Then loop them all to check this one.
                    }
                } else {
                    isMockEnable = false;
                }

            }
        } catch (Exception ignored) {
        }
        RunningApplicationPackages = "";
        for (int i = 0; i < appsMain.size(); i++) {
            if (i + 1 != appsMain.size()) {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(i) + ",";
            } else {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(i);
            }
        }
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = info.versionName;
    }

    /**
     * Appends each stack frame on its own line after text; for example, "err" with two frames
     * gives "err\nframe0\nframe1". An exception with no frames returns text unchanged.
     */
    public String loopToStackTrace(Exception e, String text) {
        for (int i = 0; i < e.getStackTrace().length; i++) {
            text = text + "\n" + e.getStackTrace()[i];
        }
        return text;
    }

/*
 * Records an executed doctor call after the user confirms it in a Yes/No dialog. On Yes, one of
 * the plan or unplan helpers runs first, chosen by isplan and ExtraClass.isSingle. The code then
 * reads e-detailing PDF and video records, new-doctor data, survey answers and, when an expense
 * activity is running, expense rows from the Database, turning each into JSON with Gson. It copies
 * these strings and many fragment fields into one CallJsonToSend. When online, it needs location
 * permission, a last known fused location and non-zero static lati/longi before passing the record
 * to BackgroundTask. When offline, it passes the record to GPSLocation if GPS or network location
 * is on.
 */
/*
 * Declares itself as the connection, location and click callback type, so the fragment can be
 * registered as the listener for mGoogleApiClient and for its views.
 */

    /**
     * Shows the confirmation only if the host activity is not finishing, because showing a dialog
     * on a finishing activity can fail. Nothing is built or sent until the user taps Yes.
     */
    public void callExecutionAlert() {
        if (!a.isFinishing()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(a);
            alert.setTitle("Execute Call");
            alert.setMessage("Are you sure you want to execute this call ? ");

            // All of the work of building and sending the call happens inside this Yes handler, on
            // the thread that runs the dialog callback.
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    // Selection rule: isplan with isSingle runs unplanAndPlanCallwithSingle,
                    // isplan with a group runs planCallwithGroup, and not isplan with a group runs
                    // unplanCallwithGroup. This runs before connectivity is checked, so it happens
                    // whether the device is online or offline.
                    if (isplan) {
                        if (ExtraClass.isSingle)// planning the call
                            unplanAndPlanCallwithSingle();
                        else
                            planCallwithGroup();
                    } else {
                        if (ExtraClass.isSingle) //unplanned call
                            unplanAndPlanCallwithSingle();
                        else
                            unplanCallwithGroup();
                    }
                    // Connectivity is read at the moment of confirmation and not cached from an
                    // earlier check.
                    isInternetPresent = cd.isConnectingToInternet();
                    // if any data connection (wifi, mobile, etc available
                    if (isInternetPresent) {
                        // AlertBox is shown only when both fine and coarse permission are missing;
                        // having either one of them is enough to go on.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            AlertBox();
                        } else {
                            // This returns the cached last fix and can be null, for example when
                            // no location has been found yet; the null case shows a toast further
                            // down.
                            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                            if (mLastLocation != null) {
                                // The empty string argument is passed to getPdfFilesRecord as its
                                // filter, and the resulting list becomes the e-detailing JSON.
                                db.open();
                                collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                                }.getType();
                                ArrayList<PdfEDetailFileRecord> fileRecordModelArrayList = new ArrayList<>();
                                fileRecordModelArrayList = db.getPdfFilesRecord("");

                                String edetailingFileArray = gson.toJson(fileRecordModelArrayList, collectionType);
                                db.close();
                                // video e-detailing file array
                                db.open();
                                // Video e-detailing records are serialized separately and go into
                                // the payload's videosDetailingJson.
                                collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                                }.getType();
                                int size = new ArrayList<>().size();
                                ArrayList<VideoEDetailFileRecordModel> videoEDetailFileRecordModels = db.getVideoFilesRecord();

                                String videoEdetailingFileArray = gson.toJson(videoEDetailFileRecordModels, collectionType);
                                db.close();

                                collectionType = new TypeToken<List<DocNew>>() {
                                }.getType();
                                db.open();
                                // New-doctor rows are sent as a JSON array in doctorDetailsJson.
                                List<DocNew> doctorsData = db.getNewDoc();
                                db.close();
                                String doctorData = gson.toJson(doctorsData, collectionType);
                                collectionType = new TypeToken<List<ImgView>>() {
                                }.getType();
                                collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                }.getType();
                                db.open();
                                // Survey answers collected for this call execution go into
                                // surveyFormJson.
                                List<SurveyDataSendingJson> surveyDataSendingJsonList = db.getSurveyCalExe();
                                db.close();

                                String surveyjson = gson.toJson(surveyDataSendingJsonList, collectionType);
                                collectionType = new TypeToken<List<ImgView>>() {
                                }.getType();
                                // statusList, filled elsewhere in the fragment, becomes
                                // profileDataJson.
                                String profileDataString = gson.toJson(statusList, collectionType);
                                //Expense
                                if (sharedpreferences.getBoolean("RequestStart", false) || Frag_expense.activitystatus || sharedpreferences.getBoolean("autoStart", false)) {
                                    expenseJson = "";
                                    db.open();
                                    // Expense rows are looked up by the key taken from docdetail
                                    // (the text before its first '-').
                                    expenseJSONs = db.getExpenseData(docdetail.split("-")[0]);
                                    db.close();
                                    collectionType = new TypeToken<List<Expense_Model>>() {
                                    }.getType();
                                    expenseJson = gson.toJson(expenseJSONs, collectionType);
                                } else {
                                    // An empty JSON array keeps expenseDataJson valid JSON when no
                                    // expense activity is running.
                                    expenseJson = "[]";
                                }
                                //expense end

                                if (lati != 0 && longi != 0) {
                                    // Copies the shared static coordinates into locals, so the
                                    // values written to the payload are the ones that passed the
                                    // zero check.
                                    double lat = lati;
                                    double longit = longi;
                                    callJsonToSends = new ArrayList<>();
                                    CallJsonToSend callJsonToSend = new CallJsonToSend();
                                    // The territory string is read from the "hrchy" preference and
                                    // becomes empty when that key is missing.
                                    callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                                    callJsonToSend.setIsPlanned(isplann);
                                    callJsonToSend.setDate(datte);
                                    callJsonToSend.setStartTime(startimee);
                                    callJsonToSend.setDocDetail(docdetail);
                                    callJsonToSend.setEndTime(endtimee);
                                    // Both the online and offline paths use the same constant
                                    // activity code.
                                    callJsonToSend.setActivity("5");
                                    callJsonToSend.setReason(Callreason);
                                    callJsonToSend.setProduct1(p11);
                                    callJsonToSend.setProduct2(p22);
                                    callJsonToSend.setProduct3(p33);
                                    callJsonToSend.setProduct4(p44);
                                    callJsonToSend.setSample1(s11);
                                    callJsonToSend.setSampleQty1(sq11);
                                    callJsonToSend.setSample2(s22);
                                    callJsonToSend.setSampleQty2(sq22);
                                    callJsonToSend.setSample3(s33);
                                    callJsonToSend.setSampleQty3(sq33);
                                    callJsonToSend.setReminder1(r11);
                                    callJsonToSend.setReminder2(r22);
                                    callJsonToSend.setReminder3(r33);
                                    // Each joint-visit flag is sent as "true" or "false".
                                    callJsonToSend.setJvflm(FLM.toString());
                                    callJsonToSend.setJvfem(FEM.toString());
                                    callJsonToSend.setJvslm(SLM.toString());
                                    callJsonToSend.setGift(gift1);
                                    callJsonToSend.setGiftQty(giftQuantity1);
                                    callJsonToSend.setCallNotes(callnotes);
                                    callJsonToSend.setEmployeeId(employeeid);
                                    callJsonToSend.setCoaching(Coaching.toString());
                                    // String.valueOf turns a coordinate such as 31.52 into
                                    // "31.52".
                                    callJsonToSend.setLati(String.valueOf(lat));
                                    callJsonToSend.setLongi(String.valueOf(longit));
                                    // Device identifier taken from ExtraClass for the host
                                    // activity.
                                    callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                                    callJsonToSend.setCallType(callType);
                                    // Group id is "0" here, even when one of the group helpers ran
                                    // above.
                                    callJsonToSend.setGroupIdPlanned("0");
                                    callJsonToSend.setExecutionDateTime(formattedDateToSend);
                                    callJsonToSend.setEdetailingJson(edetailingFileArray);
                                    callJsonToSend.setDoctorDetailsJson(doctorData);
                                    callJsonToSend.setFileDataJson("");
                                    callJsonToSend.set_Docname(_docName);
                                    // The start and end spinner labels are sent as shown in the
                                    // UI, next to the separate startimee/endtimee fields.
                                    callJsonToSend.set_st(st.getSelectedItem().toString());
                                    callJsonToSend.set_et(et.getSelectedItem().toString());
                                    callJsonToSend.set_issend("");
                                    callJsonToSend.setPurposeID(purposId);
                                    callJsonToSend.setSurveyFormJson(surveyjson);
                                    callJsonToSend.setProfileDataJson(profileDataString);
                                    callJsonToSend.setVideosDetailingJson(videoEdetailingFileArray);
                                    // Model and manufacturer are joined with one space, so "X1"
                                    // and "Acme" give "X1 Acme".
                                    callJsonToSend.setModelnumber(deviceName + " " + deviceMan);
                                    callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                                    callJsonToSend.setAppversion(version);
                                    // Sends the mock-location state as text.
                                    callJsonToSend.setFlag(String.valueOf(isMockEnable));
                                    callJsonToSend.setP1Notes(productDetail1txt);
                                    callJsonToSend.setP2Notes(productDetail2txt);
                                    callJsonToSend.setP3Notes(productDetail3txt);
                                    callJsonToSend.setP4Notes(productDetail4txt);
                                    callJsonToSend.setJvftm(Coaching.toString());
                                    callJsonToSend.setJvbuh(BUH.toString());
                                    callJsonToSend.setJvgm(GM.toString());
                                    callJsonToSend.setJvcoo(COO.toString());
                                    callJsonToSend.setJvcd(CDS.toString());
                                    callJsonToSend.setJvpm(PM.toString());
                                    callJsonToSend.setJvnsm(NSM.toString());
                                    callJsonToSend.setJvrlm(RLM.toString());
                                    callJsonToSend.setVisitShiftAddresPKId(visitShiftId);
                                    callJsonToSend.setExpenseDataJson(expenseJson);
                                    // Mobile call distance is always "0.0" in this method; the
                                    // measured distance goes in distanceFromDoctor.
                                    callJsonToSend.setCallDitanceForMobile("0.0");
                                    // Static value shared with the expense fragment, read at the
                                    // moment the call is built.
                                    callJsonToSend.setExpenseActivityTypeID(Frag_expense.ExpenseActivityTypeID);
                                    callJsonToSend.setDistanceFromDoctor(distanceFromDoctor);
                                    callJsonToSend.setRangeStatus(rangeStatus);
                                    callJsonToSends.add(callJsonToSend);
                                    // The one-element list is serialized here, and both this
                                    // string and the record itself are given to BackgroundTask.
                                    String listString = gson.toJson(callJsonToSends, collectionType);
                                    // BackgroundTask receives the activity, the single record and
                                    // its JSON string, and sending continues there.
                                    new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(listString);
                                } else {
                                    // A permitted, non-null location is still rejected when either
                                    // static coordinate is 0.
                                    Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // Shown when getLastLocation returned null.
                                Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // Offline path: the same helper selection runs again here, after the one
                        // already run above.
                        if (isplan) {
                            if (ExtraClass.isSingle)// planning the call
                                unplanAndPlanCallwithSingle();
                            else
                                planCallwithGroup();
                        } else {
                            if (ExtraClass.isSingle) //unplanned call
                                unplanAndPlanCallwithSingle();
                            else
                                unplanCallwithGroup();
                        }
                        // The same database reads as the online path follow, in the same order,
                        // each with its own open/close pair.
                        db.open();
                        collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                        }.getType();
                        ArrayList<PdfEDetailFileRecord> fileRecordModelArrayList = new ArrayList<>();
                        fileRecordModelArrayList = db.getPdfFilesRecord("");

                        String edetailingFileArray = gson.toJson(fileRecordModelArrayList, collectionType);
                        db.close();

                        // offline video e-detailing file array
                        db.open();
                        collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                        }.getType();
                        int size = new ArrayList<>().size();
                        ArrayList<VideoEDetailFileRecordModel> videoEDetailFileRecordModels = db.getVideoFilesRecord();

                        String videoEdetailingFileArray = gson.toJson(videoEDetailFileRecordModels, collectionType);
                        db.close();


                        collectionType = new TypeToken<List<DocNew>>() {
                        }.getType();
                        db.open();
                        List<DocNew> doctorsData = db.getNewDoc();
                        db.close();
                        String doctorData = gson.toJson(doctorsData, collectionType);
                        collectionType = new TypeToken<List<ImgView>>() {
                        }.getType();
                        collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                        }.getType();
                        db.open();
                        List<SurveyDataSendingJson> surveyDataSendingJsonList = db.getSurveyCalExe();
                        db.close();
                        String surveyjson = gson.toJson(surveyDataSendingJsonList, collectionType);
                        collectionType = new TypeToken<List<ProfileDataJson>>() {
                        }.getType();
                        // Profile data again comes from statusList.
                        String profileDataString = gson.toJson(statusList, collectionType);
                        //expense
                        if (sharedpreferences.getBoolean("RequestStart", false) || Frag_expense.activitystatus || sharedpreferences.getBoolean("autoStart", false)) {
                            expenseJson = "";
                            db.open();
                            expenseJSONs = db.getExpenseData(docdetail.split("-")[0]);
                            db.close();
                            collectionType = new TypeToken<List<Expense_Model>>() {
                            }.getType();
                            expenseJson = gson.toJson(expenseJSONs, collectionType);
                        } else {
                            expenseJson = "[]";
                        }
                        // Builds the same record as online, except that the coordinates come from
                        // the latitude/longitude fields.
                        callJsonToSends = new ArrayList<>();
                        CallJsonToSend callJsonToSend = new CallJsonToSend();
                        callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                        callJsonToSend.setIsPlanned(isplann);
                        callJsonToSend.setDate(datte);
                        callJsonToSend.setStartTime(startimee);
                        callJsonToSend.setDocDetail(docdetail);
                        callJsonToSend.setEndTime(endtimee);
                        callJsonToSend.setActivity("5");
                        callJsonToSend.setReason(Callreason);
                        callJsonToSend.setProduct1(p11);
                        callJsonToSend.setProduct2(p22);
                        callJsonToSend.setProduct3(p33);
                        callJsonToSend.setProduct4(p44);
                        callJsonToSend.setSample1(s11);
                        callJsonToSend.setSampleQty1(sq11);
                        callJsonToSend.setSample2(s22);
                        callJsonToSend.setSampleQty2(sq22);
                        callJsonToSend.setSample3(s33);
                        callJsonToSend.setSampleQty3(sq33);
                        callJsonToSend.setReminder1(r11);
                        callJsonToSend.setReminder2(r22);
                        callJsonToSend.setReminder3(r33);
                        callJsonToSend.setJvflm(FLM.toString());
                        callJsonToSend.setJvfem(FEM.toString());
                        callJsonToSend.setJvslm(SLM.toString());
                        callJsonToSend.setGift(gift1);
                        callJsonToSend.setGiftQty(giftQuantity1);
                        callJsonToSend.setCallNotes(callnotes);
                        callJsonToSend.setEmployeeId(employeeid);
                        callJsonToSend.setCoaching(Coaching.toString());
                        // No zero check happens on this path, so an unset latitude is sent as
                        // "0.0".
                        callJsonToSend.setLati(String.valueOf(latitude));
                        callJsonToSend.setLongi(String.valueOf(longitude));
                        callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                        callJsonToSend.setCallType(callType);
                        callJsonToSend.setGroupIdPlanned("0");
                        callJsonToSend.setExecutionDateTime(formattedDateToSend);
                        callJsonToSend.setEdetailingJson(edetailingFileArray);
                        callJsonToSend.setDoctorDetailsJson(doctorData);
                        callJsonToSend.setFileDataJson("");
                        callJsonToSend.set_Docname(_docName);
                        callJsonToSend.set_st(st.getSelectedItem().toString());
                        callJsonToSend.set_et(et.getSelectedItem().toString());
                        callJsonToSend.set_issend("");
                        callJsonToSend.setPurposeID(purposId);
                        callJsonToSend.setSurveyFormJson(surveyjson);
                        callJsonToSend.setProfileDataJson(profileDataString);
                        callJsonToSend.setVideosDetailingJson(videoEdetailingFileArray);
                        callJsonToSend.setModelnumber(deviceName + " " + deviceMan);
                        callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                        callJsonToSend.setAppversion(version);
                        callJsonToSend.setFlag(String.valueOf(isMockEnable));
                        callJsonToSend.setP1Notes(productDetail1txt);
                        callJsonToSend.setP2Notes(productDetail2txt);
                        callJsonToSend.setP3Notes(productDetail3txt);
                        callJsonToSend.setP4Notes(productDetail4txt);
                        callJsonToSend.setJvftm(Coaching.toString());
                        callJsonToSend.setJvbuh(BUH.toString());
                        callJsonToSend.setJvgm(GM.toString());
                        callJsonToSend.setJvcoo(COO.toString());
                        callJsonToSend.setJvcd(CDS.toString());
                        callJsonToSend.setJvpm(PM.toString());
                        callJsonToSend.setJvnsm(NSM.toString());
                        callJsonToSend.setJvrlm(RLM.toString());
                        callJsonToSend.setVisitShiftAddresPKId(visitShiftId);
                        callJsonToSend.setExpenseDataJson(expenseJson);
                        callJsonToSend.setCallDitanceForMobile("0.0");
                        callJsonToSend.setExpenseActivityTypeID(Frag_expense.ExpenseActivityTypeID);
                        callJsonToSend.setDistanceFromDoctor(distanceFromDoctor);
                        callJsonToSend.setRangeStatus(rangeStatus);
                        callJsonToSends.add(callJsonToSend);
                        gson.toJson(callJsonToSends, collectionType);
                        // Offline sending depends on a location provider being switched on, not on
                        // a fix already being known.
                        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                        // Either the GPS provider or the network provider being enabled is enough
                        // to go on.
                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            // GPSLocation receives only the record; no JSON string is passed to it
                            // on this path.
                            new GPSLocation(callJsonToSends.get(0)).execute();
                        } else {
                            // With both providers off, the message is shown through this
                            // fragment's alert helper and nothing is sent.
                            alert("Couldn't get the location. Make sure location is enabled on the device");
                        }
                    }
                }
            });

            // No only closes the dialog; no helper runs and no record is built.
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                                    int whichButton) {
                    dialog.dismiss();
                }
            });

            // The dialog is created and shown here, and its reference is kept in alertDialogs.
            alertDialogs = alert.create();
            alertDialogs.show();
        }
    }

/*
 * Confirms and submits one doctor call execution. callExecutionAlert rejects a zero quantity
 * verdict and then asks the user to confirm. On Yes it runs the plan or unplan routine chosen by
 * isplan and ExtraClass.isSingle. It then gathers stored PDF and video e-detailing records, new
 * doctors, survey answers, profile images and, when an expense activity is running, expense rows
 * from Database. Each is serialized with Gson and packed with the fragment's call fields into one
 * CallJsonToSend. With internet it needs a location permission, a last known location and non-zero
 * static lati and longi before handing the JSON to BackgroundTask; without internet it needs an
 * enabled GPS or network provider and hands the record to GPSLocation.
 */
/*
 * Serves as the Google API client connection and location callback and as a click listener; the
 * string and Boolean fields below are the call data that callExecutionAlert copies, field by
 * field, into the outgoing CallJsonToSend.
 */

    /**
     * val is a verdict from the caller. A value of 0 means a sample or gift quantity was zero or
     * empty, and only a toast is shown. Any other value, negatives included, opens the Yes/No
     * dialog. Nothing changes and nothing is sent until Yes is pressed.
     */
    public void callExecutionAlert(int val) {

        if (val == 0) {
            Toast.makeText(getActivity(), "Samples or gift quantity can't be 0 or empty", Toast.LENGTH_LONG).show();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Execute Call");
            builder.setMessage("Are you sure you want to execute this call ? ");

            // Yes first updates the call's plan state, then builds and dispatches the record.
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The four cases reduce to three routines: a planned group call goes to
                    // planCallwithGroup, an unplanned group call goes to unplanCallwithGroup, and
                    // any single call goes to unplanAndPlanCallwithSingle.
                    if (isplan) {
                        if (ExtraClass.isSingle)
                            unplanAndPlanCallwithSingle();
                        else {
                            planCallwithGroup();
                        }
                    } else {
                        if (ExtraClass.isSingle) {
                            unplanAndPlanCallwithSingle();
                        } else {
                            unplanCallwithGroup();
                        }
                    }

                    // Connectivity is sampled only now, after the plan state has been updated, and
                    // it picks the online or the offline path.
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {

                        // The check passes if either fine or coarse permission is granted. Only
                        // when both are missing does it show AlertBox and return, with the plan
                        // update already done but nothing sent.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                            AlertBox();
                            return;
                        } else {

                            // Uses mGoogleApiClient for the cached fix; a null result ends in a
                            // toast and nothing is sent.
                            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                            if (mLastLocation != null) {


                                // Each Database query is wrapped in its own open and close pair,
                                // so no connection stays open between reads.
                                db.open();
                                collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                                }.getType();
                                ArrayList<PdfEDetailFileRecord> eDetailFileRecords = new ArrayList<>();
                                eDetailFileRecords = db.getPdfFilesRecord("");
                                String eDetailFileRecordJson = gson.toJson(eDetailFileRecords, collectionType);
                                db.close();


                                db.open();
                                collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                                }.getType();
                                ArrayList<VideoEDetailFileRecordModel> videoFilesRecords = new ArrayList<>();
                                videoFilesRecords.size();
                                // Video e-detailing records are serialized with their own list
                                // type token.
                                videoFilesRecords = db.getVideoFilesRecord();
                                String videoEdetailJson = gson.toJson(videoFilesRecords, collectionType);
                                db.close();

                                //// new work for  send doc list
                                collectionType = new TypeToken<List<DocNew>>() {
                                }.getType();
                                db.open();
                                // Doctors recorded locally as new are sent with the call as the
                                // doctor details JSON.
                                final List<DocNew> newDoc = db.getNewDoc();
                                db.close();

                                String docJson = gson.toJson(newDoc, collectionType);

                                collectionType = new TypeToken<List<ImgView>>() {
                                }.getType();
                                collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                }.getType();


                                db.open();


                                // Survey answers gathered for this execution, serialized with the
                                // survey list token set just above.
                                List<SurveyDataSendingJson> surveyData = db.getSurveyCalExe();

                                db.close();

                                String surveyDataJson = gson.toJson(surveyData, collectionType);


                                collectionType = new TypeToken<List<ImgView>>() {
                                }.getType();

                                // Here statusList is serialized with the ImgView list token.
                                String profileDataJson = gson.toJson(statusList, collectionType);

                                //// expense array send code

                                boolean isExpense = false;
                                // An expense activity counts as running if either saved preference
                                // flag is true or Frag_expense reports its static activity status.
                                if (sharedpreferences.getBoolean("RequestStart", false) || Frag_expense.activitystatus || sharedpreferences.getBoolean("autoStart", false)){
                                    isExpense = true;
                                }
                                if (isExpense) {
                                    expenseJson = "";
                                    db.open();

                                    // Only the text before the first '-' keys the query; for
                                    // example, "D42-Clinic" gives "D42". With no '-', the whole
                                    // docdetail is used.
                                    expenseJSONs = db.getExpenseData(docdetail.split("-")[0]);
                                    db.close();
                                    collectionType = new TypeToken<List<Expense_Model>>() {
                                    }.getType();
                                    expenseJson = gson.toJson(expenseJSONs, collectionType);


                                } else {
                                    expenseJson = "[]";
                                }



                                // A coordinate of exactly 0.0 on either axis is treated the same
                                // as having no location.
                                if (lati != 0.0 && longi != 0.0) {

                                    // The static pair is read once into locals, and both values
                                    // are written into the record as decimal strings.
                                    double lat = lati;
                                    double longi1 = longi;

                                    callJsonToSends = new ArrayList<>();
                                    CallJsonToSend c = new CallJsonToSend();
                                    // Territory comes from the saved hrchy preference and is empty
                                    // when that preference is unset.
                                    c.set_ter(sharedpreferences.getString("hrchy", ""));
                                    c.setIsPlanned(isplann);
                                    c.setDate(datte);
                                    c.setStartTime(startimee);
                                    c.setDocDetail(docdetail);
                                    c.setEndTime(endtimee);
                                    // Activity, group id, file data, send marker and mobile
                                    // distance are fixed constants, not values taken from the
                                    // form.
                                    c.setActivity("5");
                                    c.setReason(Callreason);
                                    c.setProduct1(p11);
                                    c.setProduct2(p22);
                                    c.setProduct3(p33);
                                    c.setProduct4(p44);
                                    c.setSample1(s11);
                                    c.setSampleQty1(sq11);
                                    c.setSample2(s22);
                                    c.setSampleQty2(sq22);
                                    c.setSample3(s33);
                                    c.setSampleQty3(sq33);
                                    c.setReminder1(r11);
                                    c.setReminder2(r22);
                                    c.setReminder3(r33);
                                    c.setJvflm(FLM.toString());
                                    c.setJvfem(FEM.toString());
                                    c.setJvslm(SLM.toString());
                                    c.setGift(gift1);
                                    c.setGiftQty(giftQuantity1);
                                    c.setCallNotes(callnotes);
                                    c.setEmployeeId(employeeid);
                                    c.setCoaching(Coaching.toString());
                                    c.setLati(String.valueOf(lat));
                                    c.setLongi(String.valueOf(longi1));
                                    // The device identifier is computed by ExtraClass again for
                                    // every record.
                                    c.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                                    c.setCallType(callType);
                                    c.setGroupIdPlanned("0");
                                    c.setExecutionDateTime(formattedDateToSend);
                                    c.setEdetailingJson(eDetailFileRecordJson);
                                    c.setDoctorDetailsJson(docJson);
                                    c.setFileDataJson("");
                                    c.set_Docname(_docName);
                                    // If a spinner has no selection, getSelectedItem returns null
                                    // and the toString call throws.
                                    c.set_st(st.getSelectedItem().toString());
                                    c.set_et(et.getSelectedItem().toString());
                                    c.set_issend("");
                                    c.setPurposeID(purposId);
                                    c.setSurveyFormJson(surveyDataJson);
                                    c.setProfileDataJson(profileDataJson);
                                    c.setVideosDetailingJson(videoEdetailJson);
                                    // Model number joins device name and manufacturer with one
                                    // space; for example, name X and maker Y give "X Y".
                                    c.setModelnumber(deviceName + " " + deviceMan);
                                    c.setApplicationpackages(RunningApplicationPackages);
                                    c.setAppversion(version);
                                    c.setFlag(String.valueOf(isMockEnable));
                                    c.setP1Notes(productDetail1txt);
                                    c.setP2Notes(productDetail2txt);
                                    c.setP3Notes(productDetail3txt);
                                    c.setP4Notes(productDetail4txt);
                                    c.setJvftm(Coaching.toString());
                                    c.setJvbuh(BUH.toString());
                                    c.setJvgm(GM.toString());
                                    c.setJvcoo(COO.toString());
                                    c.setJvcd(CDS.toString());
                                    c.setJvpm(PM.toString());
                                    c.setJvnsm(NSM.toString());
                                    c.setJvrlm(RLM.toString());
                                    c.setVisitShiftAddresPKId(visitShiftId);
                                    c.setExpenseDataJson(expenseJson);
                                    c.setCallDitanceForMobile("0.0");
                                    // Expense type comes from the static field in Frag_expense, so
                                    // it reflects whatever that fragment last stored.
                                    c.setExpenseActivityTypeID(Frag_expense.ExpenseActivityTypeID);
                                    c.setDistanceFromDoctor(distanceFromDoctor);
                                    c.setRangeStatus(rangeStatus);

                                    callJsonToSends.add(c);
                                    String json = gson.toJson(callJsonToSends, collectionType);
                                    // BackgroundTask receives both the serialized list and the
                                    // single record; it is the only sender on the online path.
                                    new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(json);


                                } else {

                                    // A location is cached, but lati or longi is still zero.
                                    Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();

                                }

                            } else {
                                // getLastLocation returned null.
                                Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();

                            }
                        }
                    } else {

                        // The offline branch runs the same plan or unplan dispatch, using isplan
                        // and ExtraClass.isSingle, before it builds its record.
                        if (isplan) {
                            if (ExtraClass.isSingle)
                                unplanAndPlanCallwithSingle();
                            else {
                                planCallwithGroup();
                            }
                        } else {
                            if (ExtraClass.isSingle) {
                                unplanAndPlanCallwithSingle();
                            } else {
                                unplanCallwithGroup();
                            }
                        }


                        // The same attachments as on the online path are gathered here, each read
                        // inside its own open and close.
                        db.open();


                        collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                        }.getType();

                        ArrayList<PdfEDetailFileRecord> eDetailFileRecords = new ArrayList<>();

                        eDetailFileRecords = db.getPdfFilesRecord("");
                        String eDetailFileRecordJson = gson.toJson(eDetailFileRecords, collectionType);
                        db.close();


                        db.open();
                        collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                        }.getType();
                        ArrayList<VideoEDetailFileRecordModel> videoFilesRecords = new ArrayList<>();

                        videoFilesRecords.size();
                        videoFilesRecords = db.getVideoFilesRecord();
                        String videoEdetailJson = gson.toJson(videoFilesRecords, collectionType);
                        db.close();

                        //// new work for  send doc list
                        collectionType = new TypeToken<List<DocNew>>() {
                        }.getType();
                        db.open();
                        final List<DocNew> newDoc = db.getNewDoc();
                        db.close();

                        String docJson = gson.toJson(newDoc, collectionType);

                        collectionType = new TypeToken<List<ImgView>>() {
                        }.getType();
                        collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                        }.getType();


                        db.open();
                        final List<SurveyDataSendingJson> surveyData = db.getSurveyCalExe();

                        db.close();

                        String surveyDataJson = gson.toJson(surveyData, collectionType);


                        // Here statusList is serialized with the ProfileDataJson list token rather
                        // than the ImgView one.
                        collectionType = new TypeToken<List<ProfileDataJson>>() {
                        }.getType();


                        String profileDataJson = gson.toJson(statusList, collectionType);




                        //// expense array send code

                        boolean isExpense = false;
                        if (sharedpreferences.getBoolean("RequestStart", false) || Frag_expense.activitystatus || sharedpreferences.getBoolean("autoStart", false)){
                            isExpense = true;
                        }
                        if (isExpense) {
                            expenseJson = "";
                            db.open();

                            expenseJSONs = db.getExpenseData(docdetail.split("-")[0]);
                            db.close();
                            collectionType = new TypeToken<List<Expense_Model>>() {
                            }.getType();
                            expenseJson = gson.toJson(expenseJSONs, collectionType);


                        } else {
                            expenseJson = "[]";
                        }



                        // The record mirrors the online one except for latitude and longitude.
                        // These come from the instance fields instead of the static pair, and no
                        // non-zero check is applied.
                        callJsonToSends = new ArrayList<>();
                        CallJsonToSend c = new CallJsonToSend();
                        c.set_ter(sharedpreferences.getString("hrchy", ""));
                        c.setIsPlanned(isplann);
                        c.setDate(datte);
                        c.setStartTime(startimee);
                        c.setDocDetail(docdetail);
                        c.setEndTime(endtimee);
                        c.setActivity("5");
                        c.setReason(Callreason);
                        c.setProduct1(p11);
                        c.setProduct2(p22);
                        c.setProduct3(p33);
                        c.setProduct4(p44);
                        c.setSample1(s11);
                        c.setSampleQty1(sq11);
                        c.setSample2(s22);
                        c.setSampleQty2(sq22);
                        c.setSample3(s33);
                        c.setSampleQty3(sq33);
                        c.setReminder1(r11);
                        c.setReminder2(r22);
                        c.setReminder3(r33);
                        c.setJvflm(FLM.toString());
                        c.setJvfem(FEM.toString());
                        c.setJvslm(SLM.toString());
                        c.setGift(gift1);
                        c.setGiftQty(giftQuantity1);

                        c.setCallNotes(callnotes);
                        c.setEmployeeId(employeeid);
                        c.setCoaching(Coaching.toString());
                        c.setLati(String.valueOf(latitude));
                        c.setLongi(String.valueOf(longitude));
                        c.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                        c.setCallType(callType);
                        c.setGroupIdPlanned("0");
                        c.setExecutionDateTime(formattedDateToSend);
                        c.setEdetailingJson(eDetailFileRecordJson);
                        c.setDoctorDetailsJson(docJson);
                        c.setFileDataJson("");
                        c.set_Docname(_docName);
                        c.set_st(st.getSelectedItem().toString());
                        c.set_et(et.getSelectedItem().toString());
                        c.set_issend("");
                        c.setPurposeID(purposId);
                        c.setSurveyFormJson(surveyDataJson);
                        c.setProfileDataJson(profileDataJson);
                        c.setVideosDetailingJson(videoEdetailJson);
                        c.setModelnumber(deviceName + " " + deviceMan);
                        c.setApplicationpackages(RunningApplicationPackages);
                        c.setAppversion(version);
                        c.setFlag(String.valueOf(isMockEnable));
                        c.setP1Notes(productDetail1txt);
                        c.setP2Notes(productDetail2txt);
                        c.setP3Notes(productDetail3txt);
                        c.setP4Notes(productDetail4txt);
                        c.setJvftm(Coaching.toString());
                        c.setJvbuh(BUH.toString());
                        c.setJvgm(GM.toString());
                        c.setJvcoo(COO.toString());
                        c.setJvcd(CDS.toString());
                        c.setJvpm(PM.toString());
                        c.setJvnsm(NSM.toString());
                        c.setJvrlm(RLM.toString());
                        c.setVisitShiftAddresPKId(visitShiftId);
                        c.setExpenseDataJson(expenseJson);
                        c.setCallDitanceForMobile("0.0");
                        c.setExpenseActivityTypeID(Frag_expense.ExpenseActivityTypeID);
                        c.setDistanceFromDoctor(distanceFromDoctor);
                        c.setRangeStatus(rangeStatus);

                        callJsonToSends.add(c);

                        gson.toJson(callJsonToSends, collectionType);
                        // Submission needs at least one location provider to be enabled; GPS alone
                        // or network alone is enough.
                        LocationManager locationManager = (LocationManager) getActivity()
                                .getSystemService(Context.LOCATION_SERVICE);

                        if (!locationManager
                                .isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager
                                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                            // Both providers are off, so alert shows the message and the record is
                            // not handed on.
                            alert("Couldn't get the location. Make sure location is enabled on the device");
                        } else {

                            // getting GPS coordinates
                            GPSLocation gpsLocation=new GPSLocation(callJsonToSends.get(0));
                            // GPSLocation receives only the built record, not a JSON string,
                            // unlike BackgroundTask on the online path.
                            gpsLocation.execute();

                        }
                    }


                }
            });
            // No just dismisses the dialog, and the plan state stays untouched.
            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }
                    });

            // The created dialog is stored in alertDialogs before it is shown.
            alertDialogs = builder.create();
            alertDialogs.show();

        }
    }

/*
 * Keeps the state of a planned-call screen and links it to a map dialog and to the expense
 * fragment. mapsFrag() puts the current fix, the mock and package details and the doctor's
 * coordinates into a Bundle, then shows MapsActivity as a full-screen dialog. The
 * Updatedetailadmins receiver takes that dialog's result back and passes the quantity of the first
 * chosen sample or gift to callExecutionAlert. ExpenseValidations() points Frag_expense's static
 * doctor spinner, flags and controls at the chosen doctor. The static coordinates, samples and
 * docname are shared by every instance and by other classes.
 */

    /**
     * The bundle carries isMockEnable and RunningApplicationPackages as they stand after
     * fakeCallDetection() returns.
     */
    public void mapsFrag() {
        fakeCallDetection();

        if (mLastLocation != null) {
            // A fix with exactly 0.0 latitude or longitude counts as a failed reading and gets a
            // retry toast instead of opening the map.
            if (mLastLocation.getLatitude() != 0.0 && mLastLocation.getLongitude() != 0.0) {

                lati = mLastLocation.getLatitude();
                longi = mLastLocation.getLongitude();
                Bundle b = new Bundle();
                b.putDouble("Lati", lati);
                b.putDouble("Longi", longi);
                b.putBoolean("isMock", isMockEnable);
                b.putString("ApplicationPackages", RunningApplicationPackages);
                b.putString("DoctorName", doc.getText().toString());
                b.putDouble("drLati", drLati);
                b.putDouble("drLongi", drLongi);
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("Frag_Planned");
                MapsActivity f = new MapsActivity();
                f.setArguments(b);
                f.show(getActivity().getSupportFragmentManager(), "FullScreenDialog");

            } else {
                Toast.makeText(getActivity(), "Please Try Again " + "Error Getting Location", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getActivity(), "Couldn't get the location. Make sure " + "location is enabled on the device", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * stringId is a spinner position, and 0 or a doctor label of "Select Doctor" means no doctor.
     * For example, stringId 3 with docExpense.get(3) equal to "0" and a previous-day value of
     * "Local" disables the expense controls. The same case with "NightStay" leaves them enabled.
     */
    void ExpenseValidations(final int stringId) {
        Frag_expense.adp = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, docname);

        Frag_expense.docSpinner.setPrompt("Select Doctodoc_testr");
        Frag_expense.docSpinner.setAdapter(Frag_expense.adp);
        Frag_expense.ExpenseActivityTypeID = "";
        Frag_expense.activitystatus = false;
        Frag_expense.activityspinner.setSelection(0);

        // This check reads only the label, so the city id is also set for position 0 whenever the
        // label has changed.
        if (!doc.getText().toString().equals("Select Doctor")) {
            Frag_expense.docSpinner.setSelection(stringId);
            Frag_expense.DocCityId = docCityId.get(stringId);
        }


        if (stringId != 0 && !doc.getText().toString().equals("Select Doctor")) {

            currentDayExpense = new ArrayList<>();
            previousDayExpense = new ArrayList<>();
            isExpenselimit = new ArrayList<>();

            currentDayExpense.add(0, "Select Doctor");
            previousDayExpense.add(0, "Select Doctor");
            isExpenselimit.add(0, "Select Doctor");

            db.open();
            ArrayList<PreDaysExpenseModel> predaysSubordExpense = db.getPredaysExpense();
            db.close();

            // Only the first stored record is read. With no records every value is "", and "" is
            // not "1", so IsLimitExceed ends up true.
            if (predaysSubordExpense.size() > 0) {
                currentDayExpense.add(predaysSubordExpense.get(0).getCurrentDayExpense());
                previousDayExpense.add(predaysSubordExpense.get(0).getPreviousDayExpense());
                bricksId.add(predaysSubordExpense.get(0).getDoctorBrickID());
                isExpenselimit.add(predaysSubordExpense.get(0).getIsNonTourCity());
            } else {
                currentDayExpense.add("");
                previousDayExpense.add("");
                bricksId.add("");
                isExpenselimit.add("");
            }

            // An IsNonTourCity value of "1" clears IsLimitExceed; any other value, including "",
            // sets it.
            if (isExpenselimit.get(1).equals("1")) {
                Frag_expense.IsLimitExceed = false;
            } else {
                Frag_expense.IsLimitExceed = true;
            }


            if (docExpense.get(stringId).equals("0") && !(previousDayExpense.get(1).equals("NightStay"))) {

                Frag_expense.activityspinner.setEnabled(false);
                Frag_expense.expense.setEnabled(false);
                Frag_expense.addImgBtn.setEnabled(false);
                Frag_expense.addExpButton.setEnabled(false);
                Frag_expense.deleteExpense.setEnabled(false);
                Frag_expense.desc.setEnabled(false);
                Frag_expense.floatingActionButton.setEnabled(false);

                Frag_expense.activityspinner.setClickable(false);
                Frag_expense.expense.setClickable(false);
                Frag_expense.addImgBtn.setClickable(false);
                Frag_expense.addExpButton.setClickable(false);
                Frag_expense.deleteExpense.setClickable(false);
                Frag_expense.desc.setClickable(false);
                Frag_expense.IsExpenseAllowed = false;

            } else {
                Frag_expense.activityspinner.setEnabled(true);
                Frag_expense.expense.setEnabled(true);
                Frag_expense.addImgBtn.setEnabled(true);
                Frag_expense.addExpButton.setEnabled(true);
                Frag_expense.deleteExpense.setEnabled(true);
                Frag_expense.desc.setEnabled(true);
                Frag_expense.activityspinner.setClickable(true);
                Frag_expense.expense.setClickable(true);
                Frag_expense.addImgBtn.setClickable(true);
                Frag_expense.addExpButton.setClickable(true);
                Frag_expense.deleteExpense.setClickable(true);
                Frag_expense.desc.setClickable(true);
                Frag_expense.IsExpenseAllowed = true;
            }
        } else {
            // When no doctor is chosen, the two text fields are cleared and every expense control
            // is enabled again.
            ter.setText("");
            add.setText("");

            Frag_expense.activityspinner.setEnabled(true);
            Frag_expense.expense.setEnabled(true);
            Frag_expense.addImgBtn.setEnabled(true);
            Frag_expense.addExpButton.setEnabled(true);
            Frag_expense.deleteExpense.setEnabled(true);
            Frag_expense.desc.setEnabled(true);
            Frag_expense.activityspinner.setClickable(true);
            Frag_expense.expense.setClickable(true);
            Frag_expense.addImgBtn.setClickable(true);
            Frag_expense.addExpButton.setClickable(true);
            Frag_expense.deleteExpense.setClickable(true);
            Frag_expense.desc.setClickable(true);
            Frag_expense.IsExpenseAllowed = true;

        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Reads the map dialog's result. A broadcast with any other action is ignored.
     */
    public class Updatedetailadmins extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("Updatedetailadmins")) {
                Bundle bundle = intent.getExtras();
                lati = bundle.getDouble("Lati");
                longi = bundle.getDouble("Longi");
                // String.valueOf gives "null" as text when rangeStatus is missing from the extras,
                // because a null String goes to the Object overload.
                distanceFromDoctor = String.valueOf(bundle.getFloat("distanceFromDoctor"));
                rangeStatus = String.valueOf(bundle.getString("rangeStatus"));
                isMockEnableFromMap = bundle.getBoolean("isMock");
                RunningApplicationPackages = "";
                RunningApplicationPackages = bundle.getString("ApplicationPackages");

                // When samples is set, the no-argument alert runs and the flag stays set.
                // Otherwise the spinners are checked in order s1, s2, s3, gift, only the first
                // non-zero one is used, and nothing is called if all are at 0.
                if (samples) {

                    callExecutionAlert();
                } else {
                    if (s1.getSelectedItemPosition() != 0) {
                        callExecutionAlert(vsq1);
                    } else if (s2.getSelectedItemPosition() != 0) {
                        callExecutionAlert(vsq2);
                    } else if (s3.getSelectedItemPosition() != 0) {
                        callExecutionAlert(vsq3);
                    } else if (gift.getSelectedItemPosition() != 0) {
                        // An empty quantity field counts as 0 gifts.
                        gifted = Integer.valueOf(giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString());
                        callExecutionAlert(gifted);
                    }
                    // Reset after the spinner path so that the next map result starts from the
                    // spinner checks again.
                    samples = false;
                }
            }
        }
    }

/*
 * Saves a planned call locally once a device location is known, then records the doctor visit, an
 * optional expense activity and sample data before returning to the day view. GPSLocation starts a
 * SmartLocationManager in onPreExecute, waits on a worker thread until its locationFetched
 * callback has stored nonzero coordinates, and hands latitude, longitude and the mock-provider
 * flag to onPostExecute. There the CallJsonToSend is filled in and a chain of Database writes runs
 * on the UI thread, each wrapped in its own open and close. BackgroundTask runs writeToFile off
 * the UI thread behind a progress dialog, and SelectDateFragment writes the picked date into the
 * static date1 field that the save path later parses.
 */

    /**
     * Acquires a location for a CallJsonToSend and then saves that call; the instance itself is
     * the LocationManagerInterface listener, so locationFetched on it fills the coordinates that
     * doInBackground polls.
     */
    public class GPSLocation extends AsyncTask<Void, Void, ArrayList<String>> implements LocationManagerInterface {
        MyLocationListener mlocListener;
        boolean isMockEnables = false;
        /**
         * Zero means no location yet; doInBackground keeps looping while either value is 0.0.
         */
        volatile double latitude = 0.0, longitude = 0.0;
        ProgressDialog progressDialog;
        CallJsonToSend data ;

        GPSLocation(CallJsonToSend data) {
            this.data=data;
        }


        protected void onPreExecute() {
            super.onPreExecute();

            try {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Processing...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            } catch (Exception e) {
            }

            // Passes this task as the listener, with the minimum distance and minimum time shown;
            // updates then arrive through locationFetched.
            locationManager = new SmartLocationManager(
                    getActivity(),
                    getActivity(),
                    this,
                    2,
                    100, //min distance
                    10000, // min Time
                    1000,
                    2
            );
            // Warns only when both fine and coarse permission are missing; the task still goes on
            // to doInBackground either way.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                AlertBox();
            }
        }

        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        protected void onPostExecute(final ArrayList<String> result) {

            try {
                // Reports the mock flag from the last location before the dialog is dismissed; any
                // exception here is swallowed, so saving still continues.
                fakeCallDetectionSaveItForLater(isMockEnables);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }catch (Exception e){

            }
            if (result.isEmpty()) {
                locationManager.abortLocationFetching();
                Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                return;
            }

            // Result indexes follow doInBackground: 0 is latitude, 1 longitude, 2 the mock flag as
            // the text true or false.
            data.setLati(result.get(0));
            data.setLongi(result.get(1));
            data.setFlag(result.get(2));
            data.setApplicationpackages(RunningApplicationPackages);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    db.open();
                    db.updateCacheData(date1.getText().toString(), data.getIsPlanned(),"unExecutedPlan");

                    db.close();

                    db.open();
                    db.delSurveyCalExe();
                    db.close();
                    // For month/day/year text, sd1[0] is the month, sd1[1] the day and sd1[2] the
                    // year, so the inserts below receive day, month, year in that order.
                    String[] sd1 = date1.getText().toString().split("/");
                    if(ExtraClass.isSingle) {
                        if (drisok == true) {
                            db.open();
                            // Single mode resolves the doctor code through the docname index of
                            // docNameValue and also passes the address key at the visit shift
                            // spinner's selected position.
                            db.insertDoctorForToday(sharedpreferences.getString("empid", ""),
                                    Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), Integer.valueOf(sd1[1])
                                    , Integer.valueOf(sd1[0]), Integer.valueOf(sd1[2]), Integer.valueOf(visitShiftAddresPKId.get(visitShift.getSelectedItemPosition())));
                            db.close();
                        }

                    }else{
                        // Multi mode takes comma separated doctor codes from the call's doc detail
                        // and inserts one row per code, each parsed with Integer.valueOf.
                        String[] sdd = data.getDocDetail().split(",");

                        for (int i = 0; i < sdd.length; i++) {
                            if (drisok == true) {
                                db.open();
                                db.insertDoctorForToday(sharedpreferences.getString("empid", ""),
                                        Integer.valueOf(sdd[i]), Integer.valueOf(sd1[1])
                                        , Integer.valueOf(sd1[0]), Integer.valueOf(sd1[2]));
                                db.close();
                            }
                        }
                    }

                    // Records an activity start only when the expense activity is on or auto start
                    // is set in preferences.
                    if (Frag_expense.activitystatus || sharedpreferences.getBoolean("autoStart",false)) {

                        try {
                            // The expense JSON is an array whose first object holds expenseData,
                            // itself a JSON array in string form; its first object supplies
                            // ActivityTypeID. An empty outer array skips the insert, and any parse
                            // or missing-key error is printed while the call is still saved below.
                            JSONArray jsonArray1 = new JSONArray(data.getExpenseDataJson());
                            JSONObject js = new JSONObject();

                            if(jsonArray1.length()!=0){
                                js= jsonArray1.getJSONObject(0);
                                JSONArray jsonArray2 = new JSONArray(js.getString("expenseData"));
                                JSONObject jso = jsonArray2.getJSONObject(0);


                                SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy");
                                Calendar cal2 = Calendar.getInstance();

                                // Reformats the picked date with zero padding, so a month of 3 and
                                // a day of 5 come out as 03/05 followed by the year.
                                String execDate = sdf2.format(Date.parse(date1.getText().toString()));

                                ActivityData_Model activityData_model = new ActivityData_Model();
                                activityData_model.setEmployeeId(sharedpreferences.getString("empid", ""));
                                activityData_model.setLatitude(data.getLati());
                                activityData_model.setLongitude(data.getLongi());
                                activityData_model.setDistance("0.0");
                                activityData_model.setTotalDistance("0.0");
                                activityData_model.setIsMock(String.valueOf(isMockEnable));
                                activityData_model.setRunningApplicationPackages(String.valueOf(data.getApplicationpackages()));
                                activityData_model.setActivityStatus(String.valueOf(Frag_expense.activitystatus));
                                activityData_model.setActivityType("activityStart");
                                activityData_model.setMobileDateTime(data.getExecutionDateTime());
                                activityData_model.setCreateDatetime(data.getExecutionDateTime());
                                activityData_model.setIsActive(String.valueOf(true));
                                activityData_model.setMobilePackageName(data.getApplicationpackages());
                                activityData_model.setMacAddress(data.getMacaddress());

                                db.open();
                                db.insertExpenseActivity(activityData_model.getEmployeeId(), activityData_model.getLatitude(), activityData_model.getLongitude(),
                                        activityData_model.getDistance(), activityData_model.getIsMock(), activityData_model.getRunningApplicationPackages(), data.getExpenseDataJson(), "Expense with Call",
                                        activityData_model.getTotalDistance(), execDate, jso.getString("ActivityTypeID"));

                                db.close();
                            }

                        }catch (Exception e){
                            e.printStackTrace();

                        }





                    }





                    if (pp1 == true) {
                        pp1 = false;
                        setData(s1, sq1, samplequantity1, drsamplequantity1, "S", prodSkuid, prodSkuname);
                    }

                    if (pp2 == true) {
                        pp2 = false;
                        setData(s2, sq2, samplequantity2, drsamplequantity2, "S", prodSkuid2, prodSkuname2);
                    }
                    if (pp3 == true) {
                        pp3 = false;
                        setData(s3, sq3, samplequantity3, drsamplequantity3, "S", prodSkuid3,
                                prodSkuname3);
                    }

                    // Status is set before insertion so the stored row carries UnExecuted.
                    data.set_issend("UnExecuted");
                    db.open();

                    db.addCallWithObject(data);
                    db.close();
                    alert("The Calls is Saved in your Local Database");

                    db.open();

                    db.dumpEdetailPdfFiles();
                    db.dumpPdfFilesRecord();
                    db.dumpVideoFilesRecord();

                    db.close();


                    // Opens the day view and finishes the hosting activity, so this screen is
                    // removed from the back stack after a save.
                    Intent i = new Intent(getActivity(), sharedpreferences.getString("lvlId", "").equals("rl6") ? DayViewActivity.class : DayViewManagerActivity.class);

                    startActivity(i);
                    getActivity().finish();
                }
            });
        }

        /**
         * Runs on the worker thread and returns only once both coordinates are nonzero.
         */
        protected ArrayList<String> doInBackground(Void... params) {
            // Prepares a Looper only when this thread has none, since Looper.prepare throws if one
            // is already set.
            if (Looper.myLooper() == null) {
                Looper.myLooper();
                Looper.prepare();
            }
            int check = 0;
            ArrayList<String> final_list = new ArrayList<>();
            // Busy-wait until locationFetched has supplied coordinates, for a minute at most; the
            // list then stays empty and onPostExecute saves nothing.
            long giveUpAt = SystemClock.elapsedRealtime() + 60 * 1000L;
            while (check == 0 && SystemClock.elapsedRealtime() < giveUpAt){

                // Both coordinates must be nonzero; a location with latitude or longitude exactly
                // 0.0 is treated as not yet received. Once the list is filled, check ends the
                // loop, and on the UI thread either fetching is aborted or, if both permissions
                // are missing, the alert is shown instead.
                if(latitude != 0.0 && longitude != 0.0){
                    final_list.add(String.valueOf(latitude));
                    final_list.add(String.valueOf(longitude));
                    final_list.add(String.valueOf(isMockEnables));
                    check =  1;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                AlertBox();
                            } else {
                                locationManager.abortLocationFetching();
                            }
                        }
                    });
                }
            }
            return final_list;
        }

        @Override
        public void locationFetched(Location location, Location location2, String locationFetchedFrom, String provider) {
            // Called for each update; later updates overwrite earlier ones, and these three fields
            // are read by doInBackground on another thread.
            isMockEnables = location.isFromMockProvider();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /**
     * Runs writeToFile on a worker thread with the first string parameter and the given call,
     * showing a non-cancelable dialog meanwhile.
     */
    private class BackgroundTask extends AsyncTask<String, String, Void> {

        private ProgressDialog dialog;
        CallJsonToSend callJsonToSend;

        public BackgroundTask(Activity activity, CallJsonToSend callJsonToSend) {
            // If the dialog cannot be built it stays null; the failure in onPreExecute is then
            // swallowed and onPostExecute's null check skips the dismiss.
            try {
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }catch (Exception e){

            }
            this.callJsonToSend=callJsonToSend;
        }

        @Override
        protected void onPreExecute() {
            try {
                dialog.setMessage("Executing Call, please wait.");
                dialog.show();
            }catch (Exception e){

            }
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // A detached fragment returns null from getActivity; the resulting exception is
                // swallowed and the dialog is left as it is.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }catch (Exception e){

            }

        }

        @Override
        protected Void doInBackground(String... params) {


            // Expects at least one parameter; executing with none throws
            // ArrayIndexOutOfBoundsException here.
            writeToFile(params[0],callJsonToSend);
            return null;
        }
    }




    /**
     * Date picker that opens on today's date; being static, it reaches fragment state only through
     * the static date1 and Frag_expense.
     */
    @SuppressLint("ValidFragment")
    public static class SelectDateFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }
        @Override
        public void onDateSet(DatePicker view, int yr, int month, int day) {
            populateSetDate(yr, month, day);

        }
        public void populateSetDate(int year, int month, int day) {
            // DatePicker months are zero based, so month 0 is written as 1; day and year are
            // written without padding.
            date1.setText(new StringBuilder().append(month + 1).append("/")
                    .append(day).append("/").append(year));
            // Passes the new date text on, then updates Frag_expense's spinner state for that same
            // date.
            new BackgroundTaskDownloadFile(getActivity(),date1.getText().toString());
            Frag_expense.setEnabledDisabledSpinner(date1.getText().toString(), getActivity());
        }
    }
}
