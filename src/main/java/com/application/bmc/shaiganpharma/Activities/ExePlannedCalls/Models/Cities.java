/*
 * Holds one city's id, name and non-touring marker as Strings, with toString returning only the
 * name, so text views of the object show just CityName.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models;

public class Cities {
    String CityId,CityName,IsNonTouring;

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    /**
     * Returns null while CityName is unset.
     */
    @Override
    public  String toString() {
      return  CityName;
    }

    public String getIsNonTouring() {
        return IsNonTouring;
    }

    public void setIsNonTouring(String isNonTouring) {
        IsNonTouring = isNonTouring;
    }
}
