/*
 * Lists survey answer groups, one row per inner list, showing the answer text of the first
 * SurveyAnswers in each group in the row layout; add appends a group and refreshes the list.
 */
package com.application.bmc.shaiganpharma.Activities.SurveyForm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyAnswers;
import com.application.bmc.shaiganpharma.R;

import java.util.List;

public class CustomAdapter extends BaseAdapter {

    Context context;
    List<SurveyAnswers> answerses;
    List<List<SurveyAnswers>> objects;
    public CustomAdapter(Context context, List<List<SurveyAnswers>> objects, int id) {
        this.context = context;
        this.objects = objects;
    }
    public int getCount() {
        return objects.size();
    }

    public Object getItem(int position) {
        return objects.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the first answer of each group is shown; an empty inner list makes get(0) throw.
        SurveyAnswers answers = objects.get(position).get(0);

        // The context must be an Activity, or this cast throws ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        // A new row is inflated on every call and convertView is never reused.
        convertView = inflater.inflate(R.layout.row, parent, false);

        TextView answer = (TextView) convertView.findViewById(R.id.answers);
        answer.setText(answers.getAnswer());
        return convertView;
    }

    // function to add item
    public void add (List<SurveyAnswers> list) {
        if(objects!=null)
            objects.add(list);
        else objects.add(list);
        // Redraws the list so the appended group shows as a new row.
        notifyDataSetChanged();
    }
}
