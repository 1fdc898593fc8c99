/*
 * Renders a survey in which each SurveyQuestion becomes a row with its text and a Spinner of
 * answers parsed from the question's JSON answer string. Binding a row the first time appends a new
 * QuestionAndAnswerJson that holds the question id. The spinner's listener later fills in the
 * chosen answer id and text: either the option's own text, or free text typed into a dialog for
 * options of type "t". The parsed answer lists are kept in datasAdapter, so the listener can look
 * up the chosen option by row and position. getQuestionAndAnswerJsons returns the collected
 * records.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.QuestionAndAnswerJson;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyAnswers;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.shaiganpharma.Activities.SurveyForm.Adapter.CustomAdapter;
import com.application.bmc.shaiganpharma.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class QuestionsAdapter
        extends RecyclerView.Adapter<QuestionsAdapter.HomeViewHolder> {


    private final List<SurveyQuestion> filePath;
    /**
     * Filled by onBindViewHolder with one entry per row, and read by index in the spinner
     * listener.
     */
    private final List<QuestionAndAnswerJson> questionAndAnswerJsons;
    private final int rowLayout;
    private final Activity context;
    OnItemClickListener onItemClickListener;
    /**
     * Parsed answer lists in bind order, each with the "Select Answer" placeholder at index 0.
     */
    List<List<SurveyAnswers>> datasAdapter;
    List<SurveyAnswers> datas;
    Gson gson;
    Type collectionType;
    CustomAdapter adp;

    public QuestionsAdapter(Activity context, List<SurveyQuestion> filePath) {
        this.filePath = filePath;
        this.rowLayout = R.layout.layout_question;
        this.context = context;
        questionAndAnswerJsons = new ArrayList<>();
        datasAdapter = new ArrayList<>();

    }

    /**
     * Hides the soft keyboard 100 ms after the call. The work is posted on the caller view, so it
     * runs later on that view's thread.
     */
    public static void closeInput(final View caller) {
        caller.postDelayed(new Runnable() {
            // closes the keyboard programmatically
            @Override
            public void run() {
                InputMethodManager in = (InputMethodManager)
                        caller.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(caller.getWindowToken(),
                        InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(rowLayout, viewGroup, false);
        return new HomeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, final int rowPosition) {

        // The record starts with only the question id. Answer id and text stay unset until a real
        // option is picked.
        QuestionAndAnswerJson questionAndAnswerJson = new QuestionAndAnswerJson();
        questionAndAnswerJson.setQuestionId(filePath.get(rowPosition).getQuestionId());

        holder.textView.setText(filePath.get(rowPosition).getQuestion());
        gson = new Gson();
        collectionType = new TypeToken<List<SurveyAnswers>>() {
        }.getType();
        // The question's answer field must hold a JSON array of SurveyAnswers. A null or empty
        // string makes Gson return null, and the add below then fails.
        datas = gson.fromJson(filePath.get(rowPosition).getAnswer(), collectionType);

        // The placeholder has type "A", so selecting it goes to the else branch, where position 0
        // is skipped and nothing is recorded.
        SurveyAnswers item = new SurveyAnswers();
        item.setAnswer("Select Answer");
        item.setType("A");
        datas.add(0, item);


        if (rowPosition < datasAdapter.size()) {
            datasAdapter.set(rowPosition, datas);
        } else {
            datasAdapter.add(datas);
        }
        // ArrayAdapter displays each SurveyAnswers through its toString().
        ArrayAdapter<SurveyAnswers> adapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, datas);
        holder.answers.setPrompt("Select Opportunity");
        holder.answers.setAdapter(adapter);
        // The spinner also reports its initial selection, position 0. That is the placeholder, so
        // it records nothing.
        holder.answers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Types are compared ignoring case. "t" or "T" asks for free text in a dialog;
                    // any other type records the option's own answer text. For example, picking
                    // position 2 in row 1 reads datasAdapter.get(1).get(2).
                    if (datasAdapter.get(rowPosition).get(position).getType().equalsIgnoreCase("t")) {
                        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_answer, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Other");
                        builder.setView(dialogView);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                EditText editText = dialogView.findViewById(R.id.editText);
                                // Only non-empty text is saved. Pressing Ok with a blank field
                                // leaves the record unchanged, so any earlier answer is kept.
                                if (editText.getText().length() != 0 && !editText.getText().equals("")) {
                                    QuestionAndAnswerJson json = questionAndAnswerJsons.get(rowPosition);
                                    json.setAnswerId(datasAdapter.get(rowPosition).get(position).getAnswerId());
                                    json.setText(editText.getText().toString());
                                }
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // On dismissal, the keyboard is hidden from whichever view
                                // currently has focus, if any.
                                View viewkbd = context.getCurrentFocus();
                                if (null != viewkbd) {
                                    InputMethodManager inputMgr = (InputMethodManager) context.
                                            getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputMgr.hideSoftInputFromWindow(viewkbd.getWindowToken(),
                                            InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                            }
                        });
                    } else {
                        // Index 0 is the placeholder, so only real options update the record's
                        // answer id and text.
                        if (position != 0) {
                            QuestionAndAnswerJson json = questionAndAnswerJsons.get(rowPosition);
                            json.setAnswerId(datasAdapter.get(rowPosition).get(position).getAnswerId());
                            json.setText(datasAdapter.get(rowPosition).get(position).getAnswer());
                        }
                    }
                } catch (Exception e) {
                    e.getLocalizedMessage();
                    // Any exception from the lookups or the dialog is caught here and shown as a
                    // short toast with its message.
                    Toast.makeText(context, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The listener finds this record by rowPosition, so it depends on the list's n-th entry
        // belonging to row n.
        if (rowPosition >= questionAndAnswerJsons.size()) {
            questionAndAnswerJsons.add(questionAndAnswerJson);
        }

    }

    @Override
    public int getItemCount() {
        return this.filePath.size();
    }

    /**
     * Returns the questions whose check flag is set, in list order. The notifyDataSetChanged call
     * only schedules a rebind.
     */
    public List<SurveyQuestion> getCheckedList() {
        notifyDataSetChanged();
        List<SurveyQuestion> selectDocs = new ArrayList<>();
        for (int i = 0; i < filePath.size(); i++) {
            if (filePath.get(i).isCheckSelection()) {
                selectDocs.add(filePath.get(i));
            }
        }
        return selectDocs;
    }

    /**
     * Returns the live list, so later binds and selections keep changing what the caller holds.
     */
    public List<QuestionAndAnswerJson> getQuestionAndAnswerJsons() {
        notifyDataSetChanged();
        return questionAndAnswerJsons;
    }

    /**
     * Clears focus first, then hides the keyboard for the focused view's window. Nothing happens
     * if no view has focus.
     */
    public void hideKeyboard() {
        View currentFocus = context.getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
            InputMethodManager inputMgr = (InputMethodManager) context.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);

        void onUpdateClick(View view, int position);
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View view;
        LinearLayout linearlayout;
        TextView textView;
        Spinner answers;
        CheckBox checkBox;

        Button update, delete;

        public HomeViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            textView = view.findViewById(R.id.questions);
            answers = view.findViewById(R.id.answers);

            // Click event for single list row
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {


            }
        }

    }

}
