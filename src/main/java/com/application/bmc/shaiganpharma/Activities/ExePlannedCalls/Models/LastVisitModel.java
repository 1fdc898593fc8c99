/*
 * Holds four Strings describing a previous visit, all set by the single constructor and changeable
 * later through setters.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models;

public class LastVisitModel {
    String exedate,address,calltype,territory;

    /**
     * All four parameters are Strings, so passing them out of order (for example address before
     * exedate) compiles and silently swaps the values. The order is exedate, address, calltype,
     * territory.
     */
    public LastVisitModel(String exedate, String address, String calltype, String territory) {
        this.exedate = exedate;
        this.address = address;
        this.calltype = calltype;
        this.territory = territory;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public String getExedate() {
        return exedate;
    }

    public void setExedate(String exedate) {
        this.exedate = exedate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }
}
