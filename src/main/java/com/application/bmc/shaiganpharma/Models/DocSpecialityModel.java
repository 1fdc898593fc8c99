/*
 * Plain mutable holder: the constructor sets all three values and each setter replaces one without
 * any check, so nulls pass through unchanged.
 */
package com.application.bmc.shaiganpharma.Models;

/**
 * Holds a speciality id, its code and its display name, all kept as strings.
 */
public class DocSpecialityModel {
    /**
     * Package-private, so classes in the Models package can read these fields without the getters.
     */
    String specId,specCode,specName;

    public DocSpecialityModel(String specId, String specCode, String specName) {
        this.specId = specId;
        this.specCode = specCode;
        this.specName = specName;
    }

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public String getSpecCode() {
        return specCode;
    }

    public void setSpecCode(String specCode) {
        this.specCode = specCode;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }
}
