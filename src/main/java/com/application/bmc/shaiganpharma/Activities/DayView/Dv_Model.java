/*
 * Holds one day-view row as text fields. Each field has a get/set pair except the last group,
 * which can only be read. No method checks or converts a value: a setter stores whatever it
 * receives, so passing null replaces the "" default, and calling equals on that getter's result
 * would then fail.
 */
package com.application.bmc.shaiganpharma.Activities.DayView;

/**
 * One row of the day view (the DailyCallsData cache). Every field starts as "" so the adapters'
 * equals checks never meet null. docArray and the p/r/s/g values have getters only: nothing in the
 * app fills them (getCacheData does not read DocArray back), so they stay "" and are passed on
 * empty in the call form's extras.
 */
public class Dv_Model {
    /**
     * These are the doctor and plan fields. docclass is reached through getclass/setclass rather
     * than under its own name.
     */
    private String docode = "", docname = "", docid = "", spec = "", docclass = "", planid = "", zsmplanid = "", st = "", et = "";
    /**
     * These hold the visit details and the row's origin flag. IsStoredatLocal and calltype are
     * free text like the rest, with no fixed set of values enforced here.
     */
    private String type = "", status = "", desc = "", mioid = "", mioname = "", ActID = "", ActName = "", IsStoredatLocal = "", calltype = "";
    /**
     * These fields are private and have no setter, and no method in this class assigns them, so
     * each of their getters returns exactly the initial "".
     */
    private String docArray = "", p1 = "", p2 = "", p3 = "", r1 = "", r2 = "", r3 = "", s1 = "", s2 = "", s3 = "", g1 = "", g2 = "", g3 = "";

    public String getdocode() {
        return docode;
    }

    public void setdocode(String docode) {
        this.docode = docode;
    }

    public String getdocname() {
        return docname;
    }

    public void setdocname(String docname) {
        this.docname = docname;
    }

    public String getdocid() {
        return docid;
    }

    public void setdocid(String docid) {
        this.docid = docid;
    }

    public String getspec() {
        return spec;
    }

    public void setspec(String spec) {
        this.spec = spec;
    }

    /**
     * Lower-case getclass is a separate method from Object.getClass, because Java names are
     * case-sensitive. It returns the doctor class text, not the runtime type.
     */
    public String getclass() {
        return docclass;
    }

    public void setclass(String docclass) {
        this.docclass = docclass;
    }

    public String getplanid() {
        return planid;
    }

    public void setplanid(String planid) {
        this.planid = planid;
    }

    public String getzsmplanid() {
        return zsmplanid;
    }

    public void setzsmplanid(String zsmplanid) {
        this.zsmplanid = zsmplanid;
    }

    /**
     * st and et are stored as given. Nothing here parses them or checks that et comes after st.
     */
    public String getst() {
        return st;
    }

    public void setst(String st) {
        this.st = st;
    }

    public String getet() {
        return et;
    }

    public void setet(String et) {
        this.et = et;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * status is kept exactly as set, with no trimming or case change, so any equals check against
     * it must match that text exactly.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getdesc() {
        return desc;
    }

    public void setdesc(String desc) {
        this.desc = desc;
    }

    public String getmioid() {
        return mioid;
    }

    public void setmioid(String mioid) {
        this.mioid = mioid;
    }

    public String getmioname() {
        return mioname;
    }

    public void setmioname(String mioname) {
        this.mioname = mioname;
    }

    public String getActID() {
        return ActID;
    }

    public void setActID(String ActID) {
        this.ActID = ActID;
    }

    public String getActName() {
        return ActName;
    }

    public void setActName(String ActName) {
        this.ActName = ActName;
    }

    public String getIsStoredatLocal() {
        return IsStoredatLocal;
    }

    public void setIsStoredatLocal(String IsStoredatLocal) {
        this.IsStoredatLocal = IsStoredatLocal;
    }

    public String getcalltype() {
        return calltype;
    }

    public void setcalltype(String calltype) {
        this.calltype = calltype;
    }

    public String getdocArray() {
        return docArray;
    }

    public String getp1() {
        return p1;
    }

    public String getp2() {
        return p2;
    }

    public String getp3() {
        return p3;
    }

    public String getr1() {
        return r1;
    }

    public String getr2() {
        return r2;
    }

    public String getr3() {
        return r3;
    }

    public String gets1() {
        return s1;
    }

    public String gets2() {
        return s2;
    }

    public String gets3() {
        return s3;
    }

    public String getg1() {
        return g1;
    }

    public String getg2() {
        return g2;
    }

    public String getg3() {
        return g3;
    }
}
