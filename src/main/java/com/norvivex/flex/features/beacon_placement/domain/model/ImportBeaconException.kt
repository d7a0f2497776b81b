/*
 * Import failures: a missing file, or an invalid one that may carry its cause.
 */
package com.norvivex.flex.features.beacon_placement.domain.model

sealed class ImportBeaconException(cause: Throwable? = null) : Exception(cause) {
    class FileNotFound: ImportBeaconException()
    class InvalidFile(cause: Throwable? = null): ImportBeaconException(cause)
}
