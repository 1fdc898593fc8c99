/*
 * Lists DocNew records as rows showing name, city and first address line, and forwards taps on the
 * row, an update icon and a delete icon to a caller-supplied listener with the row's position. The
 * holder handles every click itself and picks the callback from the id of the clicked view. Each
 * callback is skipped while no listener is set, so listeners are optional and may be set after the
 * adapter is attached.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.shaiganpharma.R;

import java.util.List;

public class DocNewAdapters extends RecyclerView.Adapter<DocNewAdapters.HomeViewHolder> {

    private final List<DocNew> filePath;
    private final int rowLayout;

    private final Context context;
    /**
     * Receives item, update and delete taps; null until setOnItemClickListener is called.
     */
    DocNewAdapters.OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);

        void onUpdateClick(View view, int position);
    }

    /**
     * Separate callback for long presses, stored by setOnLongClickListener.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public DocNewAdapters(Context context, List<DocNew> filePath) {
        this.filePath = filePath;
        this.rowLayout = R.layout.layout_list_newdoc_item;
        this.context = context;
    }

    public void setOnItemClickListener(final DocNewAdapters.OnItemClickListener mItemClickListener) {
        onItemClickListener = mItemClickListener;
    }

    public void setOnLongClickListener(final DocNewAdapters.OnItemLongClickListener mItemClickListener) {
        onItemLongClickListener = mItemClickListener;
    }

    /**
     * Binds the three text views and the update and delete icons from layout_list_newdoc_item, and
     * acts as the click target for the row and both icons.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        View view;
        LinearLayout linearlayout;
        TextView doc_name, city_name, cnic;

        ImageView update, delete;

        public HomeViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            linearlayout = itemView.findViewById(R.id.linearlayout);
            doc_name = itemView.findViewById(R.id.doc_name);
            city_name = itemView.findViewById(R.id.doc_city);
            cnic = itemView.findViewById(R.id.doc_cnic);

            update = itemView.findViewById(R.id.update);
            delete = itemView.findViewById(R.id.delete);

            // Click listeners go on the row root and both icons; the long-click listener goes on
            // the row root.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            update.setOnClickListener(this);
            delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Branches on the clicked view's id: the row root matches R.id.linearlayout only when
            // the layout gives its root that id, and the update and delete branches pass the whole
            // row view, not the icon, to the callback.
            switch (v.getId()) {
                case R.id.linearlayout:
                    if (onItemClickListener != null) {
                        // getPosition gives the holder's current position in the adapter at the
                        // time of the tap.
                        onItemClickListener.onItemClick(view, getPosition());
                    }
                    break;
                case R.id.update:
                    if (onItemClickListener != null) {
                        onItemClickListener.onUpdateClick(view, getPosition());
                    }
                    break;
                case R.id.delete:
                    if (onItemClickListener != null) {
                        onItemClickListener.onDeleteClick(view, getPosition());
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.linearlayout) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(view, getPosition());
                }
            }
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        }
    }


    @Override
    public DocNewAdapters.HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new DocNewAdapters.HomeViewHolder(view);
    }

    /**
     * The view held in cnic is filled with the record's first address line.
     */
    @Override
    public void onBindViewHolder(DocNewAdapters.HomeViewHolder holder, final int position) {

        holder.doc_name.setText(filePath.get(position).getName());
        holder.city_name.setText(filePath.get(position).getCity());
        holder.cnic.setText(filePath.get(position).getAddress1());
    }

    @Override
    public int getItemCount() {
        return filePath.size();
    }


}
