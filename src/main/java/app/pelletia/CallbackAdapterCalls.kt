package app.pelletia

import android.content.Context
import android.content.Intent
import app.connectionquality.ConnectionQualityFeature
import app.connectionquality.QualityListener
import app.feature.FeatureContainerOut
import app.util.IntentUtils
import com.norvivex.flex.app.main.view.MainDrawerActivity

/** The traffic screen's listener joins the quality monitor ([ConnectionQualityFeature.activate]). */
internal fun ConnectionQualityFeature.addListener(listener: QualityListener) = activate(listener)

/** Whether the feature is enabled ([FeatureContainerOut.enabled]). */
internal val FeatureContainerOut.isEnabled: Boolean
    get() = enabled

/** Starts the service the way every logout request does ([IntentUtils.startServiceSafely]). */
internal fun IntentUtils.startService(context: Context, intent: Intent) = startServiceSafely(context, intent)

/** After the logout request the drawer starts the app again from its launch screen ([MainDrawerActivity.restartApp]). */
internal fun MainDrawerActivity.onLoggedOut(liveForEver: Boolean) = restartApp(liveForEver)
