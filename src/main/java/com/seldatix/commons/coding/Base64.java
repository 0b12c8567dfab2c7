/*
 * Encodes bytes into the standard Base64 alphabet with '=' padding, and decodes them back. Each
 * array or String method sizes a buffer, calls the offset-based encode or decode, and trims the
 * result with ArrayUtil.copyOf to the length that call reports. The String forms turn text into
 * UTF-16BE bytes first. Decoding looks characters up in a table built once from the encoding
 * alphabet.
 */
package com.seldatix.commons.coding;

import java.io.UnsupportedEncodingException;

public abstract class Base64 {

    public static byte[] encode(byte[] binaryData) {
        int binaryOffset = 0;
        int length = binaryData.length;
        // Every started group of three bytes takes four characters: 4 bytes need (4 + 2) / 3 * 4 =
        // 8.
        byte[] encodedData = new byte[(length + 2) / 3 * 4];
        int encodedOffset = 0;
        int encoded = encode(binaryData, binaryOffset, length, encodedData, encodedOffset);
        return com.seldatix.commons.type.ArrayUtil.copyOf(encodedData, encoded);
    }

    public static byte[] decode(byte[] encodedData) {
        int encodedOffset = 0;
        int length = encodedData.length;

        int endPos = encodedOffset + length - 1;
        while (endPos >= 0 && encodedData[endPos] == '=')
            --endPos;

        // Output is the data characters minus one per quartet of input: "TQ==" has endPos 1 and
        // length 4, so 1 - 1 + 1 = 1 byte, while "TWFu" gives 3 - 1 + 1 = 3.
        int binaryLength = endPos - length / 4 + 1;
        byte[] binaryData = new byte[binaryLength];
        int binaryOffset = 0;

        int decoded = decode(encodedData, encodedOffset, length, binaryData, binaryOffset);
        return com.seldatix.commons.type.ArrayUtil.copyOf(binaryData, decoded);
    }

    public static String encode(String naive) {
        try {
            // Each char becomes two bytes, so decode(String) must read with the same charset to
            // get the text back.
            byte[] bytes = naive.getBytes("UTF-16BE");
            byte[] encode = Base64.encode(bytes);
            return new String(com.seldatix.commons.type.ArrayUtil.toCharArray(encode));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String decode(String encoded) {
        try {
            byte[] bytes = com.seldatix.commons.type.ArrayUtil.toByteArray(encoded.toCharArray());
            byte[] decode = Base64.decode(bytes);
            return new String(decode, "UTF-16BE");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static int encode(byte[] binaryData, int binaryOffset, int length, byte[] encodedData, int encodedOffset) {
        // The count includes padding, so encodedData needs this much room past encodedOffset.
        int encodedLength = (length + 2) / 3 * 4;
        // This is the last index where a full three-byte group can still start. For 4 bytes at
        // offset 0 it is 1, so one group runs and one byte is left over.
        int binaryEnd = binaryOffset + length - 1 - 2;
        while (binaryOffset <= binaryEnd) {
            // Bytes widen to int with sign extension, so each index is masked to six bits. For
            // example, "Man" (77, 97, 110) gives indexes 19, 22, 5 and 46, which spell "TWFu".
            int b1 = binaryData[binaryOffset++];
            int b2 = binaryData[binaryOffset++];
            int b3 = binaryData[binaryOffset++];
            encodedData[encodedOffset++] = encodingBase64Alephbeth[(b1 >>> 2) & 0x3F];
            encodedData[encodedOffset++] = encodingBase64Alephbeth[(b1 << 4) & 0x30 | (b2 >>> 4) & 0x0F];
            encodedData[encodedOffset++] = encodingBase64Alephbeth[(b2 << 2) & 0x3C | (b3 >>> 6) & 0x03];
            encodedData[encodedOffset++] = encodingBase64Alephbeth[b3 & 0x3F];
        }

        // binaryEnd is now the last input index, so zero, one or two bytes remain.
        binaryEnd += 2;
        if (binaryOffset <= binaryEnd) {
            int b1 = binaryData[binaryOffset++];
            encodedData[encodedOffset++] = encodingBase64Alephbeth[(b1 >>> 2) & 0x3F];
            // Two leftover bytes give three characters and one '='. One leftover byte gives two
            // characters and two '='. In both cases the unused low bits are zero.
            if (binaryOffset <= binaryEnd) {
                int b2 = binaryData[binaryOffset++];
                encodedData[encodedOffset++] = encodingBase64Alephbeth[(b1 << 4) & 0x30 | (b2 >>> 4) & 0x0F];
                encodedData[encodedOffset++] = encodingBase64Alephbeth[(b2 << 2) & 0x3C | 0x00];
                encodedData[encodedOffset++] = '=';
            } else {
                encodedData[encodedOffset++] = encodingBase64Alephbeth[(b1 << 4) & 0x30 | 0x00];
                encodedData[encodedOffset++] = '=';
                encodedData[encodedOffset++] = '=';
            }
        }

        return encodedLength;
    }

    public static int decode(byte[] encodedData, int encodedOffset, int length, byte[] binaryData, int binaryOffset) {
        int encodedEnd = encodedOffset + length - 1;
        while (encodedEnd >= encodedOffset && encodedData[encodedEnd] == '=')
            --encodedEnd;

        // The returned length depends only on the padding trimmed and on length, not on how far
        // the loops run.
        int binaryLength = encodedEnd - encodedOffset - length / 4 + 1;

        // Full quartets are read only while four non-padding characters remain. A trailing group
        // of two or three characters is handled below.
        int stopPos = encodedEnd - 3;
        while (encodedOffset <= stopPos) {
            byte b1 = decodingBase64Alephbeth[encodedData[encodedOffset++]];
            byte b2 = decodingBase64Alephbeth[encodedData[encodedOffset++]];
            byte b3 = decodingBase64Alephbeth[encodedData[encodedOffset++]];
            byte b4 = decodingBase64Alephbeth[encodedData[encodedOffset++]];

            binaryData[binaryOffset++] = (byte) (((b1 << 2) & 0xFF) | ((b2 >>> 4) & 0x03));
            binaryData[binaryOffset++] = (byte) (((b2 << 4) & 0xFF) | ((b3 >>> 2) & 0x0F));
            binaryData[binaryOffset++] = (byte) (((b3 << 6) & 0xFF) | (b4 & 0x3F));
        }

        // Two leftover characters give one byte and three give two. For example, "TQ" gives (19 <<
        // 2) | (16 >>> 4) = 77.
        if (encodedOffset <= encodedEnd) {
            byte b1 = decodingBase64Alephbeth[encodedData[encodedOffset++]];
            byte b2 = decodingBase64Alephbeth[encodedData[encodedOffset++]];

            binaryData[binaryOffset++] = (byte) (((b1 << 2) & 0xFF) | ((b2 >>> 4) & 0x03));
            if (encodedOffset <= encodedEnd) {
                byte b3 = decodingBase64Alephbeth[encodedData[encodedOffset]];
                binaryData[binaryOffset++] = (byte) (((b2 << 4) & 0xFF) | ((b3 >>> 2) & 0x0F));
            }
        }
        return binaryLength;
    }

    private static final byte[] encodingBase64Alephbeth = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
            'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
            'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
            'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'
    };

    private static final byte[] decodingBase64Alephbeth;

    static {
        // Sized 256 so any byte from 0 to 255 can index it. Only the 64 alphabet entries are set,
        // each to its position.
        decodingBase64Alephbeth = new byte[256];
        for (int i = 0; i < 64; ++i)
            decodingBase64Alephbeth[encodingBase64Alephbeth[i]] = (byte) i;
    }

}
