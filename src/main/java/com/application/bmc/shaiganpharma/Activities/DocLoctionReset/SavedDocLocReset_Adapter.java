package com.application.bmc.shaiganpharma.Activities.DocLoctionReset;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.application.bmc.shaiganpharma.R;
import com.lid.lib.LabelImageView;

import java.util.List;

/**
 * Rows of saved location requests in saved_calls_list_item: the stored doctor name as title, the
 * request time and note, and the send status as text and label (red UnExecuted, green otherwise).
 */
public class SavedDocLocReset_Adapter extends BaseAdapter {

    public List<SavedDocLocReset_Model> data;
    private Activity activity;
    private static LayoutInflater inflater = null;

    public SavedDocLocReset_Adapter(Activity a, List<SavedDocLocReset_Model> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.saved_calls_list_item, null);

        LabelImageView labelImageView = vi.findViewById(R.id.image);
        TextView title = vi.findViewById(R.id.title);
        TextView artist = vi.findViewById(R.id.artist);
        TextView duration = vi.findViewById(R.id.duration);

        SavedDocLocReset_Model item = data.get(position);
        labelImageView.setVisibility(View.VISIBLE);
        // doctorname already carries the "Doctor Name:" prefix DocLocationResetActivity stores.
        title.setText(item.doctorname);
        artist.setText("Date Time : " + item.date + "\n" + " Note: " + item.Note);
        duration.setText("Is Send: " + item.Status);
        labelImageView.setLabelText(item.Status);

        if (item.Status.equals("UnExecuted")) {
            duration.setTextColor(Color.rgb(156, 26, 17));
            labelImageView.setLabelBackgroundColor(Color.rgb(156, 26, 17));
        } else {
            duration.setTextColor(Color.rgb(30, 156, 17));
            labelImageView.setLabelBackgroundColor(Color.rgb(30, 156, 17));
        }

        return vi;
    }
}
