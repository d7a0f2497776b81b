/*
 * Turns an error code into text: 1 gives NO_INTERNET, any other value "null".
 */
package telemetry2;

public final class ErrorText {
    public static String describe(int error) {
        switch (error) {
            case 1:
                return "NO_INTERNET";
            default:
                return "null";
        }
    }
}
