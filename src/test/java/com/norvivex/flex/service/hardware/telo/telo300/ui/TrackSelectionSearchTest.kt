package com.norvivex.flex.service.hardware.telo.telo300.ui

import app.diagnostics.CallState
import app.diagnostics.PttFeatures
import app.diff2.SchedulerProvider
import app.status2.TrackSelectionState
import com.norvivex.flex.FlexTestRunner
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import mivenix.MiveNix
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The Telo300K search screen's job: a typed id finds the user, the first match is selected and
 * titled, and the call key calls the selected user.
 */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class TrackSelectionSearchTest {

    private val called = mutableListOf<Int>()

    private val schedulers = object : SchedulerProvider {
        override fun mainThread(): Scheduler = Schedulers.trampoline()
        override fun computation2(): Scheduler = Schedulers.trampoline()
        override fun io2(): Scheduler = Schedulers.trampoline()
    }

    private fun features(found: List<PttFeatures.PttUser>) = object : PttFeatures {
        override val batteryLevel: Observable<Int> = Observable.empty()
        override val serverUrl = ""
        override val isActive = false
        override fun observeCallState(): Observable<CallState> = Observable.empty()
        override fun observeDisplayState(): Observable<CallState> = Observable.empty()
        override fun observeChannels(): Observable<List<String>> = Observable.empty()
        override fun observeOnline(): Observable<Boolean> = Observable.empty()
        override fun observeGroups(): Observable<List<String>> = Observable.empty()
        override fun observeUsers(): Observable<Pair<String, MiveNix>> = Observable.empty()
        override fun observeVersion(): Observable<Pair<Int, String>> = Observable.empty()
        override fun observeHost(): Observable<String?> = Observable.empty()
        override fun observeUsername(): Observable<String?> = Observable.empty()
        override fun observeSelectedUser(): Observable<PttFeatures.PttUser> = Observable.empty()
        override fun observeUserSelection(): Observable<PttFeatures.PttUser> = Observable.empty()
        override fun connect() {}
        override fun disconnect() {}
        override fun start() {}
        override fun stop() {}
        override fun pause() {}
        override fun resetState() {}
        override fun sendKey(keyCode: Char?) {}
        override fun pttDown() {}
        override fun pttUp() {}
        override fun setVolume(volume: Int) {
            called += volume
        }
        override fun searchUsers(query: String): Observable<List<PttFeatures.PttUser>> = Observable.just(found)
    }

    @Test
    fun typedIdSelectsFirstMatchAndCallsIt() {
        val state = TrackSelectionState(schedulers, features(listOf(PttFeatures.PttUser(7, "Anna", true))))

        state.searchUserById("7")

        assertEquals("Anna" to true, state.titleLiveData.value)
        assertEquals(7, state.getTrackId())
        assertEquals(1, state.getIndex())
        state.setVolume(state.getTrackId())
        assertEquals(listOf(7), called)
    }

    @Test
    fun noMatchClearsSelection() {
        val state = TrackSelectionState(schedulers, features(emptyList()))

        state.searchUserById("99")

        assertEquals("" to false, state.titleLiveData.value)
        assertEquals(0, state.getTrackId())
        assertEquals(0, state.getMutesSize())
    }
}
