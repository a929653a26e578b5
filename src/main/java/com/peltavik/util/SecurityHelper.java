/*
 * Encodes a string as lowercase hex after XORing its bytes with a cycling 8-byte key. Dec parses
 * the hex pairs back, XORs each with the same key position and decodes the bytes as GB2312.
 */
package com.peltavik.util;

import java.io.UnsupportedEncodingException;

public class SecurityHelper {
// 8字节异或密钥
private static byte[] code = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

public static String Enc(String str2Code) {
    String result = "";
    byte[] arrByte = str2Code.getBytes();
    for (int i = 0, j = 0; i < arrByte.length; i++) {
        arrByte[i] = (byte) (arrByte[i] ^ code[j]);
        // Masking turns a negative byte such as -1 into "ff", and a one-digit result like "a" is
        // padded to "0a", so every byte yields exactly two characters.
        String temp = Integer.toHexString(arrByte[i] & 0x00FF);
        if (temp.length() == 1)
            temp = "0" + temp;
        result = result + temp;
        j = (j + 1) % 8;
    }
    return result;
}
	
/**
 * 解密字符串
 */
public static String Dec(String str) {
    int i = 0;
    int j = 0;
    byte[] arrByte = new byte[str.length() / 2];
    // An odd-length input ignores its last character, and a pair that is not hex makes parseInt
    // throw NumberFormatException.
    for (i = 1, j = 0; i <= str.length() / 2; i++) {
        String tempstr = str.substring((i - 1) * 2, ((i - 1) * 2) + 2);
        arrByte[i - 1] = (byte) (Integer.parseInt(tempstr, 16) ^ code[j]);
        j = (j + 1) % 8;
    }


    String result = "";
    try {
        result = new String(arrByte, "GB2312");
    } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
    }
    return result;

}
}
