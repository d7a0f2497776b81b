package com.taskadapter.redmineapi;

/**
 * The current client connection is not authorized for the request.
 */
public class NotAuthorizedException  extends RedmineSecurityException {
}
