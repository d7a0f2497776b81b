package app.call.callbacks;

/**
 * Callback surface for a call dialog: a message from a string resource with its argument, the
 * other user's label, and whether the dialog is the incoming one.
 */
public interface CallDialogView {
	public void showMessage(int messageRes, String param);
	public default void onStatus(int status, String statusText) {
		showMessage(status, statusText);
	}
	public void setUserLabel(String userLabel);
	public boolean isIncoming();
}
