package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models;

/**
 * How long one e-detailing video was watched (VideoFilesRecord table). A list of these is sent as
 * the call's videosDetailingJson through Gson, so the field names are the JSON keys.
 */
public class VideoEDetailFileRecordModel {
    String videoduration, timeduration, videoid;

    public String getVideoduration() {
        return videoduration;
    }

    public void setVideoduration(String videoduration) {
        this.videoduration = videoduration;
    }

    public String getTimeduration() {
        return timeduration;
    }

    public void setTimeduration(String timeduration) {
        this.timeduration = timeduration;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
