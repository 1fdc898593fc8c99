/*
 * LabelImageView: an ImageView that draws a short text label on a coloured diagonal band across
 * its top-left corner.
 * Replaces com.lid.lib.LabelImageView from the LabelView library, which no registry here serves.
 * This is a small stand-in written for this project. The label is white text on the band; the
 * band colour is set with setLabelBackgroundColor. No label text means no band.
 */
package com.lid.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class LabelImageView extends ImageView {

    private String labelText;
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bandPaint.setColor(Color.rgb(30, 156, 17));
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    public void setLabelText(String text) {
        labelText = text;
        invalidate();
    }

    public void setLabelBackgroundColor(int color) {
        bandPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labelText == null || labelText.length() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // The band lies between the lines x + y = inner and x + y = outer.
        float inner = 40 * density;
        float outer = inner + 18 * density * (float) Math.sqrt(2);
        band.reset();
        band.moveTo(0, inner);
        band.lineTo(inner, 0);
        band.lineTo(outer, 0);
        band.lineTo(0, outer);
        band.close();
        canvas.drawPath(band, bandPaint);

        float centre = (inner + outer) / 4;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.save();
        canvas.rotate(-45, centre, centre);
        canvas.drawText(labelText, centre, centre - (metrics.ascent + metrics.descent) / 2, textPaint);
        canvas.restore();
    }
}
