package com.taskadapter.redmineapi;

/**
 * Redmine rejected the authentication of the client connection.
 */
public class RedmineAuthenticationException extends RedmineSecurityException {
}
