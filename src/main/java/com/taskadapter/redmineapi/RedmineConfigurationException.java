package com.taskadapter.redmineapi;

/**
 * The Redmine API was not configured correctly.
 */
public class RedmineConfigurationException extends RuntimeException {
}
