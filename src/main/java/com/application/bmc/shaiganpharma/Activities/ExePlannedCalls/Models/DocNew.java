/*
 * Carries one doctor added on the device as seventeen text fields. They are filled either through
 * the all-argument constructor or through the empty constructor and the setters, and read back
 * through matching getters. No value is validated or converted, so ids, coordinates and isSend
 * stay whatever text was stored.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models;

/**
 * A doctor added on the device (DocNew table). A list of these is sent to the server as the call's
 * DoctorDetailsJson through Gson, so the field names below are the JSON keys.
 */
public class DocNew {
    /**
     * These fields are package-private and not final, so code in the same package can assign them
     * directly and bypass the setters. Gson serialises them by field name whatever the accessors
     * do, and by default it leaves a null field out of the JSON.
     */
    String id, name, gender, address1, address2, city, country, mobile1, mobile2,
            designationid, specialityid, qualificationid, classid, freq, lat, lng, isSend;

    /**
     * Leaves every field null until a setter runs.
     */
    public DocNew() {
    }

    /**
     * Arguments are taken in field order. Swapping two adjacent String arguments at a call site,
     * such as mobile1 and mobile2, still compiles and silently stores them in the wrong fields.
     */
    public DocNew(String id, String name, String gender, String address1, String address2, String city,
                  String country, String mobile1, String mobile2, String designationid, String specialityid, String qualificationid,
                  String classid, String freq, String lat, String lng, String isSend) {
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.country = country;
        this.mobile1 = mobile1;
        this.mobile2 = mobile2;
        this.designationid = designationid;
        this.specialityid = specialityid;
        this.qualificationid = qualificationid;
        this.classid = classid;
        this.freq = freq;
        this.lat = lat;
        this.lng = lng;
        this.isSend = isSend;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMobile1() {
        return mobile1;
    }

    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    public String getMobile2() {
        return mobile2;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public String getDesignationid() {
        return designationid;
    }

    public void setDesignationid(String designationid) {
        this.designationid = designationid;
    }

    public String getSpecialityid() {
        return specialityid;
    }

    public void setSpecialityid(String specialityid) {
        this.specialityid = specialityid;
    }

    public String getQualificationid() {
        return qualificationid;
    }

    public void setQualificationid(String qualificationid) {
        this.qualificationid = qualificationid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    /**
     * lat and lng are text, so a coordinate such as 24.86 is written as the string "24.86" in the
     * JSON, not as a number.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * isSend is text as well, and nothing here limits it to a fixed pair of values.
     */
    public String getIsSend() {
        return isSend;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }
}
