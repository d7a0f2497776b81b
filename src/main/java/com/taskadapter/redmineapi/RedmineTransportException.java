package com.taskadapter.redmineapi;

/**
 * Exception occurred during communication with Redmine Service.
 */
public class RedmineTransportException extends RedmineCommunicationException {
}
