package com.application.bmc.shaiganpharma.Models;

/**
 * Pairs a designation id with its display name, both kept as strings.
 */
public class DocDesignationModel {
    String desId,desName;

    public DocDesignationModel(String desId, String desName) {
        this.desId = desId;
        this.desName = desName;
    }

    public String getDesId() {
        return desId;
    }

    public void setDesId(String desId) {
        this.desId = desId;
    }

    public String getDesName() {
        return desName;
    }

    public void setDesName(String desName) {
        this.desName = desName;
    }
}
