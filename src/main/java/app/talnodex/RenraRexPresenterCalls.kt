package app.talnodex

import app.domain.ObservableUseCase
import app.emergency4.FeatureUpdateUseCase
import io.reactivex.Observable

/** Runs the emergency state use case ([ObservableUseCase.execute]), in the call form the presenter uses. */
internal operator fun FeatureUpdateUseCase.invoke(params: ObservableUseCase.Params): Observable<Boolean> = execute(params)
