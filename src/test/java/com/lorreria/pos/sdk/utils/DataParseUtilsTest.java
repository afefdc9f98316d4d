/*
 * Builds tag-length-value records with ApCmdTLV.parcelData, joins them and checks that
 * DataParseUtils.ParsingCmdTLvData splits them back, including an empty value and a 300-byte one.
 * It also checks that parsing stops at a record whose length runs past the data, and that null
 * input gives an empty list.
 */
package com.lorreria.pos.sdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorreria.pos.sdk.utils.DataParseUtils.ApCmdTLV;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class DataParseUtilsTest {

    private static byte[] join(ApCmdTLV... records) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (ApCmdTLV record : records) out.writeBytes(record.parcelData());
        return out.toByteArray();
    }

    @Test
    public void parsesTheRecordsItWasBuiltFrom() {
        // 300 bytes is more than one byte can count (255 at most), so this record checks that a
        // longer length survives the round trip.
        byte[] receipt = new byte[300];
        Arrays.fill(receipt, (byte) 'x');
        byte[] data = join(new ApCmdTLV((byte) 0x01, 0x1234, 2),
                new ApCmdTLV((byte) 0x02, "PAN".getBytes(StandardCharsets.US_ASCII)),
                new ApCmdTLV((byte) 0x03, new byte[0]),
                new ApCmdTLV((byte) 0x7F, receipt));

        List<ApCmdTLV> records = DataParseUtils.ParsingCmdTLvData(data);

        assertEquals(4, records.size());
        assertEquals(0x01, records.get(0).getT());
        // The value bytes are padded with zeros to the four bytes byteArrayToInt reads and must
        // convert back to 0x1234.
        assertEquals(0x1234, DataParseUtils.byteArrayToInt(Arrays.copyOf(records.get(0).getData(), 4)));
        assertEquals("PAN", new String(records.get(1).getData(), StandardCharsets.US_ASCII));
        // An empty value must still give its own record with length 0 rather than end the parse.
        assertEquals(0, records.get(2).getLen());
        assertEquals(0x7F, records.get(3).getT());
        assertArrayEquals(receipt, records.get(3).getData());
    }

    @Test
    public void stopsAtARecordLongerThanTheDataLeft() {
        byte[] whole = join(new ApCmdTLV((byte) 0x05, (byte) 9));
        // copyOf appends five zero bytes after the valid record; the next lines turn the first of
        // them into the start of a record that claims more bytes than remain.
        byte[] data = Arrays.copyOf(whole, whole.length + 5);
        data[whole.length] = 0x06;
        data[whole.length + 1] = 10; // claims 10 bytes, 2 follow

        List<ApCmdTLV> records = DataParseUtils.ParsingCmdTLvData(data);

        // The complete first record is kept and the truncated one dropped, without an exception.
        assertEquals(1, records.size());
        assertArrayEquals(new byte[] {9}, records.get(0).getData());
        assertTrue(DataParseUtils.ParsingCmdTLvData(null).isEmpty());
    }
}
