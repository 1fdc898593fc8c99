/*
 * Lists the doctors stored in the local DocNew table (Database.getNewDoc) with DocNewAdapters. A
 * tap on the row or its update icon opens NewDoctorActivtiy with the row id as the extra "id" to
 * edit that doctor; the delete icon asks for confirmation and removes the row with deleteNewDoc.
 * The list is reloaded on every resume, so an edit shows up on return.
 */
package com.application.bmc.shaiganpharma.Activities.NewDoctors;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters.DocNewAdapters;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Activities.RefreshData;
import com.application.bmc.shaiganpharma.R;

import java.util.List;

public class SavedNewDoctors extends AppCompatActivity {

    Database db;
    SharedPreferences sharedpreferences;
    RecyclerView list;
    TextView emptyView;
    List<DocNew> docList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_new_doctors);
        setTitle("Saved New Doctor");

        list = findViewById(R.id.newDocList);
        emptyView = findViewById(R.id.emptyview);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        db = new Database(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fillList();
    }

    void fillList() {
        db.open();
        docList = db.getNewDoc();
        db.close();
        emptyView.setVisibility(docList.size() == 0 ? View.VISIBLE : View.GONE);

        DocNewAdapters adapter = new DocNewAdapters(SavedNewDoctors.this, docList);
        adapter.setOnItemClickListener(new DocNewAdapters.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onUpdateClick(view, position);
            }

            @Override
            public void onDeleteClick(View view, final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SavedNewDoctors.this);
                builder.setTitle(docList.get(position).getName());
                builder.setMessage("Delete this doctor now ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        db.open();
                        db.deleteNewDoc(docList.get(position).getId());
                        db.close();
                        fillList();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }

            @Override
            public void onUpdateClick(View view, int position) {
                Intent intent = new Intent(SavedNewDoctors.this, NewDoctorActivtiy.class);
                intent.putExtra("id", docList.get(position).getId());
                startActivity(intent);
            }
        });
        list.setAdapter(adapter);
    }

    /**
     * "rl6" returns to the rep day view, every other level to the manager day view.
     */
    @Override
    public void onBackPressed() {
        if (sharedpreferences.getString("lvlId", "").equals("rl6")) {
            startActivity(new Intent(SavedNewDoctors.this, DayViewActivity.class));
        } else {
            startActivity(new Intent(SavedNewDoctors.this, DayViewManagerActivity.class));
        }
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        RefreshData.dismissDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my7, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.dayview).setVisible(false);
        menu.findItem(R.id.weather).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.newdoctors).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.depots).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        if (sharedpreferences.contains("username")) {
            menu.findItem(R.id.welcome).setTitle(sharedpreferences.getString("username", null));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menubottom) {
            ExtraClass.BottomSheet(SavedNewDoctors.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
