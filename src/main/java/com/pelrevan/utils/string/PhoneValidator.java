/*
 * Checks whether a string is a mainland mobile number, with an optional +86 prefix and hyphen;
 * null returns false.
 */
package com.pelrevan.utils.string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName: PhoneValidator
 * @Description: 手机校验器
 */
public class PhoneValidator {
    public static boolean isPhoneNumber(String phone) {
        if (phone == null) {
            return false;
        }

        // The pattern requires 1, then one of 3, 4, 5, 7 or 8, then nine more digits;
        // "+86-13812345678" matches, while "12812345678" fails.
        String regStr = "^(\\+86-?)?1([34578])\\d{9}$";
        Pattern pattern = Pattern.compile(regStr);
        Matcher match = pattern.matcher(phone);

        // The ^ and $ anchors make find() equivalent to matching the whole string.
        if (match.find()) {
            return true;
        }
        return false;
    }
}
