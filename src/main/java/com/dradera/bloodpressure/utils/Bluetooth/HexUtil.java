/*
 * Converts between hex text and bytes, two hex digits per byte in both directions.
 */
package com.dradera.bloodpressure.utils.Bluetooth;

/**
 * 十六进制字符串与字节互转（蓝牙指令，如 "B80000"）
 */
public class HexUtil {

    /** "B80000" → {0xB8, 0x00, 0x00}；大小写均可；null 或空串为 null */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        hex = hex.toUpperCase();
        // Odd-length input drops its last digit; a non-hex pair makes Integer.parseInt throw
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** 每字节两位大写十六进制；null 或空数组为 null */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xFF lifts the signed byte into 0..255, so -1 prints as FF rather than FFFFFFFF.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
