/*
 * Records one page view of a PDF as three Strings whose accessor names differ from their fields.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models;

public class PdfEDetailFileRecord {

    String pdfid;
    String pagenumber;
    String timeduration;

    /**
     * getRealationId reads pdfid, getPageNumb reads pagenumber and getTimeCount reads
     * timeduration, and each value is stored as text.
     */
    public String getRealationId() {
        return pdfid;
    }

    public void setRealationId(String relationId) {
        this.pdfid = relationId;
    }

    public String getPageNumb() {
        return pagenumber;
    }

    public void setPageNumb(String pageNumb) {
        this.pagenumber = pageNumb;
    }

    public String getTimeCount() {
        return timeduration;
    }

    public void setTimeCount(String timeCount) {
        this.timeduration = timeCount;
    }
}
