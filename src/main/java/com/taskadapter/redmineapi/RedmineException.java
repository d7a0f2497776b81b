package com.taskadapter.redmineapi;

/**
 * Base class for exceptions produced by the Redmine API.
 */
public class RedmineException extends Exception {
}
