package com.taskadapter.redmineapi;

/**
 * A request failed because a requested resource could not be found.
 */
public class NotFoundException  extends RedmineException {
}
