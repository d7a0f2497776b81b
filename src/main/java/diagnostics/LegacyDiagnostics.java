package diagnostics;

/**
 * Diagnostics object the legacy camera stream installs on itself; the stream reads nothing from it.
 */
public final class LegacyDiagnostics {
}
