package me.garsavio.Common.Utility;

import java.util.regex.Pattern;

/**
 * User names are mainland mobile numbers; passwords 6 to 16 characters without spaces.
 */
public class UsernameValidator {

    private static final Pattern USERNAME = Pattern.compile("^1\\d{10}$");
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");

    public static boolean isUsernameValid(String username) {
        return username != null && USERNAME.matcher(username.trim()).matches();
    }

    public static boolean isPasswordValid(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
