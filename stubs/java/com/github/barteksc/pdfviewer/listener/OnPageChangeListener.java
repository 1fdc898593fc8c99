/*
 * OnPageChangeListener: told which page PDFView shows after loading and after every page change.
 * Replaces com.github.barteksc.pdfviewer.listener.OnPageChangeListener from the AndroidPdfViewer
 * library, which no registry here serves. This is a small stand-in written for this project.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    /** page is zero-based; pageCount is the number of pages in the document. */
    void onPageChanged(int page, int pageCount);
}
