/*
 * Static string helpers: MD5 hex digests, tests for CJK, ASCII letter and digit characters,
 * blank-aware equality, joining, and reducing phone numbers to digits.
 */
package me.garsavio.Common.Utility;

import java.security.MessageDigest;
import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

	public static final String EMPTY = "";

    /**
     * Returns the 32-character lowercase hex MD5 of the input's default-charset bytes; if hashing
     * throws, it is logged and the input is returned unchanged.
     */
    public static String convertToMD5Format(String input) {
        String result = input;
        try {
	        MessageDigest digest = MessageDigest.getInstance("MD5");
	
	        digest.update(input.getBytes());
	        byte[] hash = digest.digest();
	
	        StringBuilder hexString = new StringBuilder();
	        for (byte b : hash) {
	        	hexString.append(String.format("%02x", b & 0xff));
	        }
	        result = hexString.toString();
        } catch (Exception e) {
        	Logger.debug(e);
        }
        return result;
    }

	static public boolean isCNChar(char chr) {
		// Covers only the CJK Unified Ideographs range U+4E00 to U+9FA5.
		return (chr >= 0x4e00 && chr <= 0x9fa5);
	}

	static public boolean isContainWhitespaceCharacter(String content) {
		if (content == null)
			return false;
		Pattern pattern = Pattern.compile("\\s");
	    Matcher matcher = pattern.matcher(content);
	    return matcher.find();
	}

	static public boolean isENChar(char chr) {
		// ASCII a-z (97-122) or A-Z (65-90) only.
		return ((chr >= 97 && chr <= 122) ||
				(chr >= 65 && chr <= 90) );
	}

	/**
	 * Whitespace-only strings also count as empty.
	 */
	static public boolean isEmpty(String text) {
		return (text == null || text.trim().length() == 0);
	}

	static public boolean isEqual(String text1, String text2) {
		boolean text1Empty = isEmpty(text1);
		boolean text2Empty = isEmpty(text2);
		
		if (text1Empty || text2Empty) {
			// When either side is blank they are equal only if both are, so null equals "  ".
			return (text1Empty ^ text2Empty) == false;
		}

		return text1.equals(text2);
	}

	static public boolean isNumChar(char chr) {
		return (chr >= 48 && chr <= 57);
	}

	/**
	 * Glue is placed only between items; an empty collection gives an empty string.
	 */
	public static String join(String glue, Collection<String> pieces) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = pieces.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(glue);
            }
        }
        return sb.toString();
	}

	public static String join(String spliter, String[] strings) {
	    StringBuilder sb = new StringBuilder();
	    for (int idx = 0; idx < strings.length; ++idx) {
	      if (idx > 0) {
	        sb.append(spliter);
	      }
	      sb.append(strings[idx]);
	    }
	    return sb.toString();
	}

	/**
	 * Removes every non-digit and keeps at most the last 11 digits, e.g. +12 345-678-9012 becomes
	 * 23456789012.
	 */
	public static String normalizePhoneNumber(String phoneNumber) {
	  Pattern pattern = Pattern.compile("[^0-9]");
	  Matcher matcher = pattern.matcher(phoneNumber);
	  String numberOnly = matcher.replaceAll("");
	  if (numberOnly.length() > 11) {
	    numberOnly = numberOnly.substring(numberOnly.length() - 11);
	  }
	  return numberOnly;
	}
}
