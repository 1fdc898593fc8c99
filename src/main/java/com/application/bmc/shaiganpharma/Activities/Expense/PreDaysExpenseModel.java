/*
 * Holds one doctor visit row for day-by-day expense as strings. It covers the doctor's id, name
 * and code, the city and brick ids, the visit time, a range status, the current and previous day's
 * expense, and a non-tour-city flag. Nothing is calculated; the two expense values are only stored
 * side by side for a reader to compare.
 */
package com.application.bmc.shaiganpharma.Activities.Expense;

public class PreDaysExpenseModel {
    /**
     * The expense fields are text, so they must be parsed before comparing; as strings, "90"
     * compares greater than "100" because '9' comes after '1'.
     */
    String DoctorId, DoctorName, RangeStatus, CurrentDayExpense, PreviousDayExpense, IsNonTourCity, VisitDateTime,DoctorCode,DocCityId,DoctorBrickID;

    public String getDoctorBrickID() {
        return DoctorBrickID;
    }

    public void setDoctorBrickID(String doctorBrickID) {
        DoctorBrickID = doctorBrickID;
    }

    public String getDocCityId() {
        return DocCityId;
    }

    public void setDocCityId(String docCityId) {
        DocCityId = docCityId;
    }

    public String getVisitDateTime() {
        return VisitDateTime;
    }

    public void setVisitDateTime(String visitDateTime) {
        VisitDateTime = visitDateTime;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getRangeStatus() {
        return RangeStatus;
    }

    public void setRangeStatus(String rangeStatus) {
        RangeStatus = rangeStatus;
    }

    public String getCurrentDayExpense() {
        return CurrentDayExpense;
    }

    public void setCurrentDayExpense(String currentDayExpense) {
        CurrentDayExpense = currentDayExpense;
    }

    public String getPreviousDayExpense() {
        return PreviousDayExpense;
    }

    public void setPreviousDayExpense(String previousDayExpense) {
        PreviousDayExpense = previousDayExpense;
    }

    /**
     * IsNonTourCity is text; this class does not restrict it to any fixed set of values.
     */
    public String getIsNonTourCity() {
        return IsNonTourCity;
    }

    public void setIsNonTourCity(String isNonTourCity) {
        IsNonTourCity = isNonTourCity;
    }

    public String getDoctorCode() {
        return DoctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        DoctorCode = doctorCode;
    }
}
