/*
 * Draws SpinnerItemModel entries as spinner rows: getView inflates R.layout.spinner_item for the
 * position and writes the item's title into its title TextView. The inflater comes from the
 * Activity passed in. resourceId and textviewId go to ArrayAdapter, which still uses them for
 * views this class does not override, such as the drop-down rows.
 */
package com.application.bmc.shaiganpharma.Activities;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.application.bmc.shaiganpharma.R;

import java.util.List;

public class SpinnerItemsCustomAdapter extends ArrayAdapter<SpinnerItemModel> {

    LayoutInflater flater;

    public SpinnerItemsCustomAdapter(Activity context, int resourceId, int textviewId, List<SpinnerItemModel> list) {

        super(context, resourceId, textviewId, list);
        flater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // getItem returns the model at this position from the list given to the constructor.
        SpinnerItemModel rowItem = getItem(position);

        View rowview = flater.inflate(R.layout.spinner_item, null, true);

        TextView txtTitle = (TextView) rowview.findViewById(R.id.title);
        txtTitle.setText(rowItem.getTitle());

        return rowview;
    }
}
