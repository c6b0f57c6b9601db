/*
 * Static format checks for account form input, each returning true when the text passes. All
 * methods except isTextNonEmpty call methods on their argument, so they need a non-null string.
 * The name, email and phone checks trim surrounding spaces first; the username, password and alias
 * checks take the text exactly as given.
 */
package org.mivario.android.app.septakey.profile;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Format rules for the values a user types into the Key account forms.
 */
public abstract class InputValidator {

    /**
     * Username lengths are inclusive: 4 to 16 characters pass, 3 or 17 fail. Passwords need at
     * least 8.
     */
    private static final int USERNAME_MIN_LENGTH = 4;
    private static final int USERNAME_MAX_LENGTH = 16;
    private static final int PASSWORD_MIN_LENGTH = 8;

    /**
     * One or more letters, digits, hyphens or underscores; the length check is separate.
     */
    private static final Pattern USERNAME_CHARS = Pattern.compile("^[A-Za-z0-9\\-_]+$");
    /**
     * At most 25 characters; an empty alias matches.
     */
    private static final Pattern KEYCARD_ALIAS = Pattern.compile("^[ a-zA-Z\\d-.]{0,25}$");
    /**
     * Must begin with a letter, then letters, spaces, apostrophes, periods or hyphens: "O'Neil"
     * passes, "-Ann" fails.
     */
    private static final Pattern NAME = Pattern.compile("^[A-Za-z][A-Za-z '.\\-]*$");
    /**
     * Ten digits with optional parentheses around the first three and one optional space, period
     * or hyphen between groups: "(215) 555-0100" and "2155550100" pass.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^\\(?\\d{3}\\)?[ .\\-]?\\d{3}[ .\\-]?\\d{4}$");

    /**
     * The only check here that accepts null, returning false for it.
     */
    public static boolean isTextNonEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public static boolean doesUsernameMeetCharLengthRequirement(String username) {
        return username.length() >= USERNAME_MIN_LENGTH && username.length() <= USERNAME_MAX_LENGTH;
    }

    public static boolean doesUsernameHaveValidChars(String username) {
        return USERNAME_CHARS.matcher(username).matches();
    }

    public static boolean isUsernameValid(String username) {
        return doesUsernameMeetCharLengthRequirement(username) && doesUsernameHaveValidChars(username);
    }

    public static boolean doesPasswordMeetCharMinRequirement(String password) {
        return password.length() >= PASSWORD_MIN_LENGTH;
    }

    public static boolean doesPasswordMeetUppercaseRequirement(String password) {
        return password.matches(".*[A-Z].*");
    }

    public static boolean doesPasswordMeetLowercaseRequirement(String password) {
        return password.matches(".*[a-z].*");
    }

    public static boolean doesPasswordMeetNumberRequirement(String password) {
        return password.matches(".*[0-9].*");
    }

    /**
     * All four rules must hold; "Passw0rd" passes, "password1" fails for lacking an uppercase
     * letter.
     */
    public static boolean isPasswordValid(String password) {
        return doesPasswordMeetCharMinRequirement(password) && doesPasswordMeetUppercaseRequirement(password)
                && doesPasswordMeetLowercaseRequirement(password) && doesPasswordMeetNumberRequirement(password);
    }

    public static boolean isRequiredNameValid(String name) {
        return NAME.matcher(name.trim()).matches();
    }

    public static boolean isEmailValid(String email) {
        // Uses the platform's email pattern after trimming.
        return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isPhoneNumberValid(String phoneNumber) {
        return PHONE_NUMBER.matcher(phoneNumber.trim()).matches();
    }

    public static boolean isKeycardAliasValid(String alias) {
        return KEYCARD_ALIAS.matcher(alias).matches();
    }
}
