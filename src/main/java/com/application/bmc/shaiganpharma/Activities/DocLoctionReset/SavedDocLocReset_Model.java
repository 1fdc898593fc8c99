package com.application.bmc.shaiganpharma.Activities.DocLoctionReset;

/**
 * One doctor-location reset request of the DoctorLocationRequest table. The fields are public and
 * read and written directly; Status is "Executed" or "UnExecuted".
 */
public class SavedDocLocReset_Model {
    public int id;
    public String empid, docId, doctorname, address, date, lat, lng, Note, Status, visitShift;

    public SavedDocLocReset_Model(String empid, String docId, String doctorname, String address, String date,
                                  String lat, String lng, String Note, String Status, String visitShift) {
        this.empid = empid;
        this.docId = docId;
        this.doctorname = doctorname;
        this.address = address;
        this.date = date;
        this.lat = lat;
        this.lng = lng;
        this.Note = Note;
        this.Status = Status;
        this.visitShift = visitShift;
    }

    /**
     * Used when reading back from DoctorLocationRequest, where id is the row id.
     */
    public SavedDocLocReset_Model(int id, String empid, String docId, String doctorname, String address, String date,
                                  String lat, String lng, String Note, String Status, String visitShift) {
        this(empid, docId, doctorname, address, date, lat, lng, Note, Status, visitShift);
        this.id = id;
    }
}
