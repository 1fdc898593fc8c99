/*
 * A fragment that records a doctor survey and saves it to the local database. When the view is
 * created it runs db.delSurveyCalExe() and fills two spinners: one with the forms whose date range
 * covers today, and one with the employee's doctors. Picking a form lets the question label open a
 * multi-select dialog. Confirming that dialog builds one card per question, each with an answer
 * spinner that writes into questionAndAnswerJsons at the card's index. The floating button checks
 * that every answer is set, serializes the answers to JSON, stores a SurveyDataSendingJson marked
 * "UnExecuted" and resets the screen; the answer list is nulled whenever the form changes or after
 * a save.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters.CustomerContactMultiPlannedAdapter;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters.QuestionsAdapter;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.QuestionAndAnswerJson;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyAnswers;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyForm;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Frag_Survey extends Fragment implements View.OnClickListener {

    /**
     * Loop counter of creatingSurvay kept as a field; the answer listeners do not read it and use
     * the spinner tag instead.
     */
    int i;
    /**
     * One answer-option list per built question card, in card order, each starting with the
     * "Select Answer" placeholder.
     */
    List<List<SurveyAnswers>> datasAdapter;
    View rootView;
    Database db;
    Gson gson;

    SharedPreferences sharedpreferences;
    ConnectionDetector cd;
    Type collectionType;

    String callnotes;
    String description;
    String formname;
    String employeeid;
    String executionDateTime;
    String date;

    /**
     * segList (names) and segList1 (ids) are parallel with "Form Type" at index 0, so one spinner
     * position indexes both.
     */
    List<String> segList = new ArrayList<>();
    List<String> segList1 = new ArrayList<>();
    /**
     * Parallel doctor lists with "Select Doctor" at index 0: docname is what the spinner shows and
     * docId supplies the customer id at save time.
     */
    List<String> doccode = new ArrayList<String>();
    List<String> docname = new ArrayList<String>();
    List<String> docadd = new ArrayList<String>();
    List<String> docId = new ArrayList<String>();

    String sectors;
    String docdetail;
    String texttoShow;

    LinearLayout parentLinearLayout;
    Spinner sector;
    Spinner doc;

    TextView question_multi;
    EditText desc;
    FloatingActionButton button;

    QuestionsAdapter questionsAdapter;

    private int year;
    private int month;
    private int day;

    /**
     * Null until questions are confirmed; then one entry per card, where a null answerId means
     * unanswered, and onClick refuses to save while any entry is null.
     */
    private List<QuestionAndAnswerJson> questionAndAnswerJsons;
    /**
     * Orders names with String.compareTo, so comparison is by character code and case matters,
     * e.g. "Zeta" sorts before "alpha".
     */
    private final Comparator<String> ComparatorForSampleDetails = new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            try {
                return o1.compareTo(o2);
            } catch (NumberFormatException e) {
                return o1.compareTo(o2);
            }
        }
    };


    /**
     * Builds the fragment with an argument Bundle; onCreate calls getArguments() but reads no
     * value from it.
     */
    public static Frag_Survey newInstance(String param1, String param2) {
        Frag_Survey fragment = new Frag_Survey();
        Bundle args = new Bundle();
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public Frag_Survey() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_survey, container, false);
        parentLinearLayout = (LinearLayout) rootView.findViewById(R.id.parentLinear);
        sector = (Spinner) rootView.findViewById(R.id.sector);
        doc = (Spinner) rootView.findViewById(R.id.doc);
        question_multi = (TextView) rootView.findViewById(R.id.question_multi);
        desc = (EditText) rootView.findViewById(R.id.desc);

        // Runs delSurveyCalExe on a freshly opened database before any spinner is filled, so this
        // step repeats every time the view is recreated.
        db = new Database(getActivity());
        db.open();
        db.delSurveyCalExe();
        db.close();


        cd = new ConnectionDetector(getActivity());
        gson = new Gson();
        // These preferences supply "empid" when a survey is saved.
        sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

        // Must run after the views are bound, because each fill method writes directly into the
        // spinners and the question label.
        filldropdowns();

        button = (FloatingActionButton) rootView.findViewById(R.id.button);
        button.setOnClickListener(this);
        return rootView;
    }


    public void filldropdowns() {
        FillForm();
        FillQuestions();

        FillDoctors();

    }

    /**
     * Reads every stored form, keeps the active ones, sorts them by name and fills the parallel
     * name/id lists behind the form spinner. A form whose dates fail to parse is skipped and only
     * its stack trace is printed. Example: with start "01/05/24", end "01/31/24" and today being
     * January 31, the form is kept because the end day counts as inclusive.
     */
    private void FillForm() {
        sector.setEnabled(true);
        segList = new ArrayList<>();
        segList1 = new ArrayList<>();
        db.open();
        List<SurveyForm> list = db.getAllSurveyForm();
        db.close();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yy");
        Calendar calendar = Calendar.getInstance();
        List<SurveyForm> activeForms = new ArrayList<>();
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {

                try {
                    // Start and end values are turned into text with String.valueOf and parsed
                    // with the same "MM/dd/yy" pattern as today.
                    Date date1 = simpleDateFormat.parse(String.valueOf(list.get(i).getStartDate()));
                    Date date2 = simpleDateFormat.parse(String.valueOf(list.get(i).getEndDate()));
                    Date date = simpleDateFormat.parse(simpleDateFormat.format(calendar.getTime()));


                    // A form counts as active when today falls between start and end, both days
                    // included. Today is taken at midnight through the same "MM/dd/yy" format.
                    if (!date.before(date1) && !date.after(date2)) {
                        activeForms.add(list.get(i));
                    }


                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
        }

        // sort by form name while keeping each name paired with its id
        Collections.sort(activeForms, new Comparator<SurveyForm>() {
            @Override
            public int compare(SurveyForm o1, SurveyForm o2) {
                return ComparatorForSampleDetails.compare(o1.getFormName(), o2.getFormName());
            }
        });
        for (SurveyForm form : activeForms) {
            segList.add(form.getFormName());
            segList1.add(form.getId());
        }
        // The placeholder is inserted after sorting so it stays at index 0 in both lists; the
        // position-0 checks in the listener below and in onClick rely on this.
        segList.add(0, "Form Type");
        segList1.add(0, "Form Type");

        ArrayAdapter<String> dataAdapters = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, segList);
        sector.setPrompt("Select Form");
        dataAdapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sector.setAdapter(dataAdapters);
        sector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Every selection, including going back to position 0, drops the current answers and
            // removes all question cards, so changing the form discards everything entered. A real
            // form passes its id from segList1 to arm the question dialog, while the placeholder
            // detaches the label's click handler. Exceptions are swallowed.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    questionAndAnswerJsons = null;
                    parentLinearLayout.removeAllViews();
                    if (position != 0) {
                        FillQuestionsWithId(segList1.get(position));
                    } else {
                        question_multi.setOnClickListener(null);
                    }
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Sets the label's initial text and gives it an empty click handler, so tapping before a form
     * is chosen does nothing.
     */
    private void FillQuestions() {

        texttoShow = "Select Question";
        question_multi.setText("Select Question");
        question_multi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    /**
     * Questions ticked in the most recently confirmed dialog.
     */
    List<SurveyQuestion> docArr;
    CustomerContactMultiPlannedAdapter pdfFileAdapter;

    /**
     * Replaces the label's click handler with one bound to this form id. Each tap queries that
     * form's questions again and shows them in a fresh adapter inside a dialog. Only the Ok button
     * passes the ticked questions on; closing the dialog any other way leaves the current cards as
     * they are.
     */
    private void FillQuestionsWithId(String id) {

        texttoShow = "Select Question";
        question_multi.setText("Select Question");
        question_multi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_multi_check, null);


                db.open();
                List<SurveyQuestion> list = db.getAllSurveyQuestionWithId(id);
                db.close();
                RecyclerView selectedDocList = dialogView.findViewById(R.id.list_multiselect);
                selectedDocList.setNestedScrollingEnabled(false);
                selectedDocList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

                pdfFileAdapter = new CustomerContactMultiPlannedAdapter(getActivity(), list);
                selectedDocList.setAdapter(pdfFileAdapter);


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Select Question");
                builder.setView(dialogView);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        docArr = new ArrayList<>();
                        docArr = pdfFileAdapter.getCheckedList();
                        // Rebuilds from the checked list alone, so confirming a second time
                        // replaces all earlier cards and answers instead of adding to them.
                        creatingSurvay(docArr);
                        texttoShow = "";
                        question_multi.setText("Select Question");

                        dialog.dismiss();
                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();
            }
        });


    }

    /**
     * Rebuilds the four parallel doctor lists from the employee's doctor rows, which are read by
     * position. Elements 0 and 1 are joined with "-" for display, element 0 is the code, element 2
     * the id and element 3 goes into docadd. Each row therefore needs at least four elements.
     * Example: the row ["D1","X","7","Y"] is shown as "D1-X" and saved with id "7".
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
        List<List<String>> doctorDetail;
        db.open();
        doctorDetail = db.getAllDoctorsOfEmployee();
        db.close();

        for (int i = 0; i < doctorDetail.size(); i++) {
            List<String> docdetails = doctorDetail.get(i);
            docname.add(docdetails.get(0) + "-" + docdetails.get(1));
            doccode.add(docdetails.get(0));
            docadd.add(docdetails.get(3));
            docId.add(docdetails.get(2));
        }
        ArrayAdapter<String> dataAdapters = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, docname);
        dataAdapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        doc.setPrompt("Select Doctor");
        doc.setAdapter(dataAdapters);
        // Nothing happens on selection; onClick reads the doctor spinner's position directly.
        doc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

    }

    /**
     * Checks run in order (form, doctor, questions present, every answer set) and the first
     * failure shows a toast and stops the save. Only after all of them pass are the values mapped
     * and the record built. An exception anywhere in this block shows a generic toast instead.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button) {
            try {

                if (sector.getSelectedItemPosition() == 0) {
                    alert("Provide Survey Type");
                    return;
                }

                if (doc.getSelectedItemPosition() == 0) {
                    alert("Provide Doctor");
                    return;
                }
                List<QuestionAndAnswerJson> temp = questionAndAnswerJsons;
                if (temp == null || temp.size() == 0){
                    alert("Provide Questions");
                    return;
                }

                for (int i = 0; i < temp.size(); i++) {
                    if (temp.get(i).getAnswerId() == null){
                        alert("Provide Answers");
                        return;
                    }
                }

                collectionType = new TypeToken<List<QuestionAndAnswerJson>>() {
                }.getType();
                // The TypeToken keeps the generic element type, so Gson serializes the list as
                // QuestionAndAnswerJson objects.
                String questionsJson = gson.toJson(temp, collectionType);

                // Placeholder rows map to "-1". An empty description is stored as "0".
                sectors = (segList1.get(sector.getSelectedItemPosition())).equals("Form Type") ? "-1" : segList1.get(sector.getSelectedItemPosition());
                employeeid = sharedpreferences.getString("empid", "");
                docdetail = (docId.get(doc.getSelectedItemPosition())).equals("Select Doctor") ? "-1" : docId.get(doc.getSelectedItemPosition());
                description = (desc.getText().toString()).equals("") ? "0" : desc.getText().toString();
                formname = (segList.get(sector.getSelectedItemPosition())).equals("Form Type") ? "-1" : segList.get(sector.getSelectedItemPosition());


                if (sectors.contentEquals("-1")) {
                    Toast.makeText(getActivity(), "Select Form Type", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (docdetail.contentEquals("-1")) {
                    Toast.makeText(getActivity(), "Select Doctor", Toast.LENGTH_SHORT).show();
                    return;
                }


                // The saved date has a four-digit year, unlike the two-digit pattern used to
                // filter forms.
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                Date date = Calendar.getInstance().getTime();
                executionDateTime = formatter.format(date);

                SurveyDataSendingJson mainDataToSend = new SurveyDataSendingJson();

                mainDataToSend.setFormid(sectors);
                mainDataToSend.setCustId(docdetail);
                mainDataToSend.setCustName("");
                mainDataToSend.setEmpId(employeeid);
                mainDataToSend.setSurveyName(formname);
                mainDataToSend.setDescription(description);
                mainDataToSend.setSurveyDateTime(executionDateTime);
                mainDataToSend.setQuestions(questionsJson);
                // The record is stored with an empty customer name, the status "UnExecuted" and
                // isSurvey set to "Yes".
                mainDataToSend.setIsSend("UnExecuted");
                mainDataToSend.setIsSurvey("Yes");


                db.open();
                db.insertSurvey(mainDataToSend);
                db.close();


                collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                }.getType();

                // The static list is replaced by a single-element list holding only the record
                // just saved, and being static it is shared by every instance of this fragment.
                SurveyDataJsonToSends = new ArrayList<>();
                SurveyDataJsonToSends.add(mainDataToSend);
                gson.toJson(SurveyDataJsonToSends, collectionType);


                Toast.makeText(getActivity(), "Survey save successfully", Toast.LENGTH_SHORT).show();

                // Clears the screen only after the insert has succeeded, so a failed save keeps
                // the user's input.
                initializingViews();


            } catch (Exception e) {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Validation messages use a long toast, while the other messages in this fragment use short
     * ones.
     */
    public void alert(String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_LONG).show();

    }


    public static ArrayList<SurveyDataSendingJson> SurveyDataJsonToSends;

    public void Frag_Survay() {
    }


    /**
     * Clears the container and, for each question in list order, builds a bordered vertical card
     * with the question text above a horizontal row holding one answer spinner. Each card's
     * QuestionAndAnswerJson is appended in the same order, so spinner tag i always names entry i.
     * Entries start with a null answerId, so saving is blocked until each spinner has a real
     * answer.
     */
    public void creatingSurvay(List<SurveyQuestion> list) {
        questionAndAnswerJsons = new ArrayList<>();
        datasAdapter = new ArrayList<>();
        parentLinearLayout.removeAllViews();
        i = 0;
        while (i < list.size()) {
            LinearLayout.LayoutParams layoutParamsMain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsMain.setMargins(10, 10, 10, 10);

            LinearLayout main_Ll = new LinearLayout(getActivity());
            main_Ll.setOrientation(LinearLayout.VERTICAL);
            main_Ll.setBackgroundResource(R.drawable.edtstyle2);
            main_Ll.setPadding(5, 5, 5, 5);
            main_Ll.setLayoutParams(layoutParamsMain);


            TextView question = new TextView(getActivity());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 20, 10, 10);
            question.setLayoutParams(layoutParams);
            question.setTextSize(18);
            question.setTextColor(getResources().getColor(R.color.white));
            question.setText(list.get(i).getQuestion());

            QuestionAndAnswerJson questionAndAnswerJson = new QuestionAndAnswerJson();
            questionAndAnswerJson.setQuestionId(list.get(i).getQuestionId());

            LinearLayout layout_Ll = new LinearLayout(getActivity());
            layout_Ll.setOrientation(LinearLayout.HORIZONTAL);
            layout_Ll.setWeightSum(30);
            layout_Ll.setPadding(0, 10, 0, 0);
            layout_Ll.setLayoutParams(layoutParamsMain);

            gson = new Gson();
            collectionType = new TypeToken<List<SurveyAnswers>>() {
            }.getType();

            // The question's answer field is a JSON array of SurveyAnswers. Example: with two
            // options, data ends up with three entries after the placeholder is prepended, and
            // position 1 is the first real option.
            final List<SurveyAnswers> data = gson.fromJson(list.get(i).getAnswer(), collectionType);

            SurveyAnswers surveyAnswers = new SurveyAnswers();
            surveyAnswers.setAnswer("Select Answer");
            // The placeholder's type is "A", not "t", so choosing it takes the plain branch and
            // clears the answer.
            surveyAnswers.setType("A");
            data.add(0, surveyAnswers);
            datasAdapter.add(data);

            LinearLayout.LayoutParams editparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 30);
            editparams.setMargins(10, 2, 10, 10);

            final Spinner spinner = new Spinner(getActivity());
            spinner.setLayoutParams(editparams);
            // the tag is the question's index in questionAndAnswerJsons
            spinner.setTag(i);

            // ArrayAdapter shows each SurveyAnswers through its toString().
            final ArrayAdapter<SurveyAnswers> dataAdapter = new ArrayAdapter<SurveyAnswers>(getActivity(), R.layout.spinner_item, data);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setPrompt("Select Opportunity");
            spinner.setAdapter(dataAdapter);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // An option of type "t" (any case) opens a text dialog. On Ok with empty text the
                // answer is cleared and a toast asks for input; otherwise the option's answerId
                // and the typed text are stored. Closing the dialog without Ok leaves the entry
                // unchanged. Other options store their answerId with the literal text "NULL", and
                // position 0 clears the answer.
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (data.get(position).getType().equalsIgnoreCase("t")) {
                            final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_answer, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("Other");
                            builder.setView(dialogView);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    EditText reason = dialogView.findViewById(R.id.editText);

                                    if (reason.getText().length() == 0 || reason.getText().equals("")) {
                                        Toast.makeText(view.getContext(), "Fill the other field", Toast.LENGTH_SHORT).show();
                                        questionAndAnswerJsons.get((Integer) spinner.getTag()).setAnswerId(null);
                                        return;
                                    }

                                    QuestionAndAnswerJson questionAndAnswerJson = questionAndAnswerJsons.get((Integer) spinner.getTag());
                                    questionAndAnswerJson.setAnswerId(data.get(position).getAnswerId());
                                    questionAndAnswerJson.setText(reason.getText().toString());
                                }
                            });
                            builder.create();
                            builder.show();
                        } else {
                            if (position == 0) {
                                questionAndAnswerJsons.get((Integer) spinner.getTag()).setAnswerId(null);
                                return;
                            }
                            QuestionAndAnswerJson questionAndAnswerJson = questionAndAnswerJsons.get((Integer) spinner.getTag());
                            questionAndAnswerJson.setAnswerId(data.get(position).getAnswerId());
                            questionAndAnswerJson.setText("NULL");
                        }

                    } catch (Exception e) {
                        e.getLocalizedMessage();
                        // Any failure in the listener is shown to the user as a toast with the
                        // exception message.
                        Toast.makeText(getActivity(), "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            layout_Ll.addView(spinner);

            main_Ll.addView(question);
            main_Ll.addView(layout_Ll);
            // Added after the listener is attached but before the spinner is laid out, so the
            // entry exists by the time a selection callback runs.
            questionAndAnswerJsons.add(questionAndAnswerJson);
            parentLinearLayout.addView(main_Ll);

            i++;
        }
    }

    /**
     * Returns the screen to its initial state after a save. Nulling questionAndAnswerJsons makes a
     * second tap on the button fail the "Provide Questions" check. When the form spinner moves
     * back to 0, its listener detaches the question label's handler.
     */
    public void initializingViews() {
        sector.setSelection(0);
        doc.setSelection(0);
        desc.setText("");
        question_multi.setText("Select Question");
        questionAndAnswerJsons = null;
        parentLinearLayout.removeAllViews();
    }
}
