package com.calterix.android.locator.base;

/**
 * Generic AsyncTask result class which contains an optional return message and can be set to success
 * or failure.
 */
public class GOinAsyncResult {
	
	private String message;
	private GOinError state;
	
	public GOinAsyncResult() {
	
	}
	
	public GOinAsyncResult (String message, GOinError state) {
		this.message = message;
		this.state = state;
	}
	
	public GOinAsyncResult (String message) {
		this.message = message;
		this.state = null;
	}
	
	public GOinAsyncResult (GOinError state) {
		this.state = state;
	}
	
	/**
	 * Never returns null; a missing message reads as an empty string.
	 */
	public String getMessage() {
		return message == null ? "" : message;
	}
	
	/**
	 * A null state counts as success, so a fresh OK error is returned rather than null.
	 */
	public GOinError getState () {
		return state == null ? GOinError.genOK(): state;
	}
	
	public boolean isOK () {
		return state == null ? true : state.isOk();
	}
	
	
	public void setMessage (String message) {
		this.message = message;
	}
	
	public void setState (GOinError state) {
		this.state = state;
	}

}
