/*
 * Fills the planning screen's product and sample dropdowns from the local database and keeps them
 * consistent with one another. FillProduct loads the product list once and binds one shared
 * adapter to four product spinners (p1–p4) and three more (r1–r3). Each spinner's listener rejects
 * a product already picked in a sibling of its group by resetting itself to the placeholder. For
 * p1–p3 an accepted pick reloads the matching sample spinner (s1–s3) from that product's SKUs, and
 * each sample listener rejects duplicate samples and enables or clears its quantity box. The
 * product and SKU lists are fields read later by callbacks, so each callback sees the most
 * recently loaded lists.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as Google API connection and location callback receiver and click listener as well as
 * hosting the dropdowns; FillProduct uses db, p1–p4, s1–s3, r1–r3 and sq1–sq3, so all of these
 * must be assigned before it runs.
 */
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    /**
     * p1–p3 each drive one sample spinner s1–s3, p4 has no sample spinner, and r1–r3 form a
     * separate group that only checks duplicates among themselves.
     */
    Spinner p1, p2, p3, p4, s1, s2, s3, r1, r2, r3;
    /**
     * sq1–sq3 are the quantity boxes tied to s1–s3; each is disabled and emptied whenever its
     * sample spinner shows the placeholder.
     */
    EditText sq1, sq2, sq3, add;
    /**
     * Opened and closed around every single query in FillProduct rather than held open.
     */
    Database db;

    /**
     * Set to "0" inside FillProduct before it is tested, so the non-empty checks there always
     * pass.
     */
    String DctId;
    /**
     * prodid and prodname are parallel lists whose index 0 is the placeholder, so a spinner
     * position maps straight to the product id at the same index.
     */
    List<String> prodid, prodname,prodfullname;
    /**
     * One id/name pair per sample spinner (s1, s2, s3); replaced with new lists each time the
     * paired product changes, and read by the sample listeners to check duplicates.
     */
    List<String> prodSkuid, prodSkuname, prodSkuid2, prodSkuname2, prodSkuid3, prodSkuname3;
    /**
     * Used to order the product rows before they are copied into prodid and prodname.
     */
    Comparator<ArrayList<String>> ComparatorForSampleDetails;

    /**
     * Builds the product lists, binds the shared adapter and installs every selection listener;
     * the listeners read each other's spinners, so all adapters are set here before the spinners
     * report their first selection.
     */
    private void FillProduct() {
        prodid = new ArrayList<>();
        prodname = new ArrayList<>();
        prodfullname = new ArrayList<>();
        prodid.add(0,"Select Product");
        prodname.add(0,"Select Product");
        prodfullname.add(0,"Select Product");

        // Forcing the value here means the doctor id passed to the product query is always "0".
        DctId = "0";
        if (!DctId.equals("")){
            db.open();
            // Each returned row is read by position: index 0 is taken as the id and index 2 as the
            // display name.
            ArrayList<ArrayList<String>> Products = db.getProductDoctors(DctId);
            db.close();
            if (Products != null){
                // Sorting happens before copying, so ids and names are appended in the same order
                // and stay aligned.
                Collections.sort(Products,ComparatorForSampleDetails);
                for (int i = 0; i <Products.size() ; i++) {
                    ArrayList<String> prod = Products.get(i);
                    // Appending after the placeholder keeps product row n at spinner position n +
                    // 1.
                    prodid.add(prod.get(0));
                    prodname.add(prod.get(2));
                }
            }
        }

        // One adapter instance backs all seven product spinners, so they always offer the same
        // list with identical positions.
        ArrayAdapter<String> PlanProductAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodname);
        PlanProductAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        p1.setPrompt("Select Product");
        // Binding the adapter selects position 0, the placeholder, so the first callback for each
        // spinner arrives with position 0.
        p1.setAdapter(PlanProductAdapter);
        p1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // i counts siblings checked; it ends equal to the sibling count only when no clash
                // was found, and the sample refresh below depends on that.
                int i = 0;
                String item1,item2,item3;
                item1 = p2.getSelectedItem().toString();
                item2 = p3.getSelectedItem().toString();
                item3 = p4.getSelectedItem().toString();

                // a product already chosen in another spinner cannot be chosen again
                List<Integer> items = new ArrayList<>();
                // getIndex reads each sibling's position from its selected text; a result of 0 is
                // the placeholder and is never treated as a clash.
                items.add(getIndex(p2,item1));
                items.add(getIndex(p3,item2));
                items.add(getIndex(p4,item3));



                // Example: siblings at 3, 0 and 5 and the user picks 5: 3 differs so i becomes 1,
                // 0 is skipped so i becomes 2, 5 matches so p1 resets and the loop breaks with i =
                // 2. Picking 4 instead runs i up to 3.
                while (i<items.size()){
                    if (items.get(i) != 0){
                        if (items.get(i) == position){
                            p1.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        else {
                            i++;
                        }
                    }
                    else {
                        i++;
                    }
                }

                // Only a pick with no clash reaches here; a clash reset to 0 makes the spinner
                // report position 0 again, which then clears s1 through the branch below.
                if(i == items.size()){
                    // Position 0 means no product, so s1 gets a list holding only the placeholder
                    // sample with id "0".
                    if (position == 0){
                        prodSkuid = new ArrayList<String>();
                        prodSkuname = new ArrayList<String>();
                        prodSkuid.add(0,"0");
                        prodSkuname.add(0,"Select Sample");

                        ArrayAdapter<String> SampleAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodSkuname);
                        SampleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        s1.setPrompt("Select Sample");
                        s1.setAdapter(SampleAdapter);

                        // The new list holds only the placeholder, which the spinner selects, so
                        // the quantity box is disabled and its text cleared.
                        if (s1.getSelectedItem().toString().equals("Select Sample")){
                            sq1.setEnabled(false);
                            sq1.setText("");
                        }
                        else {
                            sq1.setEnabled(true);
                        }
                    }
                    else {
                        // Fresh lists rather than clearing old ones, because the old adapter still
                        // refers to the previous list objects.
                        prodSkuid = new ArrayList<String>();
                        prodSkuname = new ArrayList<String>();
                        prodSkuid.add(0,"0");
                        prodSkuname.add(0,"Select Sample");

                        if (!DctId.equals("")){
                            db.open();
                            // prodid.get(position) works because prodid and prodname share
                            // indices; each SKU row supplies its id at index 0 and its name at
                            // index 1.
                            ArrayList<ArrayList<String>> ds = db.getProductSkuByProdId(prodid.get(position));
                            db.close();
                            if (ds != null){
                                for (int i2 = 0; i2 <ds.size() ; i2++) {
                                    ArrayList<String> s = ds.get(i2);
                                    prodSkuid.add(s.get(0));
                                    prodSkuname.add(s.get(1));
                                }
                            }
                        }

                        ArrayAdapter<String> SampleAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodSkuname);
                        SampleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        s1.setPrompt("Select Sample");
                        // The adapter is replaced on every product change, so s1 always restarts
                        // at the placeholder.
                        s1.setAdapter(SampleAdapter);

                        // The sample listener is installed only once a real product is chosen; on
                        // the position 0 path the listener set earlier, if any, stays in place.
                        s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                int i = 0;
                                String item1, item2;

                                // The quantity box follows the sample choice: the placeholder
                                // disables and empties it, any real sample enables it.
                                if (s1.getSelectedItem().toString().equals("Select Sample")){
                                    sq1.setEnabled(false);
                                    sq1.setText("");
                                }
                                else {
                                    sq1.setEnabled(true);
                                }

                                item1 = s2.getSelectedItem().toString();
                                item2 = s3.getSelectedItem().toString();

                                List<Integer> items = new ArrayList<>();
                                // The three-argument getIndex also receives the sibling's id list,
                                // prodSkuid2 or prodSkuid3, read from the fields at callback time
                                // so it reflects the latest product choice.
                                items.add(getIndex(s2,item1,prodSkuid2));
                                items.add(getIndex(s3,item2,prodSkuid3 ));



                                // Same rule as for products: a non-placeholder sibling at the same
                                // position resets s1 to the placeholder with a toast, which
                                // disables and empties sq1 on the next callback.
                                while (i<items.size()){
                                    if (items.get(i) != 0){
                                        if (items.get(i) == position){
                                            s1.setSelection(0);
                                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                            break;
                                        }
                                        else {
                                            i++;
                                        }
                                    }
                                    else {
                                        i++;
                                    }
                                }


                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        p2.setPrompt("Select Product");
        // p2 mirrors p1 with p1, p3 and p4 as its siblings and s2, sq2 and the prodSkuid2 lists as
        // its sample side.
        p2.setAdapter(PlanProductAdapter);
        p2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int i = 0;
                String item1,item2,item3;
                item1 = p1.getSelectedItem().toString();
                item2 = p3.getSelectedItem().toString();
                item3 = p4.getSelectedItem().toString();

                List<Integer> items = new ArrayList<>();
                // Reading p1's selection here needs p1's adapter, which was bound earlier in
                // FillProduct.
                items.add(getIndex(p1,item1));
                items.add(getIndex(p3,item2));
                items.add(getIndex(p4,item3));



                while (i<items.size()){
                    if (items.get(i) != 0){
                        if (items.get(i) == position){
                            p2.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        else {
                            i++;
                        }
                    }
                    else {
                        i++;
                    }
                }

                // A clash leaves i below 3, so s2 keeps its previous list until the reset reports
                // position 0.
                if (i == items.size()){
                    if (position == 0){
                        prodSkuid2 = new ArrayList<String>();
                        prodSkuname2 = new ArrayList<String>();
                        prodSkuid2.add(0,"0");
                        prodSkuname2.add(0,"Select Sample");

                        ArrayAdapter<String> SampleAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodSkuname2);
                        SampleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        s2.setPrompt("Select Sample");
                        s2.setAdapter(SampleAdapter);

                        if (s2.getSelectedItem().toString().equals("Select Sample")){
                            sq2.setEnabled(false);
                            sq2.setText("");
                        }
                        else {
                            sq2.setEnabled(true);
                        }
                    }
                    else {
                        prodSkuid2 = new ArrayList<String>();
                        prodSkuname2 = new ArrayList<String>();
                        prodSkuid2.add(0,"0");
                        prodSkuname2.add(0,"Select Sample");

                        // No DctId guard on this path, unlike p1; the query runs whenever a real
                        // product is chosen.
                        db.open();
                        ArrayList<ArrayList<String>> ds = db.getProductSkuByProdId(prodid.get(position));
                        db.close();
                        if (ds != null){
                            for (int i2 = 0; i2 <ds.size() ; i2++) {
                                ArrayList<String> s = ds.get(i2);
                                prodSkuid2.add(s.get(0));
                                prodSkuname2.add(s.get(1));
                            }
                        }

                        ArrayAdapter<String> SampleAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodSkuname2);
                        SampleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        s2.setPrompt("Select Sample");
                        s2.setAdapter(SampleAdapter);

                        // Like s1, but its siblings are s1 and s3 with their id lists prodSkuid
                        // and prodSkuid3.
                        s2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                int i = 0;
                                String item1,item2;

                                if (s2.getSelectedItem().toString().equals("Select Sample")){
                                    sq2.setEnabled(false);
                                    sq2.setText("");
                                }
                                else {
                                    sq2.setEnabled(true);
                                }

                                item1 = s1.getSelectedItem().toString();
                                item2 = s3.getSelectedItem().toString();

                                List<Integer> items = new ArrayList<>();
                                // prodSkuid is the s1 list as last rebuilt by p1's listener.
                                items.add(getIndex(s1,item1,prodSkuid ));
                                items.add(getIndex(s3,item2,prodSkuid3 ));



                                while (i<items.size()){
                                    if (items.get(i) != 0){
                                        if (items.get(i) == position){
                                            s2.setSelection(0);
                                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                            break;
                                        }
                                        else {
                                            i++;
                                        }
                                    }
                                    else {
                                        i++;
                                    }
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        p3.setPrompt("Select Product");
        // p3 follows the same pattern with p1, p2 and p4 as siblings and s3, sq3 and the
        // prodSkuid3 lists as its sample side.
        p3.setAdapter(PlanProductAdapter);
        p3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                int i = 0;
                String item1,item2,item3;
                item1 = p1.getSelectedItem().toString();
                item2 = p2.getSelectedItem().toString();
                item3 = p4.getSelectedItem().toString();


                List<Integer> items = new ArrayList<>();
                items.add(getIndex(p1,item1));
                items.add(getIndex(p2,item2));
                items.add(getIndex(p4,item3));



                while (i<items.size()){
                    if (items.get(i) != 0){
                        if (items.get(i) == position){
                            p3.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        else {
                            i++;
                        }
                    }
                    else {
                        i++;
                    }
                }


                // Reached only when none of p1, p2 or p4 holds the chosen position.
                if (i == items.size()){
                    if (position == 0){
                        prodSkuid3 = new ArrayList<String>();
                        prodSkuname3 = new ArrayList<String>();
                        prodSkuid3.add(0,"0");
                        prodSkuname3.add(0,"Select Sample");

                        ArrayAdapter<String> SampleAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodSkuname3);
                        SampleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        s3.setPrompt("Select Sample");
                        s3.setAdapter(SampleAdapter);

                        if (s3.getSelectedItem().toString().equals("Select Sample")){
                            sq3.setEnabled(false);
                            sq3.setText("");
                        }
                        else {
                            sq3.setEnabled(true);
                        }
                    }
                    else {
                        prodSkuid3 = new ArrayList<String>();
                        prodSkuname3 = new ArrayList<String>();
                        prodSkuid3.add(0,"0");
                        prodSkuname3.add(0,"Select Sample");

                        // SKU rows for the chosen product are appended after the "0"/"Select
                        // Sample" placeholder pair, keeping ids and names aligned.
                        db.open();
                        ArrayList<ArrayList<String>> ds = db.getProductSkuByProdId(prodid.get(position));
                        db.close();
                        if (ds != null){
                            for (int i2 = 0; i2 <ds.size() ; i2++) {
                                ArrayList<String> s = ds.get(i2);
                                prodSkuid3.add(s.get(0));
                                prodSkuname3.add(s.get(1));
                            }
                        }

                        ArrayAdapter<String> SampleAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodSkuname3);
                        SampleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        s3.setPrompt("Select Sample");
                        s3.setAdapter(SampleAdapter);

                        // Checks s3 against s1 and s2 and keeps sq3 enabled only while a real
                        // sample is selected.
                        s3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                int i = 0;
                                String item1,item2;

                                if (s3.getSelectedItem().toString().equals("Select Sample")){
                                    sq3.setEnabled(false);
                                    sq3.setText("");
                                }
                                else {
                                    sq3.setEnabled(true);
                                }


                                item1 = s1.getSelectedItem().toString();
                                item2 = s2.getSelectedItem().toString();

                                List<Integer> items = new ArrayList<>();
                                // Uses the id lists of s1 and s2 as last rebuilt by p1 and p2.
                                items.add(getIndex(s1,item1,prodSkuid ));
                                items.add(getIndex(s2,item2,prodSkuid2 ));



                                while (i<items.size()){
                                    if (items.get(i) != 0){
                                        if (items.get(i) == position){
                                            s3.setSelection(0);
                                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                            break;
                                        }
                                        else {
                                            i++;
                                        }
                                    }
                                    else {
                                        i++;
                                    }
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        p4.setPrompt("Select Product");
        // p4 only enforces uniqueness against p1–p3; it has no sample spinner, so nothing is
        // reloaded after an accepted pick.
        p4.setAdapter(PlanProductAdapter);
        p4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                int i = 0;
                String item1,item2,item3;
                item1 = p1.getSelectedItem().toString();
                item2 = p2.getSelectedItem().toString();
                item3 = p3.getSelectedItem().toString();

                List<Integer> items = new ArrayList<>();
                items.add(getIndex(p1,item1));
                items.add(getIndex(p2,item2));
                items.add(getIndex(p3,item3));



                // A clash resets p4 to the placeholder and shows the toast; otherwise the choice
                // simply stays.
                while (i<items.size()){
                    if (items.get(i) != 0){
                        if (items.get(i) == position){
                            p4.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        else {
                            i++;
                        }
                    }
                    else {
                        i++;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        r1.setPrompt("Select Product");
        // r1–r3 use the same product list but form their own group, so a product taken in p1–p4
        // can still be chosen here.
        r1.setAdapter(PlanProductAdapter);
        r1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int i = 0;
                String item1,item2;
                item1 = r2.getSelectedItem().toString();
                item2 = r3.getSelectedItem().toString();

                // Only r2 and r3 are compared, so the loop ends with i equal to 2 when there is no
                // clash.
                List<Integer> items = new ArrayList<>();
                items.add(getIndex(r2,item1));
                items.add(getIndex(r3,item2));



                while (i<items.size()){
                    if (items.get(i) != 0){
                        if (items.get(i) == position){
                            r1.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        else {
                            i++;
                        }
                    }
                    else {
                        i++;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        r2.setPrompt("Select Product");
        // r2 checks against r1 and r3 in the same way, resetting itself to the placeholder on a
        // match.
        r2.setAdapter(PlanProductAdapter);
        r2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int i = 0;
                String item1,item2;
                item1 = r1.getSelectedItem().toString();
                item2 = r3.getSelectedItem().toString();

                List<Integer> items = new ArrayList<>();
                items.add(getIndex(r1,item1));
                items.add(getIndex(r3,item2));



                while (i<items.size()){
                    if (items.get(i) != 0){
                        if (items.get(i) == position){
                            r2.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        else {
                            i++;
                        }
                    }
                    else {
                        i++;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        r3.setPrompt("Select Product");
        // r3 completes the group, checking against r1 and r2.
        r3.setAdapter(PlanProductAdapter);
        r3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int i = 0;
                String item1,item2;
                item1 = r1.getSelectedItem().toString();
                item2 = r2.getSelectedItem().toString();

                List<Integer> items = new ArrayList<>();
                items.add(getIndex(r1,item1));
                items.add(getIndex(r2,item2));



                // Example: r1 at 2, r2 at 0, user picks 2 in r3: r1 matches on the first pass, so
                // r3 returns to position 0 and the toast shows.
                while (i<items.size()){
                    if (items.get(i) != 0){
                        if (items.get(i) == position){
                            r3.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        else {
                            i++;
                        }
                    }
                    else {
                        i++;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

}
