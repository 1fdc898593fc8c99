package com.application.bmc.shaiganpharma.Utils;

import com.application.bmc.shaiganpharma.Models.Doctors;

/**
 * Receives the choice made in SampleDoctorSearchDialog or DoctorsSearchDialog. The dialogs call
 * onCityItemSetName with the tapped row's text; onDealItemSetName is not called by them.
 */
public interface OnDoctorSearchSelectListener {
    void onCityItemSetName(String name);

    void onDealItemSetName(Doctors doctor);
}
