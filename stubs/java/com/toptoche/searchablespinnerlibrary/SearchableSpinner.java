/*
 * SearchableSpinner: a Spinner that layouts can declare by this class name.
 * Replaces com.toptoche.searchablespinnerlibrary.SearchableSpinner from the SearchableSpinner
 * library, which no registry here serves. This is a small stand-in written for this project: the
 * app uses only the Spinner API, so it is a plain android.widget.Spinner without the search
 * dialog.
 */
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
