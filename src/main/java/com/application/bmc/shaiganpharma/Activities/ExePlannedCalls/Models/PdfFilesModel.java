/*
 * Describes one PDF file as nine Strings: an id, a file name and description, a server path and a
 * local path, a page count, a start and end date, and a status. The only constructor fills all
 * nine, the setters can change them later, and values are kept exactly as passed in. The two paths
 * are independent fields, so updating one does not touch the other.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models;

public class PdfFilesModel {
    String Id;
    String FileName;
    String Description;
    String ServerFilePath;
    String LocalFilePath;
    /**
     * NumOfPages is text, so a 12-page file holds "12", and callers must parse it before using it
     * as a number.
     */
    String NumOfPages;
    String StartDate;
    String EndDate;
    String Status;

    /**
     * The nine parameters are all Strings and go into the fields in declared order. Swapping two
     * arguments, such as serverFilePath and localFilePath, still compiles and stores each path in
     * the other's field.
     */
    public PdfFilesModel(String id, String fileName, String description, String serverFilePath, String localFilePath, String numOfPages, String startDate, String endDate, String status) {
        Id = id;
        FileName = fileName;
        Description = description;
        ServerFilePath = serverFilePath;
        LocalFilePath = localFilePath;
        NumOfPages = numOfPages;
        StartDate = startDate;
        EndDate = endDate;
        Status = status;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getServerFilePath() {
        return ServerFilePath;
    }

    public void setServerFilePath(String serverFilePath) {
        ServerFilePath = serverFilePath;
    }

    public String getLocalFilePath() {
        return LocalFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        LocalFilePath = localFilePath;
    }

    public String getNumOfPages() {
        return NumOfPages;
    }

    public void setNumOfPages(String numOfPages) {
        NumOfPages = numOfPages;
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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
