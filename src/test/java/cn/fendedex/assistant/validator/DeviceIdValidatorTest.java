/*
 * Calls the static DeviceIdValidator checks directly with accepted and rejected samples, pinning
 * the format rules for IMEI, MAC address, Android id and serial; the tests share no state and need
 * no Android runtime.
 */
package cn.fendedex.assistant.validator;

import cn.fendedex.zeus.validatorsdk.device.DeviceIdValidator;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The fingerprint's validity rules (DeviceIdValidator); plain Java, no Android needed.
 */
public class DeviceIdValidatorTest {

    @Test
    public void imeiMustBeEmptyOrFifteenDigitsWithTheLuhnDigit() {
        assertTrue(DeviceIdValidator.isValidImei(""));
        assertTrue(DeviceIdValidator.isValidImei(null));
        assertTrue(DeviceIdValidator.isValidImei("490154203237518"));
        // Same digits as the accepted IMEI with only the final check digit changed from 8 to 7, so
        // the Luhn test alone rejects it.
        assertFalse(DeviceIdValidator.isValidImei("490154203237517"));
        assertFalse(DeviceIdValidator.isValidImei("49015420323751"));
        assertFalse(DeviceIdValidator.isValidImei("49015420323751a"));
        // Fifteen zeros give a Luhn sum of 0 and so pass the check digit, yet they are rejected,
        // so a rule beyond the Luhn digit applies.
        assertFalse(DeviceIdValidator.isValidImei("000000000000000"));
    }

    @Test
    public void macMustBeWellFormedAndNotFakeOrMissingOnlyWithoutWifi() {
        assertTrue(DeviceIdValidator.isValidMacAddress("", ""));
        assertFalse(DeviceIdValidator.isValidMacAddress(null, "home"));
        assertTrue(DeviceIdValidator.isValidMacAddress("00:1A:2b:3C:4d:5E", "home"));
        // The hyphen-separated form fails even with an empty second argument, so only colons are
        // accepted, while the mixed-case sample above shows letter case does not matter.
        assertFalse(DeviceIdValidator.isValidMacAddress("00-1A-2B-3C-4D-5E", ""));
        assertFalse(DeviceIdValidator.isValidMacAddress("00:00:00:00:00:00", "home"));
        assertFalse(DeviceIdValidator.isValidMacAddress("FF:FF:FF:FF:FF:FF", "home"));
    }

    @Test
    public void androidIdAndSerialMustBeHexOfTheirLength() {
        assertTrue(DeviceIdValidator.isValidAndroidId("a1b2c3d4e5f607"));
        assertTrue(DeviceIdValidator.isValidAndroidId("A1B2C3D4E5F607"));
        // Differs from the accepted id only in its first character; the 15-character form below
        // fails on length, and an empty id fails, unlike an empty or null IMEI.
        assertFalse(DeviceIdValidator.isValidAndroidId("11b2c3d4e5f607"));
        assertFalse(DeviceIdValidator.isValidAndroidId("a1b2c3d4e5f6078"));
        assertFalse(DeviceIdValidator.isValidAndroidId(""));

        assertTrue(DeviceIdValidator.isValidSerial("0123456789abcDEF"));
        assertFalse(DeviceIdValidator.isValidSerial("0123456789abcDE"));
        assertFalse(DeviceIdValidator.isValidSerial("0123456789abcdeg"));
        assertFalse(DeviceIdValidator.isValidSerial(null));
    }
}
