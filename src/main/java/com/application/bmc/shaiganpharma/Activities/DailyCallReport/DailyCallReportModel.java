/*
 * Holds one daily call report entry as plain string fields, with one getter and setter pair for
 * each. None of the setters checks its input, and every field stays null until it is set.
 * DailyCallReportAdapter depends on some of these values: it compares docDefId, visitShift and the
 * six JVManager fields with string literals, so those must be set to non-null values. It also
 * tries to parse distanceFromDoctor as a number before showing it.
 */
package com.application.bmc.shaiganpharma.Activities.DailyCallReport;

public class DailyCallReportModel {
    /**
     * Read as text and parsed to a double for display. Text that does not parse is shown
     * unchanged.
     */
    String distanceFromDoctor;
    /**
     * Shown as is through a string resource in the detail dialog.
     */
    String rangeStatus;
    String MRIdName;
    String SalesCallId;
    String empName;
    String level6Name;
    /**
     * Used as the filter key, so it must be non-null for filtering to work.
     */
    String docName;
    String docBrick;
    String address;
    /**
     * The six JVManager fields hold joint-visit manager names. An empty string means that slot is
     * unused, and when all six are empty the entry counts as no joint visit.
     */
    String JVManager1;
    String JVManager2;
    String JVManager3;
    String JVManager4;
    String JVManager5;
    String JVManager6;
    /**
     * "M" is shown as Morning; every other non-null value is shown as Evening.
     */
    String visitShift;
    String visitDate;
    String jointVisit;
    String speciality;
    String prod1;
    String prod2;
    String prod3;
    /**
     * An empty string marks an entry that is not a doctor visit. Such entries hide the doctor's
     * class, code, specialty and products.
     */
    String docDefId;
    /**
     * Longitude and Latitude are kept as strings and handed unchanged to the location fragment.
     */
    String  Longitude;
    String  Latitude;
    String docClass;
    String StartDescription;


    public String getJVManager6() {
        return JVManager6;
    }

    public void setJVManager6(String JVManager6) {
        this.JVManager6 = JVManager6;
    }

    public String getMRIdName() {
        return MRIdName;
    }

    public void setMRIdName(String MRIdName) {
        this.MRIdName = MRIdName;
    }

    public String getDocDefId() {
        return docDefId;
    }

    public void setDocDefId(String docDefId) {
        this.docDefId = docDefId;
    }

    public String getJVManager1() {
        return JVManager1;
    }

    public void setJVManager1(String JVManager1) {
        this.JVManager1 = JVManager1;
    }

    public String getJVManager2() {
        return JVManager2;
    }

    public void setJVManager2(String JVManager2) {
        this.JVManager2 = JVManager2;
    }

    public String getJVManager3() {
        return JVManager3;
    }

    public void setJVManager3(String JVManager3) {
        this.JVManager3 = JVManager3;
    }

    public String getJVManager4() {
        return JVManager4;
    }

    public void setJVManager4(String JVManager4) {
        this.JVManager4 = JVManager4;
    }

    public String getJVManager5() {
        return JVManager5;
    }

    public void setJVManager5(String JVManager5) {
        this.JVManager5 = JVManager5;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getSalesCallId() {
        return SalesCallId;
    }

    public void setSalesCallId(String salesCallId) {
        SalesCallId = salesCallId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getLevel6Name() {
        return level6Name;
    }

    public void setLevel6Name(String level6Name) {
        this.level6Name = level6Name;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocClass() {
        return docClass;
    }

    /**
     * Stores the given value in docClass even though the parameter has a different name.
     */
    public void setDocClass(String doctorClassification) {
        this.docClass = doctorClassification;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getProd1() {
        return prod1;
    }

    public void setProd1(String prod1) {
        this.prod1 = prod1;
    }

    public String getProd2() {
        return prod2;
    }

    public void setProd2(String prod2) {
        this.prod2 = prod2;
    }

    public String getProd3() {
        return prod3;
    }

    public void setProd3(String prod3) {
        this.prod3 = prod3;
    }

    public String getJointVisit() {
        return jointVisit;
    }

    public void setJointVisit(String jointVisit) {
        this.jointVisit = jointVisit;
    }

    public String getVisitShift() {
        return visitShift;
    }

    public void setVisitShift(String visitShift) {
        this.visitShift = visitShift;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getDocBrick() {
        return docBrick;
    }

    public void setDocBrick(String docBrick) {
        this.docBrick = docBrick;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStartDescription() {
        return StartDescription;
    }

    public void setStartDescription(String StartDescription) {
        this.StartDescription = StartDescription;
    }


    /**
     * May hold non-numeric text, which the detail dialog then shows raw.
     */
    public String getDistanceFromDoctor() {
        return distanceFromDoctor;
    }

    public void setDistanceFromDoctor(String distanceFromDoctor) {
        this.distanceFromDoctor = distanceFromDoctor;
    }

    public String getRangeStatus() {
        return rangeStatus;
    }

    public void setRangeStatus(String rangeStatus) {
        this.rangeStatus = rangeStatus;
    }
}
