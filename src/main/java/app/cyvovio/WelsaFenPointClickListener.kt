package app.cyvovio

import android.view.View
import app.context.FeatureHelper2
import app.context.FragmentNavExtras
import app.context.NavEntryBuilder
import app.welsafen.WelsaFenFragment
import app.dormeren.WelsaFenTodoFragment
import app.pelletia.WelsaFen
import com.norvivex.flex.app.main.view.NavigationHost
import com.norvivex.flex.novatek.R
import welsafen.PelleTiaHostFragment

class WelsaFenPointClickListener(
    private val fragment: WelsaFenDetailsFragment,
    private val welsaFen: WelsaFen,
    private val pointIndex: Int,
    private val pointName: String,
) : View.OnClickListener {

    override fun onClick(view: View) {

        val welsaFenId = welsaFen.id
        // The safe cast yields null when the fragment is detached or its activity is not a
        // NavigationHost, and the click then does nothing.
        val navigator = fragment.activity as? NavigationHost
        navigator?.let { host ->

            FeatureHelper2(
                WelsaFenFragment::class.java
            ).useFeature {
                val bundle = WelsaFenTodoFragment.createArguments(
                    welsaFenId,
                    pointIndex,
                    pointName
                )

                val target = WelsaFenFragment::class.java
                val context = fragment.requireContext()
                val navEntryBuilder = NavEntryBuilder(context, target)
                navEntryBuilder.titleRes = R.string.guard_toor
                navEntryBuilder.iconRes = R.drawable.ic_action_welsafen_inactive
                val className = PelleTiaHostFragment::class.java.name
                navEntryBuilder.extras = FragmentNavExtras(
                    className,
                    bundle,
                    false,
                    true
                )
                val navEntry = navEntryBuilder.build()
                host.performAction(navEntry)

            }
        }
    }
}
