package app.rx

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Suspendiert die aktuelle Coroutine bis zum Empfang des Ergebniswertes oder des Fehlers basierend auf [SingleSource].
 *
 * Diese Funktion liefert das Ergebnis, sobald es verfuegbar ist, und wirft den Fehler, wenn ein Fehler eintritt.
 *
 * Beispiel:
 * ```
 * val value = mySingle.awaitSingle()
 * ```
 *
 * Hier wird die Coroutine warten, bis `mySingle` einen Wert emittiert oder ein Fehler auftritt.
 *
 * Bei Abbruch der Coroutine, beispielsweise durch einen manuellen Abbruch oder ein Timeout,
 * wird auch das Abonnement beendet.
 */
suspend fun <T : Any> SingleSource<T>.awaitSingle(): T = suspendCancellableCoroutine { continuation ->
    val observer = object : SingleObserver<T> {
        // Cancelling the coroutine then disposes the Single's subscription.
        override fun onSubscribe(d: Disposable) {
            // Verknuepfe die Abbruchlogik mit dem Abonnement-Objekt.
            continuation.invokeOnCancellation { d.dispose() }
        }

        // If the coroutine is already cancelled, this resume is ignored and the value is dropped.
        override fun onSuccess(value: T) {
            continuation.resume(value)
        }

        // The error is thrown from awaitSingle at the call site.
        override fun onError(e: Throwable) {
            continuation.resumeWithException(e)
        }
    }

    // Callbacks may fire during this call, and then the coroutine resumes without suspending.
    subscribe(observer)
}
