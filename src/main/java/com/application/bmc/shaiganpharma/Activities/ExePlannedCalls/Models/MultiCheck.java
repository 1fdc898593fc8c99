/*
 * Holds one selectable doctor row with its text fields and a check flag, each set through its own
 * accessor. docadd has a setter but no getter, so only code in this package can read it.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models;

/**
 * A doctor in the multi-select list (code, name, id, address) with its check state.
 */
public class MultiCheck {
    String doccode, docname, docId, docadd;
    /**
     * Defaults to false, so a new instance starts unchecked.
     */
    boolean checkSelection;

    public String getDoccode() {
        return doccode;
    }

    public void setDoccode(String doccode) {
        this.doccode = doccode;
    }

    public String getDocname() {
        return docname;
    }

    public void setDocname(String docname) {
        this.docname = docname;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocadd(String docadd) {
        this.docadd = docadd;
    }

    public boolean isCheckSelection() {
        return checkSelection;
    }

    public void setCheckSelection(boolean checkSelection) {
        this.checkSelection = checkSelection;
    }
}
