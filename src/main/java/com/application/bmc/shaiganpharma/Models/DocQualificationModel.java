/*
 * A mutable pair of a qualification id and a qualification name, both strings. The constructor
 * sets both, and the setters replace them without null or format checks.
 */
package com.application.bmc.shaiganpharma.Models;

public class DocQualificationModel {
    String qulificationId,qulificationName;

    public DocQualificationModel(String qulificationId, String qulificationName) {
        this.qulificationId = qulificationId;
        this.qulificationName = qulificationName;
    }

    public String getQulificationId() {
        return qulificationId;
    }

    public void setQulificationId(String qulificationId) {
        this.qulificationId = qulificationId;
    }

    public String getQulificationName() {
        return qulificationName;
    }

    public void setQulificationName(String qulificationName) {
        this.qulificationName = qulificationName;
    }
}
