/*
 * Binds each LastVisitModel to a row inflated from lastvisit_recycleritem. The row shows the
 * model's execution date, call type, territory and address.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.shaiganpharma.R;

import java.util.List;

public class LastVisitAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private final List<LastVisitModel> listmodel;
    private final Context context;

    public LastVisitAdapter(Context context, List<LastVisitModel> listmodel) {
        this.context = context;
        this.listmodel = listmodel;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of throwing.
        return (null != listmodel ? listmodel.size() : 0);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lastvisit_recycleritem, parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        LastVisitModel model = listmodel.get(position);

        holder.title.setText(model.getExedate());

        holder.type.setText(model.getCalltype());
        holder.terri.setText(model.getTerritory());

        // An address that is exactly ",,," is shown as "-". Any other value, including an empty
        // string, is shown as it is. getAddress() must not return null here.
        holder.address.setText(model.getAddress().equals(",,,") ? "-" : model.getAddress());
    }
}
