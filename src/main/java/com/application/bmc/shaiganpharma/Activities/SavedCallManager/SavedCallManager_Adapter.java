/*
 * Binds saved call records to rows of the saved_calls_list_item layout, showing doctor name, start
 * and end time, send status, a Planned or UnPlanned label and a Single or Multiple call type. The
 * list passed in stays as data, which is what the rows show, and a copy taken at construction is
 * kept in data1. filter empties data and refills it from data1 by name and planned state, then
 * tells the list to redraw. getView also writes ExtraClass.isOk, which tells other code whether
 * data held any records when a row was drawn.
 */
package com.application.bmc.shaiganpharma.Activities.SavedCallManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.R;
import com.lid.lib.LabelImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SavedCallManager_Adapter extends BaseAdapter {

    /**
     * The same list object the caller passed in, not a copy, so filter's clear and add also change
     * the caller's list.
     */
    public List<CallJsonToSend> data;
    /**
     * Snapshot taken once in the constructor; every filter call rebuilds data from it, so records
     * added to data later are gone after the next filter.
     */
    public List<CallJsonToSend> data1;
    private Activity activity;
    private LayoutInflater inflater = null;

    public SavedCallManager_Adapter(Activity a, List<CallJsonToSend> d) {
        activity = a;
        data = d;
        data1 = new ArrayList<>();
        // The copy has to exist before the first filter, because filter clears data, which is the
        // caller's list.
        data1.addAll(data);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position, not the record; callers read data.get(position) themselves.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Inflates only when there is no recycled row, so each branch below must set every field
        // it shows or old values from another record stay visible.
        if (convertView == null)
            vi = inflater.inflate(R.layout.saved_calls_list_item, null);

        LabelImageView labelImageView = vi.findViewById(R.id.image);
        ImageView imageView = vi.findViewById(R.id.list_image);
        ImageView callTypeImage = vi.findViewById(R.id.callType_img);

        TextView callType = vi.findViewById(R.id.callType);
        TextView callType_value = vi.findViewById(R.id.callType_value);

        TextView title = vi.findViewById(R.id.title); // title
        TextView type = vi.findViewById(R.id.type);
        TextView artist = vi.findViewById(R.id.artist);
        TextView duration = vi.findViewById(R.id.duration);
        // getCount is data.size(), so a list with zero rows never asks for a view; this branch
        // only records the empty state in the shared flag.
        if (data.size() <= 0) {
            ExtraClass.isOk = false;
        }else {
            labelImageView.setVisibility(View.VISIBLE);
            ExtraClass.isOk = true;
            title.setText(data.get(position).get_Docname());
            artist.setText("Start Time : " + data.get(position).get_st() + ", End Time: " + data.get(position).get_et());
            duration.setText("Is Send: " + data.get(position).get_issend());
            labelImageView.setLabelText(data.get(position).get_issend());

            imageView.setVisibility(View.VISIBLE);
            // Only the exact, case-sensitive value "UnExecuted" gets the dark red text and label;
            // every other status, including "unexecuted", is shown in green.
            if (data.get(position).get_issend().equals("UnExecuted")) {
                duration.setTextColor(Color.rgb(156, 26, 17));
                labelImageView.setLabelBackgroundColor(Color.rgb(156, 26, 17));

            } else {
                duration.setTextColor(Color.rgb(30, 156, 17));
                labelImageView.setLabelBackgroundColor(Color.rgb(30, 156, 17));
            }

            // Only the part before the first "~" is compared, so "No~x" counts as unplanned.
            // filter compares the same part, so "No~x" passes the "unplanned" filter there.
            if (data.get(position).getIsPlanned().split("~")[0].equals("No")) {
                type.setTextColor(Color.rgb(156, 26, 17));
                type.setText("UnPlanned");
            } else {
                type.setTextColor(Color.rgb(30, 156, 17));
                type.setText("Planned");
            }

            // "0" means Single; any other value, such as "1" or "2", shows Multiple with the group
            // icon.
            if (data.get(position).getCallType().contentEquals("0")) {
                callType_value.setText("Single");
                callTypeImage.setImageResource(R.drawable.ic_user_silhouette);
            } else {
                callType_value.setText("Multiple");
                callTypeImage.setImageResource(R.drawable.ic_multiple_users_silhouette);
            }
        }

        return vi;
    }

    /**
     * With an empty query the result depends only on filterType; otherwise a record must contain
     * the lower-cased query in its lower-cased doctor name and also pass the planned test. A
     * filterType other than "planned" or "unplanned" applies no planned test. For example, query
     * "Ali" with "unplanned" keeps "Dr. ALI" marked "No~3" and drops it when marked "Yes".
     */
    public void filter(String charText, String filterType) {
        charText = charText.toLowerCase(Locale.getDefault());
        data.clear();
        if (charText.length() == 0) {
            if(filterType.equals("planned")){
                for(CallJsonToSend jmodel : data1){
                    // Planned means the text before the first "~" is anything except exactly "No";
                    // because equals is case-sensitive, "no~3" counts as planned.
                    if(!jmodel.getIsPlanned().split("~")[0].equals("No")){
                        data.add(jmodel);
                    }
                }
            }else if(filterType.equals("unplanned")){
                for(CallJsonToSend jmodel : data1){
                    if(jmodel.getIsPlanned().split("~")[0].equals("No")){
                        data.add(jmodel);
                    }
                }
            }else {
                data.addAll(data1);
            }
        } else {
            for (CallJsonToSend jsonModel : data1) {
                if (jsonModel.get_Docname().toLowerCase(Locale.getDefault()).contains(charText)) {
                    if(filterType.equals("planned")){
                        if(!jsonModel.getIsPlanned().split("~")[0].equals("No")){
                            data.add(jsonModel);
                        }
                    }else if(filterType.equals("unplanned")){
                        if(jsonModel.getIsPlanned().split("~")[0].equals("No")){
                            data.add(jsonModel);
                        }
                    }else {
                        data.add(jsonModel);
                    }
                }
            }
        }
        // Without this the ListView keeps its old count and rows after data has been rebuilt.
        notifyDataSetChanged();
    }
}
