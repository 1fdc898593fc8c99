package com.application.bmc.shaiganpharma.Utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Applied to the call form's and the location-reset request's note fields so the listed characters
 * cannot be typed or pasted into them.
 */
public class BlockedCharactersFilter implements InputFilter {
    private final String blockCharacterSet = "#$&{}[]'\",|/%";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Each inserted character is checked: blocked characters such as "#" are dropped and
        // the rest of the inserted text is kept, so a pasted "ab#" becomes "ab". A null return
        // keeps the input as it is.
        if (source != null) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (blockCharacterSet.indexOf(c) < 0) {
                    kept.append(c);
                }
            }
            if (kept.length() != end - start) {
                return kept.toString();
            }
        }
        return null;
    }
}
