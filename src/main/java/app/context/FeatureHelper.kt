/*
 * Gives features and screen classes an integer sort order. getOrderOf tests a BaseView instance
 * against five interfaces in turn and uses the first one it matches; getOrder looks up the exact
 * Class in orderByClass. Both throw IllegalStateException for anything unlisted, and the other
 * five functions are aliases that pass straight through. Several entries share a value (30, 40,
 * 105, 132, 140), so how ties are ordered is left to the caller's comparator.
 */
package app.context

import channel.ChannelListController
import app.userlist.UserListFeature
import app.chat2.ChatFeature
import app.chat2.ChatEventListener
import history.HistoryFeature
import app.settings2.E2eeFeature
import features.map.actions.MapFeature
import dalrator.IndoorPositionController
import myaccount.MyAccountFeature
import app.placement.BeldaRixController
import app.taskmanager2.TaskManagerFeature
import app.solvenia.LoneWorkerPresenter
import app.emergency3.EmergencyFeature
import app.nfc.NfcFeature
import app.emergency.events2.EmergencyJournalFeature
import feed.LwpListNavItem
import app.welsafen.WelsaFenFragment
import ui.sensorcheck.SensorCheckFeature
import com.norvivex.flex.features.trafic_usage.TrafficUsageFeature
import features.FeatureStatusItem
import app.settings.SettingsMenuItem
import linkify.LinkifyItem
import app.events.PrivacyPolicyItem
import app.feature.resetpassword.ResetPasswordFeature
import debugtools.DebugToolsFeature
import app.logout.LogoutMenuItem
import app.stream.NetworkCameraApi
import positioning.PositioningContract
import feature.qrscan.QrScanFeatureApi
import unnamed.BooleanStateHolder

object FeatureHelper {

  /**
   * Branch order decides overlaps: an object that is both a BooleanStateHolder and a
   * ChatEventListener gets 23, not 29. The value 105 here equals the value of
   * IndoorPositionController and MyAccountFeature in orderByClass.
   */
  fun getOrderOf(baseView: BaseView): Int =
    when (baseView) {
      is BooleanStateHolder -> 23
      is PositioningContract -> 25
      is ChatEventListener -> 29
      is NetworkCameraApi -> 105
      is QrScanFeatureApi -> 140
      else -> throw IllegalStateException("Order for class `${baseView.javaClass.simpleName}` not provided!")
    }

  /**
   * The lookup is by exact Class, so a subclass of a listed class is not found and throws.
   */
  fun getOrder(baseViewClass: Class<out NavScreen>): Int =
    orderByClass[baseViewClass] ?: throw IllegalStateException("Order for class `${baseViewClass.name}` not provided!")

  /** getOrder / getOrderOf under the names the feature classes call them by. */
  fun orderFor(baseViewClass: Class<out NavScreen>): Int = getOrder(baseViewClass)
  fun orderOf(baseViewClass: Class<out NavScreen>): Int = getOrder(baseViewClass)
  fun indexOf(baseViewClass: Class<out NavScreen>): Int = getOrder(baseViewClass)
  fun getFeatureId(baseViewClass: Class<out NavScreen>): Int = getOrder(baseViewClass)
  fun register(baseView: BaseView): Int = getOrderOf(baseView)

  /**
   * Values counted down from Integer.MAX_VALUE keep the settings, help, account and logout items
   * after every small order, with LogoutMenuItem at MAX_VALUE sorting last.
   */
  private val orderByClass = mapOf<Class<out NavScreen>, Int>(
    ChannelListController::class.java to 10,
    UserListFeature::class.java to 20,
    ChatFeature::class.java to 30,
    HistoryFeature::class.java to 30,
    E2eeFeature::class.java to 40,
    MapFeature::class.java to 40,
    IndoorPositionController::class.java to 105,
    MyAccountFeature::class.java to 105,
    BeldaRixController::class.java to 106,
    TaskManagerFeature::class.java to 110,
    LoneWorkerPresenter::class.java to 115,
    EmergencyFeature::class.java to 120,
    NfcFeature::class.java to 130,
    EmergencyJournalFeature::class.java to 132,
    LwpListNavItem::class.java to 132,
    WelsaFenFragment::class.java to 132,
    SensorCheckFeature::class.java to 140,
    TrafficUsageFeature::class.java to Integer.MAX_VALUE - 40,
    FeatureStatusItem::class.java to Integer.MAX_VALUE - 30,
    SettingsMenuItem::class.java to Integer.MAX_VALUE - 20,
    LinkifyItem::class.java to Integer.MAX_VALUE - 10,
    PrivacyPolicyItem::class.java to Integer.MAX_VALUE - 9,
    ResetPasswordFeature::class.java to Integer.MAX_VALUE - 5,
    DebugToolsFeature::class.java to Integer.MAX_VALUE - 1,
    LogoutMenuItem::class.java to Integer.MAX_VALUE
  )
}
