package com.norvivex.flex.features.map.dialogs.mapinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.covert.ui.ShadowCardDialogFragment
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.position.PositionRepository
import app.model2.UserEntry
import app.provider.UserManager
import com.norvivex.flex.legacy.databinding.MapPositionInfoDialogBinding
import io.reactivex.disposables.Disposable
import mapinfo.DismissRunnable
import mapinfo.MapInfoOpenListener
import mapinfo.MapPositionInfoAdapter
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.Locale

/**
 * Shows where one user is: name, latitude, longitude, course and speed, from the user's last known
 * position and refreshed with each new one; closed once that position is stale.
 */
class MapPositionInfoDialog : ShadowCardDialogFragment(), KoinComponent {

    /** The rows, in [PositionInfo.InfoType] order. */
    val items = ArrayList<MapPositionInfoItem>()
    val adapter = MapPositionInfoAdapter()
    lateinit var user: UserEntry
        private set
    val courseN = "N"
    val courseE = "E"
    val courseS = "S"
    val courseW = "W"

    private var binding: MapPositionInfoDialogBinding? = null
    private var positions: Disposable? = null

    /** What a row of the dialog shows. */
    class PositionInfo {
        enum class InfoType { USERNAME, GPS_LAT, GPS_LON, COURSE, SPEED }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val userId = requireArguments().getInt(ARG_USER_ID)
        user = AppComponentHolder.getModule(UserManager::class.java).getUser(userId) ?: UserEntry().apply { this.userId = userId }
        binding = MapPositionInfoDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.mapInfoList.layoutManager = LinearLayoutManager(context)
        binding!!.mapInfoList.adapter = adapter
        binding!!.okButton.setOnClickListener(MapInfoOpenListener)
        // The user's last known position, then each new one; the dialog closes once it is stale.
        positions = get<PositionRepository>().observePosition(user.userId)
            .subscribe(PositionInfoRefresher(this), ErrorReporter, DismissRunnable(this))
    }

    override fun onDestroyView() {
        positions?.dispose()
        binding = null
        super.onDestroyView()
    }

    fun formatCoordinate(value: Double): String = String.format(Locale.US, "%.6f", value)

    fun dismissDialog() {
        AppComponentHolder.getModule(DialogManager::class.java).removeDialog(MapPositionInfoDialog::class.java)
    }

    companion object {
        private const val ARG_USER_ID = "user_id"

        /** Opens the dialog for [user]. */
        @JvmStatic
        fun open(user: UserEntry) {
            AppComponentHolder.getModule(DialogManager::class.java)
                .addDialog(MapPositionInfoDialog::class.java, Bundle().apply { putInt(ARG_USER_ID, user.userId) })
        }
    }
}
