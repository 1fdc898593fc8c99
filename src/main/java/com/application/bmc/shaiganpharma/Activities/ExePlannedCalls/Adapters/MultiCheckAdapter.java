/*
 * Shows a checklist of MultiCheck items, each labelled "docId-docname", and keeps the check state
 * in the models rather than in the views. Each bind copies the model's flag into the CheckBox and
 * attaches a listener that writes changes back to that position, so the state survives view
 * recycling. getCheckedList then collects the checked models. Whether boxes can be toggled depends
 * on a static flag on Frag_Planned that is read at bind time, so a change to the flag only shows
 * on rows bound afterwards.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments.Frag_Planned;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.shaiganpharma.R;

import java.util.ArrayList;
import java.util.List;

public class MultiCheckAdapter
        extends RecyclerView.Adapter<MultiCheckAdapter.HomeViewHolder> {
    private final List<MultiCheck> filePath;
    private final int rowLayout;
    private final Context context;
    /**
     * The field uses DocNewAdapters' listener interface, not the OnItemClickListener declared
     * below.
     */
    DocNewAdapters.OnItemClickListener onItemClickListener;

    public MultiCheckAdapter(Context context, List<MultiCheck> filePath) {
        this.filePath = filePath;
        this.rowLayout = R.layout.layout_list_multiselect_item;
        this.context = context;
    }

    public void setOnItemClickListener(DocNewAdapters.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(rowLayout, viewGroup, false);

        return new HomeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, final int position) {

        // For example, docId 12 and docname "Brochure" are shown as "12-Brochure".
        holder.textView.setText(filePath.get(position).getDocId() + "-" + filePath.get(position).getDocname());

        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(filePath.get(position).isCheckSelection());
        // The listener captures the bound position, so a toggle updates the model at that index in
        // filePath.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                filePath.get(position).setCheckSelection(isChecked);
            }
        });
        // While Frag_Planned.setCheckBoxEnableDisable is true, taps cannot toggle the box, though
        // the checked state is still shown.
        holder.checkBox.setClickable(!Frag_Planned.setCheckBoxEnableDisable);
    }

    @Override
    public int getItemCount() {
        return this.filePath.size();
    }

    /**
     * Returns a new list of the checked models in list order. For [A checked, B not, C checked]
     * the result is [A, C]. The notifyDataSetChanged call only schedules a rebind and does not
     * affect the result.
     */
    public List<MultiCheck> getCheckedList() {
        notifyDataSetChanged();
        List<MultiCheck> selectDocs = new ArrayList<>();
        for (int i = 0; i < filePath.size(); i++) {
            if (filePath.get(i).isCheckSelection()) {
                selectDocs.add(filePath.get(i));
            }
        }
        return selectDocs;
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
        CheckBox checkBox;


        Button update, delete;

        public HomeViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            linearlayout = view.findViewById(R.id.linearlayout);

            textView = view.findViewById(R.id.textView);
            checkBox = view.findViewById(R.id.checkBox);

            // Click event for single list row
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The click is passed on only when the clicked view's id is R.id.linearlayout. The
            // listener is registered on the row root, so a root with any other id is ignored.
            switch (v.getId()) {
                case R.id.linearlayout:
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, getPosition());
                    }
                    break;
            }
        }

    }

}
