/*
 * Defines the callbacks a search list uses to report a tapped name or doctor.
 */
package com.application.bmc.shaiganpharma.Utils;

import com.application.bmc.shaiganpharma.Models.Doctors;

public interface OnSearchDoctorListener {
    void onSeachCityClickListener(String cityName);
    void onSeachDealClickListener(Doctors hiringPost);
}
