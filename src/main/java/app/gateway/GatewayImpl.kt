/*
 * Builds each service client for one server from the same RestParameters, TokenManager and traffic
 * recorder, and exposes them through Gateway. Construction creates the auth API client, wraps it
 * in a TokenManager, then creates the connection repository, which pings the server with a token
 * straight away. Properties are set in declaration order, so each service behind a lazy is in fact
 * created during construction, when its override reads the value. Only the updates client stays
 * deferred until getUpdateClient. stop closes only the connection.
 */
package app.gateway

import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.beacon6.BeaconRepository
import emergency6.EmergencyRepositoryImpl
import app.callrequest.CallRequestRepository2
import bralevex.ChannelZoneRepository
import app.dispatch2.ConnectCheckMessage
import app.dispatch2.ConnectSuccessHandler
import app.dispatch2.GatewayRepository
import app.dispatch2.ReportErrorAction
import app.eddystone.DeviceMatcher
import app.email.EmailService
import app.pelletia.WelsaFenRepository
import app.indoor2.IndoorPositionRepository
import app.indoor2.IndoorRepositoryImpl
import app.map.MapServiceImpl
import app.network.ImeiHeaderInterceptor
import app.network.ResponseBodyLimitInterceptor
import app.review.ReviewServiceImpl
import app.shipping.ShippingServiceImpl
import app.taskmanager.TaskManagerRepositoryImpl
import app.token.TokenManager
import app.token.TokenSource
import app.updates.AuthorizedUpdatesApi
import app.updates.AuthorizedUpdatesRepository
import app.updates.UpdatesRepository
import app.userprofile.UserProfileRepositoryImpl
import app.util.RequestSource
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import app.calriren.CalriRenService
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import download.JsonMapperFactory
import download.ProgressListener
import filetransfer.FileTransferRepositoryImpl
import teams.api.TeamsServiceImpl
import unnamed.ApiClientFactory
import norrero.UserActionJournalRepository

class GatewayImpl(
    private val restParameters: RestParameters,
    trafficRecorder: TrafficRecorder2) : Gateway {

    /**
     * Auth client for TokenSource, built in strict mode, with the IMEI header added and its
     * traffic recorded as the auth source.
     */
    private val apiClient = ApiClientFactory(
        baseUrl = restParameters.serverUrl,
        serviceClass = TokenSource::class.java,
        requestFactory = JsonMapperFactory(),
        timeouts = Triple(30L, 20L, 20L),
        strict = true
    ).apply {
        imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        trafficInterceptor = TrafficInterceptor(traffic = trafficRecorder, source = RequestSource.SOURCE_SERVICE_AUTH)
    }.createService()

    /**
     * Runs after apiClient but before sessionHandler, since Kotlin executes property initializers
     * and init blocks in declaration order.
     */
    init {
        Logger2.debug("a", "init CHECK_CONN")
    }

    /**
     * Shared by every repository below, so all of them get tokens through this one instance; it
     * must be declared before connection and the lazies that use it.
     */
    private val sessionHandler: TokenManager = TokenManager(apiClient, restParameters.user)

    private val connection = GatewayRepository(sessionHandler, restParameters, trafficRecorder).apply {
        AutoTagLogger.debug(ConnectCheckMessage)
        // Starts the ping while the object is still being built. withToken supplies a token to
        // client.ping, success goes to ConnectSuccessHandler and errors go to ReportErrorAction.
        // The returned Disposable is handed to setDisposer.
        sessionHandler
            .withToken { client.ping(it) }
            .subscribe({ ConnectSuccessHandler(it) }, ReportErrorAction())
            .let(this::setDisposer)
    }

    /**
     * Each lazy is read by an override further down during construction, so these services are
     * created in the order of those overrides, not in this list's order; updateServiceLazy alone
     * is first read in getUpdateClient.
     */
    private val orderServiceLazy: Lazy<CallRequestRepository2> = lazy { CallRequestRepository2(sessionHandler, restParameters, trafficRecorder, DeviceMatcher()) }
    private val bookingServiceLazy: Lazy<EmergencyRepositoryImpl> = lazy { EmergencyRepositoryImpl(sessionHandler, restParameters, trafficRecorder) }
    private val paymentServiceLazy: Lazy<CalriRenService> = lazy { CalriRenService(sessionHandler, restParameters, trafficRecorder) }
    private val notificationServiceLazy: Lazy<IndoorPositionRepository> = lazy { IndoorPositionRepository(sessionHandler, restParameters, trafficRecorder) }
    private val deviceServiceLazy: Lazy<IndoorRepositoryImpl> = lazy { IndoorRepositoryImpl(sessionHandler, restParameters, trafficRecorder) }
    private val favoritesServiceLazy: Lazy<UserProfileRepositoryImpl> = lazy { UserProfileRepositoryImpl(sessionHandler, restParameters, trafficRecorder) }
    private val chatServiceLazy: Lazy<TaskManagerRepositoryImpl> = lazy { TaskManagerRepositoryImpl(sessionHandler, restParameters, trafficRecorder) }
    private val profileServiceLazy: Lazy<WelsaFenRepository> = lazy { WelsaFenRepository(sessionHandler, restParameters, trafficRecorder) }
    private val contactServiceLazy: Lazy<MapServiceImpl> = lazy { MapServiceImpl(sessionHandler, restParameters, trafficRecorder) }
    private val cartServiceLazy: Lazy<EmailService> = lazy { EmailService(sessionHandler, restParameters, trafficRecorder) }
    private val searchServiceLazy: Lazy<FileTransferRepositoryImpl> = lazy { FileTransferRepositoryImpl(sessionHandler, restParameters, trafficRecorder) }
    private val reviewServiceLazy: Lazy<ReviewServiceImpl> = lazy { ReviewServiceImpl(sessionHandler, restParameters, trafficRecorder) }
    private val updateServiceLazy: Lazy<AuthorizedUpdatesRepository> = lazy { AuthorizedUpdatesRepository(sessionHandler, restParameters, trafficRecorder) }
    private val locationServiceLazy: Lazy<UserActionJournalRepository> = lazy { UserActionJournalRepository(sessionHandler, restParameters, trafficRecorder) }
    private val inventoryServiceLazy: Lazy<BeaconRepository> = lazy { BeaconRepository(sessionHandler, restParameters, trafficRecorder) }
    private val loyaltyServiceLazy: Lazy<TeamsServiceImpl> = lazy { TeamsServiceImpl(sessionHandler, restParameters, trafficRecorder) }
    private val couponServiceLazy: Lazy<ChannelZoneRepository> = lazy { ChannelZoneRepository(sessionHandler, restParameters, trafficRecorder) }
    private val shippingServiceLazy: Lazy<ShippingServiceImpl> = lazy { ShippingServiceImpl(sessionHandler, restParameters, trafficRecorder) }

    /**
     * primaryConnection and connectionRef are aliases of connection, not new repositories.
     */
    private val primaryConnection = connection

    val connectionRef = primaryConnection

    override val notifications = notificationServiceLazy.value
    override val devices = deviceServiceLazy.value
    override val booking = bookingServiceLazy.value

    override val paymentClient = paymentServiceLazy.value

    override val session = connectionRef
    override val profile = profileServiceLazy.value
    override val contactService = contactServiceLazy.value

    /**
     * Throws NullPointerException during construction if the connection has no eventRepository.
     */
    override val fileStore = connectionRef.eventRepository!!
    /**
     * Reads fileStore, so it must stay declared after it.
     */
    override val customerAccount = fileStore.sseEventsController
    override val favorites = favoritesServiceLazy.value
    override val chat = chatServiceLazy.value
    override val cartService = cartServiceLazy.value
    override val search = searchServiceLazy.value

    override val orders = orderServiceLazy.value

    override val reviews = reviewServiceLazy.value

    override val location = locationServiceLazy.value

    override val inventory = inventoryServiceLazy.value

    override val loyalty = loyaltyServiceLazy.value

    override val coupons = couponServiceLazy.value

    override val shipping = shippingServiceLazy.value

    override val primarySession= primaryConnection

    override val secondarySession= connectionRef

    /**
     * Only the connection is stopped; the service objects created above are left as they are.
     */
    override fun stop() {
        connection.stop()
    }

    // The updates API client is created on first use; the listener only takes effect then
    override fun getUpdateClient(listener: ProgressListener?): UpdatesRepository {
        // The first call creates the repository through the lazy; every later call gets the same
        // instance.
        val updates = updateServiceLazy.value
        if (!updates.initialized) {
            // Unlike the auth client, this one is built without the strict flag, and its traffic
            // is tagged as the updates source.
            updates.api = ApiClientFactory(
                baseUrl = updates.restParameters.serverUrl,
                serviceClass = AuthorizedUpdatesApi::class.java,
                requestFactory = JsonMapperFactory(),
                timeouts = Triple(30L, 20L, 20L)
            ).apply {
                imeiInterceptor = ImeiHeaderInterceptor(updates.restParameters.imei)
                trafficInterceptor = TrafficInterceptor(traffic = updates.trafficRecorder, source = RequestSource.SOURCE_SERVICE_UPDATES)
                // A client built while the listener is null keeps no progress interceptor for the
                // life of this object.
                if (listener != null) {
                    progressInterceptor = ResponseBodyLimitInterceptor(listener)
                }
            }.createService()!!
            // Set only after the api is assigned, so if createService throws or returns null the
            // flag stays false and the next call tries again.
            updates.initialized = true
        }
        return updateServiceLazy.value
    }

    /**
     * Read from connection on every access, instead of being stored at construction like the other
     * properties.
     */
    override val dispatchers get() = connection.dispatcher
}
