package com.tofu.mvp.util;

/**
 * Format checks for user input.
 */
public final class ValidatorUtil {

    private ValidatorUtil() {
    }

    /** A mainland China mobile number: 11 digits starting 13 to 19. */
    public static boolean isMobile(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }
}
