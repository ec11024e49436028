/*
 * Plain JUnit checks, with no Android runtime, of StringUtils.isLpno, isVin and isEngine against
 * accepted and refused samples.
 */
package com.ralbedor.cheyoutianxia.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The plate, VIN and engine-number checks that binding a car and querying violations rely on. */
public class StringUtilsTest {

    @Test
    public void plateIsProvinceLetterAndFiveSerialCharsWithoutIOOrAMarkOrSixForNewEnergy() {
        // Accepted: a province character, a letter and five serial characters, where the last may
        // be a mark such as 学 or 港. A six-character serial is accepted in 京AD12345 and 沪A12345F.
        assertTrue(StringUtils.isLpno("京A12345"));
        assertTrue(StringUtils.isLpno("粤B8C9D1"));
        assertTrue(StringUtils.isLpno("京A1234学"));
        assertTrue(StringUtils.isLpno("粤Z1234港"));
        assertTrue(StringUtils.isLpno("京AD12345"));
        assertTrue(StringUtils.isLpno("沪A12345F"));
        assertFalse(StringUtils.isLpno("京A1234"));
        assertFalse(StringUtils.isLpno("京A123456"));
        assertFalse(StringUtils.isLpno("AA12345"));
        assertFalse(StringUtils.isLpno("京112345"));
        assertFalse(StringUtils.isLpno("京A1234O"));
        assertFalse(StringUtils.isLpno("京AI2345"));
        assertFalse(StringUtils.isLpno("京A学1234"));
        assertFalse(StringUtils.isLpno("京AX12345"));
    }

    @Test
    public void vinIsSeventeenCharsWithoutIOQ() {
        // Exactly 17 characters: 16 and 18 are refused, and so are I, O and Q.
        assertTrue(StringUtils.isVin("LSVAM4187C2184847"));
        assertFalse(StringUtils.isVin("LSVAM4187C218484"));
        assertFalse(StringUtils.isVin("LSVAM4187C21848471"));
        assertFalse(StringUtils.isVin("LSVAM4187C218484O"));
        assertFalse(StringUtils.isVin("LSVAM4187C218484Q"));
        assertFalse(StringUtils.isVin("LSVAM4187C218484I"));
    }

    @Test
    public void engineNumberIsSixToTwentyLettersOrDigits() {
        // Lengths 6 and 20 are the accepted bounds; 5 and 21 are refused, and so is a hyphen.
        assertTrue(StringUtils.isEngine("BJ1234"));
        assertTrue(StringUtils.isEngine("G4FC1234567890123456"));
        assertFalse(StringUtils.isEngine("12345"));
        assertFalse(StringUtils.isEngine("G4FC12345678901234567"));
        assertFalse(StringUtils.isEngine("L15A7-123"));
    }
}
