package app.rx

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.concurrent.atomic.AtomicReference

/**
 * Konvertiert eine [ObservableSource] in einen [Flow].
 *
 * Diese Funktion wandelt Ereignisse aus der RxJava3-API in einen [Flow] um
 * und behandelt dabei das Abonnement, den Empfang von Werten sowie die Beendigung
 * (einschliesslich Fehler und Schliessen).
 *
 * Ressourcenverwaltung:
 * Beim Schliessen des Flows wird [DisposeOnClose] mit der Referenz auf das
 * interne Abonnement ([Disposable]) ausgefuehrt.
 */
fun <T : Any> ObservableSource<T>.asFlow(): Flow<T> = callbackFlow {
    // Starts as null. ObserverBridge stores the first Disposable here so that awaitClose can
    // dispose it.
    val reference = AtomicReference<Disposable?>()

    subscribe(ObserverBridge(this, reference))

    // Suspends until the collector cancels or the bridge closes the channel, then disposes
    // upstream.
    awaitClose(DisposeOnClose(reference))
}
