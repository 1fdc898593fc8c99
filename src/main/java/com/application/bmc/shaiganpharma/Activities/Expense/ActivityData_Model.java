/*
 * Holds one activity record for an employee as plain strings. The record covers position, distance
 * and total distance, a mock flag, running packages, activity type and status, an active flag,
 * creation and device timestamps, and device identifiers. There is no logic here: each getter
 * returns whatever its setter last stored, and a field that was never set reads as null.
 */
package com.application.bmc.shaiganpharma.Activities.Expense;

public class ActivityData_Model {
    /**
     * All values are kept as text, numbers and coordinates included, so the code that fills or
     * reads the object must parse and validate them. The fields are package-private, so code in
     * this package can reach them without going through the accessors. If the object is serialized
     * by field name, as Gson does by default, the keys keep this exact casing, so renaming a field
     * changes its key.
     */
    String EmployeeId, Latitude, Longitude,Distance,isMock,RunningApplicationPackages,ActivityStatus,ActivityType, IsActive,CreateDatetime,MobilePackageName,MacAddress,
            TotalDistance,MobileDateTime;

    public String getMobileDateTime() {
        return MobileDateTime;
    }

    public void setMobileDateTime(String mobileDateTime) {
        MobileDateTime = mobileDateTime;
    }

    public String getMacAddress() {
        return MacAddress;
    }

    public void setMacAddress(String macAddress) {
        MacAddress = macAddress;
    }

    public String getMobilePackageName() {
        return MobilePackageName;
    }

    public void setMobilePackageName(String mobilePackageName) {
        MobilePackageName = mobilePackageName;
    }

    public String getCreateDatetime() {
        return CreateDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        CreateDatetime = createDatetime;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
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

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getIsMock() {
        return isMock;
    }

    /**
     * The parameter has the same name as the field, so this. is required; without it the
     * assignment would only overwrite the parameter.
     */
    public void setIsMock(String isMock) {
        this.isMock = isMock;
    }

    public String getRunningApplicationPackages() {
        return RunningApplicationPackages;
    }

    public void setRunningApplicationPackages(String runningApplicationPackages) {
        RunningApplicationPackages = runningApplicationPackages;
    }

    public String getActivityStatus() {
        return ActivityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        ActivityStatus = activityStatus;
    }

    public String getActivityType() {
        return ActivityType;
    }

    public void setActivityType(String activityType) {
        ActivityType = activityType;
    }

    /**
     * TotalDistance is a separate string beside Distance; nothing here sums the two or keeps them
     * consistent.
     */
    public String getTotalDistance() {
        return TotalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        TotalDistance = totalDistance;
    }
}
