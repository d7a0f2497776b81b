package com.taskadapter.redmineapi;

/**
 * This exception is thrown if authentication or authorization related problems
 * occur.
 */
public class RedmineSecurityException extends RedmineException {
}
