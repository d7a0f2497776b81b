/*
 * Handles a TLS error by logging it, running TlsErrorHandler on the io scheduler with failures
 * sent to TlsErrorLogger and the subscription kept in the holder's disposables, and at once
 * starting NorvivexService with the logout action. The logout start does not wait for the handler
 * to finish.
 */
package app.di

import android.content.Intent
import app.analytics.AutoTagLogger
import app.transfer.TlsError
import app.util.IntentUtils
import com.norvivex.flex.service.NorvivexService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers

internal class LogoutRequester(private val service: NorvivexService) : (TlsError) -> Unit {
    override fun invoke(tlsError: TlsError) {
        AutoTagLogger.info { "onTlsError: $tlsError" }
        AppComponentHolder.disposables += Completable.fromCallable(TlsErrorHandler(arrayOf<Any>()))
                .subscribeOn(Schedulers.io())
                .subscribe({}, TlsErrorLogger)
        val appContext = service.applicationContext
        val intent = Intent(appContext, NorvivexService::class.java)
        intent.action = "tasstaclient.action.LOGOUT"
        IntentUtils.startServiceSafely(appContext, intent)
    }
}
