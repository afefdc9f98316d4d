/*
 * Builds and parses type-length-value records, each laid out as one type byte, a two-byte
 * little-endian length, then that many value bytes. ApCmdTLV holds one record and turns it into
 * bytes with parcelData. ParsingCmdTLvData walks a buffer of back-to-back records, decodes each
 * length with byteArrayToInt, and returns the records in buffer order.
 */
package com.lorreria.pos.sdk.utils;

import java.util.ArrayList;
import java.util.List;

public class DataParseUtils {
    public static class ApCmdTLV {
        /**
         * Tag byte, written first by parcelData.
         */
        byte type;
        /**
         * Length written into the header; setData keeps it equal to data.length, while setLen
         * changes only this header value.
         */
        int len;
        /**
         * Value bytes; parcelData sizes its output and copies from this array, not from len.
         */
        byte[] data;

        public ApCmdTLV(byte type, byte[] data) {
            this.type = type;
            this.data = data;
            this.len = data.length;
        }

        public ApCmdTLV(byte type, byte data) {
            this.type = type;
            this.data = new byte[1];
            this.len = 1;
            this.data[0] = data;
        }

        // Encodes value as 2 bytes, little-endian; the last argument is not used
        public ApCmdTLV(byte type, int value, int data_length) {
            this.type = type;
            this.data = new byte[2];
            this.len = 2;
            this.data[0] = (byte) (value & 0xFF);
            this.data[1] = (byte) ((value >> 8) & 0xFF);
        }

        // Encodes value as 4 bytes, little-endian; the int arguments are not used
        public ApCmdTLV(byte type, long value, int data_length, int reserved) {
            this.type = type;
            this.data = new byte[4];
            this.len = 4;
            this.data[0] = (byte) (value & 0xFF);
            this.data[1] = (byte) ((value >> 8) & 0xFF);
            this.data[2] = (byte) ((value >> 16) & 0xFF);
            this.data[3] = (byte) (value >> 24 & 0xFF);
        }

        public void setData(byte[] data) {
            this.len = data.length;
            this.data = data;
        }

        /**
         * Example: type 0x10 with data {0xAA, 0xBB} gives {0x10, 0x02, 0x00, 0xAA, 0xBB}, with the
         * length low byte before the high byte.
         */
        public byte[] parcelData() {
            byte[] tlvData = new byte[1 + 2 + this.data.length];

            tlvData[0] = this.type;
            tlvData[1] = (byte) (this.len & 0xFF);
            tlvData[2] = (byte) ((this.len >> 8) & 0xFF);

            System.arraycopy(this.data, 0, tlvData, 3, this.data.length);

            return tlvData;
        }

        public byte[] getData() {
            return this.data;
        }

        public int getLen() {
            return this.len;
        }

        public byte getT() {
            return this.type;
        }

        public void setLen(int len) {
            this.len = len;
        }

        public void setT(byte type) {
            this.type = type;
        }
    }

    /**
     * Returns an empty list for null or empty input; if a declared length runs past the end of the
     * buffer, parsing stops and the records read so far are returned. Example:
     * {0x01,0x02,0x00,0xAA,0xBB,0x02,0x01,0x00,0xCC} yields type 1 with {AA,BB} and then type 2
     * with {CC}, since index moves 0 → 5 → 9.
     */
    public static List<ApCmdTLV> ParsingCmdTLvData(byte[] data) {
        List<ApCmdTLV> cmdList = new ArrayList<ApCmdTLV>();

        if (data != null && data.length > 0) {
            int totalTlvLen = data.length;
            int index = 0;

            for (int i = 1; i < totalTlvLen; i++) {
                // Only a full three-byte header is read; once index passes this point the
                // remaining loop turns do nothing.
                if (data.length >= index + 3) {
                    // Only the first two slots are filled, so the upper two stay zero and the
                    // decoded length falls between 0 and 65535.
                    byte[] VlBytes = new byte[4];

                    VlBytes[0] = data[index + 1];
                    VlBytes[1] = data[index + 2];

                    int tlv_len = byteArrayToInt(VlBytes);
                    if(data.length - (3+index) < tlv_len)
                        return cmdList;
                    byte[] tlv_data = new byte[tlv_len];
                    System.arraycopy(data, 3+index, tlv_data, 0, tlv_len);

                    cmdList.add(new ApCmdTLV(data[index], tlv_data));

                    // Skips the 3-byte header plus the value to reach the next record's type byte.
                    index = index + tlv_len + 3;
                }
            }
        }

        return cmdList;
    }

    /**
     * Little-endian decode that reads exactly the first four bytes, so the array needs at least
     * four. Example: {0x34, 0x12, 0, 0} gives 0x1234 = 4660.
     */
    public static int byteArrayToInt(byte[] bytes) {
        return ((bytes[0] & 0xFF) |
                ((bytes[1] & 0xFF) << 8) |
                ((bytes[2] & 0xFF) << 16) |
                ((bytes[3] & 0xFF) << 24));
    }
}
