package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.R;

/**
 * Row holder for LastVisitAdapter: the date (title), call type, territory and address text views
 * of lastvisit_recycleritem.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public TextView title, type, terri, address;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        type = (TextView) itemView.findViewById(R.id.type);
        terri = (TextView) itemView.findViewById(R.id.terri);
        address = (TextView) itemView.findViewById(R.id.address);
    }
}
