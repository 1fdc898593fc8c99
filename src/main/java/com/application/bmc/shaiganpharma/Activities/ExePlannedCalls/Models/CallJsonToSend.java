/*
 * Holds one executed call as flat String fields, so the whole call can be handed on as a single
 * object. Every field is a package-private String with no initializer, and the class has no
 * explicit constructor, so each value is null until its setter runs. Nothing here converts,
 * validates or defaults a value. Callers fill the fields through the setters in any order, and the
 * getters return exactly what was stored. Nested data such as detailing, file, survey, profile,
 * video and expense records is not modelled as objects; each is held as ready-made text in one of
 * the String fields named with Json.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models;

public class CallJsonToSend {

    /**
     * Numbered groups are separate fields rather than lists: product1 to product4, p1Notes to
     * p4Notes, sample1 to sample3 with sampleQty1 to sampleQty3, and reminder1 to reminder3. So
     * the object can hold at most four products and three samples or reminders, and a fifth
     * product would need a new field plus its accessors. Quantities, dates, times and flags such
     * as isPlanned are Strings too, so a quantity of 5 is stored as "5", and any arithmetic or
     * comparison needs parsing by the caller.
     */
    String employeeId, callNotes, p1Notes, p2Notes, p3Notes, p4Notes, callType, docDetail, date, startTime, endTime, activity, reason, product1, product2, product3, product4, sample1, sampleQty1, sample2, sampleQty2, sample3, sampleQty3, reminder1, reminder2, reminder3,
            jvflm, jvfem, jvslm, jvrlm, jvnsm, jvftm, jvbuh, jvgm, jvcoo, jvcd, jvpm, gift, giftQty, isPlanned, _ter, _Docname, _st, _et, _issend, entryid, flag, appversion,
            applicationpackages, modelnumber, PurposeID, coaching, isPlannedZSM, JointVisitMioId, VisitShiftPKMultiaddID, groupIdPlanned, executionDateTime,rangeStatus;
    /**
     * Because each of these is a String, a list or object must be serialized to text before its
     * setter is called, and the setter stores the value as given. CallDitanceForMobile and
     * distanceFromDoctor are also text, so a distance of 12.5 is held as "12.5".
     */
    String EdetailingJson, fileDataJson, DoctorDetailsJson,surveyFormJson,ProfileDataJson,videosDetailingJson,ExpenseDataJson,CallDitanceForMobile,ExpenseActivityTypeID,distanceFromDoctor;

    /**
     * Coordinates and macaddress are held as text. Their accessors use shorter names (getLati,
     * setLati, getLongi, setLongi) while the fields keep the full names latitude and longitude.
     */
    String latitude,longitude,macaddress;

    public String getJvrlm() {
        return jvrlm;
    }

    public void setJvrlm(String jvrlm) {
        this.jvrlm = jvrlm;
    }

    public String getJvnsm() {
        return jvnsm;
    }

    public void setJvnsm(String jvnsm) {
        this.jvnsm = jvnsm;
    }

    /**
     * isPlannedZSM, like isPlanned, is a String rather than a boolean, so its value is whatever
     * text the caller stored, and any check against it is a string comparison.
     */
    public String getIsPlannedZSM() {
        return isPlannedZSM;
    }

    public void setIsPlannedZSM(String isPlannedZSM) {
        this.isPlannedZSM = isPlannedZSM;
    }

    public String getJointVisitMioId() {
        return JointVisitMioId;
    }

    public void setJointVisitMioId(String jointVisitMioId) {
        JointVisitMioId = jointVisitMioId;
    }

    /**
     * Reads VisitShiftPKMultiaddID even though the accessor is named VisitShiftAddresPKId. A
     * search by one name misses the other, and anything that maps by field name sees
     * VisitShiftPKMultiaddID.
     */
    public String getVisitShiftAddresPKId() {
        return VisitShiftPKMultiaddID;
    }

    /**
     * Writes the same field that getVisitShiftAddresPKId reads; the parameter is named after the
     * field, not the accessor.
     */
    public void setVisitShiftAddresPKId(String visitShiftPKMultiaddID) {
        VisitShiftPKMultiaddID = visitShiftPKMultiaddID;
    }

    public String getJvftm() {
        return jvftm;
    }

    public void setJvftm(String jvftm) {
        this.jvftm = jvftm;
    }

    public String getJvbuh() {
        return jvbuh;
    }

    public void setJvbuh(String jvbuh) {
        this.jvbuh = jvbuh;
    }

    public String getJvgm() {
        return jvgm;
    }

    public void setJvgm(String jvgm) {
        this.jvgm = jvgm;
    }

    public String getJvcoo() {
        return jvcoo;
    }

    public void setJvcoo(String jvcoo) {
        this.jvcoo = jvcoo;
    }

    public String getJvcd() {
        return jvcd;
    }

    public void setJvcd(String jvcd) {
        this.jvcd = jvcd;
    }

    public String getJvpm() {
        return jvpm;
    }

    public void setJvpm(String jvpm) {
        this.jvpm = jvpm;
    }

    public String getP1Notes() {
        return p1Notes;
    }

    public void setP1Notes(String p1Notes) {
        this.p1Notes = p1Notes;
    }

    public String getP2Notes() {
        return p2Notes;
    }

    public void setP2Notes(String p2Notes) {
        this.p2Notes = p2Notes;
    }

    public String getP3Notes() {
        return p3Notes;
    }

    public void setP3Notes(String p3Notes) {
        this.p3Notes = p3Notes;
    }

    public String getP4Notes() {
        return p4Notes;
    }

    public void setP4Notes(String p4Notes) {
        this.p4Notes = p4Notes;
    }

    public String getModelnumber() {
        return modelnumber;
    }

    public void setModelnumber(String modelnumber) {
        this.modelnumber = modelnumber;
    }

    public String getApplicationpackages() {
        return applicationpackages;
    }

    public void setApplicationpackages(String applicationpackages) {
        this.applicationpackages = applicationpackages;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    /**
     * flag and _issend are free-form Strings; the values they may take are decided by callers and
     * are not checked here.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getEntryid() {
        return entryid;
    }

    public void setEntryid(String entryid) {
        this.entryid = entryid;
    }

    /**
     * The underscore-prefixed fields (_ter, _Docname, _st, _et, _issend) keep the underscore in
     * their accessor names, for example get_ter and set_issend.
     */
    public String get_ter() {
        return _ter;
    }

    public void set_ter(String _ter) {
        this._ter = _ter;
    }

    public String get_Docname() {
        return _Docname;
    }

    public void set_Docname(String _Docname) {
        this._Docname = _Docname;
    }

    public String get_st() {
        return _st;
    }

    public void set_st(String _st) {
        this._st = _st;
    }

    public String get_et() {
        return _et;
    }

    public void set_et(String _et) {
        this._et = _et;
    }

    public String get_issend() {
        return _issend;
    }

    public void set_issend(String _issend) {
        this._issend = _issend;
    }

    public String getGroupIdPlanned() {
        return groupIdPlanned;
    }

    public void setGroupIdPlanned(String groupIdPlanned) {
        this.groupIdPlanned = groupIdPlanned;
    }

    /**
     * executionDateTime is separate from date, startTime and endTime, and this class does nothing
     * to keep them consistent with each other.
     */
    public String getExecutionDateTime() {
        return executionDateTime;
    }

    public void setExecutionDateTime(String executionDateTime) {
        this.executionDateTime = executionDateTime;
    }

    public String getEdetailingJson() {
        return EdetailingJson;
    }

    public void setEdetailingJson(String edetailingJson) {
        EdetailingJson = edetailingJson;
    }

    public String getDoctorDetailsJson() {
        return DoctorDetailsJson;
    }

    public void setDoctorDetailsJson(String doctorDetailsJson) {
        DoctorDetailsJson = doctorDetailsJson;
    }

    public String getFileDataJson() {
        return fileDataJson;
    }

    public void setFileDataJson(String fileDataJson) {
        this.fileDataJson = fileDataJson;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getIsPlanned() {
        return isPlanned;
    }

    public void setIsPlanned(String isPlanned) {
        this.isPlanned = isPlanned;
    }

    /**
     * date, startTime and endTime are plain text with no format enforced here, so ordering them or
     * computing a duration depends on callers agreeing on one format and parsing it.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDocDetail() {
        return docDetail;
    }

    public void setDocDetail(String docDetail) {
        this.docDetail = docDetail;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getProduct1() {
        return product1;
    }

    public void setProduct1(String product1) {
        this.product1 = product1;
    }

    public String getProduct2() {
        return product2;
    }

    public void setProduct2(String product2) {
        this.product2 = product2;
    }

    public String getProduct3() {
        return product3;
    }

    public void setProduct3(String product3) {
        this.product3 = product3;
    }

    public String getProduct4() {
        return product4;
    }

    public void setProduct4(String product4) {
        this.product4 = product4;
    }

    public String getSample1() {
        return sample1;
    }

    public void setSample1(String sample1) {
        this.sample1 = sample1;
    }

    /**
     * sampleQty1 pairs with sample1 by number only. Nothing links the two, so a quantity can be
     * set without its sample, or a sample without its quantity.
     */
    public String getSampleQty1() {
        return sampleQty1;
    }

    public void setSampleQty1(String sampleQty1) {
        this.sampleQty1 = sampleQty1;
    }

    public String getSample2() {
        return sample2;
    }

    public void setSample2(String sample2) {
        this.sample2 = sample2;
    }

    public String getSampleQty2() {
        return sampleQty2;
    }

    public void setSampleQty2(String sampleQty2) {
        this.sampleQty2 = sampleQty2;
    }

    public String getSample3() {
        return sample3;
    }

    public void setSample3(String sample3) {
        this.sample3 = sample3;
    }

    public String getSampleQty3() {
        return sampleQty3;
    }

    public void setSampleQty3(String sampleQty3) {
        this.sampleQty3 = sampleQty3;
    }

    public String getReminder1() {
        return reminder1;
    }

    public void setReminder1(String reminder1) {
        this.reminder1 = reminder1;
    }

    public String getReminder2() {
        return reminder2;
    }

    public void setReminder2(String reminder2) {
        this.reminder2 = reminder2;
    }

    public String getReminder3() {
        return reminder3;
    }

    public void setReminder3(String reminder3) {
        this.reminder3 = reminder3;
    }

    public String getJvflm() {
        return jvflm;
    }

    public void setJvflm(String jvflm) {
        this.jvflm = jvflm;
    }

    public String getJvfem() {
        return jvfem;
    }

    public void setJvfem(String jvfem) {
        this.jvfem = jvfem;
    }

    public String getJvslm() {
        return jvslm;
    }

    public void setJvslm(String jvslm) {
        this.jvslm = jvslm;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    /**
     * giftQty pairs with gift the same way: the two are independent Strings.
     */
    public String getGiftQty() {
        return giftQty;
    }

    public void setGiftQty(String giftQty) {
        this.giftQty = giftQty;
    }

    public String getCallNotes() {
        return callNotes;
    }

    public void setCallNotes(String callNotes) {
        this.callNotes = callNotes;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getCoaching() {
        return coaching;
    }

    public void setCoaching(String coaching) {
        this.coaching = coaching;
    }

    /**
     * Returns latitude. Like longitude, it stays null if its setter was never called, so code that
     * formats a location must handle null.
     */
    public String getLati() {
        return latitude;
    }

    public void setLati(String latitude) {
        this.latitude = latitude;
    }

    public String getLongi() {
        return longitude;
    }

    public void setLongi(String longitude) {
        this.longitude = longitude;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    public String getPurposeID() {
        return PurposeID;
    }

    public void setPurposeID(String purposeID) {
        PurposeID = purposeID;
    }

    public String getSurveyFormJson() {
        return surveyFormJson;
    }

    public void setSurveyFormJson(String surveyFormJson) {
        this.surveyFormJson = surveyFormJson;
    }

    /**
     * This field is a String, not an instance of the ProfileDataJson class in this package. A
     * ProfileDataJson object has to be turned into text before it is passed to setProfileDataJson.
     */
    public String getProfileDataJson() {
        return ProfileDataJson;
    }

    public void setProfileDataJson(String profileDataJson) {
        ProfileDataJson = profileDataJson;
    }

    public String getVideosDetailingJson() {
        return videosDetailingJson;
    }

    public void setVideosDetailingJson(String videosDetailingJson) {
        this.videosDetailingJson = videosDetailingJson;
    }

    public String getExpenseDataJson() {
        return ExpenseDataJson;
    }

    public void setExpenseDataJson(String expenseDataJson) {
        ExpenseDataJson = expenseDataJson;
    }

    public String getCallDitanceForMobile() {
        return CallDitanceForMobile;
    }

    public void setCallDitanceForMobile(String callDitanceForMobile) {
        CallDitanceForMobile = callDitanceForMobile;
    }

    public String getExpenseActivityTypeID() {
        return ExpenseActivityTypeID;
    }

    public void setExpenseActivityTypeID(String expenseActivityTypeID) {
        ExpenseActivityTypeID = expenseActivityTypeID;
    }

    public String getDistanceFromDoctor() {
        return distanceFromDoctor;
    }

    public void setDistanceFromDoctor(String distanceFromDoctor) {
        this.distanceFromDoctor = distanceFromDoctor;
    }

    /**
     * rangeStatus is stored as given; nothing in this class derives it from distanceFromDoctor or
     * the coordinates.
     */
    public String getRangeStatus() {
        return rangeStatus;
    }

    public void setRangeStatus(String rangeStatus) {
        this.rangeStatus = rangeStatus;
    }
}
