package com.alranex.utility;

/**
 * Hex text conversion of byte arrays, two upper-case digits per byte
 * (e.g. "A".getBytes("UTF-16") gives "FEFF0041").
 */
public class ConvertUtility {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]);
            sb.append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * The inverse of toHexString; either case is accepted. A trailing odd digit is ignored.
     */
    public static byte[] toHexBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
