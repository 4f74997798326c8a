package com.dradera.bloodpressure.utils;

import com.dradera.bloodpressure.utils.Bluetooth.HexUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    /** The device online check subtracts OneNet datapoint times; the add-member form derives the age. */
    @Test
    public void datapointTimesAndAge() {
        long at = DateUtils.getString2Date("2019-03-01 09:58:30");
        long tap = DateUtils.getString2Date("2019-03-01 10:00:00");
        assertEquals(90, (tap - at) / 1000);
        assertEquals(0, DateUtils.getString2Date("2019-03-01T09:58"));

        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -30);
        assertEquals(30, TimeFormatUtils.getAgeFromBirthTime(birth.getTime()));
        birth.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(29, TimeFormatUtils.getAgeFromBirthTime(birth.getTime()));
        assertEquals(10, TimeFormatUtils.getDateStr(birth.getTime()).length());
    }

    /** Commands such as "B80000" go to the cuff as bytes; received bytes are logged as hex. */
    @Test
    public void hexCommands() {
        assertArrayEquals(new byte[]{(byte) 0xB8, 0, 0}, HexUtil.hexStringToBytes("B80000"));
        assertArrayEquals(new byte[]{(byte) 0xAB, 0x0F}, HexUtil.hexStringToBytes("ab0f"));
        assertEquals("B8000F", HexUtil.bytesToHexString(new byte[]{(byte) 0xB8, 0, 15}));
    }
}
