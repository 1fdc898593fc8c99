/*
 * Shows ImgView entries as image rows, loading each picture with Glide from the entry's file name,
 * and reports taps and long presses with the row's position. The caller can read an entry through
 * getImages and drop one through removeImages. removeImages changes only the backing list, so the
 * caller must send the RecyclerView a matching notify call afterwards to keep rows and data in
 * step.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Expense.ImgView;
import com.application.bmc.shaiganpharma.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class ExpensesImgViewAdapter extends RecyclerView.Adapter<ExpensesImgViewAdapter.MyViewHolder> {

    private List<ImgView> moviesList;
    private Activity activity;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    Context c;
    /**
     * Display width in pixels, measured once when the adapter is constructed.
     */
    private int screenWidth;
    /**
     * Whether the rows take taps and long presses; enableTrue and enableFalse set it for every row.
     */
    private boolean rowsEnabled = true;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Long-press callback; its single method shares the interface's name.
     */
    public interface OnItemLongClickListener {
        void OnItemLongClickListener(View view, int position);
    }

    /**
     * Binds only the ImageView with id imgView and registers itself for both click and long click
     * on the row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView genre, year;
        private ImageView status_name,image_name;
        public TextView title;
        public MyViewHolder(View itemView) {
            super(itemView);
            status_name = (ImageView) itemView.findViewById(R.id.imgView);

            //set listeners
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.OnItemLongClickListener(v, getPosition());
            }
            // Returning true consumes the long press so no normal click follows it.
            return true;
        }
    }


    public ExpensesImgViewAdapter(Activity activity, List<ImgView> moviesList) {
        this.activity = activity;
        this.moviesList = moviesList;
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        c=activity;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    /**
     * Setter for the long-press callback; it is named after the interface rather than with a set
     * prefix.
     */
    public void OnItemLongClickListener(final OnItemLongClickListener mItemClickListener) {
        this.onItemLongClickListener = mItemClickListener;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity)
                .inflate(R.layout.list_img_view_item, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * An empty file name skips the load and leaves the ImageView's current content as it is;
     * otherwise Glide scales the image to fit inside the view while keeping its aspect ratio.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ImgView movie = moviesList.get(position);
        if(movie.getImagefilename().length() > 0) {
            Glide.with(activity)
                    .load(movie.getImagefilename())
                    .fitCenter()
                    .into(holder.status_name);

        }
        holder.itemView.setClickable(rowsEnabled);
        holder.itemView.setEnabled(rowsEnabled);
    }


    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    /**
     * Returns the entry at the given position; an out-of-range position throws from the list.
     */
    public ImgView getImages(int position){
        return moviesList.get(position);
    }
    /**
     * Changes only the backing list; the RecyclerView is not notified here.
     */
    public void removeImages(int position){
         moviesList.remove(position);
    }

    public void enableTrue(){
        rowsEnabled = true;
        notifyDataSetChanged();
    }
    public void enableFalse(){
        rowsEnabled = false;
        notifyDataSetChanged();
    }
}
