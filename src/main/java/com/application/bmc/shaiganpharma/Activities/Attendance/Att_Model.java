package com.application.bmc.shaiganpharma.Activities.Attendance;

/**
 * One attendance/activity record of the AttLog table. The fields are public and read and written
 * directly; slm to gm hold the joint-visit flags as "true"/"false" text.
 */
public class Att_Model {
    public int id;
    public String empid, type, typeid, st, status, lat, lng, description, slm, flm, rsm, coo, buh, gm;

    public Att_Model(String empid, String type, String typeid, String st, String status, String lat, String lng,
                     String description, String slm, String flm, String rsm, String coo, String buh, String gm) {
        this.empid = empid;
        this.type = type;
        this.typeid = typeid;
        this.st = st;
        this.status = status;
        this.lat = lat;
        this.lng = lng;
        this.description = description;
        this.slm = slm;
        this.flm = flm;
        this.rsm = rsm;
        this.coo = coo;
        this.buh = buh;
        this.gm = gm;
    }

    /**
     * Used when reading back from AttLog, where id is the row id.
     */
    public Att_Model(int id, String empid, String type, String typeid, String st, String status, String lat, String lng,
                     String description, String slm, String flm, String rsm, String coo, String buh, String gm) {
        this(empid, type, typeid, st, status, lat, lng, description, slm, flm, rsm, coo, buh, gm);
        this.id = id;
    }
}
