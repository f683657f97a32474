/*
 * Trims whitespace, as Character.isWhitespace defines it, from CharSequences, and marks part of a
 * text as a smaller superscript.
 */
package com.vellefen.eresept.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;

@SuppressWarnings("unused")
public class TextUtil {

    public static CharSequence trimWhitespaces(CharSequence str) {
        return trimTrailingWhitespaces(trimLeadingWhitespaces(str));
    }

    /**
     * Drops one character per pass from the end; null or empty input comes back unchanged, and
     * all-whitespace input ends as empty because the loop's empty check stops charAt from going
     * out of range.
     */
    public static CharSequence trimTrailingWhitespaces(CharSequence str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        while (!TextUtils.isEmpty(str) && Character.isWhitespace(str.charAt(str.length() - 1))) {
            str = str.subSequence(0, str.length() - 1);
        }
        return str;
    }

    public static CharSequence trimLeadingWhitespaces(CharSequence str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        while (!TextUtils.isEmpty(str) && Character.isWhitespace(str.charAt(0))) {
            str = str.subSequence(1, str.length());
        }
        return str;
    }

    /**
     * Marks only the first occurrence of superscript. Value m2 with superscript 2 gives a span
     * from 1 to 2, raised and drawn at 75% size. When superscript does not occur, the value is
     * returned unchanged.
     */
    public static CharSequence createSuperscript(CharSequence value, CharSequence superscript) {
        SpannableStringBuilder spannableStringBuilder;
        int indexOfSuperscript = value.toString().indexOf(superscript.toString());
        if (indexOfSuperscript == -1) {
            return value;
        }
        int indexOfSuperscriptEnd = indexOfSuperscript + superscript.length();

        spannableStringBuilder = new SpannableStringBuilder(value);
        spannableStringBuilder.setSpan(new SuperscriptSpan(), indexOfSuperscript, indexOfSuperscriptEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(0.75f), indexOfSuperscript, indexOfSuperscriptEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }
}
