/*
 * Pairs a customer type label with its id, both Strings, and toString gives the label alone.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models;

public class CustomerTypes {
/**
 * This field shares the class name CustomerTypes and is what toString returns; it is null until
 * set.
 */
String CustomerTypes;
String Customerid;

    public String getCustomerid() {
        return Customerid;
    }

    public void setCustomerid(String customerid) {
        Customerid = customerid;
    }

    public String getCustomerTypes() {
        return CustomerTypes;
    }

    public void setCustomerTypes(String customerTypes) {
        CustomerTypes = customerTypes;
    }


    @Override
    public  String toString() {
        return CustomerTypes;
    }
}
