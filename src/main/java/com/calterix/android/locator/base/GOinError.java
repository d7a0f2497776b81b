/*
 * Describes the outcome of an operation as a cause string, free-text context and an optional
 * exception, starting out as the OK cause with empty context. isOk compares the cause with "OK"
 * ignoring case, so only that cause counts as success.
 */
package com.calterix.android.locator.base;

public class GOinError {
	
	public static final String CAUSE_OK = "OK";
	public static final String CAUSE_NO_CONNECTION = "NoConnection";
	
	public String cause = CAUSE_OK;
	public String context = "";
	public Exception exception = null;
	
	public static GOinError genNoConnection () {
		return new GOinError (CAUSE_NO_CONNECTION, "");
	}
	

	public static GOinError genOK () {
		return new GOinError (CAUSE_OK, "");
	}
	
		
	public GOinError() {		
	}
	
	
	public GOinError(String cause, String context) {
		this.cause = cause;
		this.context = context;
	}
	
	public String getCause() {
		return cause;
	}
	
	public String getContext() {
		return context;
	}
	
	/**
	 * Both this and getMessage return the context text.
	 */
	public String getDetailMessage () {
		return context;
	}
	
	public String getMessage () {
		return context;
	}

	public Exception getException() {
		return exception;
	}
	
	public boolean isOk () {
		return cause.equalsIgnoreCase(CAUSE_OK);
	}
	
	/**
	 * A null is ignored, so this setter never leaves cause null, which isOk dereferences.
	 */
	public void setCause(String cause) {
		if (cause != null) this.cause = cause;
	}

	public void setContext(String context) {
		if (context != null) this.context = context;
	}
	public void setException(Exception exception) {
		this.exception = exception;
	}
	
	
	
}
