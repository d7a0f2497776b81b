/*
 * Shared singleton Runnable whose run method does nothing.
 */
package app.list;

public final class EmptyRunnable implements Runnable {
    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    @Override // java.lang.Runnable
    public final void run() {
    }
}
