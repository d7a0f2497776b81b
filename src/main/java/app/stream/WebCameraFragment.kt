package app.stream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import app.analytics.AutoTagLogger
import app.model2.networkCameraUrl
import app.provider.UserManager
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.network_camera.databinding.FragmentNetworkWebCameraBinding
import org.koin.core.component.inject

/**
 * Network camera screen for an http(s) camera address: the current user's network_camera_url is
 * shown in a web view (NetworkCameraFeature picks this screen; other addresses go to PlayerFragment).
 */
class WebCameraFragment : BaseFragment() {

    private val userManager: UserManager by inject()

    private var binding: FragmentNetworkWebCameraBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentNetworkWebCameraBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val url = userManager.currentUser.networkCameraUrl
        AutoTagLogger.debug { "onViewCreated url=$url" }
        binding?.webviewCamera?.apply {
            webViewClient = WebViewClient()
            loadUrl(url)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.webviewCamera?.destroy()
        binding = null
    }
}
