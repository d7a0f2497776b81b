/**
 * Stand-in for the Kontakt.io cloud SDK's error (io.kontakt.mvn:sdk is not served): a failed cloud
 * request, with the message the caller builds.
 */
package com.kontakt.sdk.android.cloud.exception

class KontaktCloudException(message: String) : Exception(message)
