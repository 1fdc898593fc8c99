/*
 * A mutable bag of employee profile strings: name, zone, territory, employee id, gender,
 * designation, phone, email, login id and city. Each has a plain getter and setter with no
 * validation, and some fields are declared between the accessors rather than at the top. toString
 * returns the name alone.
 */
package com.application.bmc.shaiganpharma.Models;

public class SpoDetailData {

    String Name;
    String Zone;
    String Territory;

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    String EmployeeId;
    String Gender;

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    String Designation;
    String PhoneNumber;
    String Email;
    String LoginId;
    String City;


    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getLoginId() {
        return LoginId;
    }

    public void setLoginId(String loginId) {
        LoginId = loginId;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }


    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String zone) {
        Zone = zone;
    }

    public String getTerritory() {
        return Territory;
    }

    public void setTerritory(String territory) {
        Territory = territory;
    }

    /**
     * Overrides Object.toString without the annotation. Widgets that render items through
     * toString, such as adapters and spinners, show only Name, and a null Name returns null.
     */
    public String toString() {
        return Name;
    }

}
