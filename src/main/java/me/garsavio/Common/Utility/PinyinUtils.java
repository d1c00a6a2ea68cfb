package me.garsavio.Common.Utility;

import java.io.UnsupportedEncodingException;

/**
 * The index letter of a name: its first character's pinyin initial, upper case. Chinese
 * characters are looked up by their GB2312 code, whose level-1 characters are ordered by pinyin;
 * a Latin letter stands for itself; anything else gives "#".
 */
public class PinyinUtils {

    /** The first GB2312 code of each initial, A to Z (no I, U, V); the last entry ends the range. */
    private static final int[] BOUNDS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614,
            48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698,
            52980, 53689, 54481, 55290};
    private static final char[] LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    public static String firstPinyinLetter(String name) {
        if (name == null || name.length() == 0) {
            return "#";
        }
        char c = name.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length == 2) {
                int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
                for (int i = 0; i < LETTERS.length; i++) {
                    if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                        return String.valueOf(LETTERS[i]);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            Logger.debug(e);
        }
        return "#";
    }
}
