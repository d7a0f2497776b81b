package com.taskadapter.redmineapi;

/**
 * Communication with the Redmine service has yielded data in an unexpected
 * format.
 */
public class RedmineFormatException extends RedmineCommunicationException {
}
