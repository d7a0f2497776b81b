/*
 * Runs the task manager as a navigation feature. onInit creates a TaskPresenter and uses the
 * use_ofs1 config flag to choose between two task controllers; only the non-OFS branch enables
 * signature, NFC and QR scan and attaches the shared listener. onInit also builds the drawer
 * entry. onCleared stops the controller and presenter and clears taskClient, after which
 * getTaskClient falls back to a NoOpTaskController. TaskEventListener reads taskClient and
 * parserHolder from this class.
 */
package app.taskmanager2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.adapter.TaggedFunctionWrapper
import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import app.config.flags.ConfigStore
import app.context.FeatureController
import app.context.FeatureHelper
import app.context.FeatureHelper2
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.FragmentNavExtras
import app.context.NavEntryBuilder
import app.context.NavListener
import app.context.NavScreen
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.di.MessageType
import app.dispatch2.CallDispatcher
import app.features.FeatureManager
import app.welsafen.WelsaFenFragment
import app.list.TaskListFragment
import app.nfc.NfcFeature
import app.presenter.TaskPresenter
import com.norvivex.flex.SettingsStore
import app.signature.SignatureFeature
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.features.signature.SignatureListener
import com.norvivex.flex.novatek.R
import feature.qrscan.QrScanFeatureApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import io.reactivex.disposables.Disposable
import org.koin.core.parameter.parametersOf

class TaskManagerFeature() : NavScreen, KoinComponent, SignatureListener.SaveCallback {
    override val id: FeatureId get() = FeatureId.TaskManager
    /**
     * Non-null only after onInit took the use_ofs1 branch.
     */
    override fun getHost(): MessageChannel? = ofsController
    override fun canNavigate(context: Context): Boolean = true
    override fun getNavEntries(argument: Any?): List<FeatureMenuItem>? = null
    override fun getNavEntry(): FeatureMenuItem? = taskTab
    override fun <T> createItems(argument: T?): List<FeatureViewFactory<T>>? = null

    private var ofsController: TaskManagerAdapter? = null
    private var taskTab: NavEntryBuilder.BuiltNavEntry? = null
    var taskListService: TaskPresenter? = null
    private var subscription: Disposable? = null
    internal var taskClient: TaskController? = null
    /**
     * Koin lookups run on first use and are then cached, so each dependency is resolved at most
     * once.
     */
    private val gatewayHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ComponentRegistry>() }
    private val prefsHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SettingsStore>() }
    private val controllerHolder = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        get<FeatureController<out NavScreen>>(parameters = { parametersOf(QrScanFeatureApi::class.java) })
    }
    /**
     * A single instance is kept so that onCleared removes the same object that onInit added to NFC
     * and QR scan.
     */
    private val listenerHolder = lazy {
        TaskEventListener(this)
    }
    internal val parserHolder = lazy {
        TaskCommandParser()
    }
    /**
     * Used whenever no controller is set, either before onInit or after onCleared.
     */
    private val defaultClientHolder = lazy { NoOpTaskController() }
    val groupManager: FeatureManager
        get() = AppComponentHolder.getModule(FeatureManager::class.java)
    val featureController: FeatureController<out NavScreen>
        get() = controllerHolder.value
    private val eventTypes: List<Event> = listOf(
        Event.ISSUE_CREATE,
        Event.ISSUE_UPDATE,
        Event.ISSUE_DELETE,
        Event.GROUP_MEMBER_ADD,
        Event.GROUP_MEMBER_REMOVE,
        Event.GROUP_DELETE,
        Event.GROUP_UPDATE
    )
    private val listener: NavListener
        get() = listenerHolder.value

    override fun onInit(ctx: Context) {
        Logger2.debug(TAG, "enable")
        // The presenter reads taskClient through this lambda on each call, so it sees the
        // controller assigned below and the null left by onCleared.
        val taskService = TaskPresenter { taskClient }
        this.taskListService = taskService
        taskService.init()
        // The double-bang makes onInit throw if the flag has no value.
        val useOfs = AppComponentHolder.component!!.getComponent(ConfigStore::class.java).getBoolean("use_ofs1")!!
        if (useOfs) {
            val controller = TaskManagerAdapter(taskService)
            // Sends a NewOfs action with user id 1 through the adapter's sender before the adapter
            // becomes the client and host.
            controller.sender.send(MessageType.OfsAction, NorvivexProto.OfsAction.newBuilder().apply {
                action = NorvivexProto.OfsAction.Action.NewOfs
                userId = 1
            })
            taskClient = controller
            ofsController = controller
        } else {
            // The controller gets the presenter's loadTaskList as a callback.
            taskClient = NewTaskManagerAdapter(taskService, ctx, taskService::loadTaskList)
            ofsController = null
            groupManager.enableFeature(SignatureFeature::class.java)
            groupManager.enableFeature(NfcFeature::class.java)
            FeatureHelper2(NfcFeature::class.java).useFeature { it.listeners.add(listener) }
            featureController.setEnabled(true)
            featureController.useFeature {
                (it as QrScanFeatureApi).addTextListener(listener)
            }
        }

        // Builds the drawer entry that getNavEntry returns. It opens TaskListFragment with an id
        // made from the fragment's class name plus _id_0.
        val entry = NavEntryBuilder(ctx, TaskManagerFeature::class.java).apply {
            titleRes = R.string.task_manager
            iconRes = R.drawable.ic_taskmanager_inactive
            colorPressed = R.color.navigation_drawer_inactive
            colorDefault = R.color.navigation_drawer_active
            colorChecked = R.color.navigation_drawer_active
            order = FeatureHelper.getOrder(TaskManagerFeature::class.java)
            extras = FragmentNavExtras(
                TaskListFragment::class.java.name,
                TaskListFragment.args(TaskListFragment::class.java.name + "_id_0", 0),
                false,
                true
            )
        }.build()
        this.taskTab = entry as NavEntryBuilder.BuiltNavEntry?
        // Re-registers the feature when the enhanced mode preference changes
        subscription = prefsHolder.value.observePreference("prefs_task_manger_enhanced_mode").subscribe(TaggedFunctionWrapper({
            // Errors from the preference stream go to SilentCrashHandler through the
            // CallDispatcher.
            groupManager.apply {
                val feature = this@TaskManagerFeature.javaClass
                // A preference change while the feature is unregistered does nothing.
                if (this.isFeatureRegistered(feature)) {
                    disableFeature(feature)
                    enableFeature(feature)
                }
            }
        }, 12), CallDispatcher({ e: Throwable -> SilentCrashHandler(e) }, 12))
    }

    override fun onSignatureSaved(
        signatureId: Int,
        uri: Uri,
        fit: Boolean,
        quality: Float,
        signatureName: String,
        cutIcons: Boolean
    ) {
        // Forwards with the fixed type signature, and does nothing when no controller is set.
        taskClient?.addAttachment(signatureId, uri, "signature", fit, quality, signatureName, cutIcons)
    }

    override fun onCleared() {
        Logger2.debug(TAG, "disable")
        subscription?.dispose().also {
            subscription = null
        }
        taskClient?.stop()
        taskListService?.stop()
        // Removal runs in both modes, although listeners were only added in the non-OFS branch.
        FeatureHelper2(NfcFeature::class.java).useFeature { it.listeners.remove(listener) }
        featureController.useFeature { (it as QrScanFeatureApi).removeTextListener(listener) }
        // A null result counts as not registered, so NFC and QR scan stay enabled only while
        // WelsaFenFragment is registered.
        if (groupManager.isFeatureRegistered(WelsaFenFragment::class.java) != true) {
            groupManager.disableFeature(NfcFeature::class.java)
            featureController.setEnabled(false)
        }
        // After this, getHost returns null and getTaskClient returns the no-op controller.
        taskClient = null
        ofsController = null
    }

    fun launchTaskActivity(context: Context?) {
        // Only an explicit false with a non-null context starts the intent; a null result does
        // nothing.
        val registered = groupManager.isFeatureRegistered(TaskManagerFeature::class.java)
        if (registered == false && context != null) {
            // The two flags clear the existing task and start the login intent in a new one.
            val intent = gatewayHolder.value.createLoginIntent(context)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Never returns null, because it falls back to the lazily created NoOpTaskController.
     */
    fun getTaskClient(): TaskController = taskClient ?: defaultClientHolder.value

    /** The task client, as the edit screen names it. */
    fun taskManager(): TaskController = getTaskClient()

    override fun getEvents(): Collection<Event> = eventTypes

    private companion object {
        private const val TAG = "TaskManager"
    }
}
