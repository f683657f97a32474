/*
 * Checks form input by emptiness, minimum length, exact digit count or email pattern; null and
 * empty strings always fail.
 */
package com.vellefen.eresept.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ValidationUtil {

    private ValidationUtil() {

    }

    /**
     * Android's EMAIL_ADDRESS pattern must match the whole string, not just part of it.
     */
    public static boolean isValidEmail(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * Minimum lengths are 6 for passwords, 2 for names, surnames, cities and addresses, and 3 for
     * medicines; every character counts toward the length, whitespace included.
     */
    public static boolean isValidPassword(String text) {
        return isValidText(text, 6);
    }

    public static boolean isValidName(String text) {
        return isValidText(text, 2);
    }

    public static boolean isValidSurname(String text) {
        return isValidText(text, 2);
    }

    public static boolean isValidCity(String text) {
        return isValidText(text, 2);
    }

    public static boolean isValidAddress(String text) {
        return isValidText(text, 2);
    }

    public static boolean isValidMedicine(String text) {
        return isValidText(text, 3);
    }


    /**
     * Exactly 8 characters, all digits, so spaces or a leading plus sign fail.
     */
    public static boolean isValidPhone(String text) {
        return !TextUtils.isEmpty(text) && text.length() == 8 && isNumeric(text);
    }

    /**
     * Exactly 11 characters, all digits.
     */
    public static boolean isValidPersonId(String text) {
        return !TextUtils.isEmpty(text) && text.length() == 11 && isNumeric(text);
    }

    /**
     * Exactly 4 characters, all digits.
     */
    public static boolean isValidZipCode(String text) {
        return !TextUtils.isEmpty(text) && text.length() == 4 && isNumeric(text);
    }

    /**
     * Takes the current year from the device clock and accepts four digits within the last 100
     * years. If the current year is Y, years Y - 100 through Y pass, 101 values in all.
     */
    public static boolean isValidBirthYear(String text) {
        if (TextUtils.isEmpty(text) || text.length() != 4 || !isNumeric(text)) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
        int currentYear = Integer.parseInt(sdf.format(new Date()));
        int input = Integer.parseInt(text);

        return input <= currentYear && input >= (currentYear - 100);
    }

    public static boolean isValidText(String text, int minLength) {
        return !TextUtils.isEmpty(text) && text.length() >= minLength;
    }


    private static boolean isAlpha(CharSequence cs) {
        if (TextUtils.isEmpty(cs)) {
            return false;
        }
        for (int i = 0; i < cs.length(); i++) {
            if (!Character.isLetter(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts any character Character.isDigit accepts, which includes digits from non-Latin
     * scripts; null or empty input gives false.
     */
    public static boolean isNumeric(CharSequence cs) {
        if (TextUtils.isEmpty(cs)) {
            return false;
        }
        for (int i = 0; i < cs.length(); i++) {
            if (!Character.isDigit(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
