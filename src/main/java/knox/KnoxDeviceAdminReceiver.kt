package knox

import android.app.admin.DeviceAdminReceiver

/**
 * Device admin receiver the main screen asks the user to enable on Samsung devices, so the Knox
 * licence from the server config can be activated.
 */
class KnoxDeviceAdminReceiver : DeviceAdminReceiver()
