/*
 * Holds one expense submission for an employee and a doctor as strings. It covers location,
 * distance and total distance, a mock flag, running packages, the expense data and date, the
 * doctor and description selections, and one attached file's name and path. Values are stored and
 * returned without any checks.
 */
package com.application.bmc.shaiganpharma.Activities.Expense;

public class Expense_Model {
    /**
     * Only one file name and path fit here, unlike Exp_Model, which keeps a list of files as JSON;
     * attaching several files needs that other shape.
     */
    String DoctorId, EmployeeId, Latitude, Longitude,Distance,isMock,RunningApplicationPackages,expenseData,date,doctorSelect,descSelect,fileName,filePath,TotalDistance;

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getTotalDistance() {
        return TotalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        TotalDistance = totalDistance;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * DoctorId and doctorSelect are separate fields; setting one does not update the other.
     */
    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public String getIsMock() {
        return isMock;
    }

    public void setIsMock(String isMock) {
        this.isMock = isMock;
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

    public String getRunningApplicationPackages() {
        return RunningApplicationPackages;
    }

    public void setRunningApplicationPackages(String runningApplicationPackages) {
        RunningApplicationPackages = runningApplicationPackages;
    }

    /**
     * expenseData is a single string, so any structure inside it must be encoded by the caller
     * before it is set and decoded after it is read.
     */
    public String getExpenseData() {
        return expenseData;
    }

    public void setExpenseData(String expenseData) {
        this.expenseData = expenseData;
    }

    public String getDoctorSelect() {
        return doctorSelect;
    }

    public void setDoctorSelect(String doctorSelect) {
        this.doctorSelect = doctorSelect;
    }

    public String getDescSelect() {
        return descSelect;
    }

    public void setDescSelect(String descSelect) {
        this.descSelect = descSelect;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
