/*
 * Lists PdfEDetailFileRecord entries, one row each, showing the record's relation id, page number
 * and time count as text. The holder binds three text views from layout_list_files_is_flag_item,
 * and onBindViewHolder fills them from the record at the bound position. The stored listeners are
 * kept for callers, while the holder's own click handlers do no dispatch.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.shaiganpharma.R;

import java.util.ArrayList;

public class FilesDataIsFlagAdapters extends RecyclerView.Adapter<FilesDataIsFlagAdapters.HomeViewHolder> {

    /**
     * Records shown by the adapter, taken by reference from the constructor's filePath argument,
     * so changes the caller makes appear after the next rebind.
     */
    private final ArrayList<PdfEDetailFileRecord> databaseModelFileRecords;
    private final int rowLayout;

    private final Context context;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick( View view,int position);
        void onDeleteClick( View view,int position);
        void onUpdateClick( View view,int position);
    }
    public interface OnItemLongClickListener {
        void onItemLongClick( View view,int position);
    }



    /**
     * Fixes the row layout at construction; every row is inflated from
     * layout_list_files_is_flag_item.
     */
    public FilesDataIsFlagAdapters(Context context, ArrayList<PdfEDetailFileRecord> filePath) {
        this.databaseModelFileRecords = filePath;
        this.rowLayout = R.layout.layout_list_files_is_flag_item;
        this.context = context;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        onItemClickListener = mItemClickListener;
    }
    public void setOnLongClickListener(final OnItemLongClickListener mItemClickListener) {
        onItemLongClickListener = mItemClickListener;
    }

    /**
     * Only fileId, pageNumb and timeCount are bound here; the button and layout fields are not
     * assigned.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        View view;
        TextView fileId,pageNumb,timeCount;

        Button update, delete;

        LinearLayout linearlayout;

        public HomeViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            fileId = itemView.findViewById(R.id.fileId);
            pageNumb = itemView.findViewById(R.id.pageNumb);
            timeCount = itemView.findViewById(R.id.timeCount);
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }

        @Override
        public boolean onLongClick(View v){
            v.getId();
            return true;
        }
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new HomeViewHolder(view);
    }



    /**
     * Each text view is filled straight from the getter of the record at this position, with no
     * formatting applied.
     */
    @Override
    public void onBindViewHolder(HomeViewHolder holder, final int position) {



        PdfEDetailFileRecord info = databaseModelFileRecords.get(position);

        holder.fileId.setText(databaseModelFileRecords.get(position).getRealationId());


        holder.pageNumb.setText(databaseModelFileRecords.get(position).getPageNumb());
        holder.timeCount.setText(databaseModelFileRecords.get(position).getTimeCount());
    }

    /**
     * Row count follows the current size of the shared record list.
     */
    @Override
    public int getItemCount() {
        return databaseModelFileRecords.size();
    }


}
