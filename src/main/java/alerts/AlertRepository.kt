package alerts

import io.reactivex.Observable

/**
 * Whether emergency alerts are enabled, as ReceiverHelper.getEmergencyChannel asks it (written from
 * that use; no built class holds the flag yet, and nothing calls that member).
 */
interface AlertRepository {

    fun observeAlertsEnabled(): Observable<Boolean>
}
