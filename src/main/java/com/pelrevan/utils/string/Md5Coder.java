/*
 * Hashes the string's bytes with MD5 and returns the 16-byte digest as 32 uppercase hexadecimal
 * characters. Any exception, including one from a null argument, is logged through Logger and
 * yields null.
 */
package com.pelrevan.utils.string;

import com.pelrevan.utils.log.Logger;

import java.security.MessageDigest;

/**
 * @ClassName: Md5Coder
 * @Description: md5代码转换
 */
public class Md5Coder {

    /*------------------------------ 成员 ------------------------------*/

    /** logger实例 **/
    private static Logger logger = Logger.getInstance(Md5Coder.class);

    /*---------------------------- 公共方法 ----------------------------*/

    /**
     * 将字符串转为md5
     */
    public static final String toMd5(String str) {
        char hexDigitals[] = { '0', '1', '2', '3', '4', '5', '6', '7',
                               '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        String ret = null;

        try {
            // getBytes uses the platform default charset, so digests of non-ASCII text depend on
            // that charset.
            byte[] btInput = str.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);

            byte[] md = mdInst.digest();
            int j = md.length;
            char[] chars = new char[j * 2];
            int k = 0;

            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is promoted to int with sign extension, and & 0xf keeps the right
                // nibble; byte 0xAB (-85) yields 'a' then 'b'.
                chars[k++] = hexDigitals[byte0 >>> 4 & 0xf];
                chars[k++] = hexDigitals[byte0 & 0xf];
            }
            // The table is lowercase, so the final uppercase turns "ab" into "AB".
            ret = new String(chars).toUpperCase();
        } catch (Exception e) {
            // A null str throws inside the try block and ends up here, so the method returns null.
            logger.e("MD5Coder#toMD5 String convert to MD5 is failed: %s", e.getMessage());
        }
        return ret;
    }
}
