/*
 * Carries one status entry for an employee as strings: the employee id, the device time, a
 * separate server time, the MAC address, latitude and longitude, and the status value. The
 * accessors only read and write fields, with no checks or derived values, and an unset field reads
 * as null.
 */
package com.application.bmc.shaiganpharma.Activities.Expense;

public class ActivityStatus_Model {
    String EmployeeId, MobileDatetime, ServerDateTime,MacAddress,Latitude,Longitude, ActivityStatus;

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public String getMobileDatetime() {
        return MobileDatetime;
    }

    public void setMobileDatetime(String mobileDatetime) {
        MobileDatetime = mobileDatetime;
    }

    /**
     * ServerDateTime has its own field beside MobileDatetime, so the two clocks are stored
     * independently and can be compared later.
     */
    public String getServerDateTime() {
        return ServerDateTime;
    }

    public void setServerDateTime(String serverDateTime) {
        ServerDateTime = serverDateTime;
    }

    public String getMacAddress() {
        return MacAddress;
    }

    public void setMacAddress(String macAddress) {
        MacAddress = macAddress;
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

    public String getActivityStatus() {
        return ActivityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        ActivityStatus = activityStatus;
    }
}
