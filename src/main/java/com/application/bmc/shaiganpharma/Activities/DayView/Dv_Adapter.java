/*
 * Shows a day's planned calls as RecyclerView rows built from a list of Dv_Model entries, with a
 * single "No Plans" row when the list is empty. Each bind first resets the row's action button,
 * then sets it from the plan type, activity id, status and local-storage flag. It also fills the
 * name line, joining doctor names looked up in Database for group calls, and tags the button with
 * the row position. Tapping the button reads the entry back through that tag, copies its fields
 * into a Bundle, sets ExtraClass flags and starts AttendanceActivity or ExePlannedActivity
 * depending on whether the activity id is "5". The holder forwards row clicks to listener
 * interfaces registered through the setters.
 */
package com.application.bmc.shaiganpharma.Activities.DayView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Attendance.AttendanceActivity;
import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.R;

import java.util.ArrayList;

public class Dv_Adapter extends RecyclerView.Adapter<Dv_Adapter.HomeViewHolder> {

    /**
     * Raw list whose elements are cast to Dv_Model on bind and on click; the adapter keeps the
     * caller's reference, so changes the caller makes to it show on the next bind.
     */
    private final ArrayList data;
    private final int rowLayout;
    private final Context context;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;


    public Dv_Adapter(Context context, ArrayList data) {
        this.data = data;
        // Every row uses the same layout; the view type argument of onCreateViewHolder is not
        // consulted.
        rowLayout = R.layout.dayview_list_item;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }


    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView attaches the row itself and only needs the
        // parent for layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);

        return new HomeViewHolder(view);
    }

    /**
     * Shared by every bind and every click handler, so it only holds the entry of whichever row
     * was handled last.
     */
    Dv_Model tempValues = null;

    @Override
    public void onBindViewHolder(final HomeViewHolder holder, final int positon) {
        // Empty data still yields one row (see getItemCount), shown as a placeholder with its
        // button hidden and disabled.
        if (data.size() <= 0) {
            holder.text.setText("No Plans");
            holder.text1.setText("");
            holder.text2.setText("");
            holder.edit.setEnabled(false);
            holder.edit.setBackgroundResource(R.color.disabled_color);
            holder.edit.setVisibility(View.INVISIBLE);
            holder.activityColor.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            tempValues = null;
            tempValues = (Dv_Model) data.get(positon);


            // Rows are recycled, so visibility, text, enabled state and background are reset here;
            // a holder last used for the placeholder would otherwise keep an invisible button.
            holder.edit.setVisibility(View.VISIBLE);
            holder.edit.setText("Submit");
            holder.edit.setEnabled(true);
            holder.edit.setBackgroundResource(R.drawable.button_bg2);

            // Button states, checked in order: activity "5" unexecuted is "Submit" if not stored
            // locally, else disabled "Saved"; activity "5" executed is disabled with its text left
            // as "Submit"; other activities with status "1" are disabled, or disabled "Saved" when
            // stored locally; anything else keeps the reset state above.
            if (tempValues.getType().equals("unExecutedPlan") && (tempValues.getActID().equals("5"))) {
                if (tempValues.getIsStoredatLocal().equals("")) {
                    holder.edit.setText("Submit");
                    holder.edit.setEnabled(true);
                    holder.edit.setBackgroundResource(R.drawable.button_bg2);
                } else {
                    holder.edit.setText("Saved");
                    holder.edit.setEnabled(false);
                    holder.edit.setBackgroundResource(R.drawable.disabled_btn_red);
                }
            } else if (tempValues.getType().equals("ExecutedPlan") && (tempValues.getActID().equals("5"))) {
                holder.edit.setEnabled(false);
                holder.edit.setBackgroundResource(R.drawable.disable_btn_blue);
            } else if (tempValues.getStatus().equals("1") && (!tempValues.getActID().equals("5"))) {
                holder.edit.setEnabled(false);
                holder.edit.setBackgroundResource(R.drawable.disable_btn_blue);
                if (!tempValues.getIsStoredatLocal().equals("")) {
                    holder.edit.setText("Saved");
                    holder.edit.setEnabled(false);
                    holder.edit.setBackgroundResource(R.drawable.disabled_btn_red);
                }
            }

            tempValues.getclass().toCharArray();

            if (tempValues.getdocname().contentEquals("Group Call")) {
                // Group calls list the names of all doctors in the call
                String[] templist = new String[tempValues.getdocArray().split(",").length];
                String allDocNames = "";
                templist = tempValues.getdocArray().split(",");
                // The database is opened and closed on each bind of a group-call row, around the
                // lookup loop.
                Database db = new Database(context);
                db.open();
                for (int i = 0; i < templist.length; i++) {
                    if (i == (templist.length - 1))
                        allDocNames += db.getAllDoctorsOfEmployeeByObjectByDocID(templist[i]).getDocname();
                    else
                        allDocNames += db.getAllDoctorsOfEmployeeByObjectByDocID(templist[i]).getDocname() + ",";
                }
                db.close();
                holder.text.setText(allDocNames);
            } else
                holder.text.setText(tempValues.getdocname());
            // The colour bar marks activity "5" with one colour and every other activity with
            // another.
            if (tempValues.getActID().equals("5")) {
                holder.activityColor.setBackgroundColor(Color.parseColor("#5BC6FF"));
            } else {
                holder.activityColor.setBackgroundColor(Color.parseColor("#043A56"));
            }

            // A class containing "P" drops every "P" and gets a trailing "+", so "AP" shows as
            // "A+"; other classes show unchanged.
            holder.text1.setText(tempValues.getclass().contains("P") ? tempValues.getclass().replace("P", "") + "+" : tempValues.getclass());
            holder.text2.setText(tempValues.getspec());
            holder.edit.setVisibility(View.VISIBLE);
            // The position is stored on the button so the click handler can find its entry later,
            // because the shared tempValues field has since been overwritten by other binds.
            holder.edit.setTag(positon);
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    // This is the position recorded at bind time, not the holder's current adapter
                    // position.
                    int pos = (Integer) v.getTag();
                    tempValues = null;
                    tempValues = (Dv_Model) data.get(pos);

                    Dv_Model doc = tempValues;
                    doc.getplanid();

                    // Bundle keys are read by the started activity, so renaming a key here means
                    // changing the receiver too.
                    b.putString("docode", tempValues.getdocode());
                    b.putString("docname", tempValues.getdocname());
                    b.putString("docid", tempValues.getdocid());
                    b.putString("spec", tempValues.getspec());
                    b.putString("class", tempValues.getclass());
                    b.putString("plannerid", tempValues.getplanid());
                    b.putString("st", tempValues.getst());
                    b.putString("et", tempValues.getet());
                    b.putString("type", tempValues.getType());
                    b.putString("desc", tempValues.getdesc());

                    b.putString("p1", tempValues.getp1());
                    b.putString("p2", tempValues.getp2());
                    b.putString("p3", tempValues.getp3());
                    b.putString("r1", tempValues.getr1());
                    b.putString("r2", tempValues.getr2());
                    b.putString("r3", tempValues.getr3());
                    b.putString("s1", tempValues.gets1());
                    b.putString("s2", tempValues.gets2());
                    b.putString("s3", tempValues.gets3());
                    b.putString("g1", tempValues.getg1());
                    b.putString("g2", tempValues.getg2());
                    b.putString("g3", tempValues.getg3());
                    b.putString("callType", tempValues.getcalltype());
                    b.putString("docArray", tempValues.getdocArray());
                    b.putString("ActID", tempValues.getActID());
                    b.putString("ActName", tempValues.getActName());

                    // A call type of "0" marks the call as single; any other value sets isSingle
                    // to false.
                    ExtraClass.isSingle = tempValues.getcalltype().contentEquals("0") ? true : false;

                    Log.d("SACT", tempValues.getdocname() + " " + tempValues.getActName() + " " + tempValues.getActID());

                    /*Condition for checking the activity Type*/
                    if(!tempValues.getActID().equals("5")){
                        b.putString("isPlanned", "true");
                        Intent intent2planning = new Intent(context, AttendanceActivity.class);
                        intent2planning.putExtras(b);
                        context.startActivity(intent2planning);
                    }else{
                        Intent intent = new Intent(context, ExePlannedActivity.class);
                        intent.putExtras(b);
                        ExtraClass.isplanned = true;
                        context.startActivity(intent);
                    }



                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the "No Plans" placeholder row is drawn.
        if (data.size() <= 0)
            return 1;
        else
            return data.size();
    }

    /**
     * Methods are called from HomeViewHolder.onClick according to the id of the clicked view.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);

        void onUpdateClick(View view, int position);
    }

    /**
     * Implemented by callers that want long presses on a row, invoked through
     * HomeViewHolder.onLongClick.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Looks up the row's child views once per inflated row and dispatches clicks to the adapter's
     * listeners.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        View view;
        TextView text, text1, text2, edit;
        ImageView list_image, delete;
        View left_border, activityColor;
        LinearLayout thumbnail, linearlayout;

        public HomeViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            text = (TextView) itemView.findViewById(R.id.name);
            text1 = (TextView) itemView.findViewById(R.id.sp);
            text2 = (TextView) itemView.findViewById(R.id.cl);
            edit = (TextView) itemView.findViewById(R.id.ec);
            activityColor = itemView.findViewById(R.id.activityColor);
            // Only the row's root view is given this holder as its click listener.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Dispatch depends on the clicked view's id; each branch checks for a registered
            // listener and passes the holder's root view and position.
            switch (view.getId()) {
                case R.id.delete:
                    if (onItemClickListener != null) {
                        onItemClickListener.onDeleteClick(this.view, getPosition());
                    }
                    break;
                case R.id.update:
                    if (onItemClickListener != null) {
                        onItemClickListener.onUpdateClick(this.view, getPosition());
                    }
                    break;

                case R.id.linearlayout:
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(this.view, getPosition());
                    }

            }
        }

        @Override
        public boolean onLongClick(View view) {

            // Forwards to the long-click listener only for the linearlayout id.
            switch (view.getId()) {
                case R.id.linearlayout:
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(this.view, getPosition());
                    }

            }
            // Returning true consumes the long press whether or not a listener ran.
            return true;
        }
    }

}
