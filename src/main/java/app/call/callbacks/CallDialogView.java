package app.call.callbacks;

/**
 * Callback surface for a call dialog: numeric status with text, plain messages, and an activity
 * check.
 */
public interface CallDialogView {
	public void onStatus(int status, String statusText);
	public void onMessage(String message);
	public boolean isActive();
}
