/*
 * Builds and checks the expense part of a planned call: a locked doctor spinner, a first entry
 * from the layout, and further entries built in code as cards, each with an activity spinner, an
 * amount field and a photo strip. Entry n is tied together by the view tags "n-sp", "n-et", "n-rc"
 * and "n-bt" and by the Exp_Model at index n-1 of ExpDataList, whose tagCount is "n". Photos pass
 * from the camera through Luban into the database, statusList and ExpFileList. The floating button
 * checks every entry against stored activity records, then stores the model list as JSON. Static
 * fields filled by onCreateView are reused by setEnabledDisabledSpinner.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters.ExpensesImgViewAdapter;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.Cities;
import com.application.bmc.shaiganpharma.Activities.Expense.Exp_Model;
import com.application.bmc.shaiganpharma.Activities.Expense.Exp_file_model;
import com.application.bmc.shaiganpharma.Activities.Expense.ExpenseActivityData_Model;
import com.application.bmc.shaiganpharma.Activities.Expense.ExpenseCity_Model;
import com.application.bmc.shaiganpharma.Activities.Expense.Expense_Model;
import com.application.bmc.shaiganpharma.Activities.Expense.ImgView;
import com.application.bmc.shaiganpharma.Activities.Expense.PreDaysExpenseModel;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

public class Frag_expense extends Fragment implements View.OnClickListener {
    /**
     * The first entry's views live in static fields so that the static setEnabledDisabledSpinner
     * can reach activityspinner; each onCreateView overwrites them with the newly inflated views.
     */
    public static Spinner activityspinner;
    public static EditText desc, expense;
    public static Button addExpButton,deleteExpense, addImgBtn;
    static View rootView;
    /**
     * Set to the first entry's activity id once a save succeeds.
     */
    static String ExpenseActivityTypeID = "";
    public static FloatingActionButton floatingActionButton;
    /**
     * Read from the "ActivityStatus" preference when the view is created, defaulting to false, and
     * set to true after a save; nothing in this class writes it back to preferences.
     */
    static boolean activitystatus;
    /**
     * Disabled by FillDoctors. Its selected text is split on "-": index 0 is taken as the doctor
     * code and index 1 as the name, so "123- Name" gives "123" and " Name", with the leading space
     * kept.
     */
    static SearchableSpinner docSpinner;
    /**
     * Four parallel lists filled from the same activity rows. Each starts with a "Select Activity"
     * placeholder, so a spinner position is also the list index: position 3 reads
     * activitiyIds.get(3), expenses.get(3) and iseditable.get(3).
     */
    static List<String> expenses;
    static List<String> iseditable;
    static List<String> activitiyIds;
    static List<String> activities;
    /**
     * Both are static and shared with setEnabledDisabledSpinner. Every database use in this class
     * wraps its query in open and close.
     */
    static SharedPreferences sharedPreferences;
    static Database db;
    /**
     * Becomes true after a save. While it is true, removing an entry re-runs the whole
     * validate-and-save step, and deleting with only the first entry left clears the stored
     * expense instead of refusing.
     */
    static boolean isSubmitted;
    public static ArrayAdapter<String> adp;
    static ArrayAdapter<String> activityadp;
    /**
     * Number of the newest entry, starting at 1 for the layout entry; adding increments it and
     * deleting decrements it. It builds the tag prefixes and is the entry number stored with each
     * captured photo.
     */
    int counter = 1;
    /**
     * Parallel doctor lists rebuilt by FillDoctors, each with a placeholder at index 0. The
     * docname entries read "code- name", and the submit check splits them to get the code.
     */
    List<String> doccode = new ArrayList<>();
    List<String> docname = new ArrayList<>();
    List<String> docadd = new ArrayList<>();
    /**
     * Images of the strip that was last opened or reopened. ButtonListener, the delete branch and
     * reinitializeImageAdapter replace it, and onActivityResult appends to it, so it has to be the
     * same list that the current adapter shows.
     */
    List<ImgView> statusList;
    ArrayList<Expense_Model> ResultantengagementList = new ArrayList<>();
    /**
     * One model per entry, in entry order; an activity name of "-1" marks an entry with no
     * activity chosen.
     */
    ArrayList<Exp_Model> ExpDataList = new ArrayList<>();
    /**
     * Files captured for the newest entry since it was opened. They are turned into JSON and
     * stored on the last model when another entry is added or when the expense is submitted.
     */
    ArrayList<Exp_file_model> ExpFileList;
    ArrayList<ExpenseCity_Model> expenseCity;
    ArrayList<Cities> IsnontouringCity;
    LinearLayout finallayout,llayout;
    /**
     * The camera's output file. It is created just before the camera starts and read back through
     * getImagePath when the result arrives.
     */
    File photoFile;
    /**
     * Adapter of the strip being edited. onActivityResult and OpenDialog notify this adapter, and
     * adding an entry calls enableFalse on it.
     */
    ExpensesImgViewAdapter adapter;
    Toolbar toolbar;
    RecyclerView ImageRecycler;
    TextView  nothingText, emptyview;
    public static boolean check;
    /**
     * Submit is refused while this is false; nothing in this class sets it to false.
     */
    static boolean IsExpenseAllowed = true;
    static boolean IsLimitExceed = false;
    /**
     * Compared with the employee's city id on submit, and used to look up the city row when Tour
     * is selected.
     */
    static String DocCityId = "";
    static boolean ExpenseForToday=false;

    ScrollView scrollView;

    /**
     * Returns a fragment carrying an arguments bundle; onCreateView builds everything from the
     * database and preferences and never reads the arguments.
     */
    public static Frag_expense newInstance(String param1, String param2) {
        Frag_expense fragment = new Frag_expense();
        Bundle args = new Bundle();
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the first entry's views and the shared controls; these
        // become the static fields that the other methods use.
        rootView = inflater.inflate(R.layout.frag_expenses, container, false);
        docSpinner = rootView.findViewById(R.id.docspinn);
        activityspinner = rootView.findViewById(R.id.activityspin);
        desc = rootView.findViewById(R.id.descr);
        expense = rootView.findViewById(R.id.expenseVal);
        addExpButton = rootView.findViewById(R.id.addExpense);
        deleteExpense=rootView.findViewById(R.id.deleteExpense);

        finallayout = rootView.findViewById(R.id.expenseLayouts);
        floatingActionButton = rootView.findViewById(R.id.validateExpense);
        addImgBtn = rootView.findViewById(R.id.imgButtons);
        ImageRecycler = rootView.findViewById(R.id.imgRecycle);
        nothingText = rootView.findViewById(R.id.nothing);
        scrollView = rootView.findViewById(R.id.scroller);

        // Reset on every new view, so a save made under an earlier view is not treated as
        // belonging to this one.
        isSubmitted = false;

        db = new Database(getActivity());

        sharedPreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        activitystatus = sharedPreferences.getBoolean("ActivityStatus", false);


        ExpFileList = new ArrayList<>();

        activitiyIds = new ArrayList<>();
        activities = new ArrayList<>();
        expenses = new ArrayList<>();
        iseditable = new ArrayList<>();

        // The placeholder at index 0 of all four lists keeps spinner positions and list indexes
        // aligned; the database rows are then appended after it in the same order in each list.
        activitiyIds.add("Select Activity");
        activities.add("Select Activity");
        expenses.add("Select Activity");
        iseditable.add("Select Activity");


        ArrayList<ExpenseActivityData_Model> list = new ArrayList<>();

        //get activity from database
        db.open();
        list = db.getExpenseActivityData();
        db.close();

        for (int i = 0; i < list.size(); i++) {
            activitiyIds.add(list.get(i).getActivityId());
            activities.add(list.get(i).getActivityName());
            expenses.add(list.get(i).getActivityExpense());
            iseditable.add(list.get(i).getIsEditable());
        }


        // Shared adapter for the first spinner and, through addExpense, for every later one. A
        // position for which isEnabled returns false cannot be picked from the drop-down. Each
        // call opens the database and runs two lookups for the planning date and the employee, so
        // this work repeats every time the list is drawn.
        activityadp = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, activities) {
            @Override
            public boolean isEnabled(int position) {
                String param = "";
                // The date comes from the planning screen: "rl6" and "rl5" both read
                // Frag_Planned.date1. For any other
                // level, param stays empty. If lvlId is absent, userTyp is null and the equals
                // call throws.
                SimpleDateFormat formatter1 = new SimpleDateFormat("MM/dd/yyyy");
                Calendar calendar1 = Calendar.getInstance();
                String userTyp = sharedPreferences.getString("lvlId", null);
                if (userTyp.equals("rl6"))
                    param = formatter1.format(Date.parse(Frag_Planned.date1.getText().toString()));
                else if (userTyp.equals("rl5"))
                    param = formatter1.format(Date.parse(Frag_Planned.date1.getText().toString()));
                // Two lookups for the date and the employee, one passing the pair 4 and 5 and the
                // other 8 and 8. Column 10 of a returned row is compared with the same ids below.
                db.open();
                List<List<String>> activity_id = db.getExpenseActivityForToday(param, "4", "5", sharedPreferences.getString("empid", ""));
                List<List<String>> activity_RT_Base_id = db.getExpenseActivityForToday(param, "8", "8", sharedPreferences.getString("empid", ""));
                db.close();
                // When a 4/5 record exists, positions whose id is 4 or 5 are disabled whatever
                // column 10 holds, and only then is the id-8 record consulted to disable id 8 too.
                // With no 4/5 record every position is enabled. Example: rows from both lookups
                // and a position with id 8 give false, and a position with id 3 gives true.
                if (activity_id.size() > 0) {
                    if (activity_id.get(0).get(10).equals("4") && (activitiyIds.get(position).equals("4") || activitiyIds.get(position).equals("5"))) {
                        return false;
                    } else if (activitiyIds.get(position).equals("4") || activitiyIds.get(position).equals("5")) {
                        return false;
                    } else if (activity_RT_Base_id.size() > 0) {
                        if ((activity_RT_Base_id.get(0).get(10).equals("8") && activitiyIds.get(position).equals("8"))) {
                            return false;
                        } else if (activitiyIds.get(position).equals("8")) {
                            return false;
                        } else {
                            return true;
                        }
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // convertView is ignored and a fresh row is built each time. The code only ever
                // sets the grey colour and never resets it, so a recycled row could otherwise stay
                // grey for an enabled item.
                View view = super.getDropDownView(position, null, parent);
                TextView tv = (TextView) view;
                tv.setTextSize(20);
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                Calendar calendar = Calendar.getInstance();
                String param = "";
                String userTyp = sharedPreferences.getString("lvlId", null);
                if (userTyp.equals("rl6"))
                    param = formatter.format(Date.parse(Frag_Planned.date1.getText().toString()));
                else if (userTyp.equals("rl5"))
                    param = formatter.format(Date.parse(Frag_Planned.date1.getText().toString()));
                db.open();
                List<List<String>> activity_id = db.getExpenseActivityForToday(param, "4", "5", sharedPreferences.getString("empid", ""));
                List<List<String>> activity_RT_Base_id = db.getExpenseActivityForToday(param.toString(), "8", "8", sharedPreferences.getString("empid", ""));
                db.close();
                // Greys positions with id 4, 5 or 6 when any returned 4/5 record has 4, 5 or 6 in
                // column 10. Positions with id 8 are greyed when the first id-8 record has 8
                // there.
                if (activity_id.size() > 0) {
                    for (int i = 0; i < activity_id.size(); i++) {
                        if ((activity_id.get(i).get(10).equals("4") || activity_id.get(i).get(10).equals("5")|| activity_id.get(i).get(10).equals("6")) && (activitiyIds.get(position).equals("4") || activitiyIds.get(position).equals("5") || activitiyIds.get(position).equals("6"))) {
                            tv.setTextColor(getResources().getColor(R.color.disabled_color));
                        }
                    }
                }
                if (activity_RT_Base_id.size() > 0) {
                    if (activity_RT_Base_id.get(0).get(10).equals("8") && activitiyIds.get(position).equals("8")) {
                        tv.setTextColor(getActivity().getResources().getColor(R.color.disabled_color));
                    }
                }
                return view;
            }
        };
        activityspinner.setAdapter(activityadp);

        // Fills the doctor lists and locks the doctor spinner before any listener reads its
        // selection.
        FillDoctors();

        // The first entry's tags use the prefix "1", matching the Exp_Model with tagCount "1" that
        // is added just below. SpinnerListener and the validate loop find this entry through these
        // tags.
        activityspinner.setTag(String.valueOf(counter + "-" + "sp"));
        SpinnerListener(activityspinner, expense);
        expense.setTag(String.valueOf(counter + "-" + "et"));
        EditTextListener(expense);

        // Model for the first entry, at index 0 of ExpDataList; "-1" marks that no activity has
        // been chosen yet.
        Exp_Model obj = new Exp_Model();
        obj.setTagCount(String.valueOf(counter));
        obj.setActivityTypeName("-1");
        ExpDataList.add(obj);

        // The photo strip scrolls sideways; its adapter is created later by ButtonListener.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        ImageRecycler.setLayoutManager(layoutManager);

        // The strip and the add-images button share the prefix "1", which ButtonListener requires
        // before it acts.
        ImageRecycler.setTag(String.valueOf(counter + "-" + "rc"));
        addImgBtn.setTag(String.valueOf(counter + "-" + "bt"));

        SpinnerListener(activityspinner, expense);
        addExpButton.setOnClickListener(this);
        deleteExpense.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        addImgBtn.setOnClickListener(this);
        SpinnerListener(activityspinner, expense);
        // Installs its own click listener on the first add-images button, replacing the fragment
        // listener set on it above, so photo taking for this entry goes through ButtonListener.
        ButtonListener(addImgBtn, ImageRecycler, nothingText, activityspinner);

        return rootView;
    }

    /**
     * Rebuilds the three doctor lists from the employee's doctors, with a placeholder first. Each
     * row supplies the code from element 0, a "code- name" label from elements 0 and 1, and
     * element 2 for docadd.
     */
    private void FillDoctors() {

        docname = new ArrayList<>();
        doccode = new ArrayList<>();
        docadd = new ArrayList<>();

        docname.add(0, "Select Doctor");
        doccode.add(0, "Select Doctor");
        docadd.add(0, "Select Doctor");
        //get doctors from database
        db.open();
        List<List<String>> list1 = db.getAllDoctorsOfEmployee();
        db.close();

        for (int i = 0; i < list1.size(); i++) {
            List<String> list2 = list1.get(i);
            doccode.add(list2.get(0));
            docname.add(list2.get(0)+"- "+ list2.get(1));
            docadd.add(list2.get(2));
        }

        // Returning true consumes every touch, so the spinner never opens; together with
        // setEnabled(false), the doctor cannot be changed from this screen.
        docSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                return true;
            }
        });

        docSpinner.setEnabled(false);
        docSpinner.setClickable(false);

    }


    public void EditTextListener(final EditText eText) {
        eText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                for (int i = 0; i < ExpDataList.size(); i++) {
                    if (eText.getTag().equals(ExpDataList.get(i).getTagCount())) {
                        ExpDataList.get(i).setExpense(eText.getText().toString());
                    }
                }
            }
        });
    }


    /**
     * Handles a choice in an entry's activity spinner. For a real activity it checks for
     * duplicates and for a Night Stay/OutBack clash, updates the entry's model and amount field,
     * and applies the Tour rule. For the placeholder it clears the entry's model. The entry is
     * found by the spinner's tag prefix: "2-sp" gives "2", which matches the model with tagCount
     * "2".
     */
    public void SpinnerListener(final Spinner s1, final EditText editText) {
        s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position != 0) {

                    //Checking and Avoiding to Select the same activities again
                    for (int i = 0; i < ExpDataList.size(); i++) {
                        // A name already stored in any model is refused and the spinner is reset.
                        // setSelection(0) then reports position 0, which clears this entry's model
                        // in the branch further down.
                        if (ExpDataList.get(i).getActivityTypeName().equals(s1.getSelectedItem().toString()) && s1.getSelectedItemPosition() != 0) {
                            Toast.makeText(getActivity(), "Cannot select the same activity again", Toast.LENGTH_SHORT).show();
                            s1.setSelection(0);
                            break;
                        } else if ((ExpDataList.get(i).getActivityTypeName().equals("Night Stay") || ExpDataList.get(i).getActivityTypeName().equals("OutBack")) && s1.getSelectedItemPosition() != 0 && !ExpDataList.get(i).getTagCount().equals(s1.getTag().toString().split("-")[0])) {
                            if (s1.getSelectedItem().toString().equals("Night Stay") || s1.getSelectedItem().toString().equals("OutBack")) {
                                if (ExpDataList.size() > 1) {
                                    Toast.makeText(getActivity(), "Cannot select Night Stay & Outback at the same time", Toast.LENGTH_SHORT).show();
                                    s1.setSelection(0);
                                } else {
                                    ExpDataList.get(i).setActivityTypeID(null);
                                    ExpDataList.get(i).setActivityTypeName("-1");
                                    ExpDataList.get(i).setDoctorID(null);
                                    ExpDataList.get(i).setExpense(null);
                                }
                                break;
                            }
                        }
                        // Only the model whose tagCount equals this spinner's prefix is updated.
                        // The loop carries on after it and stops early only at a refusal.
                        if (s1.getTag().toString().split("-")[0].equals(ExpDataList.get(i).getTagCount())) {
                            // The amount can be typed by hand only when the activity's flag is
                            // "1"; for any other flag the field is emptied and locked. The
                            // validate step allows an empty amount when the flag is "2".
                            if (iseditable.get(s1.getSelectedItemPosition()).equals("1") && !iseditable.get(s1.getSelectedItemPosition()).equals("2")) {
                                editText.setText("");
                                editText.setEnabled(true);
                            } else {
                                editText.setText("");
                                editText.setEnabled(false);
                            }

                            // A new watcher is added on every selection and none is ever removed.
                            // Each one copies the field text into the last model of ExpDataList on
                            // every change, which is how typing in the newest entry reaches its
                            // model.
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    ExpDataList.get(ExpDataList.size() - 1).setExpense(editText.getText().toString());
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });

                            // Copies the chosen id and name from the parallel lists at the spinner
                            // position, and the doctor code from the locked doctor spinner's text.
                            ExpDataList.get(i).setActivityTypeID(activitiyIds.get(s1.getSelectedItemPosition()));
                            ExpDataList.get(i).setActivityTypeName(s1.getSelectedItem().toString());
                            ExpDataList.get(i).setDoctorID(docSpinner.getSelectedItem().toString().split("-")[0]);

                            if (s1.getTag().toString().split("-")[0].equals(editText.getTag().toString().split("-")[0])) {
                                EditText e1 = editText.findViewWithTag(editText.getTag());
                                ExpDataList.get(i).setExpense(editText.getText().toString());
                            }
                        }
                    }

                    //Check whether Tour is allowed in selected city
                    if (s1.getSelectedItem().toString().equals("Tour")) {
                        if (sharedPreferences.getString("empcityid", "24").equals("24") || sharedPreferences.getString("empcityid", "427").equals("427") || sharedPreferences.getString("empcityid", "14").equals("14")) {

                        } else {
                            Toast.makeText(getActivity(), "You can not claim tour expense because of restricted company policy", Toast.LENGTH_LONG).show();
                            s1.setSelection(0);
                            return;
                        }
                        expenseCity = new ArrayList<>();
                        db.open();
                        expenseCity = db.getExpenseCity(DocCityId);
                        db.close();
                        if (expenseCity.size() > 0) {
                            if (!expenseCity.get(0).getIsTourAllowed().equals("0")) {
                                Toast.makeText(getActivity(), "You can not claim tour expense because of restricted company policy", Toast.LENGTH_LONG).show();
                                s1.setSelection(0);
                                return;
                            }
                        } else {
                            Toast.makeText(getActivity(), "You can not claim tour expense because of restricted company policy", Toast.LENGTH_LONG).show();
                            s1.setSelection(0);
                            return;
                        }
                    }
                } else if (position == 0) {
                    // Going back to the placeholder re-enables and empties the amount field and
                    // clears the entry's model. findViewWithTag called on the field itself returns
                    // the field, because a view checks its own tag first. The model index is the
                    // prefix minus one: "3-sp" clears ExpDataList.get(2).
                    if (ExpDataList.size() > 0) {
                        EditText e1 = editText.findViewWithTag(editText.getTag());
                        e1.setText("");
                        e1.setEnabled(true);

                        int numberOfWDE = Integer.valueOf(s1.getTag().toString().split("-")[0]) - 1;

                        ExpDataList.get(numberOfWDE).setActivityTypeID(null);
                        ExpDataList.get(numberOfWDE).setActivityTypeName("-1");
                        ExpDataList.get(numberOfWDE).setDoctorID(null);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Wires an entry's add-images button to its strip. On a click it copies the strip's current
     * images into a new statusList and starts the camera while there are fewer than four. Either
     * way, it then puts a new adapter over that list on the strip, where a long press opens the
     * delete dialog.
     */
    public void ButtonListener(final Button b1, final RecyclerView recyclerViews, final TextView nothingTexts, final Spinner spinner) {
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the button and the strip carry the same entry prefix, such as
                // "2-bt" and "2-rc".
                if (b1.getTag().toString().split("-")[0].equals(recyclerViews.getTag().toString().split("-")[0])) {

                    statusList = new ArrayList<>();
                    // The string form of a null adapter is "null", so this is a null check; with
                    // no adapter, or an empty one, statusList stays empty.
                    if (!String.valueOf(recyclerViews.getAdapter()).equals("null")) {
                        ExpensesImgViewAdapter adapter = (ExpensesImgViewAdapter) recyclerViews.getAdapter();

                        if (adapter.getItemCount() > 0) {
                            statusList = new ArrayList<>();

                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                statusList.add(adapter.getImages(i));
                            }
                        }
                    }
                    // Allows up to four photos per entry: with three stored images the camera
                    // still opens, and a fourth blocks it.
                    if (statusList.size() < 4) {
                        showAttachmentDialog(b1);
                    } else {
                        Toast.makeText(getActivity(), "You Can't Add more Images", Toast.LENGTH_SHORT).show();
                    }

                    // The adapter is set up here, before the camera result arrives, because
                    // onActivityResult appends to statusList and notifies this field adapter; the
                    // new photo shows up through that shared list.
                    adapter = new ExpensesImgViewAdapter(getActivity(), statusList);
                    adapter.OnItemLongClickListener(new ExpensesImgViewAdapter.OnItemLongClickListener() {
                        @Override
                        public void OnItemLongClickListener(View view, int position) {
                            if (statusList.size() > 0) {
                                OpenDialog("Delete", position, statusList, nothingTexts, recyclerViews);
                            } else {
                                Toast.makeText(getActivity(), "You Can't Delete this", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    nothingTexts.setVisibility(View.GONE);
                    recyclerViews.setVisibility(View.VISIBLE);
                    recyclerViews.setAdapter(adapter);
                }
            }
        });
    }


    /**
     * Starts the camera, writing into a new file. The file is shared through the FileProvider
     * authority formed from the package name followed by ".provider", and every activity able to
     * handle the capture intent is given read and write permission on it. The result comes back to
     * onActivityResult with request code 0.
     */
    public void showAttachmentDialog(Button b1) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            try {
                // If the file cannot be created, the user is told and the camera is not started.
                photoFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Error Saving Image", Toast.LENGTH_SHORT).show();
                return;
            }

            Uri photoURI = FileProvider.getUriForFile(getActivity().getApplicationContext(), getActivity().getApplicationContext().getPackageName() + ".provider", photoFile);

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), getActivity().getApplicationContext().getPackageName() + ".provider", photoFile));
            // Grants are given to each handling app because a content URI can only be reached by
            // apps that hold a grant for it.
            List<ResolveInfo> resolvedIntentActivities = getActivity().getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                String packageName = resolvedIntentInfo.activityInfo.packageName;

                getActivity().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(cameraIntent, 0);

        } catch (final Exception e) {
            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "Error Saving Image", Toast.LENGTH_SHORT).show();
                    SimpleDateFormat s = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    String format = s.format(Calendar.getInstance().getTime());
                    String versionName = ExtraClass.getPackageName(getActivity());
                    String line = "";
                    line = loopToStackTrace(e,line);
                    String totalLog = " <<<" + "DateTime:" + format + "\n"
                            + ", Screen:" + "DayView" + "\n" + ", Error:" + e.getMessage() + "\n" + ", Error " + "ServiceResponseStatusCode : 0" + "\n" + ", Error " + "ServiceResponseStatusMessage : not available" + "\n"
                            + ", Application version # : " + versionName + "\n, Line:" + line + "\n, StackTrace:" + Arrays.toString(e.getStackTrace()) + "\n\n>>> ";
                    ExtraClass.Log(totalLog, getActivity());
                    e.printStackTrace();
                    AlertForReport("An unwanted exception has occured use send button to report the issue to App Support");
                }
            });
        }
    }

    /**
     * Creates an empty .jpg in the public Pictures folder, named "JPEG_" plus a yyyyMMdd_HHmmss
     * stamp and "_", followed by the random part that createTempFile adds, so two captures in the
     * same second still get different files. Throws IOException when the folder cannot be written.
     */
    private File createImageFile() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        int permissionCheck1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        return image;
    }


    /**
     * Asks before deleting an image from a strip. The OK handler is attached in onShow because
     * getButton only returns the button once the dialog is shown, and a handler set this way keeps
     * the dialog open until dismiss is called.
     */
    public void OpenDialog(String title, final int position, final List<ImgView> statusList, final TextView nothingTexts, final RecyclerView recyclerViews) {

        final AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage("Are you sure you want to delete this image").setPositiveButton(android.R.string.ok, null).setNegativeButton("Cancel", null).create();
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialog) {

                Button b = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        try {
                            // A position equal to the list size holds no image and is refused with
                            // a message.
                            if (position != statusList.size()) {
                                db.open();
                                if (statusList.get(position).getImg_name_str().length() > 0) {

                                    db.deleteDummyImgnew(sharedPreferences.getString("empid", ""), statusList.get(position).getImagefilename());
                                } else {

                                    db.deleteDummyImgnew(sharedPreferences.getString("empid", ""), statusList.get(position).getImagefilename());
                                }
                                db.close();

                                // The image is taken out of the list shared with the adapter. For
                                // strips other than the first entry's, the adapter's own
                                // removeImages is called as well, and then the field adapter is
                                // notified.
                                statusList.remove(position);

                                if (!recyclerViews.getTag().equals("1-rc")) {
                                    ExpensesImgViewAdapter adapterRecyclerView = (ExpensesImgViewAdapter) recyclerViews.getAdapter();
                                    adapterRecyclerView.removeImages(position);
                                }

                                adapter.notifyDataSetChanged();

                                dialog.dismiss();
                                // When the last image is removed, the strip is hidden and its
                                // empty text shown, provided the field statusList is empty as
                                // well.
                                if (statusList.size() == 0) {
                                    if (Frag_expense.this.statusList.isEmpty()) {
                                        nothingTexts.setVisibility(View.VISIBLE);
                                        recyclerViews.setVisibility(View.GONE);
                                    } else {
                                        nothingTexts.setVisibility(View.GONE);
                                        recyclerViews.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                Toast toast = Toast.makeText(getActivity(), "Not allowed to delete this", Toast.LENGTH_SHORT);
                                TextView v = toast.getView().findViewById(android.R.id.message);
                                v.setTextColor(Color.WHITE);
                                toast.show();
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Error in deleting this image", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
                Button bb = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                bb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        mAlertDialog.show();
    }


    /**
     * Used by onActivityResult to find the file the camera wrote.
     */
    public File getImagePath() {
        return photoFile;
    }

    /**
     * Handles the camera result for any request code, and only when it is RESULT_OK. The photo is
     * compressed, recorded in the database under the newest entry's number, and added to the
     * displayed list and to ExpFileList. A failure before compression starts is logged and offered
     * as a report.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            try {
                final File mainfile = getImagePath();
                final String timeStamp = mainfile.getAbsolutePath();
                final String curImgFileName = timeStamp.substring(timeStamp.lastIndexOf("/") + 1);

                // Luban compresses into the public Pictures folder with setMaxSize(100) and the
                // custom gear; onSuccess receives the compressed file.
                Luban.compress(mainfile, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
                        .setMaxSize(100)
                        .putGear(Luban.CUSTOM_GEAR).launch(new OnCompressListener() {
                    @Override
                    public void onStart() { /**compress start*/ }

                    @Override
                    public void onSuccess(File file) {
                        try {

                            // The original is deleted and the compressed copy renamed onto its
                            // path, so all records keep the original name and path. If the delete
                            // fails, both files stay and the records point to the uncompressed
                            // original.
                            if (mainfile.exists() && mainfile.delete()) {
                                file.renameTo(mainfile);
                            }
                        } catch (Exception e) {
                            String y = e.getLocalizedMessage();

                        }
                        final String currentImgFileName = mainfile.getAbsolutePath().substring(mainfile.getAbsolutePath().lastIndexOf("/") + 1);
                        db.open();
                        // The entry number stored is counter at callback time. Only the newest
                        // entry's add-images button is enabled, because addExpense disables the
                        // one before, so counter names the entry the photo was taken for.
                        db.insertDummyImgnew(sharedPreferences.getString("empid", ""), mainfile.getName(), mainfile.getAbsolutePath(), "0",
                                String.valueOf(counter));
                        db.close();

                        ImgView imgObjByte = new ImgView(currentImgFileName, mainfile.getAbsolutePath());

                        // statusList is the list the current adapter wraps, so the notify below
                        // shows the new photo.
                        statusList.add(imgObjByte);

                        Exp_file_model exp_file_model=new Exp_file_model();
                        exp_file_model.setFileName(currentImgFileName);
                        exp_file_model.setFilePath(mainfile.getAbsolutePath());
                        exp_file_model.setTagCount(String.valueOf(counter));

                        ExpFileList.add(exp_file_model);

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error Saving Image", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "Error Saving Image", Toast.LENGTH_SHORT).show();
                        SimpleDateFormat s = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        String format = s.format(Calendar.getInstance().getTime());
                        String versionName = ExtraClass.getPackageName(getActivity());
                        String line = "";
                        line = loopToStackTrace(e,line);
                        String totalLog = " <<<" + "DateTime:" + format + "\n"
                                + ", Screen:" + "DayView" + "\n" + ", Error:" + e.getMessage() + "\n" + ", Error " + "ServiceResponseStatusCode : 0" + "\n" + ", Error " + "ServiceResponseStatusMessage : not available" + "\n"
                                + ", Application version # : " + versionName + "\n, Line:" + line + "\n, StackTrace:" + Arrays.toString(e.getStackTrace()) + "\n\n>>> ";
                        ExtraClass.Log(totalLog, getActivity());
                        e.printStackTrace();
                        AlertForReport("An unwanted exception has occured use send button to report the issue to App Support");
                    }
                });
            }
        }
    }

    /**
     * Shows an error dialog that cannot be cancelled. The second setTitle replaces "Error", so
     * mesg becomes the title. Send attaches the day's log file, Logs_ddMMyyyy.log, from the
     * VikorLogs folder in the external cache, together with the phone maker and model.
     */
    public void AlertForReport(String mesg) {
        new AlertDialog.Builder(getActivity())
                .setTitle("Error").setCancelable(false)
                .setTitle(mesg)
                .setMessage("Report a problem")
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {

                            File rootFile = new File(getActivity().getExternalCacheDir() + "/" + "VikorLogs");
                            // The folder is created if needed, and ExtraClass.Log is called with
                            // an empty string when the day's file is absent, before its path is
                            // attached.
                            if (!rootFile.exists()) {
                                rootFile.mkdirs();
                            }
                            SimpleDateFormat s = new SimpleDateFormat("ddMMyyyy");
                            String format = s.format(new Date());
                            String fileName = "Logs_" + format + ".log";
                            File logFile = new File(rootFile.getPath() + File.separator + fileName);
                            if (!logFile.exists())
                                ExtraClass.Log("", getActivity());

                            List<String> files = new ArrayList();
                            files.add(logFile.getAbsolutePath());
                            String string = mesg + "\n" + "Senders Phone Manufacturer : " + Build.MANUFACTURER + "\nSenders Phone Model : " + Build.MODEL;
                            ExtraClass.sendReport(getActivity(), "Field Force Android Application Log of " + format, "find the attached log file\n" + string, files);
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Appends each stack frame on a new line to line and returns the result; with frames f0 and f1
     * and an empty start, it gives "\nf0\nf1".
     */
    public String loopToStackTrace(Exception e,String line)
    {
        for (int i = 0; i < e.getStackTrace().length; i++) {
            line += "\n" + e.getStackTrace()[i];
        }
        return line;
    }

    /**
     * Handles the three fragment buttons: validateExpense checks and saves, addExpense appends a
     * new entry card, and deleteExpense removes the newest card or clears a saved single entry.
     */
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.validateExpense) {
            // Child i of the container holds entry i+1, so child 0 is searched for "1-sp", "1-et"
            // and "1-rc". Every entry needs a doctor, an activity, and an amount unless its flag
            // is "2"; the first failure stops with a message.
            int linCount = finallayout.getChildCount();

            for (int i = 0; i < linCount; i++) {
                int index = i + 1;

                Spinner sp = finallayout.getChildAt(i).findViewWithTag(index + "-" + "sp");
                EditText et = finallayout.getChildAt(i).findViewWithTag(index + "-" + "et");
                RecyclerView rv = finallayout.getChildAt(i).findViewWithTag(index + "-" + "rc");

                if (docSpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Please select doctor", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (sp.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Please select atleast one activity", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (et.getText().toString().equals("") && (!iseditable.get(sp.getSelectedItemPosition()).equals("2"))) {
                    // The red outline goes on the card's only child, and the view is then
                    // scrolled to it.
                    LinearLayout temp2 = (LinearLayout) ((CardView)finallayout.getChildAt(i)).getChildAt(0);
                    temp2.setBackgroundResource(R.drawable.edtstyle2);
                    scrollView.smoothScrollTo(0,temp2.getTop());
                    Toast.makeText(getActivity(), "Please enter expense", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The first entry's spinner and field are checked again, directly through their
            // fields.
            if (activityspinner.getSelectedItemPosition() == 0) {
                Toast.makeText(getActivity(), "Please select atleast one activity", Toast.LENGTH_SHORT).show();
                return;
            } else if (expense.getText().toString().equals("") && (!iseditable.get(activityspinner.getSelectedItemPosition()).equals("2"))) {
                Toast.makeText(getActivity(), "Please fill expense and execute the expense", Toast.LENGTH_SHORT).show();
                return;
            }

            else if (!IsExpenseAllowed) {
                Toast.makeText(getActivity(), "Expense is not Allowed with selected doctor", Toast.LENGTH_SHORT).show();
                return;
            }else if (!IsLimitExceed) {
                Toast.makeText(getActivity(), "You are not allowed to execute expense your limit has exceed", Toast.LENGTH_LONG).show();
                return;
            }

             else {
                // Rows of earlier days' expenses decide whether the chosen activity fits with what
                // was claimed before. The rules below use only the first entry's activity id.
                db.open();
                ArrayList<PreDaysExpenseModel> retail_list = db.getPredaysExpense();
                db.close();
                Boolean ConnectionStatus = true;
                ConnectionDetector cd = new ConnectionDetector(getActivity());
                ConnectionStatus = cd.isConnectingToInternet();

                // When earlier rows exist, any row for the selected doctor code whose range status
                // is "Outrange" blocks the submit. The code comes from docname at the doctor
                // spinner's position, split on "-".
                if (retail_list.size() > 0) {
                    for (int i = 0; i < retail_list.size(); i++) {
                        if (retail_list.get(i).getDoctorId().equals(docname.get(docSpinner.getSelectedItemPosition()).split("-")[0]) && retail_list.get(i).getRangeStatus().equals("Outrange")) {
                            Toast.makeText(getActivity(), "Cannot execute RTB because you've not executed outback or nightstay before ", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // Online, the first row's previous-day and current-day values decide. With id
                    // 8, submit is blocked when both are empty, when previous is "Outback" and
                    // current is not, or when current is "NightStay". With id 5, a current value
                    // of "ReturntoBaseStation" blocks it.
                    if (ConnectionStatus) {
                        if (retail_list.get(0).getPreviousDayExpense().equals("") && retail_list.get(0).getCurrentDayExpense().equals("") && activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("8")) {
                            Toast.makeText(getActivity(), "Cannot execute RTB because you've not executed outback or nightstay before ", Toast.LENGTH_LONG).show();
                            return;
                        }
                        else if (retail_list.get(0).getPreviousDayExpense().equals("Outback")&& !retail_list.get(0).getCurrentDayExpense().equals("Outback") && activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("8")) {
                            Toast.makeText(getActivity(), "Cannot execute RTB because you've not executed outback today or night back the previous day  ", Toast.LENGTH_LONG).show();
                            return;
                        }
                        else if (retail_list.get(0).getCurrentDayExpense().equals("NightStay")&& activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("8")) {
                            Toast.makeText(getActivity(), "Can not mark RTB on same day of Night stay ", Toast.LENGTH_LONG).show();
                            return;
                        }
                        else if (retail_list.get(0).getCurrentDayExpense().equals("ReturntoBaseStation")&& activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("5")) {
                            Toast.makeText(getActivity(), "Cannot execute Expense", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }


                    else
                    {
                        // Offline, the same rules are checked from local activity records for the
                        // planning date instead. The date is read from the planning screen for
                        // levels rl6 and rl5; for any other level a blank field is used, its parse
                        // fails, and both dates stay empty.
                        String userTyp = sharedPreferences.getString("lvlId", null);
                        EditText dt = new EditText(getContext());

                        if (userTyp.equals("rl6"))
                            dt = Frag_Planned.date1;
                        else if (userTyp.equals("rl5"))
                            dt = Frag_Planned.date1;

                        String yesterday_date = "";
                        String selected_date = dt.getText().toString();
                        try {
                            String datePattern = "MM/dd/yyyy";
                            SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
                            // MM in SimpleDateFormat accepts a single digit when parsing, so a
                            // date written as 1/2 is rewritten as 01/02 before it is used in a
                            // lookup.
                            Date date1 = sdf.parse(selected_date);
                            selected_date = sdf.format(date1);

                            // The selected date and the day before are written as the expense rows
                            // store them. For example, a selected day D gives D - 1 in MM/dd/yyyy.
                            final Calendar cal = Calendar.getInstance();
                            cal.setTime(date1);
                            cal.add(Calendar.DATE, -1);
                            yesterday_date = sdf.format(cal.getTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        db.open();
                        // Four lookups: pairs 4/5 and 5/5 for the selected day, 5/5 for the day
                        // before, and 4/4 for the selected day. With id 8 chosen, submit is
                        // refused when the 4/5 lookup is empty, when 5/5 has a row for the day
                        // before but none for the selected day, or when 4/4 has a row for the
                        // selected day.
                        List<List<String>> activity_id = db.getExpenseActivityForToday(selected_date, "4", "5", sharedPreferences.getString("empid", ""));
                        List<List<String>> night_stay_today= db.getExpenseActivityForToday(selected_date, "5", "5", sharedPreferences.getString("empid", ""));
                        List<List<String>> night_stay_yesterday = db.getExpenseActivityForToday(yesterday_date, "5", "5", sharedPreferences.getString("empid", ""));
                        List<List<String>> outback_today = db.getExpenseActivityForToday(selected_date, "4", "4", sharedPreferences.getString("empid", ""));
                        db.close();
                        if (activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("8")) {
                            if (activity_id.size() < 1) {
                                Toast.makeText(getActivity(), "Cannot execute RTB because you've not executed outback or nightstay before ", Toast.LENGTH_LONG).show();
                                return;
                            }

                            else if (night_stay_yesterday.size()>0 && night_stay_today.size()<1)
                            {
                                Toast.makeText(getActivity(), "Cannot execute RTB because you've not executed outback today or night back the previous day  ", Toast.LENGTH_LONG).show();
                                return;
                            }
                            else if (outback_today.size()>0)
                            {
                                Toast.makeText(getActivity(), "Can not mark RTB on same day of Night stay ", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                }

                else {
                    // Without any earlier rows, the local checks run whether or not the device is
                    // online; only the last message differs from the offline branch.
                    String userTyp = sharedPreferences.getString("lvlId", null);
                    EditText dt = new EditText(getContext());

                    if (userTyp.equals("rl6"))
                        dt = Frag_Planned.date1;
                    else if (userTyp.equals("rl5"))
                        dt = Frag_Planned.date1;

                    String yesterday_date = "";
                    String selected_date = dt.getText().toString();
                    try {
                        String datePattern = "MM/dd/yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
                        Date date1 = sdf.parse(selected_date);
                        selected_date = sdf.format(date1);

                        final Calendar cal = Calendar.getInstance();
                        cal.setTime(date1);
                        cal.add(Calendar.DATE, -1);
                        yesterday_date = sdf.format(cal.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    db.open();
                    List<List<String>> activity_id = db.getExpenseActivityForToday(selected_date, "4", "5", sharedPreferences.getString("empid", ""));
                    List<List<String>> night_stay_today= db.getExpenseActivityForToday(selected_date, "5", "5", sharedPreferences.getString("empid", ""));
                    List<List<String>> night_stay_yesterday = db.getExpenseActivityForToday(yesterday_date, "5", "5", sharedPreferences.getString("empid", ""));
                    List<List<String>> outback_today = db.getExpenseActivityForToday(selected_date, "4", "4", sharedPreferences.getString("empid", ""));
                    db.close();
                    if (activitiyIds.get(activityspinner.getSelectedItemPosition()).equals("8")) {
                        if (activity_id.size() < 1) {
                            Toast.makeText(getActivity(), "Cannot execute RTB because you've not executed outback or nightstay before ", Toast.LENGTH_LONG).show();
                            return;
                        }

                        else if (night_stay_yesterday.size()>0 && night_stay_today.size()<1)
                        {
                            Toast.makeText(getActivity(), "Cannot execute RTB because you've not executed outback today or night back the previous day  ", Toast.LENGTH_LONG).show();
                            return;
                        }
                        else if (outback_today.size()>0)
                        {
                            Toast.makeText(getActivity(), "Cannot execute RTB the same day as Night Stay  ", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                // Expenses are refused when the doctor's city id equals the employee's city id,
                // and when the employee's city row has IsNonTouring set to "True".
                if (sharedPreferences.getString("empcityid", "0").equals(DocCityId)){
                    Toast.makeText(getActivity(), "You can not claim expense because of restricted company policy", Toast.LENGTH_LONG).show();
                    return;
                }
                IsnontouringCity = new ArrayList<>();
                db.open();
                IsnontouringCity = db.getExpenseistouringCity(sharedPreferences.getString("empcityid", "0"));
                db.close();
                if (IsnontouringCity.size() > 0) {
                    if (IsnontouringCity.get(0).getIsNonTouring().equals("True")) {
                        Toast.makeText(getActivity(), "You can not claim expense because of restricted company policy", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                //attach the collected files to the last expense entry, then save everything in the database
                String ExpDataList = new Gson().toJson(ExpFileList);
                // Gson writes an empty list as "[]", so files are attached only when the newest
                // entry has some, and they go on the last model, which belongs to that entry. The
                // local String declared just above shadows the ExpDataList field, hence
                // this.ExpDataList.
                if(!ExpDataList.equals("[]")) {
                    this.ExpDataList.get(this.ExpDataList.size() - 1).setFile(ExpDataList);
                }
                String dt = new Gson().toJson(this.ExpDataList);

                Expense_Model expObj = new Expense_Model();
                // The stored row takes the doctor code and name from the doctor spinner's text,
                // the description, and the whole model list as JSON.
                expObj.setDoctorSelect(docSpinner.getSelectedItem().toString().split("-")[1]);
                expObj.setDescSelect(desc.getText().toString());
                expObj.setExpenseData(dt);

                db.open();
                // clearExpense runs before the insert on every save; the delete branch calls it on
                // its own to drop a saved single entry.
                db.clearExpense();
                db.close();
                db.open();
                db.insertExpenseData(docSpinner.getSelectedItem().toString().split("-")[0], expObj.getDoctorSelect(), expObj.getExpenseData(), expObj.getDescSelect());
                db.close();

                // After a save, deleting an entry triggers a fresh save, and the first spinner's
                // activity id is kept.
                isSubmitted = true;
                activitystatus = true;
                ExpenseActivityTypeID = activitiyIds.get(activityspinner.getSelectedItemPosition());
                Toast.makeText(getActivity(), "Expense saved successfully", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.addExpense) {
            // Adding an entry closes the current newest entry: its collected files become JSON on
            // its model, which is still last in ExpDataList, and ExpFileList starts empty for the
            // new entry. This has to happen before the new model is appended below, or the files
            // would land on the new entry.
            ++counter;

            if (counter > 1) {
                String ExpDataList = new Gson().toJson(ExpFileList);
                if(!ExpDataList.equals("[]")) {
                    this.ExpDataList.get(this.ExpDataList.size() - 1).setFile(ExpDataList);
                }

                ExpFileList=new ArrayList<>();
            }

            ExpensesImgViewAdapter exp;
            exp = new ExpensesImgViewAdapter(getActivity(), statusList);

            // The new spinner shares activityadp with the first entry, so the same enable and grey
            // rules apply to it.
            Spinner sp = new Spinner(getActivity());
            sp.setLayoutParams(new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT));
            sp.setAdapter(activityadp);
            sp.setTag(String.valueOf(counter + "-" + "sp"));

            TextView tx1 = new TextView(getActivity());
            tx1.setText("Activity");
            tx1.setTextSize(20);
            tx1.setPadding(0, 0, 180, 0);
            tx1.setTextColor(Color.BLACK);

            // The amount field takes digits only, at most six: 123456 is accepted and a seventh
            // digit is dropped.
            EditText et = new EditText(getActivity());
            et.setLayoutParams(new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT));
            et.setTag(String.valueOf(counter + "-" + "et"));
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

            // The listeners find this entry's model and amount field through the tags set on these
            // views.
            EditTextListener(et);
            SpinnerListener(sp, et);

            TextView tx2 = new TextView(getActivity());
            tx2.setText("Expenses ");
            tx2.setTextColor(Color.BLACK);
            tx2.setTextSize(20);
            tx2.setPadding(0, 0, 50, 0);

            RecyclerView rc = new RecyclerView(getActivity());
            rc.setTag(String.valueOf(counter + "-" + "rc"));
            rc.setHasFixedSize(true);
            rc.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rc.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            TextView tx3 = new TextView(getActivity());
            tx3.setText("Pictures ");
            tx3.setTextColor(Color.BLACK);
            tx3.setTextSize(20);
            tx3.setPadding(0, 0, 100, 0);

            TextView empty_text = new TextView(getActivity());
            empty_text.setTextSize(20);
            empty_text.setTextColor(Color.BLACK);
            empty_text.setText("No Images Found");

            Button btn1 = new Button(getActivity());
            btn1.setTag(String.valueOf(counter + "-" + "bt"));

            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p1.setMargins(0, (5 * 4), 0, 0);
            btn1.setLayoutParams(p1);
            btn1.setText("Add Images");
            btn1.setTextColor(getResources().getColor(R.color.white));
            btn1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            // The new button is tied to this card's strip and empty text, with the same four-photo
            // limit as the first entry.
            ButtonListener(btn1, rc, empty_text, sp);

            LinearLayout udlayout3 = new LinearLayout(getActivity());
            LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            udlayout3.setOrientation(LinearLayout.HORIZONTAL);
            p4.setMargins(1 * 30, 10, 0, 0);
            udlayout3.setPadding(5, 5, 5, 5);
            udlayout3.setLayoutParams(p4);

            udlayout3.addView(tx2, 0);
            udlayout3.addView(et, 1);

            LinearLayout udlayout1 = new LinearLayout(getActivity());

            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (5 * 20));
            udlayout1.setOrientation(LinearLayout.HORIZONTAL);
            p2.setMargins(1 * 30, 5 * 10, 0, 0);
            udlayout1.setLayoutParams(p2);
            udlayout1.addView(tx1, 0);
            udlayout1.addView(sp, 1);

            LinearLayout udlayout2 = new LinearLayout(getActivity());
            LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            udlayout2.setOrientation(LinearLayout.HORIZONTAL);
            p3.setMargins(1 * 30, (5 * 4), 0, 0);
            udlayout2.setLayoutParams(p3);

            udlayout2.addView(tx3, 0);
            udlayout2.addView(rc, 1);
            // empty_text is inserted at index 1, ahead of rc, giving the order tx3, empty_text,
            // rc; the delete branch relies on child 1 of the strip's parent being this text.
            udlayout2.addView(empty_text, 1);


            // The entry's card stacks the spinner row, the amount row, the picture row and the
            // button, and a long press on it asks before deleting.
            LinearLayout layoutss = new LinearLayout(getActivity());
            LinearLayout.LayoutParams p5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutss.setOrientation(LinearLayout.VERTICAL);

            layoutss.setBackground(getActivity().getResources().getDrawable(R.drawable.edtstyle));
            layoutss.setTag(counter + "-lay");

            p5.setMargins(5 * 4, 5 * 4, 5 * 4, 5 * 4);
            layoutss.setLayoutParams(p5);
            layoutss.addView(udlayout1, 0);
            layoutss.addView(udlayout3, 1);
            layoutss.addView(udlayout2, 2);
            layoutss.addView(btn1, 3);

            layoutss.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Are you sure you want to delete this expense?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This removes the newest card and its model, whichever card was
                            // long-pressed.
                            deleteExpense.performClick();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    return true;
                }
            });

            // Model for the new entry, tagged with counter and carrying the current doctor code.
            // It is appended last, so its index is counter minus one.
            Exp_Model obj = new Exp_Model();
            obj.setTagCount(String.valueOf(counter));
            obj.setDoctorID(String.valueOf(docSpinner.getSelectedItem().toString().split("-")[0]));
            obj.setActivityTypeName("-1");
            ExpDataList.add(obj);


            LinearLayout.LayoutParams mylayParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llayout = new LinearLayout(getActivity());
            LinearLayout.LayoutParams mlayParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mlayParam.setMargins(5,5,5,5);
            llayout.setLayoutParams(mlayParam);


            llayout.addView(layoutss);
            llayout.setTag(counter + "-lay");

            LinearLayout linearLayout=new LinearLayout(getActivity());

            // Each entry is wrapped as CardView, then llayout, then layoutss; the red-outline cast
            // in the validate step relies on the card's first child being a LinearLayout.
            CardView v33= new CardView(getActivity());
            FrameLayout.LayoutParams paramsv = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            paramsv.setMargins(5,5,5,5);
            v33.setCardElevation(10);
            v33.setRadius(10);
            v33.setLayoutParams(paramsv);

            v33.addView(llayout);

            finallayout.addView(v33,finallayout.getChildCount());

            // Once a second card exists, the previous entry's spinner, amount field and image
            // button are locked so that only the newest entry can change, and the field adapter,
            // still that of the previous strip, is told enableFalse.
            if (finallayout.getChildCount() > 1) {
                sp = finallayout.findViewWithTag(String.valueOf((counter - 1) + "-" + "sp"));
                sp.setEnabled(false);

                et = finallayout.findViewWithTag(String.valueOf((counter - 1) + "-" + "et"));
                et.setEnabled(false);

                btn1 = finallayout.findViewWithTag(String.valueOf((counter - 1) + "-" + "bt"));
                btn1.setBackgroundColor(getResources().getColor(R.color.disabled_color));
                btn1.setEnabled(false);

                if (adapter != null) {
                    adapter.enableFalse();
                }
            }
        } else if (v.getId() == R.id.deleteExpense) {
            // Removing is allowed while more than the first entry exists: the last card and the
            // last model go, counter drops, and the entry before it is unlocked.
            if (finallayout.getChildCount() > 1) {
                finallayout.removeViewAt(finallayout.getChildCount() - 1);
                counter--;
                ExpDataList.remove(ExpDataList.size() - 1);

                Spinner sp = finallayout.findViewWithTag(String.valueOf(counter + "-" + "sp"));
                sp.setEnabled(true);

                EditText et = finallayout.findViewWithTag(String.valueOf(counter + "-" + "et"));
                // The amount field is reopened unless that entry's activity id is 4 or 5.
                if (!(activitiyIds.get(sp.getSelectedItemPosition()).equals("4") || activitiyIds.get(sp.getSelectedItemPosition()).equals("5"))) {
                    et.setEnabled(true);
                }

                Button btn1 = finallayout.findViewWithTag(String.valueOf(counter + "-" + "bt"));
                btn1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                btn1.setEnabled(true);

                // The reopened entry's photos were stored on its model when the removed card was
                // added; they come back, so photos added now join them instead of replacing them.
                ExpFileList = ExpDataList.get(ExpDataList.size() - 1).getFileList();

                if (isSubmitted) {

                    // After a save, the validate-and-save step runs again so the stored expense
                    // matches the entries that remain.
                    floatingActionButton.performClick();
                }

                // If only the first entry is left, its strip gets a new adapter over the images
                // its current adapter holds. Otherwise the reopened card's strip gets one, with
                // the empty text found at child 1 of the strip's parent.
                if (finallayout.getChildCount() == 1) {

                    if (adapter != null) {
                        adapter.enableTrue();
                    }
                    statusList = new ArrayList<>();
                    statusList = reinitializeImageAdapter(ImageRecycler);
                    adapter = new ExpensesImgViewAdapter(getActivity(), statusList);

                    adapter.OnItemLongClickListener(new ExpensesImgViewAdapter.OnItemLongClickListener() {
                        @Override
                        public void OnItemLongClickListener(View view, int position) {
                            if (statusList.size() > 0) {
                                OpenDialog("Delete", position, statusList, nothingText, ImageRecycler);
                            } else {
                                Toast.makeText(getActivity(), "You Can't Delete this", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    ImageRecycler.setAdapter(adapter);

                } else {
                    final RecyclerView rc = finallayout.findViewWithTag(String.valueOf(counter + "-" + "rc"));
                    final TextView emptyText = (TextView) ((ViewGroup) rc.getParent()).getChildAt(1);
                    statusList = new ArrayList<>();
                    statusList = reinitializeImageAdapter(rc);
                    adapter = new ExpensesImgViewAdapter(getActivity(), statusList);
                    adapter.OnItemLongClickListener(new ExpensesImgViewAdapter.OnItemLongClickListener() {
                        @Override
                        public void OnItemLongClickListener(View view, int position) {
                            if (statusList.size() > 0) {
                                // The delete dialog here is given the reopened card's text and
                                // photo list.
                                OpenDialog("Delete", position, statusList, emptyText, rc);
                            } else {
                                Toast.makeText(getActivity(), "You Can't Delete this", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    rc.setAdapter(adapter);
                }

            } else if (finallayout.getChildCount() == 1) {
                // With only the first entry left, a saved expense is cleared and the first entry
                // reset; without a save there is nothing to remove.
                if (isSubmitted) {
                    isSubmitted = false;

                    db.open();
                    db.clearExpense();
                    db.close();

                    activityspinner.setSelection(0);
                    expense.setText("");

                    ImageRecycler.setAdapter(null);
                } else {
                    Toast.makeText(getActivity(), "Cannot delete further", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Cannot delete further", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rebuilds the activity lists and gives the first spinner a new adapter whose rules use the
     * date passed in; spinners of added entries keep the adapter they were given. Relies on db,
     * sharedPreferences and activityspinner having been set by onCreateView.
     */
    public static void setEnabledDisabledSpinner(final String date,final Context context) {
        activitiyIds = new ArrayList<>();
        activities = new ArrayList<>();
        expenses = new ArrayList<>();
        iseditable = new ArrayList<>();

        activitiyIds.add("Select Activity");
        activities.add("Select Activity");
        expenses.add("Select Activity");
        iseditable.add("Select Activity");


        ArrayList<ExpenseActivityData_Model> list = new ArrayList<>();

        //get activity from database
        db.open();
        list = db.getExpenseActivityData();
        db.close();

        for (int i = 0; i < list.size(); i++) {
            activitiyIds.add(list.get(i).getActivityId());
            activities.add(list.get(i).getActivityName());
            expenses.add(list.get(i).getActivityExpense());
            iseditable.add(list.get(i).getIsEditable());
        }


         activityadp = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, activities){
            @Override
            public boolean isEnabled(int position){
                SimpleDateFormat formatter1 = new SimpleDateFormat("MM/dd/yyyy");
                SimpleDateFormat f = new SimpleDateFormat("MM/d/yyyy");
                try {
                    formatter1.format(f.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                db.open();
                List<List<String>> activity_id = db.getExpenseActivityForToday(date, "4", "5", sharedPreferences.getString("empid",""));
                List<List<String>> activity_RT_Base_id = db.getExpenseActivityForToday(date, "8", "8", sharedPreferences.getString("empid",""));
                db.close();
                // With 4/5 records present, if the first one's column 10 is not 4, 5 or 6, every
                // position is enabled; otherwise positions with id 4, 5 or 6 are disabled. Id 8 is
                // then disabled when the first id-8 record has 8 there. Example: with the first
                // 4/5 record holding 5, a position with id 6 gives false.
                if(activity_id.size()>0){
                    if (!(activity_id.get(0).get(10).equals("4")||activity_id.get(0).get(10).equals("5") || activity_id.get(0).get(10).equals("6"))) {
                        return true;
                    }
                    if (activitiyIds.get(position).equals("4") || activitiyIds.get(position).equals("5") ||activitiyIds.get(position).equals("6")) {
                        return false;
                    }
                }
                return activity_RT_Base_id.size() <= 0 || !activity_RT_Base_id.get(0).get(10).equals("8") || !activitiyIds.get(position).equals("8");
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);
                TextView tv = (TextView) view;
                tv.setTextSize(20);
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                SimpleDateFormat f = new SimpleDateFormat("MM/d/yyyy");
                try {
                    formatter.format(f.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                db.open();
                List<List<String>> activity_id = db.getExpenseActivityForToday(date, "4", "5", sharedPreferences.getString("empid", ""));
                List<List<String>> activity_RT_Base_id = db.getExpenseActivityForToday(date.toString(), "8", "8", sharedPreferences.getString("empid", ""));
                db.close();
                // Greying follows the same tests as isEnabled, using the first 4/5 record and the
                // first id-8 record, so a disabled position is also shown grey.
                if (activity_id.size() > 0) {
                    if (activity_id.get(0).get(10).equals("4") || activity_id.get(0).get(10).equals("5") || activity_id.get(0).get(10).equals("6")) {
                        if (activitiyIds.get(position).equals("4") || activitiyIds.get(position).equals("5") || activitiyIds.get(position).equals("6")) {
                            tv.setTextColor(context.getResources().getColor(R.color.disabled_color));

                        }
                    }
                }

                    if (activity_RT_Base_id.size() > 0) {
                        if ((activity_RT_Base_id.get(0).get(10).equals("8") && activitiyIds.get(position).equals("8"))) {
                            tv.setTextColor(context.getResources().getColor(R.color.disabled_color));

                        }


                }

                return view;
            }

        };
        activityspinner.setAdapter(activityadp);

    }

    /**
     * Copies the images held by the strip's current adapter into a new list, stores it in
     * statusList and returns it. The list is empty when the strip has no adapter or no items.
     */
    public List<ImgView> reinitializeImageAdapter(RecyclerView rc) {

        statusList = new ArrayList<>();
        if (!String.valueOf(rc.getAdapter()).equals("null")) {
            ExpensesImgViewAdapter adapter = (ExpensesImgViewAdapter) rc.getAdapter();

            if (adapter.getItemCount() > 0) {
                statusList = new ArrayList<>();

                for (int i = 0; i < adapter.getItemCount(); i++) {
                    statusList.add(adapter.getImages(i));
                }
            }
        }

        return statusList;
    }
}
