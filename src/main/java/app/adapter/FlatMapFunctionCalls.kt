package app.adapter

import app.dispatch2.GatewayRepository
import app.dispatch2.LoneWorkerApi
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.Observable

/**
 * The log line of FlatMapFunction's token branch: the lone-worker activation request, which
 * GatewayRepository.activate logs as "activateLWP" (its getUserById and deactivateLWP lines are
 * RequestMessage and DeactivateLabel, read by the other two token branches).
 */
internal val GatewayRepository.Companion.QueryLogMessage: () -> String get() = { "activateLWP" }

/** The lone-worker API FlatMapFunction's token branch asks ([GatewayRepository.lwpApi]). */
internal val GatewayRepository.stringQuery: LoneWorkerApi? get() = lwpApi

/** The activation request for the given Authorization token (= [LoneWorkerApi.activate]). */
internal fun LoneWorkerApi.query(auth: String): Observable<BaseResponse> = activate(auth)
