/*
 * Form for a doctor the employee wants added: name, gender, two address lines, city, country, two
 * mobile numbers, designation, speciality, qualification, class and visit frequency, with the
 * current location. The pick lists come from the tables RefreshData fills. Save stores the doctor
 * in the local DocNew table (insertNewDoc), from where each executed call carries the list to the
 * server as DoctorDetailsJson. Started with the extra "id" (from SavedNewDoctors) it edits that
 * stored doctor instead (updateNewDoc) and returns to the list.
 */
package com.application.bmc.shaiganpharma.Activities.NewDoctors;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.Cities;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.shaiganpharma.Activities.MenuActivity;
import com.application.bmc.shaiganpharma.Utils.LocationManagerInterface;
import com.application.bmc.shaiganpharma.Utils.SmartLocationManager;
import com.application.bmc.shaiganpharma.Models.DocClassesModel;
import com.application.bmc.shaiganpharma.Models.DocDesignationModel;
import com.application.bmc.shaiganpharma.Models.DocQualificationModel;
import com.application.bmc.shaiganpharma.Models.DocSpecialityModel;
import com.application.bmc.shaiganpharma.R;

import java.util.ArrayList;
import java.util.List;

public class NewDoctorActivtiy extends MenuActivity implements LocationManagerInterface {

    Database db;
    SmartLocationManager mLocationManager;
    /**
     * Latest fix from locationFetched (or the stored location of a doctor being edited); empty
     * until the first fix arrives, and Save refuses to store a new doctor without it.
     */
    String lat = "", lng = "";

    EditText name, address1, address2, country, mobile1, mobile2, freq;
    RadioButton male, female;
    Spinner city, designation, speciality, qualification, docClass;
    Button save;

    /**
     * Parallel lists for each spinner: index 0 is the "Select ..." placeholder, and position i of
     * the id list is the id stored for the name shown at position i. The city is stored by name.
     */
    List<String> cityName = new ArrayList<String>();
    List<String> designationId = new ArrayList<String>(), designationName = new ArrayList<String>();
    List<String> specialityId = new ArrayList<String>(), specialityName = new ArrayList<String>();
    List<String> qualificationId = new ArrayList<String>(), qualificationName = new ArrayList<String>();
    List<String> classId = new ArrayList<String>(), className = new ArrayList<String>();

    /**
     * The stored doctor being edited, or null for a new one.
     */
    DocNew editDoc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_doctor);
        setTitle("New Doctor");

        name = findViewById(R.id.docName);
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        address1 = findViewById(R.id.address1);
        address2 = findViewById(R.id.address2);
        city = findViewById(R.id.city);
        country = findViewById(R.id.country);
        mobile1 = findViewById(R.id.mobile1);
        mobile2 = findViewById(R.id.mobile2);
        designation = findViewById(R.id.designation);
        speciality = findViewById(R.id.speciality);
        qualification = findViewById(R.id.qualification);
        docClass = findViewById(R.id.docClass);
        freq = findViewById(R.id.freq);
        save = findViewById(R.id.save);

        db = new Database(this);

        fillLists();

        String id = getIntent().getStringExtra("id");
        if (id != null) {
            db.open();
            List<DocNew> docs = db.getNewDoc();
            db.close();
            for (DocNew dn : docs) {
                if (id.equals(dn.getId())) {
                    editDoc = dn;
                }
            }
            if (editDoc != null) {
                showDoc(editDoc);
            }
        }

        // A stored doctor keeps the location recorded when it was added. For a new one, the same
        // guard as DocLocationResetActivity: without location permission no manager is made and
        // the lifecycle hooks skip it.
        if (editDoc == null
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationManager = new SmartLocationManager(getApplicationContext(), this, this,
                    0, 100, 10 * 1000L, 1 * 1000L, 0);
        }

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDoc();
            }
        });
    }

    /**
     * Fills the five spinners from Cities, DoctorDesignation, DoctorSpeciality,
     * DoctorQualification and DoctorClasses.
     */
    private void fillLists() {
        cityName.add("Select City");
        designationId.add("Select Designation");
        designationName.add("Select Designation");
        specialityId.add("Select Speciality");
        specialityName.add("Select Speciality");
        qualificationId.add("Select Qualification");
        qualificationName.add("Select Qualification");
        classId.add("Select Class");
        className.add("Select Class");

        db.open();
        for (Cities c : db.getCities()) {
            cityName.add(c.getCityName());
        }
        for (DocDesignationModel d : db.getDocDesignation()) {
            designationId.add(d.getDesId());
            designationName.add(d.getDesName());
        }
        for (DocSpecialityModel s : db.getDocSpeciality()) {
            specialityId.add(s.getSpecId());
            specialityName.add(s.getSpecName());
        }
        for (DocQualificationModel q : db.getDocQualification()) {
            qualificationId.add(q.getQulificationId());
            qualificationName.add(q.getQulificationName());
        }
        for (DocClassesModel c : db.getDocClasses()) {
            classId.add(c.getClassId());
            className.add(c.getClassName());
        }
        db.close();

        setSpinner(city, cityName, "Select City");
        setSpinner(designation, designationName, "Select Designation");
        setSpinner(speciality, specialityName, "Select Speciality");
        setSpinner(qualification, qualificationName, "Select Qualification");
        setSpinner(docClass, className, "Select Class");
    }

    private void setSpinner(Spinner spinner, List<String> items, String prompt) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setPrompt(prompt);
        spinner.setAdapter(adapter);
    }

    /**
     * Puts a stored doctor into the form; a value no longer in a pick list leaves that spinner on
     * its placeholder.
     */
    private void showDoc(DocNew dn) {
        name.setText(dn.getName());
        male.setChecked("Male".equals(dn.getGender()));
        female.setChecked("Female".equals(dn.getGender()));
        address1.setText(dn.getAddress1());
        address2.setText(dn.getAddress2());
        city.setSelection(Math.max(0, cityName.indexOf(dn.getCity())));
        country.setText(dn.getCountry());
        mobile1.setText(dn.getMobile1());
        mobile2.setText(dn.getMobile2());
        designation.setSelection(Math.max(0, designationId.indexOf(dn.getDesignationid())));
        speciality.setSelection(Math.max(0, specialityId.indexOf(dn.getSpecialityid())));
        qualification.setSelection(Math.max(0, qualificationId.indexOf(dn.getQualificationid())));
        docClass.setSelection(Math.max(0, classId.indexOf(dn.getClassid())));
        freq.setText(dn.getFreq());
        lat = dn.getLat();
        lng = dn.getLng();
    }

    private void saveDoc() {
        if (name.getText().toString().trim().equals("")) {
            alert("Provide Doctor Name");
        } else if (!male.isChecked() && !female.isChecked()) {
            alert("Provide Gender");
        } else if (city.getSelectedItemPosition() == 0) {
            alert("Provide City");
        } else if (designation.getSelectedItemPosition() == 0) {
            alert("Provide Designation");
        } else if (speciality.getSelectedItemPosition() == 0) {
            alert("Provide Speciality");
        } else if (qualification.getSelectedItemPosition() == 0) {
            alert("Provide Qualification");
        } else if (docClass.getSelectedItemPosition() == 0) {
            alert("Provide Class");
        } else if (lat.equals("") || lng.equals("")) {
            alert("Couldn't get the location. Make sure location is enabled on the device");
        } else {
            DocNew dn = editDoc != null ? editDoc : new DocNew();
            dn.setName(name.getText().toString());
            dn.setGender(male.isChecked() ? "Male" : "Female");
            dn.setAddress1(address1.getText().toString());
            dn.setAddress2(address2.getText().toString());
            dn.setCity(cityName.get(city.getSelectedItemPosition()));
            dn.setCountry(country.getText().toString());
            dn.setMobile1(mobile1.getText().toString());
            dn.setMobile2(mobile2.getText().toString());
            dn.setDesignationid(designationId.get(designation.getSelectedItemPosition()));
            dn.setSpecialityid(specialityId.get(speciality.getSelectedItemPosition()));
            dn.setQualificationid(qualificationId.get(qualification.getSelectedItemPosition()));
            dn.setClassid(classId.get(docClass.getSelectedItemPosition()));
            dn.setFreq(freq.getText().toString());
            dn.setLat(lat);
            dn.setLng(lng);

            db.open();
            if (editDoc != null) {
                // Keeps the stored IsSend value and row id.
                db.updateNewDoc(dn);
            } else {
                dn.setIsSend("UnExecuted");
                db.insertNewDoc(dn);
            }
            db.close();
            alert("Doctor Saved in your Local Database");
            onBackPressed();
        }
    }

    public void alert(String msg) {
        Toast.makeText(NewDoctorActivtiy.this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void locationFetched(Location mainLocation, Location previousLocations, String currentLocalTime, String currentUTCTime) {
        lat = String.valueOf(mainLocation.getLatitude());
        lng = String.valueOf(mainLocation.getLongitude());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mLocationManager != null) {
            mLocationManager.startLocationFetching();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationManager != null) {
            mLocationManager.pauseLocationFetching();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLocationManager != null) {
            mLocationManager.abortLocationFetching();
        }
    }

    /**
     * Editing returns to SavedNewDoctors, which is still open beneath; a new doctor returns to the
     * day view, "rl6" to the rep one and every other level to the manager one.
     */
    @Override
    public void onBackPressed() {
        if (editDoc == null) {
            startDayView();
        }
        finish();
    }
}
