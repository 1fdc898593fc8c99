/*
 * Shows a title-less dialog that lists the names passed to it, narrows them as the user types, and
 * hands a tapped name to the caller's listener before closing. The dialog is also the
 * OnSearchDoctorListener of its inner adapter, so a tap flows from the adapter to
 * onSeachCityClickListener, then to onCityItemSetName, then to dismiss. Each text change builds a
 * new adapter from filter, which does a case-insensitive substring match over the given list. The
 * static SampleDetails.docViewShowing flag is set to true by the cross icon, by a row tap and by
 * every dismiss.
 */
package com.application.bmc.shaiganpharma.Utils;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.SampleDetails;
import com.application.bmc.shaiganpharma.Models.Doctors;
import com.application.bmc.shaiganpharma.R;

import java.util.ArrayList;

public class SampleDoctorSearchDialog extends DialogFragment  implements View.OnClickListener,  OnSearchDoctorListener {

    View view;
    /**
     * Receives the picked name; it is null only when the no-argument constructor was used.
     */
    private final OnDoctorSearchSelectListener onDealSearchSelectListener;
    private RecyclerView recyclerView;
    /**
     * The constructor replaces this list, so it and dealData end up as the same list object.
     */
    ArrayList<String> dealDataSearchList=new ArrayList<String>();
    /**
     * Buffer that filter clears and refills; each adapter built from filter's result holds this
     * same object, so the next filter call changes what the previous adapter points to.
     */
    ArrayList<String> dealDataFilterList = new ArrayList<>();
    private final ArrayList<String> dealData;
    private CitySearchAdapter dealSearchAdapter;
    EditText ed_searchItem;
    ProgressBar dialog;
    ImageView img_cross_icon;

    /**
     * Used by the system when it recreates the dialog, e.g. after a rotation: the listener and
     * names are not kept, so it comes back with an empty list and only closes.
     */
    public SampleDoctorSearchDialog() {
        this(null, new ArrayList<String>());
    }

    public SampleDoctorSearchDialog(OnDoctorSearchSelectListener onDealSearchSelectListener, ArrayList<String> dealData) {
        this.onDealSearchSelectListener = onDealSearchSelectListener;
        this.dealDataSearchList=dealData;
        this.dealData = dealData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content view is set, which is why it comes
        // first here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it, so it closes through the cross icon or a row
        // tap.
        getDialog().setCanceledOnTouchOutside(false);
        view = inflater.inflate(R.layout.dialog_inquiries_search, null);
        initViews();
        setUpRecyclerView();
        // With an empty list no adapter is set now; the first text change creates one through
        // searchListFromText.
        if(dealDataSearchList!=null && dealDataSearchList.size() > 0) {
            populateRecyclerView();
        }

        return view;
    }

    private void initViews() {
        TextView img_cross_icon = view.findViewById(R.id.img_cross_icon);
        EditText ed_searchItem = view.findViewById(R.id.ed_searchItem);
        img_cross_icon.setOnClickListener(this);
        ed_searchItem.addTextChangedListener(searchItemTextWatcher);

    }

    private void setUpRecyclerView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.sectioned_recycler_view);
        // Row sizes do not change the list's own size, so RecyclerView can skip extra layout
        // passes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    private void populateRecyclerView() {
        dealSearchAdapter = new CitySearchAdapter(dealDataSearchList, getActivity(), this);
        recyclerView.setAdapter(dealSearchAdapter);
    }

    TextWatcher searchItemTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the field brings back the whole list, because filter copies every name when
            // the keyword is empty.
            if (s.length() > 0) {
                searchListFromText(s.toString());
            } else {
                dealDataFilterList.clear();
                searchListFromText("");
            }
        }
    };

    private void searchListFromText(String keyword) {
        ArrayList<String> filterList = filter(keyword);
        // A fresh adapter is attached on every change instead of notifying the current one.
        dealSearchAdapter = new CitySearchAdapter(filterList, getActivity(), this);
        recyclerView.setAdapter(dealSearchAdapter);
    }

    /**
     * Example: names ["Ali Khan", "Sara"] and text "AL" become "al"; "ali khan" contains it, so
     * the result is ["Ali Khan"] with its original casing kept.
     */
    public ArrayList<String> filter(String text) {
        dealDataFilterList.clear();
        if (text.isEmpty()) {
            dealDataFilterList.addAll(dealData);
        } else {
            text = text.toLowerCase();
            for (int i = 0; i < dealDataSearchList.size(); i++) {
                // Only the lowercased copy is used for matching; the unchanged entry is what gets
                // added.
                final String dealData = dealDataSearchList.get(i).toLowerCase();
                if (dealData.contains(text)) {
                    String str = dealDataSearchList.get(i);
                    dealDataFilterList.add(str);
                }
            }
        }

        return dealDataFilterList;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.img_cross_icon) {
            // The flag is set again in onDismiss, which dismiss triggers.
            SampleDetails.docViewShowing=true;
            dismiss();
        }
    }


    @Override
    public void onSeachDealClickListener(Doctors hiringPost) {

    }

    @Override
    public void onSeachCityClickListener(String cityName) {
        // Passes the tapped name to the caller first, then closes; closing runs onDismiss.
        onDealSearchSelectListener.onCityItemSetName(cityName);
        dismiss();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        SampleDetails.docViewShowing=true;
    }

    /**
     * Shows one text row per name; tapping a row's label reports that exact string to the
     * listener.
     */
    public class CitySearchAdapter extends RecyclerView.Adapter<CitySearchAdapter.ViewHolder> {

        private final ArrayList<String> dealData;
        private final Context mContext;
        private final OnSearchDoctorListener onSearchDealListener;

        public CitySearchAdapter(ArrayList<String> dealData, Context mContext, OnSearchDoctorListener onSearchDealListener) {
            this.dealData = dealData;
            this.mContext = mContext;
            this.onSearchDealListener = onSearchDealListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_row_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // A null entry gets no text and no click handler.
            final String category = dealData.get(position);
            if (category != null) {
                holder.item_label.setText(category);
                holder.item_label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSearchDealListener.onSeachCityClickListener(category);
                        // Runs after the callback, by which time the dialog has already been
                        // dismissed.
                        SampleDetails.docViewShowing=true;
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Returns the list's size, which is 0 for an empty list.
            if (dealData.size() > 0) {
                return dealData.size();
            }

            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView item_label;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                item_label = itemView.findViewById(R.id.item_label);
            }
        }

    }
}
