/*
 * Shows a list of SpoDetailData records in a RecyclerView, one spodetails_list_item row per record
 * with phone, name, email, designation, territory, city and gender. An empty list is still drawn
 * as one row: getItemCount reports 1, and onBindViewHolder blanks every field for it. Each
 * HomeViewHolder finds its TextViews once. It sends taps on the row to whichever
 * OnItemClickListener was set, passing the row view and its adapter position. Every listener is
 * checked for null before it is called, so the setters are optional and can be called at any time.
 */
package com.application.bmc.shaiganpharma.SpoDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Models.SpoDetailData;
import com.application.bmc.shaiganpharma.R;

import java.util.ArrayList;

public class SpoDetailAdapter extends RecyclerView.Adapter<SpoDetailAdapter.HomeViewHolder> {

    /**
     * Always spodetails_list_item, set in the constructor, so every row shares one view type and
     * one inflated layout.
     */
    private final int rowLayout;
    private final Context context;
    /**
     * Holds the caller's list itself, not a copy, so binding reads whatever that list contains at
     * bind time.
     */
    private final ArrayList<SpoDetailData> data;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    SpoDetailData tempValues = null;



    /**
     * Each callback receives the row's root view and the holder's adapter position at the moment
     * of the tap.
     */
    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);

        public void onDeleteClick(View view, int position);
        public void onUpdateClick(View view, int position);

    }

    public static interface OnItemLongClickListener {
        public void onItemLongClick(View view, int position);
    }

    /**
     * Replaces any earlier listener; passing null turns dispatch off, because onClick checks for
     * null before each call.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }


    public SpoDetailAdapter(Context context, ArrayList<SpoDetailData> data) {
        this.data = data;
        this.rowLayout = R.layout.spodetails_list_item;
        this.context = context;

    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {

        // With no data a single empty row is shown
        if (data.size() <= 0) {
            holder.phoneNumber.setText("");
            holder.spoName.setText("");
            holder.emailAdd.setText("");
            holder.spoDesignation.setText("");
            holder.spoterr.setText("");
            holder.spocity.setText("");
            holder.spogender.setText("");

        }
        else {
            tempValues=null;
            // The getters below read data.get(position) again rather than tempValues; both refer
            // to the same record.
            tempValues = data.get( position );
            holder.phoneNumber.setText(data.get(position).getPhoneNumber());
            holder.spoName.setText(data.get(position).getName());
            holder.emailAdd.setText(data.get(position).getEmail());
            holder.spoDesignation.setText(data.get(position).getDesignation());
            holder.spoterr.setText(data.get(position).getTerritory());
            holder.spocity.setText(data.get(position).getCity());
            holder.spogender.setText(data.get(position).getGender());
        }
    }

    @Override
    public int getItemCount() {
        // Pairs with the empty branch of onBindViewHolder: with an empty list, position 0 never
        // indexes data, which would otherwise throw IndexOutOfBoundsException.
        if (data.size() <= 0) {
            return 1;
        } else {
            return data.size();
        }
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {

        ImageView list_image,delete;
        TextView phoneNumber;
        TextView spoName;
        TextView emailAdd;
        TextView spoDesignation;
        TextView spoterr,spocity,spogender;
        View view,left_border;
        LinearLayout thumbnail,linearlayout;

        /**
         * Looks up the seven detail TextViews once per inflated row, so rebinding a recycled row
         * does no view searches.
         */
        public HomeViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            phoneNumber = (TextView) itemView.findViewById(R.id.phoneNumber);
            spoName = (TextView) itemView.findViewById(R.id.spoName);
            emailAdd = (TextView) itemView.findViewById(R.id.emailAdd);
            spoDesignation=(TextView)itemView.findViewById(R.id.spoDesignation);
            spoterr=(TextView)itemView.findViewById(R.id.spoterr);
            spocity=(TextView)itemView.findViewById(R.id.spocity);
            spogender=(TextView)itemView.findViewById(R.id.spogender);


            // Only the row root gets this listener, so onClick always receives itemView, and the
            // case it takes depends on the id the layout gives that root.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Routes by the id of the clicked view: delete, update or linearlayout each map to a
            // different callback, and any other id is ignored.
            switch (v.getId()) {
                case R.id.delete:
                    if (onItemClickListener != null)
                        onItemClickListener.onDeleteClick(view, getPosition());
                    break;
                case R.id.update:
                    if (onItemClickListener != null)
                        onItemClickListener.onUpdateClick(view, getPosition());
                    break;
                case R.id.linearlayout:

                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(view, getPosition());
                    break;

            }
        }

        @Override
        public boolean onLongClick(View view) {
            switch (view.getId())
            {
                case R.id.linearlayout:
                    if (onItemLongClickListener != null)
                        onItemLongClickListener.onItemLongClick(this.view, getPosition());
                    break;
            }
            // Returning true consumes the long press whatever the view id, so a normal click does
            // not follow it.
            return true;
        }
    }



}
