package app.channels.ui2

import belvevo.BelveVoFeature
import belvevo.BelveVoPresenter
import channel.ZoneChannels
import com.norvivex.flex.utils.beans.ChannelZone
import io.reactivex.subjects.BehaviorSubject

/*
 * The zone feature's presenter and subjects under the call names the side panel's zone queries use.
 */

/** The feature's presenter, or null before onInit / after onCleared. */
fun BelveVoFeature.getPresenter(): BelveVoPresenter? = presenter

/** The zone list subject. */
fun BelveVoPresenter.getZonesSubject(): BehaviorSubject<List<ChannelZone>> = zonesSubject

/** The selected zone subject. */
fun BelveVoPresenter.getSelectedZoneSubject(): BehaviorSubject<ZoneChannels> = selectedZoneSubject

/** Whether the zone list is non-empty (the zones-enabled step of ZonesEnabledQuery). */
internal val WelsaFenSubscribeErrorAction: (Any?) -> Boolean = NonEmptyZoneFilter
