package app.route

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.diff2.CaptureClickListener
import app.diff2.SourcePickerClickListener
import app.emergency2.EmergencyGateway
import app.map4.MapPresenter
import app.receivers.select.DialogClickListener
import app.receivers.select.DispatchClickListener
import app.receivers.select.MultiActionClickListener
import app.ui.support.showToastRes
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.legacy.databinding.FragmentWaypointCreateBinding
import org.koin.core.component.get

/**
 * The waypoint form over the map: the waypoint being placed gets a name, a description and a
 * colour; Add keeps it and starts the next one, Remove drops the last one, Cancel clears the route
 * and OK sends it once location access is granted. The clicks are dispatched to the
 * [RoutePresenter] ([componentHolder]) that keeps the route draft; this screen renders what it
 * posts on its actions.
 */
class WaypointCreateFragment : BaseFragment(), RouteScreen {

    val componentHolder: RoutePresenter by lazy {
        val gateway = get<EmergencyGateway>()
        RoutePresenter(MapPresenter(gateway), gateway)
    }

    val permissionRequester = PermissionRequester(this)

    var binding: FragmentWaypointCreateBinding? = null

    /** True while the form fields are shown, false when only the title row is. */
    var isExpanded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWaypointCreateBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            buttonCancel.setOnClickListener(DialogClickListener(this@WaypointCreateFragment, 2))
            buttonOk.setOnClickListener(DispatchClickListener(this@WaypointCreateFragment, 2))
            buttonAdd.setOnClickListener(CaptureClickListener(this@WaypointCreateFragment, 2))
            buttonRemove.setOnClickListener(SourcePickerClickListener(this@WaypointCreateFragment, 3))
            ivWaypointFragmentExpand.setOnClickListener(MultiActionClickListener(this@WaypointCreateFragment, 2))
        }
        updateExpandedState()
    }

    override fun onResume() {
        super.onResume()
        subscribeTo(componentHolder.actions) { action -> action(this) }
        componentHolder.refreshView()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        componentHolder.disposables.clear()
        super.onDestroy()
    }

    /** Shows or hides the form fields as [isExpanded] says. */
    fun updateExpandedState() {
        val binding = binding ?: return
        val visibility = if (isExpanded) View.VISIBLE else View.GONE
        binding.container.visibility = visibility
        binding.ivWaypointFragmentExpand.rotation = if (isExpanded) 180f else 0f
    }

    override fun showEmpty() {
        val binding = binding ?: return
        binding.name.text.clear()
        binding.description.text.clear()
        isExpanded = false
        updateExpandedState()
    }

    override fun showRoute(route: RouteDraft) {
        val binding = binding ?: return
        val waypoint = route.waypoints[route.lastIndex]
        if (binding.name.text.toString() != waypoint.title) binding.name.setText(waypoint.title)
        if (binding.description.text.toString() != waypoint.description) binding.description.setText(waypoint.description)
        binding.buttonOk.isEnabled = true
        binding.buttonAdd.isEnabled = route.hasValidLocation()
        binding.buttonRemove.isEnabled = route.lastIndex > 0
    }

    override fun showMessage(message: Int) {
        context?.showToastRes(message)
    }

    override fun showLoading() {
        binding?.buttonOk?.isEnabled = false
    }

    /** Cancel: the route is cleared. */
    object ResetClickAction : (RoutePresenter) -> Unit {
        override fun invoke(presenter: RoutePresenter) {
            presenter.actions.onNext(ResetRouteAction(presenter))
        }
    }

    /**
     * Add: the typed name, description and colour go into the waypoint being placed; once it has
     * a position the next waypoint is started in the same colour. A blank name is refused.
     */
    class SaveAndAddClickAction(private val fragment: WaypointCreateFragment) : (RoutePresenter) -> Unit {
        override fun invoke(presenter: RoutePresenter) {
            val binding = fragment.binding ?: return
            val name = binding.name.text.toString()
            if (name.isBlank()) {
                presenter.actions.onNext(NameErrorAction)
                return
            }
            val draft = presenter.draft
            val color = binding.colorPicker.getSelectedColor()
            draft.waypoints[draft.lastIndex].apply {
                title = name
                description = binding.description.text.toString()
                this.color = color
            }
            if (draft.hasValidLocation()) {
                draft.addWaypoint(color)
            }
            presenter.refreshView()
        }
    }

    /** Remove: the last waypoint is dropped; the first one always stays. */
    object RemoveWaypointAction : (RoutePresenter) -> Unit {
        override fun invoke(presenter: RoutePresenter) {
            val draft = presenter.draft
            if (draft.lastIndex > 0) {
                draft.waypoints.removeAt(draft.lastIndex)
            }
            presenter.refreshView()
        }
    }

    /** OK, once location access is granted: the route is sent. */
    class PermissionCallback(private val fragment: WaypointCreateFragment) : () -> Unit {
        override fun invoke() {
            LoadRouteAction(fragment.componentHolder).invoke()
        }
    }

    /** Asks for location access and runs the callback when it is granted. */
    class PermissionRequester(fragment: WaypointCreateFragment) {
        private var callback: (() -> Unit)? = null
        private val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val callback = callback
            this.callback = null
            if (granted) callback?.invoke()
        }

        fun request(callback: () -> Unit) {
            this.callback = callback
            launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }
}
