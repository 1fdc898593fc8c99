/*
 * Every change to the search box rebuilds the list adapter from filter. A tapped row calls back
 * into the dialog through OnSearchDoctorListener, which forwards the label to the
 * OnDoctorSearchSelectListener given at construction. The dialog is both the close-icon click
 * handler and the row listener of each adapter it creates. The full name list stays unchanged, and
 * each filter call builds a new list.
 */
package com.application.bmc.shaiganpharma.Utils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments.Frag_Planned;
import com.application.bmc.shaiganpharma.Models.Doctors;
import com.application.bmc.shaiganpharma.R;

import java.util.ArrayList;

/**
 * The call form's doctor picker: the androidx counterpart of SampleDoctorSearchDialog. It filters
 * the doctor labels by substring, passes the tapped one to the listener and closes. However it
 * closes, Frag_Planned.docViewShowing is set back to true so the doctor field opens it again.
 */
public class DoctorsSearchDialog extends DialogFragment implements View.OnClickListener, OnSearchDoctorListener {

    /**
     * Root of the inflated layout, kept after onCreateView.
     */
    View view;
    private final OnDoctorSearchSelectListener onDoctorSearchSelectListener;
    private RecyclerView recyclerView;
    /**
     * The full label list; filter only reads it, so clearing the search restores every name.
     */
    private final ArrayList<String> docNames;
    /**
     * Replaced by each filter call rather than cleared, so an adapter already given the previous
     * list keeps it intact.
     */
    ArrayList<String> docFilterList = new ArrayList<>();

    /**
     * Used by the system when it recreates the dialog, e.g. after a rotation: the listener and
     * names are not kept, so it comes back with an empty list and only closes.
     */
    public DoctorsSearchDialog() {
        this(null, new ArrayList<String>());
    }

    public DoctorsSearchDialog(OnDoctorSearchSelectListener onDoctorSearchSelectListener, ArrayList<String> docNames) {
        this.onDoctorSearchSelectListener = onDoctorSearchSelectListener;
        this.docNames = docNames;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog gets its content, which
        // DialogFragment sets after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside are ignored, so the dialog closes only by the cross icon, the back key
        // or a pick.
        getDialog().setCanceledOnTouchOutside(false);
        view = inflater.inflate(R.layout.dialog_inquiries_search, container, false);

        TextView img_cross_icon = view.findViewById(R.id.img_cross_icon);
        EditText ed_searchItem = view.findViewById(R.id.ed_searchItem);
        img_cross_icon.setOnClickListener(this);
        ed_searchItem.addTextChangedListener(searchItemTextWatcher);

        recyclerView = (RecyclerView) view.findViewById(R.id.sectioned_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no names no adapter is set here; typing later sets one with an empty filtered list.
        if (docNames != null && docNames.size() > 0) {
            recyclerView.setAdapter(new DoctorSearchAdapter(docNames, this));
        }
        return view;
    }

    /**
     * Only afterTextChanged acts, once per edit, after the text has changed.
     */
    TextWatcher searchItemTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An emptied box shows the full list again.
            recyclerView.setAdapter(new DoctorSearchAdapter(filter(s.toString()), DoctorsSearchDialog.this));
        }
    };

    /**
     * Case-insensitive substring match, e.g. "ali" matches "D12-Ali Khan"; an empty text keeps
     * every entry in order.
     */
    public ArrayList<String> filter(String text) {
        docFilterList = new ArrayList<>();
        // Both sides are lowered with the default locale, so the match ignores case.
        text = text.toLowerCase();
        for (int i = 0; i < docNames.size(); i++) {
            if (docNames.get(i).toLowerCase().contains(text)) {
                docFilterList.add(docNames.get(i));
            }
        }
        return docFilterList;
    }

    @Override
    public void onClick(View v) {
        // Only the cross icon is wired to this handler.
        if (v.getId() == R.id.img_cross_icon) {
            dismiss();
        }
    }

    /**
     * The rows pass names only, so this object-based callback is not used by this dialog.
     */
    @Override
    public void onSeachDealClickListener(Doctors hiringPost) {

    }

    @Override
    public void onSeachCityClickListener(String docName) {
        // The name goes to the listener while the dialog is still attached, then it closes.
        onDoctorSearchSelectListener.onCityItemSetName(docName);
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Frag_Planned.docViewShowing = true;
    }

    /**
     * One row per label; tapping a row hands that label to the given OnSearchDoctorListener.
     */
    public static class DoctorSearchAdapter extends RecyclerView.Adapter<DoctorSearchAdapter.ViewHolder> {

        private final ArrayList<String> docNames;
        private final OnSearchDoctorListener onSearchDoctorListener;

        public DoctorSearchAdapter(ArrayList<String> docNames, OnSearchDoctorListener onSearchDoctorListener) {
            // Keeps a reference to the given list, not a copy.
            this.docNames = docNames;
            this.onSearchDoctorListener = onSearchDoctorListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_row_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The click listener captures this final label, and the listener is set again on every
            // bind, so a recycled row reports its current label.
            final String docName = docNames.get(position);
            holder.item_label.setText(docName);
            holder.item_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSearchDoctorListener.onSeachCityClickListener(docName);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the list this adapter was built with, full or filtered.
            return docNames.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Holds the single label view of item_custom_row_layout.
             */
            TextView item_label;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                item_label = itemView.findViewById(R.id.item_label);
            }
        }
    }
}
