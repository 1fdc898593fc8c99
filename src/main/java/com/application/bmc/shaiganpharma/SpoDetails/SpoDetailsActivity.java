/*
 * Shows SPO detail records read from the local Database in one of two ways, chosen by the tag on
 * mainLayout. With the "large" tag, all records go into a RecyclerView through SpoDetailAdapter,
 * or the noSpo message is shown when there are none. Otherwise FillSpoDetails puts the same
 * records in a spinner behind a placeholder entry, and selecting a record fills a single detail
 * panel. The database is opened only around each getSpoDetails call and closed straight after. The
 * options menu hides most shared items, the bottom-sheet item opens ExtraClass.BottomSheet, and
 * onStop dismisses the RefreshData dialog.
 */
package com.application.bmc.shaiganpharma.SpoDetails;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.Dv_Model;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Activities.RefreshData;
import com.application.bmc.shaiganpharma.Models.SpoDetailData;
import com.application.bmc.shaiganpharma.R;

import java.util.ArrayList;
import java.util.List;

public class SpoDetailsActivity extends AppCompatActivity {

    RecyclerView list;
    Database db;
    SpoDetailAdapter adapter;
    ArrayList<SpoDetailData> data;
    public ArrayList<Dv_Model> CustomListViewValuesArr = new ArrayList<Dv_Model>();
    /**
     * These doctor lists each get a "Select Doctor" entry at index 0 in FillSpoDetails; the
     * spinner itself is built from data, not from them.
     */
    List<String> doccode = new ArrayList<String>();
    List<String> docname = new ArrayList<String>();
    List<String> docadd = new ArrayList<String>();
    List<String> docId = new ArrayList<String>();
    List<String> docType = new ArrayList<String>();
    Spinner docList;
    TextView noSpo,phoneNumber,spoName,emailAdd,spoDesignation,
            spoterr,spocity,spogender;
    LinearLayout mainLayout,kcimainView;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spo_details);

        mainLayout=(LinearLayout)findViewById(R.id.mainLayout);
        db = new Database(this);
        // Private preferences under ExtraClass.MyPREFERENCES; onPrepareOptionsMenu checks them for
        // a username.
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        noSpo = (TextView)findViewById(R.id.noSpo);
        // Large layouts show the full list, others a spinner with one detail view
        if(mainLayout.getTag().equals("large"))
        {
            // Only the views of the branch that is taken are looked up, since each branch expects
            // different ids in the inflated layout.
            list = (RecyclerView) findViewById(R.id.list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
            list.setLayoutManager(layoutManager);
            // Open, query, close: the connection stays open only for this one read.
            db.open();
            ArrayList<SpoDetailData> data=db.getSpoDetails("");
            db.close();
            // The adapter is created only when rows exist, so its single-empty-row case is never
            // reached here; an empty result shows noSpo instead.
            if(data.size()>0)
            {
                adapter = new SpoDetailAdapter(this, data);
                list.setAdapter(adapter);
                list.setVisibility(View.VISIBLE);
                noSpo.setVisibility(View.GONE);
            }
            else {
                list.setVisibility(View.GONE);
                noSpo.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            docList=(Spinner) findViewById(R.id.docList);
            phoneNumber=(TextView)findViewById(R.id.phoneNumber);
            spoName=(TextView)findViewById(R.id.spoName);
            emailAdd=(TextView)findViewById(R.id.emailAdd);
            spoDesignation=(TextView)findViewById(R.id.spoDesignation);
            spoterr=(TextView)findViewById(R.id.spoterr);
            spocity=(TextView)findViewById(R.id.spocity);
            spogender=(TextView)findViewById(R.id.spogender);
            kcimainView=(LinearLayout)findViewById(R.id.kcimainView);

            FillSpoDetails();
        }

    }
    private void FillSpoDetails()
    {
        // Fresh lists each time, so repeated calls do not pile up placeholders; docType is not
        // recreated and gains another entry per call.
        docname = new ArrayList<String>();
        doccode= new ArrayList<String>();
        docadd= new ArrayList<String>();
        docId = new ArrayList<String>();

        docname.add(0,"Select Doctor");
        doccode.add(0,"Select Doctor");
        docadd.add(0,"Select Doctor");
        docId.add(0, "Select Doctor");
        docType.add(0, "Select Doctor");

        db.open();
        data = new ArrayList<>();
        // Replaces the list created on the line above; the spinner listener reads this field, not
        // a local copy.
        data=db.getSpoDetails("");
        db.close();

        // The placeholder at index 0 shifts every record down by one: with two records, spinner
        // positions 1 and 2 show data.get(1) and data.get(2), the first and second query results.
        SpoDetailData nulldata=new SpoDetailData();
        nulldata.setName("Select Mio");
        data.add(0,nulldata);
        // The spinner adapter wraps the same list as data, so a spinner position always matches a
        // data index.
        ArrayAdapter<SpoDetailData> dataAdapter = new ArrayAdapter<SpoDetailData>(this, R.layout.spinner_item, data);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        docList.setPrompt("Select " +
                "Doctor");
        docList.setAdapter(dataAdapter);
        docList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, which has no details to show, so the panel is
                // hidden and noSpo is shown; this is also the state right after the adapter is
                // set, before the user picks anything.
                if(position!=0) {
                    kcimainView.setVisibility(View.VISIBLE);
                    noSpo.setVisibility(View.GONE);
                    phoneNumber.setText(data.get(position).getPhoneNumber());
                    spoName.setText(data.get(position).getName());
                    emailAdd.setText(data.get(position).getEmail());
                    spoDesignation.setText(data.get(position).getDesignation());
                    spoterr.setText(data.get(position).getTerritory());
                    spocity.setText(data.get(position).getCity());
                    spogender.setText(data.get(position).getGender());
                }
                else {
                    kcimainView.setVisibility(View.GONE);
                    noSpo.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Uses the shared R.menu.my resource; this screen decides which of its items to show in
        // onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.my, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so these items stay hidden however often it is
        // shown; items not listed keep their inflated visibility.
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.newdoctors).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        if (sharedpreferences.contains("username")) {
            String username= sharedpreferences.getString("username",null);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the item as handled; only att1 and newdoctors close the screen and
        // return true in one step, while the other listed ids besides menubottom do nothing.
        switch (item.getItemId()) {
            case R.id.refresh:
                return true;
            case R.id.sampledetails:
                finish();
            case R.id.unplan:
                return true;
            case R.id.att1:
                finish();
                return true;
            case R.id.newdoctors:
                finish();
                return true;
            case R.id.savedata:
                return true;
            case R.id.about:
                return true;
            case R.id.logout:
                return true;
            case R.id.menubottom:
                // The bottom sheet is built with this activity as its context.
                ExtraClass.BottomSheet(SpoDetailsActivity.this);
                return true;
            default:
                // Ids not listed go to AppCompatActivity's default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Called after super.onStop so that a RefreshData dialog still open does not stay up once
        // this screen is no longer visible.
        RefreshData.dismissDialog();
    }
}
