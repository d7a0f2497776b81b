package com.taskadapter.redmineapi;

/**
 * Authentication with Redmine failed.
 */
public class AuthenticationException  extends Exception {
}
