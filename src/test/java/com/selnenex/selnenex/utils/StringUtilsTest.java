/*
 * Pins the StringUtils validators with accepted and rejected samples; each rejected sample is also
 * the assertion message, so a failure names it.
 */
package com.selnenex.selnenex.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The input rules the account screens check before they call the server. */
public class StringUtilsTest {

    @Test
    public void emptyMeansNullOrOnlyBlanks() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertTrue(StringUtils.isEmpty(" \t "));
        assertFalse(StringUtils.isEmpty(" a "));
    }

    @Test
    public void phoneIsElevenDigitsStartingWithOne() {
        assertTrue(StringUtils.isPhone("13900000401"));
        // Ten or twelve digits, a leading 2, a letter, a leading space and a +86 prefix each fail.
        for (String bad : new String[]{null, "", "1390000040", "139000004011", "23900000401", "1390000040a",
                " 13900000401", "+8613900000401"}) {
            assertFalse(bad, StringUtils.isPhone(bad));
        }
    }

    @Test
    public void numberIsOneOrMoreDigits() {
        assertTrue(StringUtils.isNumber("0"));
        assertTrue(StringUtils.isNumber("004711"));
        for (String bad : new String[]{null, "", "12a", "-1", "1.5", " 1"}) {
            assertFalse(bad, StringUtils.isNumber(bad));
        }
    }

    @Test
    public void passwordStartsWithALetterThenSixToEighteenWordCharacters() {
        // Length counts the whole string, six (abc123) to eighteen characters, and the first must
        // be a letter; underscores may follow it.
        for (String good : new String[]{"abc123", "A_____", "abcdefghij01234567"}) {
            assertTrue(good, StringUtils.isPassWord(good));
        }
        // Rejected: five and nineteen characters, a leading digit, underscore or Chinese
        // character, and a hyphen or space.
        for (String bad : new String[]{null, "", "abc12", "abcdefghij012345678", "1abcde", "_abcde", "abc-12",
                "abc 12", "密码abcde"}) {
            assertFalse(bad, StringUtils.isPassWord(bad));
        }
    }
}
