/*
 * Describes a survey form with an id, a name, a question count, and a start and end date. All are
 * Strings and there is no explicit constructor, so each is null until set.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models;

public class SurveyForm {
    /**
     * NoOfQuestions is text, for example "10", and must be parsed before it is used as a number.
     */
    String Id, FormName, NoOfQuestions, StartDate, EndDate;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFormName() {
        return FormName;
    }

    public void setFormName(String formName) {
        FormName = formName;
    }

    public String getNoOfQuestions() {
        return NoOfQuestions;
    }

    public void setNoOfQuestions(String noOfQuestions) {
        NoOfQuestions = noOfQuestions;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }
}
