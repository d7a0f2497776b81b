package com.norvivex.flex.app

import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.UserConfigFileUseCase
import io.reactivex.Observable

/** SettingsStore's "boot" preference (start on device boot) as BootUpReceiver reads it. */
internal val SettingsStore.isBoot: Boolean get() = isBoot()

/** SettingsStore's autologin flag as BootUpReceiver reads it. */
internal val SettingsStore.isAutologin: Boolean get() = isAutologin()

/** Prepares the user config file for [params]: emits the result the use case builds. */
internal fun UserConfigFileUseCase.prepare(params: UserConfigFileUseCase.Params): Observable<String> = createObservable(params)
