/*
 * Collects one survey submission as eleven String fields: employee id, customer id and name,
 * survey name, description, date-time, the questions payload, two status markers, a database id
 * and a form id. There is no explicit constructor, so each field starts null and is filled through
 * its setter.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models;

public class SurveyDataSendingJson {
    String EmpId,CustId,SurveyName,Description,SurveyDateTime,QuestionObject,IsSend,IsSurvayExe,CustName,dbId,formid;

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getEmpId() {
        return EmpId;
    }

    public void setEmpId(String empId) {
        EmpId = empId;
    }

    public String getCustId() {
        return CustId;
    }

    public void setCustId(String custId) {
        CustId = custId;
    }

    public String getSurveyName() {
        return SurveyName;
    }

    public void setSurveyName(String surveyName) {
        SurveyName = surveyName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getSurveyDateTime() {
        return SurveyDateTime;
    }

    public void setSurveyDateTime(String surveyDateTime) {
        SurveyDateTime = surveyDateTime;
    }

    /**
     * getQuestions and setQuestions use the field QuestionObject, which is a String, so question
     * and answer data must already be text when it is set.
     */
    public String getQuestions() {
        return QuestionObject;
    }

    public void setQuestions(String questions) {
        this.QuestionObject = questions;
    }

    public String getIsSend() {
        return IsSend;
    }

    public void setIsSend(String isSend) {
        IsSend = isSend;
    }

    /**
     * getIsSurvey and setIsSurvey read and write IsSurvayExe. IsSend is likewise a String flag
     * whose values come from callers.
     */
    public String getIsSurvey() {
        return IsSurvayExe;
    }

    public void setIsSurvey(String isSurvey) {
        this.IsSurvayExe = isSurvey;
    }

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public String getCustName() {
        return CustName;
    }

    public void setCustName(String custName) {
        CustName = custName;
    }
}
