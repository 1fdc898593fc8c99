/*
 * Lists PDF file names for selection, with each row showing getFileName() of the matching
 * PdfFilesModel. A click reports the row's position to an optional listener. The row count and
 * labels come only from pdfFiles.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.PdfFilesModel;
import com.application.bmc.shaiganpharma.R;

import java.io.File;
import java.util.List;

public class PdfFileAdapter
        extends RecyclerView.Adapter<PdfFileAdapter.HomeViewHolder> {

    private final int rowLayout;
    private final Context context;
    OnItemClickListener onItemClickListener;
    private final List<File> filePath;
    private final List<PdfFilesModel> pdfFiles;

    public PdfFileAdapter(Context context, List<File> filePath, List<PdfFilesModel> pdfFiles) {
        this.filePath = filePath;
        this.pdfFiles = pdfFiles;
        this.rowLayout = R.layout.layout_pdf_files_selection;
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
        holder.pdf_File_Name.setText(pdfFiles.get(position).getFileName());

    }

    @Override
    public int getItemCount() {
        // The row count follows pdfFiles, so positions passed to the click listener are indexes
        // into that list.
        return pdfFiles.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View view;
        TextView pdf_File_Name;


        public HomeViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            pdf_File_Name = view.findViewById(R.id.pdf_File_Name);

            // Click event for single list row
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the row root and its holder position. With no listener set, the click does
            // nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getPosition());
            }
        }

    }

}
