/*
 * Shows a list of images in a RecyclerView, with the last row reserved for a fixed "takepic"
 * drawable in place of its model's image. The constructor keeps the list and the activity, which
 * is used both as the Glide scope and for resource lookups. onBindViewHolder chooses, by position,
 * between that drawable and a Glide load of the model's URI. Each holder registers itself for
 * click and long-click on the whole row and passes the position to whichever listener is set, so
 * listeners can be attached or replaced at any time after construction.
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

import com.application.bmc.shaiganpharma.Models.ImgView;
import com.application.bmc.shaiganpharma.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImgViewAdapter extends RecyclerView.Adapter<ImgViewAdapter.MyViewHolder> {
    Context context;
    private final List<ImgView> moviesList;
    private final Activity activity;
    private final int screenWidth;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    public ImgViewAdapter(Activity activity, List<ImgView> moviesList) {
        this.activity = activity;
        this.moviesList = moviesList;
        // screenWidth is the default display's width in pixels. It is read once here into a final
        // field, so it does not change when the screen rotates later.
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        context = activity;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Despite its name, this method sets the long-click listener. Passing null stops long clicks
     * from being passed on.
     */
    public void OnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.list_img_view_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        ImgView movie = moviesList.get(position);

        // The last index always shows the capture tile. With 4 items, position 3 shows the
        // drawable and its own ImgView URI is never loaded. An empty list binds nothing.
        if (position == moviesList.size() - 1) {

            // getIdentifier looks up the drawable by name at runtime. FIT_XY then stretches it to
            // fill the row.
            int resourceId = context.getResources().getIdentifier("takepic", "drawable",
                    context.getPackageName());
            holder.status_name.setImageResource(resourceId);
            holder.status_name.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {

            // Every other row loads the model's URI through Glide, scaled with fitCenter so the
            // image keeps its aspect ratio.
            if (movie.getImg_name_str().length() > 0)
                Glide.with(activity).load(movie.getImg_name_uri())
                        .fitCenter().into(holder.status_name);
            else
                Glide.with(activity).load(movie.getImg_name_uri())
                        .fitCenter().into(holder.status_name);
        }
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClickListener(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView title, year, genre;
        private final ImageView status_name;
        private ImageView image_name;

        public MyViewHolder(View view) {
            super(view);
            status_name = (ImageView) view.findViewById(R.id.imgView);

            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getPosition() gives the holder's position at click time, which is the index into
                // moviesList.
                onItemClickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.OnItemLongClickListener(v, getPosition());
            }
            // Returning true consumes the long press even when no listener is set, so no plain
            // click follows it.
            return true;
        }
    }
}
