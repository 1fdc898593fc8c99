/*
 * Shows saved call records in rows of the saved_calls_list_item layout: doctor name, start, end
 * and execution time, send status, a Planned or UnPlanned label and a Single or Multiple call
 * type. The caller's list is kept as data and drives the rows, while data1 holds a copy made in
 * the constructor. filter clears data and refills it from data1 by a name query and a planned
 * setting, then notifies the view. Drawing a row also sets ExtraClass.isOk according to whether
 * data is empty.
 */
package com.application.bmc.shaiganpharma.Activities.SavedCalls;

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

public class SavedCalls_Adapter extends BaseAdapter {

    /**
     * Holds the caller's own list object, so filtering here rewrites the list the caller still
     * holds.
     */
    public List<CallJsonToSend> data;
    /**
     * Unchanging source for filter, filled once from the constructor's list; a record put only
     * into data is dropped the next time filter runs.
     */
    public List<CallJsonToSend> data1;
    private Activity activity;
    private LayoutInflater inflater = null;

    public SavedCalls_Adapter(Activity a, List<CallJsonToSend> d) {
        activity = a;
        data = d;
        data1 = new ArrayList<>();
        // This copy must be taken before filter is called, since filter empties data and so
        // empties the caller's list as well.
        data1.addAll(data);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Gives back the position itself rather than a record; the record is data.get(position).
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

        // With no records getCount returns 0 and no rows are drawn, so this branch normally does
        // nothing beyond setting the shared flag.
        if (data.size() <= 0) {
            ExtraClass.isOk = false;
        }else {
            labelImageView.setVisibility(View.VISIBLE);
            ExtraClass.isOk = true;
            title.setText(data.get(position).get_Docname());
            // The execution time goes on a second line of the same text view as the start and end
            // times.
            artist.setText("Start Time : " + data.get(position).get_st() + ", End Time: " + data.get(position).get_et() + "\n"
            + " Execution Date Time: " + data.get(position).getExecutionDateTime());
            duration.setText("Is Send: " + data.get(position).get_issend());
            labelImageView.setLabelText(data.get(position).get_issend());

            imageView.setVisibility(View.VISIBLE);
            // Exact match on "UnExecuted" selects dark red for the text and label; any other
            // status string selects green.
            if (data.get(position).get_issend().equals("UnExecuted")) {
                duration.setTextColor(Color.rgb(156, 26, 17));
                labelImageView.setLabelBackgroundColor(Color.rgb(156, 26, 17));

            } else {
                duration.setTextColor(Color.rgb(30, 156, 17));
                labelImageView.setLabelBackgroundColor(Color.rgb(30, 156, 17));
            }

            // Only the text before the first "~" is compared with "No". filter compares the same
            // way, so the label and the filters agree.
            if (data.get(position).getIsPlanned().split("~")[0].equals("No")) {
                type.setTextColor(Color.rgb(156, 26, 17));
                type.setText("UnPlanned");
            } else {
                type.setTextColor(Color.rgb(30, 156, 17));
                type.setText("Planned");
            }

            // contentEquals("0") picks Single; every other call type value falls into Multiple.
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
     * The query is lower-cased with the default locale and matched as a substring of the
     * lower-cased doctor name; an empty query matches every name. filterType "planned" or
     * "unplanned" then narrows the result, and any other value keeps all name matches. For
     * example, an empty query with "planned" keeps records whose planned field starts "Yes~" and
     * drops those starting "No~".
     */
    public void filter(String charText, String filterType) {
        charText = charText.toLowerCase(Locale.getDefault());
        data.clear();
        if (charText.length() == 0) {
            if(filterType.equals("planned")){
                for(CallJsonToSend jmodel : data1){
                    // The test is case-sensitive, so a planned field of "NO" or "no" is treated as
                    // planned here and labelled Planned in getView.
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
        // The ListView reads getCount and getView again only after this call, so the new contents
        // appear on screen.
        notifyDataSetChanged();
    }
}
