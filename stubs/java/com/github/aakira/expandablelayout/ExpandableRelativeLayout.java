/*
 * ExpandableRelativeLayout: a RelativeLayout that can be shown (expanded) or hidden (collapsed).
 * Replaces com.github.aakira.expandablelayout.ExpandableRelativeLayout from the ExpandableLayout
 * library, which no registry here serves. This is a small stand-in written for this project:
 * expanded means VISIBLE and collapsed means GONE, without animation. A layout starts expanded
 * unless it declares another visibility.
 */
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return getVisibility() == VISIBLE;
    }

    public void expand() {
        setVisibility(VISIBLE);
    }

    public void collapse() {
        setVisibility(GONE);
    }

    public void toggle() {
        if (isExpanded()) {
            collapse();
        } else {
            expand();
        }
    }
}
