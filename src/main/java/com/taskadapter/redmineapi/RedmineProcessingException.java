package com.taskadapter.redmineapi;

/**
 * An error occurred while processing data received from Redmine.
 */
public class RedmineProcessingException extends RedmineException {

	/**
	 * Final, so no subclass can supply a message; getMessage always returns null, so callers must
	 * not rely on it for text.
	 */
	@Override
	public final String getMessage() {
		return null;
	}
}
