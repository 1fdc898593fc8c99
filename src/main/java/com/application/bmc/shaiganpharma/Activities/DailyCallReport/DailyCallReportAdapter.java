/*
 * Shows a list of daily call report entries as RecyclerView rows, opens a detail dialog when a
 * row's card is tapped, and opens a location fragment from a row's location icon. The constructor
 * keeps the caller's list as data, which every row is drawn from, and copies its entries into
 * data1, which filter reads to rebuild data by doctor name. Each bind reads the entry at its
 * position and checks whether docDefId is empty. An empty docDefId is drawn as a plain activity;
 * any other value is drawn as a doctor visit with shift, class and code. The click listeners are
 * created anew in each bind and capture that bind's position.
 */
package com.application.bmc.shaiganpharma.Activities.DailyCallReport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Activities.Location_Frag;
import com.application.bmc.shaiganpharma.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DailyCallReportAdapter extends RecyclerView.Adapter<DailyCallReportAdapter.HomeViewHolder> {
    /**
     * This is the list object the caller passed in, not a copy, so filter's clear and add also
     * change the caller's list.
     */
    public ArrayList<DailyCallReportModel> data;
    /**
     * Snapshot of the entries at construction time. Entries added to data after that are lost the
     * next time filter clears and refills data from this list.
     */
    public ArrayList<DailyCallReportModel> data1;
    private final int rowLayout;
    public Activity context;
    SharedPreferences sharedPreferences;
    /**
     * Formats the distance with grouping and at most one fraction digit. For example, "1234.56"
     * gives "1,234.6" and "12.0" gives "12" when the default locale groups with commas and uses a
     * dot for decimals.
     */
    private final DecimalFormat decimalFormat;

    public DailyCallReportAdapter(Activity context, ArrayList<DailyCallReportModel> data) {
        this.data = data;
        this.data1 = new ArrayList<>();
        this.data1.addAll(data);
        this.rowLayout = R.layout.item_list_dailycallreport;
        this.context = context;
        sharedPreferences = context.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        decimalFormat = new DecimalFormat("#,###,###,##0.#");
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(rowLayout, parent, false);
        HomeViewHolder holder = new HomeViewHolder(view);
        return holder;
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        LinearLayout linearlayout;

        TextView docName, empName, date, docclass, jv, vshift,empStartDescription;
        View view;
        ImageView customerLocations;
        TextView doccode;
        CardView cardView;

        public HomeViewHolder(View view) {
            super(view);
            this.view = view;
            this.linearlayout = (LinearLayout) view.findViewById(R.id.linearlayout);

            empName = view.findViewById(R.id.empname);
            docName = view.findViewById(R.id.docname);
            date = (TextView) view.findViewById(R.id.date);
            docclass = view.findViewById(R.id.docclass);
            jv = view.findViewById(R.id.jv);
            vshift = view.findViewById(R.id.vshift);
            cardView = (CardView) view.findViewById(R.id.cardview);
            customerLocations = view.findViewById(R.id.customerLocation);
            doccode = view.findViewById(R.id.doccode);
            empStartDescription = (TextView) view.findViewById(R.id.empStartDescription);


            // Only the row's root view gets this holder as its click listener. The card and the
            // location icon get their own listeners in onBindViewHolder.
            this.view.setOnClickListener(this);


        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.linearlayout) {
                AdapterView.OnItemClickListener listener = onItemClickListener;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.linearlayout) {
                AdapterView.OnItemLongClickListener listener = onItemLongClickListener;
            }
            return true;
        }
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, final int position) {

        // Both branches below set docName again, and the empty-docDefId branch replaces this text
        // with the bare name without the "Doctor: " prefix.
        holder.docName.setText("Doctor: " + data.get(position).getDocName() );
        holder.date.setText(data.get(position).getVisitDate());
        holder.empStartDescription.setText("Description: " + data.get(position).getStartDescription());
        // getDocDefId must not be null. An empty id marks an entry that is not a doctor visit, so
        // the doctor-only views are hidden and the activity background is used. The visibilities
        // are set in both branches because a reused holder may still carry the other branch's
        // state.
        if (data.get(position).getDocDefId().equals("")) {
            holder.docName.setText(data.get(position).getDocName());
            holder.empName.setText("");
            holder.vshift.setVisibility(View.INVISIBLE);
            holder.docclass.setVisibility(View.GONE);
            holder.doccode.setVisibility(View.INVISIBLE);
            holder.cardView.setBackgroundResource(R.drawable.activites);
        } else {
            holder.docclass.setVisibility(View.VISIBLE);
            holder.vshift.setVisibility(View.VISIBLE);
            holder.doccode.setVisibility(View.VISIBLE);
            holder.doccode.setText("DocCode " + data.get(position).getDocDefId());
            holder.docclass.setText("Class " + data.get(position).getDocClass());
            holder.empName.setText("Address: " + data.get(position).getAddress());
            holder.docName.setText("Doctor: " + data.get(position).getDocName());
            // The match is exact and case-sensitive, and getVisitShift must not be null. "M" shows
            // Morning; any other value, such as "m" or "", shows Evening.
            if (data.get(position).getVisitShift().equals("M")) {
                holder.vshift.setText("M" + "orning");
                holder.cardView.setBackgroundResource(R.drawable.morning2);

            } else {
                holder.vshift.setText("E" + "vening");
                holder.cardView.setBackgroundResource(R.drawable.night2);
            }

        }
        // The listener uses the position from this bind, so it stays correct only until data
        // changes and the rows are bound again.
        holder.customerLocations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Location_Frag fullScreenDialog = new Location_Frag();
                // context must be a DailyCallActivity, because this cast is what gives access to
                // its fragment manager.
                FragmentTransaction ft = ((DailyCallActivity) context).getSupportFragmentManager().beginTransaction();
                Bundle b = new Bundle();
                // Location_Frag receives the entry's name, address and coordinates under these
                // four keys, all as strings.
                b.putString("name", data.get(position).getDocName());
                b.putString("address", data.get(position).getAddress());
                b.putString("longitude", data.get(position).getLongitude());
                b.putString("latitude", data.get(position).getLatitude());
                fullScreenDialog.setArguments(b);
                fullScreenDialog.show(ft, "FullScreenDialog");
            }
        });


        // Builds and shows a new detail dialog on every tap, reading the entry at the position
        // captured by this bind.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater li = LayoutInflater.from(context);
                // Inflated with a null root because the dialog, not a parent view, will host this
                // layout.
                View promptsView = li.inflate(R.layout.custom_dialog_dailcalldetail, null);
                TextView doc = promptsView.findViewById(R.id.doc);
                TextView spec = promptsView.findViewById(R.id.spec);
                TextView brick = promptsView.findViewById(R.id.brick);
                TextView docclass = promptsView.findViewById(R.id.docclass);
                TextView address = promptsView.findViewById(R.id.address);
                TextView jv = promptsView.findViewById(R.id.jv);
                TextView visit = promptsView.findViewById(R.id.visit);
                TextView prod1 = promptsView.findViewById(R.id.prod1);
                TextView prod2 = promptsView.findViewById(R.id.prod2);
                TextView prod3 = promptsView.findViewById(R.id.prod3);
                TextView rangeInfo = promptsView.findViewById(R.id.rangeInfo);
                TextView distanceFromDoctor = promptsView.findViewById(R.id.distanceFromDoctor);

                // All six manager getters must return non-null values. "No" is shown only when all
                // six are empty.
                if (data.get(position).getJVManager1().equals("") && data.get(position).getJVManager2().equals("") && data.get(position).getJVManager3().equals("") && data.get(position).getJVManager4().equals("") && data.get(position).getJVManager5().equals("") && data.get(position).getJVManager6().equals("")) {
                    jv.setText("Joint Visit: " + "No");
                } else {
                    // Each non-empty name is followed by ", ". With only managers 1 and 3 set to
                    // "A" and "C", the text becomes "Joint Visit: A, C, ", trailing separator
                    // included.
                    String jv1 = "";
                    if (!data.get(position).getJVManager1().equals("")) {
                        jv1 = jv1 + data.get(position).getJVManager1() + ", ";
                    }
                    if (!data.get(position).getJVManager2().equals("")) {
                        jv1 = jv1 + data.get(position).getJVManager2() + ", ";
                    }
                    if (!data.get(position).getJVManager3().equals("")) {
                        jv1 = jv1 + data.get(position).getJVManager3() + ", ";
                    }
                    if (!data.get(position).getJVManager4().equals("")) {
                        jv1 = jv1 + data.get(position).getJVManager4() + ", ";
                    }
                    if (!data.get(position).getJVManager5().equals("")) {
                        jv1 = jv1 + data.get(position).getJVManager5() + ", ";
                    }
                    if (!data.get(position).getJVManager6().equals("")) {
                        jv1 = jv1 + data.get(position).getJVManager6() + ", ";
                    }
                    jv.setText("Joint Visit: " + jv1);
                }
                // Follows the same empty-docDefId rule as the row: only the doctor's name and the
                // joint-visit line stay visible for such entries.
                if (data.get(position).getDocDefId().equals("")) {
                    doc.setText("Doctor Visited: " + data.get(position).getDocName());
                    spec.setVisibility(View.GONE);
                    brick.setVisibility(View.GONE);
                    docclass.setVisibility(View.GONE);
                    address.setVisibility(View.GONE);
                    visit.setVisibility(View.GONE);
                    prod1.setVisibility(View.GONE);
                    prod2.setVisibility(View.GONE);
                    prod3.setVisibility(View.GONE);
                    distanceFromDoctor.setVisibility(View.GONE);
                    rangeInfo.setVisibility(View.GONE);
                } else {
                    doc.setText("Doctor Visited: " + data.get(position).getDocName());
                    spec.setText("Speciallty: " + data.get(position).getSpeciality());
                    brick.setText("Brick: " + data.get(position).getDocBrick());
                    docclass.setText("Class: " + data.get(position).getDocClass());
                    address.setText("Address: " + data.get(position).getAddress());
                    visit.setText("Visit Shift: " + data.get(position).getVisitShift());
                    prod1.setText("P1: " + data.get(position).getProd1());
                    prod2.setText("P2: " + data.get(position).getProd2());
                    prod3.setText("P3: " + data.get(position).getProd3());
                    // Double.parseDouble throws on null distance text; empty or non-numeric text is
                    // shown as it is. Entries with no doctor skip this branch.
                    String distanceText = data.get(position).getDistanceFromDoctor();
                    try {
                        // A numeric string such as "850.25" is rounded to "850.2" by the format's
                        // default half-even rounding. Non-numeric text, including "", keeps its
                        // raw value through the catch below.
                        distanceText = decimalFormat.format(Double.parseDouble(distanceText));
                    } catch (NumberFormatException e) {
                        // keep the raw text
                    }
                    // The string resource takes the distance text as its single format argument.
                    distanceFromDoctor.setText(context.getString(R.string.distanceFromDoctor, distanceText));
                    rangeInfo.setText(context.getString(R.string.rangeStatus, data.get(position).getRangeStatus()));
                }

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle("Daily Call Report Detail");
                alertDialogBuilder.setView(promptsView);
                // The empty handler adds no action, so pressing Ok only closes the dialog.
                alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                alertDialogBuilder.show();
            }
        });

        // Uses the same all-empty test as the detail dialog, but shows only a Yes or No flag on
        // the row.
        if (data.get(position).getJVManager1().equals("") && data.get(position).getJVManager2().equals("") && data.get(position).getJVManager3().equals("") && data.get(position).getJVManager4().equals("") && data.get(position).getJVManager5().equals("") && data.get(position).getJVManager6().equals("")) {
            holder.jv.setText("JV " + "No");
        } else {
            holder.jv.setText("JV " + "Yes");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView reuses a holder only for the
        // same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    AdapterView.OnItemClickListener onItemClickListener;
    AdapterView.OnItemLongClickListener onItemLongClickListener;


    /**
     * filtertext must not be null. The search runs over data1 and writes the matches into data.
     */
    public void filter(String filtertext, String callfor) {
        String charText = filtertext.toLowerCase(Locale.getDefault());
        data.clear();
        // An empty query restores every entry from the snapshot.
        if (charText.length() == 0) {
            data.addAll(data1);

        } else {
            for (DailyCallReportModel wp : data1) {
                // Case-insensitive substring match on the doctor name using the default locale. A
                // query of "AB" becomes "ab" and matches any name containing "ab" in any case; a
                // null doctor name would throw here.
                if (wp.getDocName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    data.add(wp);
                }
            }
        }
        // Rebinds every row, which also refreshes the positions captured by the click listeners.
        notifyDataSetChanged();  // data set changed
    }

    /**
     * A callback that receives the clicked view and its position.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

}
