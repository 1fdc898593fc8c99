package com.application.bmc.shaiganpharma.Models;

/**
 * A doctor id and display name, as read from the DoctorOfEmployee table.
 */
public class Doctors {
    String doctorId, doctorName;

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }
}
