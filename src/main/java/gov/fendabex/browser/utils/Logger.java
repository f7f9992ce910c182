/*
 * Keeps logging call sites compiling while dropping every message: each e, i and d overload has an
 * empty body.
 */
package gov.fendabex.browser.utils;

/**
 * Logging facade; all calls are no-ops
 */

public class Logger {

    private static final String TAG = "Logger";

    public static void e(Class classTag, String message) {
    }

    public static void e(String message) {
    }

    public static void i(Class classTag, String message) {
    }

    public static void i(String message) {
    }

    public static void d(Class classTag, String message) {
    }

    public static void d(String message) {
    }
}
