package com.application.bmc.shaiganpharma.Activities.Expense;

/**
 * One expense activity type of the ExpenseActivityData table: id, name, default expense, whether
 * the amount may be edited, and whether the type is active.
 */
public class ExpenseActivityData_Model {
    String ActivityId, ActivityName, ActivityExpense, IsEditable, IsActive;

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getActivityExpense() {
        return ActivityExpense;
    }

    public void setActivityExpense(String activityExpense) {
        ActivityExpense = activityExpense;
    }

    public String getIsEditable() {
        return IsEditable;
    }

    public void setIsEditable(String isEditable) {
        IsEditable = isEditable;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }
}
