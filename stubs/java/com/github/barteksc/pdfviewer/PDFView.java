/*
 * PDFView: a view that shows one page of a PDF file at a time.
 * Replaces com.github.barteksc.pdfviewer.PDFView from the AndroidPdfViewer library, which no
 * registry here serves (its native pdfium engine does not load here either). This is a small
 * stand-in written for this project. Pages are zero-based and jumpTo clamps to the document.
 * Pages are drawn with android.graphics.pdf.PdfRenderer where that works; otherwise the pages are
 * counted from the file's "/Type /Page" objects and each page is drawn as "Page n / count".
 * Loading is synchronous: load() reports the first page or the error before it returns.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private File file;
    private boolean useRenderer;
    private int pageCount;
    private int currentPage;
    private boolean swipeEnabled;
    private boolean swipeVertical;
    private OnPageChangeListener onPageChangeListener;

    private Bitmap pageBitmap;
    private int pageBitmapPage = -1;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float along = swipeVertical ? velocityY : velocityX;
                float across = swipeVertical ? velocityX : velocityY;
                if (Math.abs(along) <= Math.abs(across)) {
                    return false;
                }
                // Flinging towards the start (left or up) shows the next page.
                jumpTo(along < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Shows page (zero-based, clamped to the document) and reports it to the page listener. */
    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        invalidate();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeEnabled && isEnabled() && pageCount > 0) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pageBitmapPage = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) {
            return;
        }
        if (useRenderer && pageBitmapPage != currentPage) {
            renderPage();
        }
        if (useRenderer && pageBitmap != null) {
            canvas.drawBitmap(pageBitmap, (getWidth() - pageBitmap.getWidth()) / 2f,
                    (getHeight() - pageBitmap.getHeight()) / 2f, null);
        } else {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            canvas.drawText("Page " + (currentPage + 1) + " / " + pageCount, getWidth() / 2f,
                    getHeight() / 2f - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }

    /** Renders the current page, fitted into the view, into pageBitmap (null on failure). */
    private void renderPage() {
        pageBitmap = null;
        pageBitmapPage = currentPage;
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        ParcelFileDescriptor descriptor = null;
        PdfRenderer renderer = null;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            PdfRenderer.Page page = renderer.openPage(currentPage);
            float scale = Math.min((float) getWidth() / page.getWidth(), (float) getHeight() / page.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(page.getWidth() * scale)),
                    Math.max(1, Math.round(page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            pageBitmap = bitmap;
        } catch (Throwable e) {
            pageBitmap = null;
        } finally {
            closeQuietly(renderer, descriptor);
        }
    }

    private void load(File file, int defaultPage, OnPageChangeListener pageListener,
                      OnErrorListener errorListener, boolean swipe, boolean vertical) {
        this.file = file;
        onPageChangeListener = pageListener;
        swipeEnabled = swipe;
        swipeVertical = vertical;
        pageCount = 0;
        currentPage = 0;
        pageBitmap = null;
        pageBitmapPage = -1;
        invalidate();
        try {
            if (!file.isFile() || !file.canRead()) {
                throw new FileNotFoundException(file.getAbsolutePath());
            }
            useRenderer = false;
            int count = countWithRenderer(file);
            if (count > 0) {
                useRenderer = true;
            } else {
                count = countPageObjects(file);
            }
            if (count <= 0) {
                throw new IOException("No pages found in " + file.getAbsolutePath());
            }
            pageCount = count;
        } catch (IOException e) {
            if (errorListener != null) {
                errorListener.onError(e);
            }
            return;
        }
        jumpTo(defaultPage);
    }

    /** Page count from PdfRenderer, or 0 where PdfRenderer does not work. */
    private static int countWithRenderer(File file) {
        ParcelFileDescriptor descriptor = null;
        PdfRenderer renderer = null;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            return renderer.getPageCount();
        } catch (Throwable e) {
            return 0;
        } finally {
            closeQuietly(renderer, descriptor);
        }
    }

    /**
     * Counts the page objects in the raw file. A file without the "%PDF" header or the closing
     * "%%EOF" (for example a cut-off download) counts as having no pages.
     */
    private static int countPageObjects(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] chunk = new byte[65536];
            int n;
            while ((n = in.read(chunk)) != -1) {
                bytes.write(chunk, 0, n);
            }
        } finally {
            in.close();
        }
        String text = bytes.toString("ISO-8859-1");
        if (!text.startsWith("%PDF") || text.lastIndexOf("%%EOF") < 0) {
            return 0;
        }
        int count = 0;
        Matcher matcher = PAGE_OBJECT.matcher(text);
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    private static void closeQuietly(PdfRenderer renderer, ParcelFileDescriptor descriptor) {
        try {
            if (renderer != null) {
                renderer.close();
            }
        } catch (Throwable ignored) {
        }
        try {
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Throwable ignored) {
        }
    }

    /** Collects the load settings; load() applies them. */
    public class Configurator {

        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnErrorListener onErrorListener;
        private boolean enableSwipe = true;
        private boolean swipeVertical;

        private Configurator(File file) {
            this.file = file;
        }

        /** The zero-based page shown first. */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        /** Accepted for the callers; PdfRenderer's display mode is used either way. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        /** true lets a fling move one page. */
        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /** true: vertical flings move pages; false: horizontal flings do. */
        public Configurator swipeVertical(boolean swipeVertical) {
            this.swipeVertical = swipeVertical;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public void load() {
            PDFView.this.load(file, defaultPage, onPageChangeListener, onErrorListener, enableSwipe, swipeVertical);
        }
    }
}
