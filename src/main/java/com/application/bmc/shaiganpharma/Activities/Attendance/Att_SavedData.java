/*
 * Lists the activities stored in AttLog (Database.getAllAtt) and re-sends an UnExecuted one the way
 * AttendanceActivity sends it: SOAP setAttendance to MobileServiceUrl + "SchdulerDayView.asmx".
 * On "Successfully" the row is rewritten as Executed with updateAtt. An Executed row only says it
 * was already sent, and a row with any other status is offered for deletion (deleteAtt).
 */
package com.application.bmc.shaiganpharma.Activities.Attendance;

import com.application.bmc.shaiganpharma.Activities.SavedListActivity;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Att_SavedData extends SavedListActivity<Att_Model> {

    public Att_SavedData() {
        super("Saved Activities", "Activity", "Executing Activity, please wait.", "setAttendance");
    }

    @Override
    protected List<Att_Model> loadRows() {
        return db.getAllAtt();
    }

    @Override
    protected String status(Att_Model row) {
        return row.status;
    }

    @Override
    protected String title(Att_Model row) {
        return row.type;
    }

    @Override
    protected String details(Att_Model row) {
        return "Date Time : " + row.st + "\n" + " Description: " + row.description;
    }

    @Override
    protected void delete(Att_Model row) {
        db.deleteAtt(String.valueOf(row.id));
    }

    /**
     * The same SOAP properties AttendanceActivity.Insert uses, the attendee flags taken from the
     * stored row.
     */
    @Override
    protected void fill(SoapObject request, Att_Model data) {
        request.addProperty("ID", data.typeid);
        request.addProperty("Datetime", data.st);
        request.addProperty("lat", data.lat);
        request.addProperty("lng", data.lng);
        request.addProperty("description", data.description);
        request.addProperty("empid", data.empid);
        request.addProperty("Othertype", data.description);
        request.addProperty("ASM", data.flm);
        request.addProperty("RSM", data.rsm);
        request.addProperty("SM", data.slm);
        request.addProperty("NSM", data.coo);
        request.addProperty("BUM", data.buh);
        request.addProperty("GM", data.gm);
    }

    @Override
    protected String reply(Att_Model data, String response) {
        if (response.equals("Successfully")) {
            data.status = "Executed";
            db.open();
            db.updateAtt(data, String.valueOf(data.id));
            db.close();
            return "Your activity information has been sent successfully.";
        } else if (response.equals("AlreadysalesMeetingMarked")
                || response.equals("alreadyspomarketingactiviymarked")
                || response.equals("alreadyspopublicholidaymarked")
                || response.equals("AlreadyUseForSpoTraining")) {
            return "Already Marked Activity";
        } else if (response.equals("AlreadyUseForHalfDayLeave")) {
            return "Already Marked Half Day Leave";
        } else if (response.equals("AlreadyLeaveMarked")) {
            return "Already Leave Marked";
        } else if (response.equals("NotAllow")) {
            return "Meeting AttendanceActivity marked";
        } else if (response.equals("AlreadyMeetingStart")) {
            return "Already Meeting AttendanceActivity marked";
        } else if (response.equals("Not Active")) {
            return "Unable to save this AttendanceActivity type";
        } else if (response.equals("Leave")) {
            return "Already leave marked";
        } else if (response.equals("DateNotMatch")) {
            return "Due to date unable to execute Activity";
        }
        return "Something Went Wrong";
    }
}
