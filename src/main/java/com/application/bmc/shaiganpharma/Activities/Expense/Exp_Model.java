/*
 * Describes one expense entry by activity type id and name, amount, doctor id and tag count. Its
 * attached files are kept as a JSON string in File, which getFileList parses with Gson into
 * Exp_file_model objects on each call.
 */
package com.application.bmc.shaiganpharma.Activities.Expense;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

public class Exp_Model {
    String ActivityTypeID, ActivityTypeName, Expense,DoctorID, TagCount,File;

    public String getFile() {
        return File;
    }

    public void setFile(String file) {
        File = file;
    }

    /** The photos stored in File as JSON, as a list that can take more; empty when none are stored. */
    public ArrayList<Exp_file_model> getFileList() {
        // Each call builds a new Gson and a new list, so edits to the returned list do not reach
        // File. To keep them, serialize the list and pass it to setFile. Malformed JSON makes Gson
        // throw rather than return a partial list. For example,
        // [{"FileName":"a.jpg","FilePath":"/x","TagCount":"1"}] yields one element holding those
        // three values.
        return File == null ? new ArrayList<Exp_file_model>() : new ArrayList<>(Arrays.asList(new Gson().fromJson(File, Exp_file_model[].class)));
    }

    public String getActivityTypeID() {
        return ActivityTypeID;
    }

    public void setActivityTypeID(String activityTypeID) {
        ActivityTypeID = activityTypeID;
    }

    public String getActivityTypeName() {
        return ActivityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        ActivityTypeName = activityTypeName;
    }

    public String getExpense() {
        return Expense;
    }

    public void setExpense(String expense) {
        Expense = expense;
    }

    public String getDoctorID() {
        return DoctorID;
    }

    public void setDoctorID(String doctorID) {
        DoctorID = doctorID;
    }

    public String getTagCount() {
        return TagCount;
    }

    public void setTagCount(String tagCount) {
        TagCount = tagCount;
    }
}
