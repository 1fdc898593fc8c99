/*
 * Shows, for a doctor picked from a search dialog, the sample products assigned to them, and on a
 * tap shows how many samples of that product were provided this month and the balance left.
 * FillDoctors loads four parallel doctor lists from the database, each with a placeholder at index
 * 0. The dialog callback sets docNameValue and DctId and calls fillData, which loads the sorted
 * products into items and itemsId and sets flag. The list click handler reads these shared fields,
 * so it does nothing until fillData has found products. Back navigation picks one of two day-view
 * screens by a stored level id.
 */
package com.application.bmc.shaiganpharma.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.Models.Doctors;
import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.Utils.OnDoctorSearchSelectListener;
import com.application.bmc.shaiganpharma.Utils.SampleDoctorSearchDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SampleDetails extends AppCompatActivity {

    SharedPreferences sharedpreferences;
    LinearLayout samples;
    ListView listView;
    private int year, month, day;
    TextView doc;
    ConnectionDetector cd;
    /**
     * Parallel lists kept at the same indices as docname, so an index found in docname also
     * selects the code, address and id of the same doctor.
     */
    List<String> doccode, docadd, docId;
    ArrayList<String> docname;
    String DctId = "";
    Database db;
    /**
     * Parallel to the adapter rows: position n in the list view is items.get(n), and its product
     * id is itemsId.get(n).
     */
    ArrayList<String> items, itemsId;
    /**
     * True only when fillData loaded real products; it stops taps on the "No sample were assigned"
     * placeholder row from being looked up.
     */
    boolean flag;
    Boolean isInternetPresent = false;

    /**
     * Static, so it is shared by every instance; it is cleared when the doctor dialog opens, and
     * nothing in this class sets it back to true.
     */
    public static boolean docViewShowing = true;
    /**
     * Replaced by the chosen doctor label, which is then looked up with indexOf in docname to find
     * matching entries in the parallel lists.
     */
    String docNameValue = "Select City";

    /**
     * Starts every list empty so the click handler and fillData never meet null before data loads;
     * FillDoctors later replaces the doctor lists.
     */
    public SampleDetails() {
        doccode = new ArrayList<String>();
        docname = new ArrayList<String>();
        docadd = new ArrayList<String>();
        docId = new ArrayList<String>();
        items = new ArrayList<String>();
        itemsId = new ArrayList<String>();
        flag = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sampledetails);
        setTitle("Sample Details");

        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        samples = (LinearLayout) findViewById(R.id.samples);
        listView = (ListView) findViewById(R.id.list);
        // Date parts are read once at creation; Calendar.MONTH is zero-based, so the queries below
        // pass month + 1.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        doc = (TextView) findViewById(R.id.doc);
        db = new Database(this);
        // Must run after doc and db are assigned, because it uses both.
        FillDoctors();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (flag) {
                    String product = items.get(position).toString();
                    String productId = itemsId.get(position).toString();
                    String sample_provided = "0", balance = "0";
                    // With a doctor chosen, the figures come from the per-doctor record; with
                    // none, they come from the product-level summary in the else branch.
                    if (DctId != "") {
                        db.open();
                        // The doctor code is found by the index of docNameValue in docname, and
                        // the same index reads doccode; the name passed is the full "code-name"
                        // label.
                        String qty = db.getQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)), Integer.valueOf(productId), product, month + 1, year, "S");
                        db.close();
                        // An empty result means no record exists yet, so one is inserted for later
                        // taps; qty stays empty, which makes provided show as 0 below.
                        if (qty.equals("")) {
                            db.open();
                            db.insertQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))), docname.get(docname.indexOf(docNameValue)), Integer.valueOf(productId), product, month + 1, year, "S");
                            db.close();
                        }
                        // the first "~"-separated field holds the quantity already provided
                        sample_provided = qty.split("~")[0].equals("") ? "0" : qty.split("~")[0];
                        int provided = Integer.valueOf(sample_provided);
                        // The balance is computed here, not read from storage; for example, with
                        // the default limit of 10 and 3 provided, the balance is 7, and it goes
                        // negative when provided exceeds the limit.
                        int limit = sharedpreferences.getInt("sampleLimit", 10);
                        int remaining = limit - provided;
                        sample_provided = String.valueOf(provided);
                        balance = String.valueOf(remaining);

                    } else {
                        db.open();
                        // Without a doctor, the first row is used; its columns 5 and 6 hold the
                        // provided count and the balance, and both stay "0" when no row comes
                        // back.
                        ArrayList<ArrayList<String>> quantity = db.getSampleQuantity(Integer.valueOf(productId), product, month + 1, year, "S");
                        db.close();
                        if (quantity.size() != 0) {
                            sample_provided = quantity.get(0).get(5);
                            balance = quantity.get(0).get(6);
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(SampleDetails.this);
                    builder.setTitle(product);
                    builder.setMessage("Sample Provided : " + sample_provided + "\n" + "Balance : " + balance);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    Dialog dialog = builder.create();
                    // The dialog closes only through the Ok button or back, not by a touch outside
                    // it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        });
    }

    private void FillDoctors() {
        // Index 0 of each list is a placeholder, which keeps the four lists aligned; real doctors
        // start at index 1.
        docname = new ArrayList<String>();
        doccode = new ArrayList<String>();
        docadd = new ArrayList<String>();
        docId = new ArrayList<String>();
        docname.add(0, "Select Doctor");
        doccode.add(0, "Select Doctor");
        docadd.add(0, "Select Doctor");
        docId.add(0, "Select Doctor");
        db.open();
        List<List<String>> doctorname = db.getAllDoctorsOfEmployee();
        db.close();
        for (int dnames = 0; dnames < doctorname.size(); dnames++) {
            List<String> temp = doctorname.get(dnames);
            // The dialog returns this "code-name" label, and indexOf maps it back to an index; if
            // two doctors share a label, the first match wins.
            docname.add(temp.get(0) + "-" + temp.get(1));
            doccode.add(temp.get(0));
            docadd.add(temp.get(3));
            docId.add(temp.get(2));
        }
        doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Stops a second dialog from opening while one is already showing.
                    if (docViewShowing) {
                        docViewShowing = false;
                        SampleDoctorSearchDialog fragment = new SampleDoctorSearchDialog(new OnDoctorSearchSelectListener() {
                            @Override
                            public void onCityItemSetName(String val) {
                                // Picking the placeholder clears DctId and calls fillData with an
                                // empty id, so the list and the click handler fall back to the
                                // no-doctor path.
                                if (!val.equals("Select Doctor")) {
                                    docNameValue = val;
                                    doc.setText(docNameValue);
                                    DctId = docId.get(docname.indexOf(docNameValue));
                                    fillData(DctId);
                                } else {
                                    doc.setText("Select Doctor");
                                    DctId = "";
                                    fillData(DctId);
                                }
                            }

                            @Override
                            public void onDealItemSetName(Doctors value) {

                            }
                        }, docname);
                        fragment.show(getFragmentManager(), "");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void fillData(String id) {
        db.open();
        ArrayList<ArrayList<String>> products = db.getProductsSku(id);
        db.close();
        // Sorted before the lists are filled, so the adapter rows, items and itemsId all share one
        // order.
        Collections.sort(products, ComparatorForSampleDetails);
        items = new ArrayList<String>();
        itemsId = new ArrayList<String>();
        if (products.size() != 0) {
            flag = true;
            for (int i = 0; i < products.size(); i++) {
                ArrayList<String> temp = products.get(i);
                items.add(temp.get(2));
                itemsId.add(temp.get(1));
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(SampleDetails.this, android.R.layout.simple_list_item_1, items);
            listView.setAdapter(adapter);
        } else {
            flag = false;
            items.add("No sample were assigned");
            itemsId.add("No sample were assigned");
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(SampleDetails.this, android.R.layout.simple_list_item_1, items);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Orders rows by column 2, the product name shown in the list, using plain case-sensitive
     * String order; so "B" sorts before "a" and "10" sorts before "9".
     */
    Comparator<ArrayList<String>> ComparatorForSampleDetails = new Comparator<ArrayList<String>>() {
        @Override
        public int compare(ArrayList<String> s1, ArrayList<String> s2) {
            int compare;
            String strSlNo1 = s1.get(2);
            String strSlNo2 = s2.get(2);
            try {
                compare = strSlNo1.compareTo(strSlNo2);
                return compare;
            } catch (NumberFormatException e) {
                compare = strSlNo1.compareTo(strSlNo2);
                return compare;
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my3, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides most action items; the welcome item shows the stored username when one is present.
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.dayview).setVisible(false);
        menu.findItem(R.id.weather).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.newdoctors).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.depots).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        if (sharedpreferences.contains("username")) {
            String username = sharedpreferences.getString("username", null);
            menu.findItem(R.id.welcome).setTitle(username);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Several items are just consumed and return true; newdoctors, sampledetails and att1
        // close this screen.
        switch (item.getItemId()) {
            case R.id.menubottom:
                ExtraClass.BottomSheet(this);
            case R.id.logout:
                return true;
            case R.id.savedata:
                return true;
            case R.id.newdoctors:
                finish();
                return true;
            case R.id.refresh:
                return true;
            case R.id.about:
                return true;
            case R.id.settings:
                return true;
            case R.id.sampledetails:
                finish();
                return true;
            case R.id.unplan:
                return true;
            case R.id.att1:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // A lvlId of "rl6" leads to DayViewActivity; any other value, or a missing one (default
        // ""), leads to DayViewManagerActivity; both paths then finish this screen.
        String position = sharedpreferences.getString("lvlId", "");
        if (!position.equals("rl6")) {
            startActivity(new Intent(SampleDetails.this, DayViewManagerActivity.class));
            finish();
        } else {
            startActivity(new Intent(SampleDetails.this, DayViewActivity.class));
            finish();
        }
    }


    /**
     * On Send, builds the path of today's log under the external cache folder ShaiganLogs, writes
     * a log entry first if the file is missing, and hands the file to ExtraClass.sendReport as an
     * attachment; any exception shows a toast instead.
     */
    public void AlertForReport(String error) {
        LayoutInflater li = LayoutInflater.from(this);
        final View dialogview = li.inflate(R.layout.dialog_custom_error_report, null);
        new AlertDialog.Builder(this)
                .setTitle("")
                .setCancelable(false)
                .setView(dialogview)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            File fileDir = new File(getExternalCacheDir() + "/ShaiganLogs");
                            if (!fileDir.exists()) {
                                fileDir.mkdirs();
                            }
                            // The day, month and year digits name one log file per day, so
                            // repeated sends on the same day attach the same file.
                            String timeStamp = new SimpleDateFormat("ddMMyyyy").format(new Date());
                            String logFileName = "Logs_" + timeStamp + ".log";
                            File logFile = new File(fileDir.getPath() + File.separator + logFileName);
                            if (!logFile.exists())
                                ExtraClass.Log("", SampleDetails.this);
                            List<String> path = new ArrayList<>();
                            path.add(logFile.getAbsolutePath());
                            ExtraClass.sendReport(SampleDetails.this, "Shaigan Android Application Log of " + timeStamp, "find the attached log file", path);
                        } catch (Exception e) {
                            Toast.makeText(SampleDetails.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the dialog held by RefreshData whenever this screen leaves the foreground.
        RefreshData.dismissDialog();
    }

    public void stoppingServiceAndLogout() {
    }
}
