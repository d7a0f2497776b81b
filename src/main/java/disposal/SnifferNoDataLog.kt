/*
 * Supplies the no-data log message, including the current sniffer wait time.
 */
package disposal

object SnifferNoDataLog : () -> Any? {
    override fun invoke() = "=getOwnPositions sniffer no data SNIFFER_WAIT_TIME_MS=${OwnPositionsRepository.SNIFFER_WAIT_TIME_MS}"
}
