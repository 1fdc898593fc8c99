/*
 * Lists video files for selection, showing each VideoFilesModel's file name and a thumbnail made
 * from a local copy of the video. The local path is the app's external files directory plus the
 * last segment of the model's server path. The thumbnail therefore depends on the file having been
 * saved there under that name. Clicks report the row position to an optional listener, and the row
 * count and contents come only from videoFiles.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.VideoFilesModel;
import com.application.bmc.shaiganpharma.R;

import java.io.File;
import java.util.List;

public class VideoFileAdapter
        extends RecyclerView.Adapter<VideoFileAdapter.HomeViewHolder> {

    private final int rowLayout;
    private final Context context;
    OnItemClickListener onItemClickListener;
    private final List<File> filePath;
    private final List<VideoFilesModel> videoFiles;

    public VideoFileAdapter(Context context, List<File> filePath, List<VideoFilesModel> videoFiles) {
        this.filePath = filePath;
        this.videoFiles = videoFiles;
        this.rowLayout = R.layout.layout_video_files_selection;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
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
        holder.video_File_Name.setText(videoFiles.get(position).getFileName());

        // For example, "media/visits/clip.mp4" gives "clip.mp4". A path with no '/' makes
        // lastIndexOf return -1, so the whole string is used. getServerFilePath() must not return
        // null.
        String input=videoFiles.get(position).getServerFilePath();
        String fileName = input.substring(input.lastIndexOf('/') + 1);
        // The thumbnail is decoded on every bind at MINI_KIND size. If no bitmap can be made, the
        // ImageView gets null and shows nothing.
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(context.getExternalFilesDir(null) + File.separator + fileName,
                MediaStore.Video.Thumbnails.MINI_KIND);
        holder.thumbnail.setImageBitmap(thumbnail);
    }

    @Override
    public int getItemCount() {
        // The item count follows videoFiles, so click positions are indexes into that list.
        return videoFiles.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View view;
        TextView video_File_Name;
        ImageView thumbnail;


        public HomeViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            // The name label reuses the R.id.pdf_File_Name id inside layout_video_files_selection.
            video_File_Name = view.findViewById(R.id.pdf_File_Name);
            thumbnail = view.findViewById(R.id.thumbnailImage);
            // Click event for single list row
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the row root and its holder position. With no listener set, the click is
            // ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getPosition());
            }
        }

    }

}
