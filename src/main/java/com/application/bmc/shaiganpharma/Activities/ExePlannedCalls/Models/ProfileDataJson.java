/*
 * Holds one image file name as a String, null until setImagefilename is called.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models;

public class ProfileDataJson {
String imagefilename;

    public String getImagefilename() {
        return imagefilename;
    }

    public void setImagefilename(String imagefilename) {
        this.imagefilename = imagefilename;
    }
}
