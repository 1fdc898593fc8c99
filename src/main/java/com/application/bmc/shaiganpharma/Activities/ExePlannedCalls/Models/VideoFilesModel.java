/*
 * Describes one video file with the same shape as PdfFilesModel, except that Duration takes the
 * place of the page count. All nine values are Strings set by the only constructor and kept
 * exactly as passed, with setters to change them later.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models;

public class VideoFilesModel {
    String Id;
    String FileName;
    String Description;
    String ServerFilePath;
    String LocalFilePath;
    /**
     * Duration is text in whatever unit and format the caller supplies, so any numeric use
     * requires parsing by the caller.
     */
    String Duration;
    String StartDate;
    String EndDate;
    String Status;

    /**
     * The parameters are all Strings taken in declared order, so mixing up two of them, such as
     * startDate and endDate, still compiles and stores each in the wrong field.
     */
    public VideoFilesModel(String id, String fileName, String description, String serverFilePath, String localFilePath, String duration, String startDate, String endDate, String status) {
        Id = id;
        FileName = fileName;
        Description = description;
        ServerFilePath = serverFilePath;
        LocalFilePath = localFilePath;
        Duration = duration;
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

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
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
