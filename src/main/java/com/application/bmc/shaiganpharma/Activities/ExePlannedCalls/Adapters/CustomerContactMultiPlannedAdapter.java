/*
 * Shows SurveyQuestion items as rows of question text with a checkbox and keeps each row's checked
 * state inside its model object. onBindViewHolder copies the text and stored selection into the
 * row, and the checkbox listener writes each change back to the entry at that position;
 * getCheckedList then gathers every entry marked selected. The list is held by reference, so
 * selections made in the rows show up in the caller's objects as well.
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

import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.shaiganpharma.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerContactMultiPlannedAdapter extends RecyclerView.Adapter<CustomerContactMultiPlannedAdapter.HomeViewHolder> {

    /**
     * The questions to show, held by reference; row order follows list order.
     */
    private final List<SurveyQuestion> filePath;
    private final int rowLayout;

    private final Context context;
    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onDeleteClick(View view, int position);
        void onUpdateClick(View view, int position);
    }

    public CustomerContactMultiPlannedAdapter(Context context, List<SurveyQuestion> filePath) {
        this.filePath = filePath;
        this.rowLayout = R.layout.layout_list_multiselect_item;
        this.context = context;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        onItemClickListener = mItemClickListener;
    }

    /**
     * Binds textView and checkBox from layout_list_multiselect_item and registers itself as the
     * row's click listener.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View view;
        TextView textView;
        CheckBox checkBox;

        Button update, delete;

        LinearLayout linearlayout;

        public HomeViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            textView = itemView.findViewById(R.id.textView);
            checkBox = itemView.findViewById(R.id.checkBox);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new HomeViewHolder(view);
    }

    /**
     * Sets the checkbox from the model before attaching this position's listener, and the listener
     * writes the new state back to the same list entry.
     */
    @Override
    public void onBindViewHolder(HomeViewHolder holder, final int position) {

        holder.textView.setText(filePath.get(position).getQuestion());
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(filePath.get(position).isCheckSelection());

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                filePath.get(position).setCheckSelection(isChecked);
            }
        });


    }

    @Override
    public int getItemCount() {
        return filePath.size();
    }

    /**
     * Returns a new list of the checked entries in their original order, or an empty list when
     * none are checked; for three questions with the second and third checked it returns those
     * two. notifyDataSetChanged first asks the RecyclerView to rebind its rows.
     */
    public List<SurveyQuestion> getCheckedList(){
        notifyDataSetChanged();
        List<SurveyQuestion> list = new ArrayList<>();
        for(int i =0; i< filePath.size(); i++){
            if(filePath.get(i).isCheckSelection()){
                list.add(filePath.get(i));
            }
        }
        return list;
    }


}
