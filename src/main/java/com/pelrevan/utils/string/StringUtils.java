package com.pelrevan.utils.string;

import java.util.Iterator;
import java.util.Map;

/**
 * @ClassName: StringUtils
 * @Description: 字符串工具
 */
public class StringUtils {

    /**
     * null or "" is empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * "{k1=v1, k2=v2}" for the log.
     */
    public static String mapToString(Map map) {
        if (map == null) {
            // Returns the text "null" so a log line still shows that no map was given.
            return "null";
        }
        StringBuilder sb = new StringBuilder("{");
        // Entries follow the map's own iteration order, with no separator after the last.
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            sb.append(entry.getKey()).append('=').append(entry.getValue());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        return sb.append('}').toString();
    }

    /**
     * An 11-digit phone shows as 138****5678; anything else as it is.
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        // Only the length is checked, so any 11-character string is masked, digits or not;
        // characters 4 to 7 become "****".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
