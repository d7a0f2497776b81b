package navigation

import android.content.Intent
import app.di.AppComponentHolder
import com.norvivex.flex.service.NorvivexService

/**
 * Builds the intents that open the login screen. The screen is named by class name inside the
 * given application id, so the intents work from any module.
 */
object NavigationRouter {

    private const val LOGIN_ACTIVITY = "com.norvivex.flex.app.main.view.LoginActivity"

    /**
     * The login screen with no start extras.
     */
    fun createLoginIntent(appId: String): Intent = Intent().setClassName(appId, LOGIN_ACTIVITY)

    /**
     * The login screen as the start of the app: [firstStart] goes in the "FIRST_START" extra and
     * [actionMain] makes it a MAIN intent, which the login screen reads as a launch from the home
     * screen.
     */
    fun createStartIntent(appId: String, firstStart: Boolean, actionMain: Boolean): Intent =
        createLoginIntent(appId).apply {
            if (actionMain) action = Intent.ACTION_MAIN
            putExtra("FIRST_START", firstStart)
        }

    /**
     * The login screen of [appId] as a start of the app from another screen (not a MAIN intent);
     * [firstStart] goes in the "FIRST_START" extra.
     */
    fun startLogin(appId: String, firstStart: Boolean): Intent = createStartIntent(appId, firstStart, false)

    /**
     * The start screen of [appId], opened as a first start.
     */
    fun intentFor(appId: String): Intent = createStartIntent(appId, true, false)

    /**
     * The intent that makes the main service sign in as [user] with [login] (the phrase or token)
     * to [server]:[port]; null while the service host does not exist yet.
     */
    fun createIntent(user: String, login: String, server: String, port: Int): Intent? {
        val context = AppComponentHolder.component?.context ?: return null
        return NorvivexService.createConnectIntent(context, user, login, server, port)
    }
}
