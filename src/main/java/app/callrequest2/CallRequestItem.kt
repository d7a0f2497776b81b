/*
 * Banner with the call-request icon whose view is a ViewFlipperFragment bound to the given
 * presenter; each getTitle call reads its title from the string resource passed in.
 */
package app.callrequest2

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.callrequest.ui.ViewFlipperFragment
import app.mvp.ViewPresenter
import com.norvivex.flex.novatek.R
import ui.banner.BaseBanner

class CallRequestItem(
    @StringRes
    titleRes: Int,
    private val presenter: ViewPresenter<CallRequestView>,
) : BaseBanner(titleRes, R.drawable.ic_call_request) {
    override fun createView(context: Context): ViewGroup =
        ViewFlipperFragment(context).apply {
            setPresenter(this@CallRequestItem.presenter)
        }

    override fun getTitle(context: Context): String = context.getString(titleRes)
}
