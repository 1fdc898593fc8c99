/*
 * Pairs a city name with its id and an IsTourAllowed flag, all as strings. The flag's values are
 * not checked here, so readers must compare the text themselves.
 */
package com.application.bmc.shaiganpharma.Activities.Expense;

public class ExpenseCity_Model {
    String City, CityId,IsTourAllowed;

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getIsTourAllowed() {
        return IsTourAllowed;
    }

    public void setIsTourAllowed(String isTourAllowed) {
        IsTourAllowed = isTourAllowed;
    }
}
