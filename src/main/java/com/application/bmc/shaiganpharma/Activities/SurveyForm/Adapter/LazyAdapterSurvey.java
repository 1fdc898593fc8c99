/*
 * Lists saved survey submissions in rows of the list_row_survey layout, showing customer name,
 * survey name, send status and survey date. When data is empty, getCount still reports one row,
 * and getView fills that row with the text "No Data in Cache" and blank fields. Each draw also
 * sets ExtraClass.isOk to record whether data had any records. The caller's list is kept as data,
 * and a copy is taken in the constructor as data1.
 */
package com.application.bmc.shaiganpharma.Activities.SurveyForm.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LazyAdapterSurvey extends BaseAdapter {

    /**
     * The caller's list object itself; rows are read straight from it.
     */
    public List<SurveyDataSendingJson> data;
    public List<SurveyDataSendingJson> data1;
    private Activity activity;
    private LayoutInflater inflater = null;

    public LazyAdapterSurvey(Activity a, List<SurveyDataSendingJson> d) {
        activity = a;
        data = d;
        data1 = new ArrayList<>();
        data1.addAll(data);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // Reports one row when empty so the placeholder row below can be drawn; a ListView would
        // draw nothing for a count of 0.
        if (data.size() <= 0)
            return 1;
        return data.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_row_survey, null);

        TextView date = (TextView) vi.findViewById(R.id.callType_value);
        TextView custName = (TextView) vi.findViewById(R.id.title); // title
        TextView surveyName = (TextView) vi.findViewById(R.id.artist);
        TextView isSend = (TextView) vi.findViewById(R.id.duration);

        String dateF = "";
        // Reached only for position 0 of the single placeholder row, because getCount reports 1
        // when data is empty.
        if (data.size() <= 0) {
            ExtraClass.isOk = false;
            custName.setText("No Data in Cache");
            surveyName.setText("");
            isSend.setText("");
            date.setText("");
        } else {
            try {
                ExtraClass.isOk = true;
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                // Parses the stored date and formats it again as MM/dd/yyyy, so a single-digit
                // month or day becomes zero-padded and any text after the year, such as a time, is
                // dropped.
                dateF = dateFormat.format(dateFormat.parse(data.get(position).getSurveyDateTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            custName.setText(data.get(position).getCustName());
            surveyName.setText(data.get(position).getSurveyName());
            isSend.setText("Is Send: " + data.get(position).getIsSend());
            date.setText(dateF);


        }

        return vi;
    }

}
