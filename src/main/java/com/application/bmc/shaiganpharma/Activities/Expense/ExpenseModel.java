/*
 * Holds one expense report as strings: employee id, latitude and longitude, distance and total
 * distance, a mock flag, running packages, the amount and the expense type. It only stores values:
 * accessors pass them through unchanged, and unset ones read as null.
 */
package com.application.bmc.shaiganpharma.Activities.Expense;

public class ExpenseModel {
    /**
     * Unlike Expense_Model in this package, it has no doctor, date or file fields, so the two are
     * not interchangeable.
     */
    String EmployeeId, Latitude, Longitude,Distance,isMock,RunningApplicationPackages,Expense,ExpenseType, TotalDistance;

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

    public void setIsMock(String isMock) {
        this.isMock = isMock;
    }

    public String getRunningApplicationPackages() {
        return RunningApplicationPackages;
    }

    public void setRunningApplicationPackages(String runningApplicationPackages) {
        RunningApplicationPackages = runningApplicationPackages;
    }

    /**
     * Expense is text, so adding amounts requires parsing first; for example, "120.50" becomes
     * 120.5. Non-numeric input must be handled by the caller.
     */
    public String getExpense() {
        return Expense;
    }

    public void setExpense(String expense) {
        Expense = expense;
    }

    public String getExpenseType() {
        return ExpenseType;
    }

    public void setExpenseType(String expenseType) {
        ExpenseType = expenseType;
    }

    public String getTotalDistance() {
        return TotalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        TotalDistance = totalDistance;
    }
}
