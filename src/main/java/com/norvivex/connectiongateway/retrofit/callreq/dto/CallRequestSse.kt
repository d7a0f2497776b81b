/*
 * Declares a class with no properties, constructor parameters or body.
 */
package com.norvivex.connectiongateway.retrofit.callreq.dto

class CallRequestSse
