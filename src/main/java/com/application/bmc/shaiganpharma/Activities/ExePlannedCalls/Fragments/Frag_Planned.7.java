/*
 * Turns a doctor-visit call form into string fields ready to be saved, and handles the stock,
 * camera and permission steps around it. Each spinner's position indexes a parallel id list, and
 * placeholder picks become "-1". Empty quantity boxes become "0". Three capture methods cover one
 * unplanned doctor, a planned group and an unplanned group, differing only in where the doctor ids
 * come from and in callType. setData moves a given quantity from product stock to a doctor's
 * tally. The camera dialog creates a public image file, exposes it through a FileProvider URI,
 * grants the camera apps access to it and starts capture.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.shaiganpharma.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Widget fields and the id lists they index share fragment state, so the captured strings only
 * match the screen after the matching capture method has run on the current selections.
 */
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    /**
     * Static, so every instance of the fragment shares it. Its order must match doccode, because a
     * doctor's index here is used as the index into doccode.
     */
    public static ArrayList<String> docname = new ArrayList<>();
    /**
     * Captured call values are held as text. Ids use "-1" for "nothing chosen" and quantities use
     * "0" for an empty box.
     */
    String employeeid, isplann, callnotes, datte, startimee, endtimee, Callreason, p11, p22, p33, p44, s11, s22, s33,latt;
    String r11,lngg, r22, r33, sq11, sq22, sq33, gift1, callType, giftQuantity1, docdetail, planid,formattedDateToSend, productDetail1txt, productDetail2txt;
    String productDetail3txt, productDetail4txt,_docName, docNameForPlanned, docIdForPlanned, docNameValue, visitShiftId;
    /**
     * Each flag is read from its checkbox in every capture method.
     */
    Boolean FLM, SLM, Coaching, BUH, GM, COO, CDS, PM, NSM, RLM, FEM;
    Spinner p1, p2, p3, p4, s1, s2, s3, r1, r2, r3, gift, st, et,reason;
    SearchableSpinner visitShift;
    /**
     * Each list is read at the selected position of its spinner, so it must be in the same order
     * as that spinner's adapter. A shorter list throws IndexOutOfBoundsException.
     */
    List<String> visitShiftAddresPKId, doccode, reasonCode, prodid, giftid;
    /**
     * One SKU list per SKU spinner, s1 to s3, each indexed by its own spinner's position.
     */
    List<String> prodSkuid,prodSkuid2,prodSkuid3;

    EditText note, sq1, sq2, sq3, giftQuantity, product1details, product2details, product3details, product4details;
    SharedPreferences sharedpreferences;
    /**
     * Static. setData splits its text on "/" and uses only the first and third parts.
     */
    static EditText date1;
    File photoFile;
    Database db;
    /**
     * Stored into latt and lngg as text by String.valueOf; 0.0 if never assigned.
     */
    double lat, lng;
    /**
     * Doctors selected for a grouped unplanned call; unplanCallwithGroup joins their codes and
     * names.
     */
    List<MultiCheck> docArr;
    private CheckBox flm, slm, coaching, buh, gm, coo, cds, pm, rlm, fem;

    /**
     * Moves the quantity typed in sq1 out of product stock and onto the doctor's tally. Example:
     * productQuantity 50, doctorProductQuantity 10 and sq1 "5" store 45 for the product row and 15
     * for the doctor row. sq1 must hold an integer, or Integer.valueOf throws
     * NumberFormatException.
     */
    public void setData(Spinner p1, TextView sq1, int productQuantity, int doctorProductQuantity, String giftorproduct,
                        List<String> prodid, List<String> prodSkuid) {
        // With fewer than three "/" parts, dateParts[2] throws ArrayIndexOutOfBoundsException.
        String[] dateParts = date1.getText().toString().split("/");
        // The database is opened and closed around each update, so the two writes are separate
        // steps, not one transaction.
        db.open();
        db.updateQuantity(Integer.valueOf(prodid.get(p1.getSelectedItemPosition())),
                prodSkuid.get(p1.getSelectedItemPosition()), Integer.valueOf(dateParts[0]),
                Integer.valueOf(dateParts[2]), giftorproduct,
                productQuantity - Integer.valueOf(sq1.getText().toString()));
        db.close();
        db.open();
        // The doctor is found through the index of docNameValue in docname. If that name is
        // absent, indexOf returns -1 and get throws.
        db.updateQuantityForDoctor(Integer.valueOf(doccode.get(docname.indexOf(docNameValue))),
                docname.get(docname.indexOf(docNameValue)),
                Integer.valueOf(prodid.get(p1.getSelectedItemPosition())),
                prodSkuid.get(p1.getSelectedItemPosition()), Integer.valueOf(dateParts[0]),
                Integer.valueOf(dateParts[2]), giftorproduct,
                doctorProductQuantity + Integer.valueOf(sq1.getText().toString()));
        db.close();
    }

    /**
     * Captures an unplanned call for the single doctor named by docNameValue, looking up its code
     * through docname's index into doccode. Sets callType "0".
     */
    public void unplanAndPlanCallwithSingle() {
        docdetail = doccode.get(docname.indexOf(docNameValue));
        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        BUH = buh.isChecked();
        GM = gm.isChecked();
        COO = coo.isChecked();
        CDS = cds.isChecked();
        PM = pm.isChecked();
        NSM = coo.isChecked();
        RLM = rlm.isChecked();
        FEM = fem.isChecked();
        latt=String.valueOf(lat);
        lngg=String.valueOf(lng);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;
        datte = date1.getText().toString();
        startimee = st.getSelectedItem().toString();
        endtimee = et.getSelectedItem().toString();
        // Example: if the selected position holds "Select Reason", Callreason becomes "-1".
        // Otherwise it is the code at that position.
        Callreason = reasonCode.get(reason.getSelectedItemPosition()).equals("Select Reason")? "-1":reasonCode.get(reason.getSelectedItemPosition());
        p11 = prodid.get(p1.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p1.getSelectedItemPosition());
        p22 = prodid.get(p2.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p2.getSelectedItemPosition());
        p33 = prodid.get(p3.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p3.getSelectedItemPosition());
        p44 = prodid.get(p4.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p4.getSelectedItemPosition());

        // For SKUs the placeholder entry is "0", not a label, and it maps to "-1".
        s11 = prodSkuid.get(s1.getSelectedItemPosition()).equals("0")? "-1":prodSkuid.get(s1.getSelectedItemPosition());
        s22 = prodSkuid2.get(s2.getSelectedItemPosition()).equals("0")? "-1":prodSkuid2.get(s2.getSelectedItemPosition());
        s33 = prodSkuid3.get(s3.getSelectedItemPosition()).equals("0")? "-1":prodSkuid3.get(s3.getSelectedItemPosition());

        // An empty quantity box is stored as "0". Any other text is kept as typed, unchecked.
        sq11 = sq1.getText().toString().equals("")? "0":sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("")? "0":sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("")? "0":sq3.getText().toString();

        r11 = prodid.get(r1.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(r1.getSelectedItemPosition());
        r22 = prodid.get(r2.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(r2.getSelectedItemPosition());
        r33 = prodid.get(r3.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(r3.getSelectedItemPosition());

        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift")? "-1":giftid.get(gift.getSelectedItemPosition());
        giftQuantity1 = giftQuantity.getText().toString().equals("")? "0":giftQuantity.getText().toString();
        // The moment of capture, not the date entered in date1, which is stored separately in
        // datte.
        formattedDateToSend = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        _docName = docNameValue;
        // "0" marks the single-doctor path. Both group paths set "1".
        callType = "0";
        productDetail1txt = product1details.getText().toString();
        productDetail2txt = product2details.getText().toString();
        productDetail3txt = product3details.getText().toString();
        productDetail4txt = product4details.getText().toString();
        // "Select Visit Shift" at the chosen position maps to "-1".
        visitShiftId = visitShiftAddresPKId.get(visitShift.getSelectedItemPosition()).equals("Select Visit Shift" )?"-1":visitShiftAddresPKId.get(visitShift.getSelectedItemPosition());
    }

    /**
     * Captures a planned call whose doctor id and name come from docIdForPlanned and
     * docNameForPlanned, both set before this call. The rest matches the single path except
     * callType "1".
     */
    public void planCallwithGroup() {
        docdetail = docIdForPlanned;
        _docName = docNameForPlanned;
        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        BUH = buh.isChecked();
        GM = gm.isChecked();
        COO = coo.isChecked();
        CDS = cds.isChecked();
        PM = pm.isChecked();
        NSM = coo.isChecked();
        RLM = rlm.isChecked();
        FEM = fem.isChecked();
        latt=String.valueOf(lat);
        lngg=String.valueOf(lng);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;
        datte = date1.getText().toString();
        startimee = st.getSelectedItem().toString();
        endtimee = et.getSelectedItem().toString();

        Callreason = reasonCode.get(reason.getSelectedItemPosition()).equals("Select Reason")? "-1":reasonCode.get(reason.getSelectedItemPosition());
        p11 = prodid.get(p1.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p1.getSelectedItemPosition());
        p22 = prodid.get(p2.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p2.getSelectedItemPosition());
        p33 = prodid.get(p3.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p3.getSelectedItemPosition());
        p44 = prodid.get(p4.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p4.getSelectedItemPosition());
        s11 = prodSkuid.get(s1.getSelectedItemPosition()).equals("0")? "-1":prodSkuid.get(s1.getSelectedItemPosition());
        s22 = prodSkuid2.get(s2.getSelectedItemPosition()).equals("0")? "-1":prodSkuid2.get(s2.getSelectedItemPosition());
        s33 = prodSkuid3.get(s3.getSelectedItemPosition()).equals("0")? "-1":prodSkuid3.get(s3.getSelectedItemPosition());

        sq11 = sq1.getText().toString().equals("")? "0":sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("")? "0":sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("")? "0":sq3.getText().toString();

        r11 = prodid.get(r1.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(r1.getSelectedItemPosition());
        r22 = prodid.get(r2.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(r2.getSelectedItemPosition());
        r33 = prodid.get(r3.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(r3.getSelectedItemPosition());

        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift")? "-1":giftid.get(gift.getSelectedItemPosition());
        giftQuantity1 = giftQuantity.getText().toString().equals("")?"0":giftQuantity.getText().toString();
        formattedDateToSend = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        callType = "1";
        productDetail1txt = product1details.getText().toString();
        productDetail2txt = product2details.getText().toString();
        productDetail3txt = product3details.getText().toString();
        productDetail4txt = product4details.getText().toString();
        visitShiftId = visitShiftAddresPKId.get(visitShift.getSelectedItemPosition()).equals("Select Visit Shift" )?"-1":visitShiftAddresPKId.get(visitShift.getSelectedItemPosition());
    }

    /**
     * Captures a grouped unplanned call, joining every docArr entry's code and name with commas.
     * Example: codes 12 and 34 give "12,34". The joined text is appended to the current docdetail
     * and _docName rather than replacing them.
     */
    public void unplanCallwithGroup() {
        for (int i = 0; i < docArr.size(); i++) {
            // The last entry gets no trailing comma, so n doctors yield n-1 separators. An empty
            // docArr appends nothing.
            if (i == docArr.size() - 1) {
                docdetail += docArr.get(i).getDoccode();
                _docName += docArr.get(i).getDocname();
            } else {
                docdetail += docArr.get(i).getDoccode() + ",";
                _docName += docArr.get(i).getDocname() + ",";
            }
        }

        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        BUH = buh.isChecked();
        GM = gm.isChecked();
        COO = coo.isChecked();
        CDS = cds.isChecked();
        PM = pm.isChecked();
        NSM = coo.isChecked();
        RLM = rlm.isChecked();
        FEM = fem.isChecked();
        latt=String.valueOf(lat);
        lngg=String.valueOf(lng);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann =  planid;
        datte = date1.getText().toString();
        startimee = st.getSelectedItem().toString();
        endtimee = et.getSelectedItem().toString();
        Callreason = reasonCode.get(reason.getSelectedItemPosition()).equals("Select Reason")? "-1":reasonCode.get(reason.getSelectedItemPosition());
        p11 = prodid.get(p1.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p1.getSelectedItemPosition());
        p22 = prodid.get(p2.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p2.getSelectedItemPosition());
        p33 = prodid.get(p3.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p3.getSelectedItemPosition());
        p44 = prodid.get(p4.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(p4.getSelectedItemPosition());

        s11 = prodSkuid.get(s1.getSelectedItemPosition()).equals("0")? "-1":prodSkuid.get(s1.getSelectedItemPosition());
        s22 = prodSkuid2.get(s2.getSelectedItemPosition()).equals("0")? "-1":prodSkuid2.get(s2.getSelectedItemPosition());
        s33 = prodSkuid3.get(s3.getSelectedItemPosition()).equals("0")? "-1":prodSkuid3.get(s3.getSelectedItemPosition());

        sq11 = sq1.getText().toString().equals("")? "0":sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("")? "0":sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("")? "0":sq3.getText().toString();

        r11 = prodid.get(r1.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(r1.getSelectedItemPosition());
        r22 = prodid.get(r2.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(r2.getSelectedItemPosition());
        r33 = prodid.get(r3.getSelectedItemPosition()).equals("Select Product")? "-1":prodid.get(r3.getSelectedItemPosition());

        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift")? "-1":giftid.get(gift.getSelectedItemPosition());
        giftQuantity1 = giftQuantity.getText().toString().equals("")?"0":giftQuantity.getText().toString();
        formattedDateToSend = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        callType = "1";
        productDetail1txt = product1details.getText().toString();
        productDetail2txt = product2details.getText().toString();
        productDetail3txt = product3details.getText().toString();
        productDetail4txt = product4details.getText().toString();
        visitShiftId = visitShiftAddresPKId.get(visitShift.getSelectedItemPosition()).equals("Select Visit Shift" )?"-1":visitShiftAddresPKId.get(visitShift.getSelectedItemPosition());
    }

    /**
     * Shows a dialog that can't be dismissed without pressing "ok". "ok" opens this app's system
     * settings page so the user can grant a permission there.
     */
    public void    AlertBox() {

        new AlertDialog.Builder(getActivity())
                .setTitle("Permission Should be granted")

                .setCancelable(false)
                .setPositiveButton(
                        "ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A "package:" URI with this app's package name selects the app's
                                // own details page.
                                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                intent.setData(uri);
                                // Request code 20 tags this settings screen, the same number
                                // checked in onRequestPermissionsResult.
                                startActivityForResult(intent,20);

                            }
                        }).show();



    }

    /**
     * For request code 20, reads the first result when any results arrive; other request codes
     * fall through the switch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 20:

                if (grantResults.length > 0) {
                    int cameraPermission = grantResults[0];


                }
                break;
        }
    }

    /**
     * Creates an empty file in the shared public Pictures directory. Its name is "JPEG_", a
     * yyyyMMdd_HHmmss timestamp and "_", after which createTempFile adds random digits and ".jpg".
     * Throws IOException if the file can't be created.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);

        ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // createTempFile makes the name unique, so two photos taken in the same second still get
        // separate files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;

    }

    /**
     * Shows a chooser dialog whose camera button starts image capture into a new file kept in
     * photoFile.
     */
    public void showAttachmentDialog() {
        getActivity().getLayoutInflater().inflate(R.layout.dialog_chooser, null);

        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("Image Picker");
        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.dialog_chooser, null));
        dialog.show();

        // Looked up in the dialog after setContentView; the view must be in
        // R.layout.dialog_chooser, or this returns null.
        ImageButton ib_camera = (ImageButton) dialog.findViewById(R.id.add_suggestion_dialog_ib_camera);

        ib_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the camera starts, so it is gone when the user
                // returns.
                dialog.dismiss();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                try {
                    // On IOException only a log line is written, and photoFile keeps its earlier
                    // value.
                    photoFile = createImageFile();
                } catch (IOException e)

                {
                    Log.i("Test", "IOException");
                }
                // Get the content URI for the image file
                String url1 = getActivity().getApplicationContext().getPackageName() + ".provider";
                Uri photoURI = FileProvider.getUriForFile(getContext(),
                        url1, photoFile);
                // EXTRA_OUTPUT tells the camera app to write the full image into photoFile's
                // content URI instead of returning a thumbnail.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(),
                        getActivity().getApplicationContext().getPackageName() + ".provider",
                        photoFile)
                );


                // Each activity that can handle the capture intent gets read and write access to
                // the URI, so whichever camera app the user picks can write the file.
                List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getActivity().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // Request code 0 tags the capture result, apart from the settings request 20.
                startActivityForResult(takePictureIntent, 0);


            }
        });

    }

}
