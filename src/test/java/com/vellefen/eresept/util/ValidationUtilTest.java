/*
 * Pins the edges of the ValidationUtil form checks by pairing an accepted input with a rejected
 * one that is a character shorter or holds a bad character.
 */
package com.vellefen.eresept.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vellefen.eresept.AppTest;

import org.junit.Test;

import java.util.Calendar;

public class ValidationUtilTest extends AppTest {

    @Test
    public void formFieldRules() {
        assertTrue(ValidationUtil.isValidEmail("ola@example.no"));
        assertFalse(ValidationUtil.isValidEmail("ola@"));
        assertFalse(ValidationUtil.isValidEmail(""));

        // Length edges seen here: password 6 passes and 5 fails, name 2 and 1, medicine 3 and 2.
        assertTrue(ValidationUtil.isValidPassword("secret"));
        assertFalse(ValidationUtil.isValidPassword("short"));
        assertTrue(ValidationUtil.isValidName("Al"));
        assertFalse(ValidationUtil.isValidName("A"));
        assertTrue(ValidationUtil.isValidMedicine("Ibx"));
        assertFalse(ValidationUtil.isValidMedicine("Ib"));

        // Phone needs 8 characters and rejects a leading plus; person id takes 11 digits against
        // 10; zip takes 4 digits, and a letter is rejected.
        assertTrue(ValidationUtil.isValidPhone("12345678"));
        assertFalse(ValidationUtil.isValidPhone("1234567"));
        assertFalse(ValidationUtil.isValidPhone("+4712345"));
        assertTrue(ValidationUtil.isValidPersonId("01017012345"));
        assertFalse(ValidationUtil.isValidPersonId("0101701234"));
        assertTrue(ValidationUtil.isValidZipCode("0150"));
        assertFalse(ValidationUtil.isValidZipCode("015a"));
    }

    @Test
    public void birthYearLiesWithinTheLastHundredYears() {
        // The year is read from the clock, so the window moves: the current year and exactly 100
        // back pass, while 101 back and next year fail.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertTrue(ValidationUtil.isValidBirthYear(String.valueOf(year)));
        assertTrue(ValidationUtil.isValidBirthYear(String.valueOf(year - 100)));
        assertFalse(ValidationUtil.isValidBirthYear(String.valueOf(year - 101)));
        assertFalse(ValidationUtil.isValidBirthYear(String.valueOf(year + 1)));
        assertFalse(ValidationUtil.isValidBirthYear("19x0"));
    }
}
