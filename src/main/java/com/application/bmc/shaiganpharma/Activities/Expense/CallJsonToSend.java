/*
 * Gathers the details of one call as strings. These include dates, start and end times, notes,
 * reason, activity, employee, device and location details, and distances. The call's items sit in
 * fixed numbered slots: four products, four samples with quantities, three reminders with
 * quantities, and six gifts with quantities. Every field is public, so callers may assign a field
 * directly or use its accessor; both reach the same storage. No method computes anything, and the
 * slot counts are fixed, so a call with a fifth product has no field to hold it.
 */
package com.application.bmc.shaiganpharma.Activities.Expense;

public class CallJsonToSend {

    /**
     * Items pair by number: sample1 goes with sampleQty1, reminder2 with reminderQty2, and gift6
     * with giftQty6. Keep a name and its quantity in the same slot, because nothing here links
     * them. Products have no quantity field. Quantities are strings, so "3" and "03" are both
     * accepted, and any numeric check falls to the caller.
     */
    public String date,executionDateTime,callNotes,reason,startTime,endTime,activity,employeeId,flag,appversion,applicationpackages,
            EdetailingJson,DoctorDetailsJson,DoctorEngagementJSONObject,coaching,latitude,longitude,
            reminder1,reminder2,reminder3,  product1,product2,product3,product4,
            sample1,sample2,sample3,sample4, docDetail,VS,jv1,jv2,jvslm,jvflm,macaddress,
            callType,ExpenseDataJson,CallDitanceForMobile,modelnumber,AutoActivityStart,
            sampleQty1,sampleQty2,sampleQty3,sampleQty4,reminderQty1,reminderQty2,reminderQty3,
            CallDistance, isPlanned, gift1,gift2,gift3,gift4,gift5,gift6,
            giftQty1,giftQty2,giftQty3,giftQty4,giftQty5,giftQty6;

    /**
     * Gift accessors run from 1 to 6, each followed by its giftQty accessor; a slot that was never
     * set returns null, so readers should check before using it.
     */
    public String getGift1() {
        return gift1;
    }

    public void setGift1(String gift1) {
        this.gift1 = gift1;
    }

    public String getGiftQty1() {
        return giftQty1;
    }

    public void setGiftQty1(String giftQty1) {
        this.giftQty1 = giftQty1;
    }

    public String getAutoActivityStart() {
        return AutoActivityStart;
    }

    /**
     * The field name differs from the parameter only in case, so the plain assignment reaches the
     * field without this.
     */
    public void setAutoActivityStart(String autoActivityStart) {
        AutoActivityStart = autoActivityStart;
    }

    public String getGift2() {
        return gift2;
    }

    public void setGift2(String gift2) {
        this.gift2 = gift2;
    }

    public String getGiftQty2() {
        return giftQty2;
    }

    public void setGiftQty2(String giftQty2) {
        this.giftQty2 = giftQty2;
    }

    public String getGift3() {
        return gift3;
    }

    public void setGift3(String gift3) {
        this.gift3 = gift3;
    }

    public String getGiftQty3() {
        return giftQty3;
    }

    public void setGiftQty3(String giftQty3) {
        this.giftQty3 = giftQty3;
    }

    public String getGift4() {
        return gift4;
    }

    public void setGift4(String gift4) {
        this.gift4 = gift4;
    }

    public String getGiftQty4() {
        return giftQty4;
    }

    public void setGiftQty4(String giftQty4) {
        this.giftQty4 = giftQty4;
    }

    public String getGift5() {
        return gift5;
    }

    public void setGift5(String gift5) {
        this.gift5 = gift5;
    }

    public String getGiftQty5() {
        return giftQty5;
    }

    public void setGiftQty5(String giftQty5) {
        this.giftQty5 = giftQty5;
    }

    public String getGift6() {
        return gift6;
    }

    public void setGift6(String gift6) {
        this.gift6 = gift6;
    }

    public String getGiftQty6() {
        return giftQty6;
    }

    public void setGiftQty6(String giftQty6) {
        this.giftQty6 = giftQty6;
    }

    /**
     * CallDistance and CallDitanceForMobile are distinct fields; setting one leaves the other
     * untouched, so both must be filled if both are read.
     */
    public String getCallDistance() {
        return CallDistance;
    }

    public void setCallDistance(String callDistance) {
        CallDistance = callDistance;
    }

    public String getVS() {
        return VS;
    }

    /**
     * The parameter has the same name as the field, so this.VS is what stores the value.
     */
    public void setVS(String VS) {
        this.VS = VS;
    }

    /**
     * Kept as a string rather than a boolean, so the accepted values are whatever writer and
     * reader agree on; this class does not check them.
     */
    public String getIsPlanned() {
        return isPlanned;
    }

    public void setIsPlanned(String isPlanned) {
        this.isPlanned = isPlanned;
    }

    /**
     * date, startTime, endTime and executionDateTime are separate strings with no format enforced;
     * their order and format are not checked here.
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

    /**
     * Products fill four fixed slots; a call with fewer products leaves the remaining slots null.
     */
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

    /**
     * Each sample slot N is read with getSampleN and its count with getSampleQtyN; the setters are
     * independent, so a quantity can be set for a slot that has no sample.
     */
    public String getSample1() {
        return sample1;
    }

    public void setSample1(String sample1) {
        this.sample1 = sample1;
    }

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

    public String getSample4() {
        return sample4;
    }

    public void setSample4(String sample4) {
        this.sample4 = sample4;
    }

    public String getSampleQty4() {
        return sampleQty4;
    }

    public void setSampleQty4(String sampleQty4) {
        this.sampleQty4 = sampleQty4;
    }

    /**
     * Three reminder slots, each paired by number with a reminderQty accessor further down the
     * class.
     */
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

    /**
     * jvflm, jvslm, jv1 and jv2 are four independent strings; none of these accessors reads
     * another.
     */
    public String getJvflm() {
        return jvflm;
    }

    public void setJvflm(String jvflm) {
        this.jvflm = jvflm;
    }

    public String getJvslm() {
        return jvslm;
    }

    public void setJvslm(String jvslm) {
        this.jvslm = jvslm;
    }

    public String getJv1() {
        return jv1;
    }

    public void setJv1(String jv1) {
        this.jv1 = jv1;
    }

    public String getJv2() {
        return jv2;
    }

    public void setJv2(String jv2) {
        this.jv2 = jv2;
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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Named macaddress in lowercase, unlike the MacAddress fields of the other models in this
     * package, so code copying between them must map the names.
     */
    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getExecutionDateTime() {
        return executionDateTime;
    }

    public void setExecutionDateTime(String executionDateTime) {
        this.executionDateTime = executionDateTime;
    }

    /**
     * Typed as String, so any nested structure must be turned into text before it is set and
     * parsed back after it is read; the class stores it unchanged. DoctorDetailsJson,
     * DoctorEngagementJSONObject and ExpenseDataJson work the same way.
     */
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

    public String getDoctorEngagementJSONObject() {
        return DoctorEngagementJSONObject;
    }

    public void setDoctorEngagementJSONObject(String doctorEngagementJSONObject) {
        DoctorEngagementJSONObject = doctorEngagementJSONObject;
    }

    public String getExpenseDataJson() {
        return ExpenseDataJson;
    }

    public void setExpenseDataJson(String expenseDataJson) {
        ExpenseDataJson = expenseDataJson;
    }

    /**
     * flag is free text; this class gives it no fixed set of values.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    /**
     * Holds the package list as a single string; how entries are separated is up to the code that
     * builds it.
     */
    public String getApplicationpackages() {
        return applicationpackages;
    }

    public void setApplicationpackages(String applicationpackages) {
        this.applicationpackages = applicationpackages;
    }

    public String getModelnumber() {
        return modelnumber;
    }

    public void setModelnumber(String modelnumber) {
        this.modelnumber = modelnumber;
    }

    /**
     * Pairs with getReminder1; slots 2 and 3 follow the same pattern.
     */
    public String getReminderQty1() {
        return reminderQty1;
    }

    public void setReminderQty1(String reminderQty1) {
        this.reminderQty1 = reminderQty1;
    }

    public String getReminderQty2() {
        return reminderQty2;
    }

    public void setReminderQty2(String reminderQty2) {
        this.reminderQty2 = reminderQty2;
    }

    public String getReminderQty3() {
        return reminderQty3;
    }

    public void setReminderQty3(String reminderQty3) {
        this.reminderQty3 = reminderQty3;
    }

    /**
     * The field and its accessors are named CallDitanceForMobile exactly; any code that looks the
     * value up by name must match that spelling.
     */
    public String getCallDitanceForMobile() {
        return CallDitanceForMobile;
    }

    public void setCallDitanceForMobile(String callDitanceForMobile) {
        CallDitanceForMobile = callDitanceForMobile;
    }
}
