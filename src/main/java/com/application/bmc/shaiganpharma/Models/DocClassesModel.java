package com.application.bmc.shaiganpharma.Models;

/**
 * Pairs a doctor class id with its display name, both kept as strings.
 */
public class DocClassesModel {
    String classId,className;

    public DocClassesModel(String classId, String className) {
        this.classId = classId;
        this.className = className;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
