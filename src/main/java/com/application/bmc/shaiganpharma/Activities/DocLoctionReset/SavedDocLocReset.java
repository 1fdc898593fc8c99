/*
 * Lists the doctor location change requests stored in DoctorLocationRequest
 * (Database.getAllLocationRequest) and re-sends an UnExecuted one the way
 * DocLocationResetActivity.createRequest sends it: SOAP PostResetLocation to MobileServiceUrl +
 * "SchdulerDayView.asmx". On "Successfully" the row is rewritten as Executed with
 * updateLocationRequest. An Executed row only says it was already sent, and a row with any other
 * status is offered for deletion (deleteLocationRequest).
 */
package com.application.bmc.shaiganpharma.Activities.DocLoctionReset;

import com.application.bmc.shaiganpharma.Activities.SavedListActivity;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class SavedDocLocReset extends SavedListActivity<SavedDocLocReset_Model> {

    public SavedDocLocReset() {
        super("Saved Doctor Location", "Request", "Executing , please wait.", "PostResetLocation");
    }

    @Override
    protected List<SavedDocLocReset_Model> loadRows() {
        return db.getAllLocationRequest();
    }

    @Override
    protected String status(SavedDocLocReset_Model row) {
        return row.Status;
    }

    /**
     * doctorname already carries the "Doctor Name:" prefix DocLocationResetActivity stores.
     */
    @Override
    protected String title(SavedDocLocReset_Model row) {
        return row.doctorname;
    }

    @Override
    protected String details(SavedDocLocReset_Model row) {
        return "Date Time : " + row.date + "\n" + " Note: " + row.Note;
    }

    @Override
    protected void delete(SavedDocLocReset_Model row) {
        db.deleteLocationRequest(String.valueOf(row.id));
    }

    /**
     * The same SOAP properties DocLocationResetActivity.createRequest uses.
     */
    @Override
    protected void fill(SoapObject request, SavedDocLocReset_Model dt) {
        request.addProperty("empId", dt.empid);
        request.addProperty("docId", dt.docId);
        request.addProperty("date", dt.date);
        request.addProperty("Lat", dt.lat);
        request.addProperty("Lng", dt.lng);
        request.addProperty("Note", dt.Note);
        request.addProperty("visitShift", dt.visitShift);
    }

    @Override
    protected String reply(SavedDocLocReset_Model dt, String response) {
        if (response.equals("Successfully")) {
            dt.Status = "Executed";
            db.open();
            db.updateLocationRequest(dt, String.valueOf(dt.id));
            db.close();
            return "Saved Successfully";
        } else if (response.equals("Already")) {
            return "Location history already exists against the doctor";
        }
        return "Something Went Wrong";
    }
}
