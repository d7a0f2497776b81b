package diagnostics;

/**
 * Diagnostics object the alt camera stream installs on itself; the stream reads nothing from it.
 */
public final class AltDiagnostics {
}
