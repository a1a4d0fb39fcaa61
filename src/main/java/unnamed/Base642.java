/*
 * Converts between byte arrays and standard Base64 text: the alphabet is A–Z, a–z, 0–9, '+' and
 * '/', with '=' as padding. A static initializer fills two lookup tables once. ENCODE_TABLE maps a
 * 6-bit value to its character, and DECODE_TABLE maps an ASCII code back to its value or to -1.
 * encode walks the input three bytes at a time and pads the final group. decode compacts
 * whitespace out of a copy of the input, reads four characters at a time and checks the final
 * group's padding, returning null instead of throwing on any malformed text.
 */
package unnamed;

public final class Base642 {
    /**
     * Indexed by character code 0..127; every entry stays -1 except the 64 alphabet characters, so
     * -1 marks a non-digit, '=' included.
     */
    private static final byte[] DECODE_TABLE = new byte[128];

    private static final char[] ENCODE_TABLE = new char[64];

    static {
        int i;
        int j;
        for (i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }
        // For example 'C' maps to 2, 'c' below maps to 28 and '5' maps to 57.
        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = (byte) 62;
        DECODE_TABLE['/'] = (byte) 63;

        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = (char) '+';
        ENCODE_TABLE[63] = (char) '/';
    }

    /**
     * Only these four characters are stripped before decoding; any other non-alphabet character
     * apart from final padding makes decode return null.
     */
    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPadding(char c) {
        return c == '=';
    }

    /**
     * The range is checked first, so characters at or above 128 never index past the 128-entry
     * table.
     */
    private static boolean isValidBase64(char c) {
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    /**
     * Base64 encode the given byte data
     *
     * @param data raw data
     * @return encoded string
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }

        int lengthDataBits = data.length * 8;
        if (lengthDataBits == 0) {// no data
            return "";
        }

        // The leftover bit count can only be 0, 8 or 16. For example, 4 bytes give 32 bits: one
        // triplet, 8 leftover bits, 2 quartets and 8 output characters.
        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        int numberQuartet = fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets;
        char[] encoded = new char[numberQuartet * 4];

        byte k, l;
        byte digit1, digit2, digit3;
        int dataIndex = 0;
        int encodedIndex = 0;

        for (int i = 0; i < numberTriplets; i++) {
            byte b1 = data[dataIndex++];
            byte b2 = data[dataIndex++];
            byte b3 = data[dataIndex++]; // 3 bytes

            l = (byte) (b2 & 0xf); // 00001111
            k = (byte) (b1 & 0x3); // 00000011

            // Java's >> on a negative byte copies the sign bit, and the XOR clears those copied
            // high bits. For example, b1 = (byte) 0xFF gives -1 >> 2 = -1, and -1 ^ 0xc0 cast to a
            // byte is 0x3F, which is 63.
            digit1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 2) : (byte) (b1 >> 2 ^ 0xc0);
            digit2 = (b2 & 0x80) == 0 ? (byte) (b2 >> 4) : (byte) (b2 >> 4 ^ 0xf0);
            digit3 = (b3 & 0x80) == 0 ? (byte) (b3 >> 6) : (byte) (b3 >> 6 ^ 0xfc);

            // Worked example: "Man" (0x4D 0x61 0x6E) yields 19, 16|6 = 22, 4|1 = 5 and 0x6E & 0x3f
            // = 46, which spell "TWFu".
            encoded[encodedIndex++] = ENCODE_TABLE[digit1];
            encoded[encodedIndex++] = ENCODE_TABLE[digit2 | k << 4];
            encoded[encodedIndex++] = ENCODE_TABLE[digit3 | l << 2];
            encoded[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];
        }
        // form integral number of 6-bit groups
        if (fewerThan24bits == 8) {
            // One byte left: its 8 bits fill one digit plus two bits of a second, and "=="
            // completes the quartet; 0x4D becomes "TQ==".
            byte b1 = data[dataIndex];
            k = (byte) (b1 & 0x3); // 00000011
            digit1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 2) : (byte) (b1 >> 2 ^ 0xc0);
            encoded[encodedIndex++] = ENCODE_TABLE[digit1];
            encoded[encodedIndex++] = ENCODE_TABLE[k << 4];
            encoded[encodedIndex++] = '=';
            encoded[encodedIndex++] = '=';
        } else if (fewerThan24bits == 16) {
            // Two bytes left: 16 bits give two full digits plus four bits of a third, followed by
            // one '='.
            byte b1 = data[dataIndex];
            byte b2 = data[dataIndex + 1];
            l = (byte) (b2 & 0xf); // 00001111
            k = (byte) (b1 & 0x3); // 00000011

            digit1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 2) : (byte) (b1 >> 2 ^ 0xc0);
            digit2 = (b2 & 0x80) == 0 ? (byte) (b2 >> 4) : (byte) (b2 >> 4 ^ 0xf0);

            encoded[encodedIndex++] = ENCODE_TABLE[digit1];
            encoded[encodedIndex++] = ENCODE_TABLE[digit2 | k << 4];
            encoded[encodedIndex++] = ENCODE_TABLE[l << 2];
            encoded[encodedIndex++] = '=';
        }

        return new String(encoded);
    }

    /**
     * Base64 decode the given string data
     *
     * @param encoded encoded string
     * @return raw data
     */
    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        // toCharArray returns a new array, so the in-place compaction below never touches the
        // caller's string.
        char[] base64Data = encoded.toCharArray();
        // remove white spaces
        int len = removeWhiteSpace(base64Data);

        // For example, "TWF" (three characters after whitespace removal) gives null.
        if (len % 4 != 0) {//should be divisible by four
            return null;
        }

        int numberQuadruple = (len / 4);

        // Input that is empty or only whitespace decodes to an empty array, not null.
        if (numberQuadruple == 0) {
            return new byte[0];
        }

        byte[] decodedData = new byte[numberQuadruple * 3];
        byte d1, d2, d3, d4;
        char base64Char1, base64Char2, base64Char3, base64Char4;
        int i = 0;
        int dataIndex = 0;
        int encodedIndex = 0;

        // Every group except the last must hold four alphabet characters, so '=' anywhere before
        // the final group makes the result null.
        for (; i < numberQuadruple - 1; i++) {
            base64Char1 = base64Data[dataIndex++];
            base64Char2 = base64Data[dataIndex++];
            base64Char3 = base64Data[dataIndex++];
            base64Char4 = base64Data[dataIndex++];

            if (!isValidBase64(base64Char1) || !isValidBase64(base64Char2) || !isValidBase64(base64Char3) || !isValidBase64(base64Char4)) {
                return null;
            }

            d1 = DECODE_TABLE[base64Char1];
            d2 = DECODE_TABLE[base64Char2];
            d3 = DECODE_TABLE[base64Char3];
            d4 = DECODE_TABLE[base64Char4];

            decodedData[encodedIndex++] = (byte) (d1 << 2 | d2 >> 4);// 6 bits d1 + 2 bits of d2
            decodedData[encodedIndex++] = (byte) ((d2 & 0xf) << 4 | d3 >> 2 & 0xf);//first 4 bits of d2 + 4 bits of d3
            decodedData[encodedIndex++] = (byte) (d3 << 6 | d4);   // first 2 bits of d3 + 6 bits of d4
        }

        // among four encoded chars at least two chars should be present
        base64Char1 = base64Data[dataIndex++];
        base64Char2 = base64Data[dataIndex++];
        if (!isValidBase64(base64Char1) || !isValidBase64(base64Char2)) {
            return null;
        }

        d1 = DECODE_TABLE[base64Char1];
        d2 = DECODE_TABLE[base64Char2];

        base64Char3 = base64Data[dataIndex++];
        base64Char4 = base64Data[dataIndex++];
        // The last two characters decide the output length: "==" yields one byte, "x=" yields two,
        // and any other mix such as "=x" yields null.
        if (!isValidBase64(base64Char3) || !isValidBase64(base64Char4)) {

            if (isPadding(base64Char3) && isPadding(base64Char4)) { //the format is ..xy==
                if ((d2 & 0xf) != 0) // should discard last nibble
                {
                    return null;
                }
                // The i full groups decoded so far are copied and one byte is appended, since
                // encodedIndex equals i * 3 here. For "TQ==": 19 << 2 | 16 >> 4 = 77 (0x4D).
                byte[] tmp = new byte[i * 3 + 1];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[encodedIndex] = (byte) (d1 << 2 | d2 >> 4);
                return tmp;
            } else if (!isPadding(base64Char3) && isPadding(base64Char4)) { //the format is ..xyz=
                d3 = DECODE_TABLE[base64Char3];
                if ((d3 & 0x3) != 0) // should discard last two bits
                {
                    return null;
                }
                // For "TWE=" the values are 19, 22 and 4, giving bytes 77 and 6 << 4 | 1 = 97.
                byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[encodedIndex++] = (byte) (d1 << 2 | d2 >> 4);
                tmp[encodedIndex] = (byte) ((d2 & 0xf) << 4 | d3 >> 2 & 0xf);
                return tmp;
            } else {
                return null;
            }
        } else {// all four are valid base64 chars
            d3 = DECODE_TABLE[base64Char3];
            d4 = DECODE_TABLE[base64Char4];

            decodedData[encodedIndex++] = (byte) (d1 << 2 | d2 >> 4);// 6 bits of d1 + 2 bits of d2
            decodedData[encodedIndex++] = (byte) ((d2 & 0xf) << 4 | d3 >> 2 & 0xf);//first 4 bits of d2 + 4 bits of d3
            decodedData[encodedIndex++] = (byte) (d3 << 6 | d4);   // first 2 bits of d3 + 6 bits of d4

        }
        return decodedData;
    }

    /**
     * remove WhiteSpace from MIME containing encoded Base64 data.
     *
     * @param data current data
     * @return the new length
     */
    private static int removeWhiteSpace(char[] data) {
        if (data == null) {
            return 0;
        }

        int newSize = 0;
        for (int i = 0, len = data.length; i < len; i++) {// copy the non-whitespace chars to the front
            if (!isWhitespace(data[i])) {
                // newSize never exceeds i, so compacting within the same array never overwrites an
                // unread character; entries past the returned length are ignored by decode.
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }
}
