package telemetry2;

/**
 * The names a beacon's data logger status travels under in a KontaktTelemetry parcel: the code's
 * decimal text; -1 ("not reported") has no name.
 */
final class DataLoggerCodes {

    private DataLoggerCodes() {
    }

    static String toName(int code) {
        return code == -1 ? null : Integer.toString(code);
    }

    static int fromName(String name) {
        return name == null ? -1 : Integer.parseInt(name);
    }
}
