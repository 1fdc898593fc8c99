/*
 * Lists the doctors stored in the local DocNew table (Database.getNewDoc) with DocNewAdapters. A
 * tap on the row or its update icon opens NewDoctorActivtiy with the row id as the extra "id" to
 * edit that doctor; the delete icon asks for confirmation and removes the row with deleteNewDoc.
 * The list is reloaded on every resume, so an edit shows up on return.
 */
package com.application.bmc.shaiganpharma.Activities.NewDoctors;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters.DocNewAdapters;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.shaiganpharma.Activities.MenuActivity;
import com.application.bmc.shaiganpharma.R;

import java.util.List;

public class SavedNewDoctors extends MenuActivity {

    Database db;
    RecyclerView list;
    TextView emptyView;
    /**
     * Replaced on each fillList; the click positions in the adapter callbacks index into whichever
     * list is current when the click happens.
     */
    List<DocNew> docList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_new_doctors);
        setTitle("Saved New Doctor");

        list = findViewById(R.id.newDocList);
        emptyView = findViewById(R.id.emptyview);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        db = new Database(this);
    }

    /**
     * onResume also runs after onCreate, so this both fills the first list and reloads it after
     * returning from an edit in NewDoctorActivtiy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fillList();
    }

    void fillList() {
        db.open();
        docList = db.getNewDoc();
        db.close();
        // An empty table shows the empty view and leaves the list blank.
        emptyView.setVisibility(docList.size() == 0 ? View.VISIBLE : View.GONE);

        // A new adapter and listener are built on every reload, so positions always match the list
        // just read.
        DocNewAdapters adapter = new DocNewAdapters(SavedNewDoctors.this, docList);
        adapter.setOnItemClickListener(new DocNewAdapters.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on the row takes the same edit path as the update icon.
                onUpdateClick(view, position);
            }

            @Override
            public void onDeleteClick(View view, final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SavedNewDoctors.this);
                // position is final so the Yes handler can read it later; the row is looked up in
                // docList when Yes is pressed.
                builder.setTitle(docList.get(position).getName());
                builder.setMessage("Delete this doctor now ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        db.open();
                        // Deletes by the row's stored id, then fillList rereads the table so the
                        // list and its positions match the table again.
                        db.deleteNewDoc(docList.get(position).getId());
                        db.close();
                        fillList();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // No leaves the row untouched.
                        dialog.cancel();
                    }
                });
                builder.show();
            }

            @Override
            public void onUpdateClick(View view, int position) {
                Intent intent = new Intent(SavedNewDoctors.this, NewDoctorActivtiy.class);
                // NewDoctorActivtiy finds this id among the stored doctors and edits that row; on
                // back it finishes and this screen reloads in onResume.
                intent.putExtra("id", docList.get(position).getId());
                startActivity(intent);
            }
        });
        list.setAdapter(adapter);
    }
}
