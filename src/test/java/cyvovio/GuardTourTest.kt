package cyvovio

import app.connection.gateway.ConnectionGatewayDelegate
import app.diff2.DefaultSchedulers
import app.gateway.GatewayImpl
import app.pelletia.WelsaFen.WelsaFenStatus
import app.pelletia.WelsaFenPoint.PointStatus
import app.zalleno.WelsaFenViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import app.pelletia.WelsaFen
import app.welsafen.WelsaFenFragment
import com.norvivex.flex.FlexTestRunner
import io.reactivex.Observable
import norvivex.standin.StandInServer
import norvivex.standin.StandInFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * Guard tour jobs against the server stand-in: the guard starts, pauses, resumes and stops a tour,
 * and passes its checkpoints by QR code and NFC tag, through the app's guard tour repository as the
 * connection's guard tour controller joins it to the gateway.
 */
@RunWith(FlexTestRunner::class)
class GuardTourTest {
    private lateinit var server: StandInServer
    private lateinit var repository: WelsaFenRepository
    private var tourId = 0

    @Before
    fun setUp() {
        server = StandInFixture.start()
        val config = server.config
        tourId = server.restState.tours.addTour(JsonObject().apply {
            addProperty("name", "Night round")
            addProperty("mode", "guard_tour_mode_qr")
            addProperty("type", "fixed")
            add("points", JsonArray().apply {
                add(point(1, "gate", "Gate"))
                add(point(2, "store", "Store"))
            })
        })

        val gateway = GatewayImpl(
            RestParameters(BaseRestUser(1, "alice-secret", config.serverId, true), server.restUrl, "test-imei"),
            StandInFixture.noTraffic,
        )
        // What the feature manager does when it enables the guard tour feature: the connection's SSE
        // filter asks the server for the guard tour events.
        gateway.customerAccount.addEvents(WelsaFenFragment::class, WelsaFenFragment.WelsaFenEventQueue())
        val manager = ConnectionGatewayDelegate(gateway)
        repository = WelsaFenRepository(
            managerProvider = { Observable.just(manager) },
            userIdProvider = { 1 },
            companyIdProvider = { config.serverId },
            locationProvider = { null },
            context = RuntimeEnvironment.getApplication(),
            messageSink = {},
            nfcEnabledProvider = { false },
            nfcMessageSink = {},
            isOnlineProvider = { false },
            isConnected = Observable.just(true),
            fileUploader = { Observable.error(UnsupportedOperationException()) },
            schedulers = DefaultSchedulers(),
        )
        // What GatewayConnectionPresenter does when the server grants guard tours.
        WelsaFenSubscriptions(repository)(manager)
        awaitTour { it.status == WelsaFenStatus.STOP }
    }

    @After
    fun tearDown() {
        repository.disposables.clear()
        server.stop()
    }

    @Test
    fun startPauseResumeStop() {
        // The tour details screen's view model, whose confirm dialogs run these.
        val details = WelsaFenViewModel(tourId, repository, DefaultSchedulers())
        details.startTour()
        awaitTour { it.status == WelsaFenStatus.START }
        assertEquals("start", server.restState.tours.tours[tourId]!!.get("status").asString)

        details.pauseTour()
        awaitTour { it.status == WelsaFenStatus.PAUSE }

        details.resumeTour()
        awaitTour { it.status == WelsaFenStatus.START }

        TourStop(repository, tourId)
        awaitTour { it.status == WelsaFenStatus.STOP }
        assertEquals("stop", server.restState.tours.tours[tourId]!!.get("status").asString)
    }

    @Test
    fun checkpointsByQrAndNfc() {
        repository.startWelsaFen(tourId)
        awaitTour { it.status == WelsaFenStatus.START }

        // A code that is not the next point of the fixed tour is refused.
        repository.scanCode(GuardMode.QR, WelsaFen.CodeType.FIXED, "store", "Gate", "", System.currentTimeMillis(), {}, {})
        // Each scan is its own request: the next one waits until the server has this one.
        val deadline = System.currentTimeMillis() + 10_000
        while (server.restState.tours.scans.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        repository.scanCode(GuardMode.QR, WelsaFen.CodeType.FIXED, "gate", "Gate", "Store", System.currentTimeMillis(), {}, {})
        awaitTour { tour -> tour.points!!.first { it.pointId == 1 }.status == PointStatus.VISITED }

        repository.scanCode(GuardMode.NFC, WelsaFen.CodeType.FIXED, "store", "Store", "", System.currentTimeMillis(), {}, {})
        // The last point finishes the tour.
        awaitTour { it.status == WelsaFenStatus.STOP }
        val scans = server.restState.tours.scans.map { it.get("mode").asString to it.get("accepted").asBoolean }
        assertEquals(listOf("qr" to false, "qr" to true, "nfc" to true), scans)
    }

    private fun awaitTour(condition: (WelsaFen) -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            val tour = repository.toursSubject.value!!.firstOrNull { it.id == tourId }
            if (tour != null && condition(tour)) return
            Thread.sleep(50)
        }
        assertTrue("tour state not reached: ${repository.toursSubject.value}", false)
    }

    private fun point(num: Int, code: String, name: String) = JsonObject().apply {
        addProperty("id_data", code)
        addProperty("pointNum", num)
        addProperty("order", num)
        addProperty("pointName", name)
    }

    /** Stops the tour the way the details screen's stop button does once the guard confirms. */
    private object TourStop {
        operator fun invoke(repository: WelsaFenRepository, tourId: Int) {
            val request = repository.getManager().take(1).switchMap(FetchWelsaFenOrErrorLambda(repository)::invoke)
            with(repository) { request.handleResponse(StopWelsaFenMessage(tourId)) {} }.subscribe()
        }
    }
}
