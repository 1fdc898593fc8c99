/*
 * OnErrorListener: told when PDFView cannot load a document.
 * Replaces com.github.barteksc.pdfviewer.listener.OnErrorListener from the AndroidPdfViewer
 * library, which no registry here serves. This is a small stand-in written for this project.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {

    void onError(Throwable t);
}
