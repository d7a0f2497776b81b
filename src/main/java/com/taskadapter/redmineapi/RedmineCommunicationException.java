package com.taskadapter.redmineapi;

/**
 * Communication with Redmine Service has failed.
 */
public class RedmineCommunicationException extends RedmineException {
}
