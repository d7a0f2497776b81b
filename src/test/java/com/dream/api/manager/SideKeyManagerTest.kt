package com.dream.api.manager

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.dream.api.infc.SideKeyListener
import com.norvivex.flex.FlexTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The radio vendor SDK: the side key broadcast of a radio reaches the side key listener the app
 * adds through the SDK, here the PTT key (1001) going down and up.
 */
@RunWith(FlexTestRunner::class)
@Config(application = Application::class)
class SideKeyManagerTest {

    @Test
    fun radioSideKeyReachesTheListener() {
        val context = RuntimeEnvironment.getApplication()
        SDKManager.init(context)
        val keys = mutableListOf<Pair<Int, Int>>()
        SDKManager.getCommonManager().getSideKeyManager()!!.addSideKeyListener(object : SideKeyListener {
            override fun unsolKeyStatus(keyCode: Int, statusCode: Int) {
                keys += keyCode to statusCode
            }
        })
        for (operator in listOf(0, 1)) {
            context.sendBroadcast(Intent("com.dream.side.key.action").putExtra("keyCode", 1001).putExtra("operator", operator))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1001 to 0, 1001 to 1), keys)
    }
}
