/*
 * Binds a list of Dv_Model day-plan entries to rows of a RecyclerView. When the list is empty, a
 * single "No Plans" row is shown instead. Each row shows the doctor name, class, specialty and a
 * colour strip, plus an action button whose label and enabled state come from the entry's type,
 * status, activity id and local-storage flag. Tapping the button copies the entry's fields into a
 * Bundle and starts AttendanceActivity or ExePlannedManagerActivity, depending on whether the
 * activity id is "5". The setters store listeners of Dv_Adapter's interface types, and the view
 * holder calls them based on the id of the clicked view.
 */
package com.application.bmc.shaiganpharma.Activities.DayViewManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Attendance.AttendanceActivity;
import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.Dv_Adapter;
import com.application.bmc.shaiganpharma.Activities.DayView.Dv_Model;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.ExePlannedManagerActivity;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.R;

import java.util.ArrayList;

public class Dv_AdapterManager extends RecyclerView.Adapter<Dv_AdapterManager.HomeViewHolder>{
    /**
     * Raw list whose elements are cast to Dv_Model on bind and on click; an empty list switches
     * the adapter into single placeholder-row mode.
     */
    private final ArrayList data;
    /**
     * Shared between binding and the button click handler and overwritten by both, so the click
     * handler reloads it from the tagged position rather than trusting whatever the last bind left
     * here.
     */
    Dv_Model tempValues=null;
    private final int rowLayout;
    private final Context context;
    Dv_Adapter.OnItemClickListener onItemClickListener;
    Dv_Adapter.OnItemLongClickListener onItemLongClickListener;

    public Dv_AdapterManager(Context context, ArrayList data) {
        this.data = data;
        this.rowLayout = R.layout.dayview_list_item;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
        void onDeleteClick(View v, int position);
        void onUpdateClick(View v, int position);
    }
    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position);
    }
    /**
     * Stores a Dv_Adapter listener; HomeViewHolder.onClick invokes it only when the clicked view's
     * id matches one of its three cases.
     */
    public void setOnItemClickListener(Dv_Adapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public void setOnLongClickListener(Dv_Adapter.OnItemLongClickListener onItemLongClickListener){
        this.onItemLongClickListener= onItemLongClickListener;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, final int i) {
        // getItemCount reports 1 for an empty list, so position 0 arrives here and must not reach
        // data.get, which would throw on an empty list.
        if(data.size()<=0){
            holder.text.setText("No Plans");
            holder.text1.setText("");
            holder.text2.setText("");
            holder.edit.setEnabled(false);
            holder.edit.setBackgroundResource(R.color.disabled_color);
            holder.edit.setVisibility(View.INVISIBLE);
        }
        else{
            tempValues=null;
            tempValues=(Dv_Model)data.get(i);
            // Holders are recycled and the placeholder branch hides the button, so visibility, the
            // default "Submit" label, the enabled state and the background are reset before the
            // per-type rules run.
            holder.edit.setVisibility(View.VISIBLE);
            holder.edit.setText("Submit");
            holder.edit.setEnabled(true);
            holder.edit.setBackgroundResource(R.drawable.button_bg2);
            // Example: type "unExecutedPlan" with ActID "5" and an empty IsStoredatLocal keeps an
            // enabled "Submit"; any non-empty local flag turns it into a disabled red "Saved".
            if(tempValues.getType().equals("unExecutedPlan") && tempValues.getActID().equals("5")) {
                if (tempValues.getIsStoredatLocal().equals("")){
                    holder.edit.setText("Submit");
                    holder.edit.setEnabled(true);
                    holder.edit.setBackgroundResource(R.drawable.button_bg2);
                } else {
                    holder.edit.setText("Saved");
                    holder.edit.setEnabled(false);
                    holder.edit.setBackgroundResource(R.drawable.disabled_btn_red);
                }
            }else if (tempValues.getType().equals("ExecutedPlan") && tempValues.getActID().equals("5"))    {
                holder.edit.setEnabled(false);
                holder.edit.setBackgroundResource(R.drawable.disable_btn_blue);
            }
            else if (tempValues.getStatus().equals("1") && !tempValues.getActID().equals("5")){
                holder.edit.setEnabled(false);
                holder.edit.setBackgroundResource(R.drawable.disable_btn_blue);
                if (!tempValues.getIsStoredatLocal().equals("")){
                    holder.edit.setText("Saved");
                    holder.edit.setEnabled(false);
                    holder.edit.setBackgroundResource(R.drawable.disabled_btn_red);
                }
            }

            tempValues.getclass().toCharArray();

            // For a group call, docArray holds comma-separated doctor ids that are each resolved
            // through the database and joined back with commas, with no trailing comma after the
            // last name; e.g. "12,15" gives "NameOf12,NameOf15". The database is opened and closed
            // on every such bind.
            if (tempValues.getdocname().contentEquals("Group Call")){

                String[] docList = new String[tempValues.getdocArray().split(",").length];
                docList = tempValues.getdocArray().split(",");
                Database db = new Database(context);
                db.open();
                String doctorsName = "";
                for (int i1=0;i1<docList.length;i1++){
                    if (i1==docList.length-1)
                        doctorsName = doctorsName + db.getAllDoctorsOfEmployeeByObjectByDocID(docList[i1]).getDocname();
                    else
                        doctorsName = doctorsName + db.getAllDoctorsOfEmployeeByObjectByDocID(docList[i1]).getDocname() + ",";
                }
                db.close();
                holder.text.setText(doctorsName);
            }else
                holder.text.setText(tempValues.getdocname());

            // Activity "5" gets the light blue strip and every other activity gets the dark one,
            // matching the routing split in the click handler.
            if(tempValues.getActID().equals("5")){
                holder.activityColor.setBackgroundColor(Color.parseColor("#5BC6FF"));
            }else
                holder.activityColor.setBackgroundColor(Color.parseColor("#043A56"));

            // A class containing "P" is shown without the "P" and with a trailing "+"
            holder.text1.setText(tempValues.getclass().contains("P")?tempValues.getclass().replace("P","")+"+":tempValues.getclass());
            holder.text2.setText(tempValues.getspec());
            holder.edit.setVisibility(View.VISIBLE);
            // The tag records the bound position, so the click handler reads the row index at
            // click time instead of capturing i.
            holder.edit.setTag(i);
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=(Integer)v.getTag();

                    // Re-fetches the entry for the tagged position, because tempValues may now
                    // belong to a different row bound later.
                    tempValues=(Dv_Model) data.get(position);
                    String planner_id=tempValues.getplanid();

                    Bundle bundle=new Bundle();
                    bundle.putString("docode",tempValues.getdocode());
                    bundle.putString("docname",tempValues.getdocname());
                    bundle.putString("docid",tempValues.getdocid());
                    bundle.putString("spec",tempValues.getspec());
                    bundle.putString("class",tempValues.getclass());
                    bundle.putString("plannerid",tempValues.getplanid());
                    bundle.putString("st",tempValues.getst());
                    bundle.putString("et",tempValues.getet());
                    bundle.putString("type",tempValues.getType());
                    bundle.putString("desc",tempValues.getdesc());
                    bundle.putString("p1",tempValues.getp1());
                    bundle.putString("p2",tempValues.getp2());
                    bundle.putString("p3",tempValues.getp3());
                    bundle.putString("r1",tempValues.getr1());
                    bundle.putString("r2",tempValues.getr2());
                    bundle.putString("r3",tempValues.getr3());
                    bundle.putString("s1",tempValues.gets1());
                    bundle.putString("s2",tempValues.gets2());
                    bundle.putString("s3",tempValues.gets3());
                    bundle.putString("g1",tempValues.getg1());
                    bundle.putString("g2",tempValues.getg2());
                    bundle.putString("g3",tempValues.getg3());
                    bundle.putString("callType",tempValues.getcalltype());
                    bundle.putString("docArray",tempValues.getdocArray());
                    bundle.putString("ActID",tempValues.getActID());
                    bundle.putString("ActName",tempValues.getActName());
                    bundle.putString("mioid", tempValues.getmioid());
                    bundle.putString("mioname", tempValues.getmioname());
                    bundle.putString("zsmplannerid",tempValues.getzsmplanid());
                    // Static flag set before either activity starts: true only when the call type
                    // is exactly "0".
                    ExtraClass.isSingle=tempValues.getcalltype().contentEquals("0");

                    // Non-"5" activities go to attendance with "isActID" and "isPlanned" passed as
                    // string extras, while activity "5" goes to the planned-call manager and sets
                    // the static ExtraClass.isplanned flag instead.
                    if (!tempValues.getActID().equals("5")){
                        bundle.putString("isActID","true");
                        bundle.putString("isPlanned","true");
                        Intent intent=new Intent(context, AttendanceActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }else {
                        Intent intent=new Intent(context, ExePlannedManagerActivity.class);
                        intent.putExtras(bundle);
                        ExtraClass.isplanned=true;
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, which onBindViewHolder fills with the "No Plans"
        // placeholder.
        if(data.size()<=0)
            return 1;
        return data.size();
    }
    /**
     * Caches the row's text views and colour strip, and routes clicks to the adapter's listeners
     * by view id.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
        View view;
        TextView text,text1,text2,edit;
        View activityColor;
        public HomeViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.text=(TextView)view.findViewById(R.id.name);
            this.text1=(TextView)view.findViewById(R.id.sp);
            this.text2=(TextView)view.findViewById(R.id.cl);
            this.edit=(TextView)view.findViewById(R.id.ec);
            this.activityColor=(View)view.findViewById(R.id.activityColor);
            // Only the row root gets this click listener, so v is always the root view, and only a
            // root id matching a case in onClick reaches a listener.
            this.view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Each case forwards the holder's root view and current adapter position, and does
            // nothing when no listener has been set.
            switch (v.getId()){
                case R.id.linearlayout:
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(this.view,getPosition());
                    }
                    break;
                case R.id.delete:
                    if(onItemClickListener!=null){
                        onItemClickListener.onDeleteClick(this.view,getPosition());
                    }
                    break;
                case R.id.update:
                    if(onItemClickListener!=null){
                        onItemClickListener.onUpdateClick(this.view,getPosition());
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()){
                case R.id.linearlayout:
                    if(onItemLongClickListener!=null){
                        onItemLongClickListener.onItemLongClick(this.view,getPosition());
                    }
                    break;
            }
            // Returns true for every long press, consuming it even when the id matches no case or
            // no listener is set.
            return true;
        }
    }
}
