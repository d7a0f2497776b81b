/*
 * Declares the single object through which callers reach each service client, the event streams
 * and the dispatcher stream. Properties typed as nullable may be null in an implementation.
 * getUpdateClient may take a progress listener, and in GatewayImpl stop ends the shared
 * connection.
 */
package app.gateway

import app.adapter.EventStreams
import app.callrequest.CallRequestRepository
import bralevex.ChannelZoneListService
import app.dispatch2.LoneWorkerPropertiesApi
import app.dispatch2.LoneWorkerToggleApi
import app.dispatch2.SseApi
import app.email.EmailSender
import app.pelletia.WelsaFenApi
import app.indoor2.IndoorPositionService
import app.indoor2.IndoorRepository
import app.map.MapService
import app.review.ReviewService
import app.shipping.ShippingService
import app.sse.EventStore
import app.taskmanager.TaskManagerRepository
import app.userprofile.UserProfileRepository
import app.calriren.CalriRenActions
import app.beacon6.BeaconDao
import app.updates.UpdatesRepository
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher
import download.ProgressListener
import emergency6.EmergencyRepository
import filetransfer.FileTransferRepository
import teams.api.TeamsService
import norrero.UserActionJournalSource
import io.reactivex.subjects.BehaviorSubject

interface Gateway {

    val contactService: MapService

    val fileStore: EventStreams

    val paymentClient: CalriRenActions?

    val inventory: BeaconDao?

    val notifications: IndoorPositionService?

    val chat: TaskManagerRepository?

    val orders: CallRequestRepository

    val profile: WelsaFenApi

    val secondarySession: LoneWorkerToggleApi

    /**
     * In GatewayImpl, session, primarySession and secondarySession all return the same connection
     * object, so state changed through one is seen through the others.
     */
    val session: SseApi

    val primarySession: LoneWorkerPropertiesApi
    val search: FileTransferRepository?

    val coupons: ChannelZoneListService?

    val shipping: ShippingService

    /**
     * GatewayImpl takes this from fileStore, so the two are linked rather than separate clients.
     */
    val customerAccount: EventStore?

    val favorites: UserProfileRepository?

    val loyalty: TeamsService?

    val reviews: ReviewService?

    fun getUpdateClient(listener: ProgressListener? = null): UpdatesRepository?

    fun stop()

    val devices: IndoorRepository?

    val cartService: EmailSender?

    val dispatchers: BehaviorSubject<LwpDispatcher>?

    val booking: EmergencyRepository?

    val location: UserActionJournalSource?
}
