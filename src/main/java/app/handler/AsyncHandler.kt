package app.handler

import android.os.Handler
import android.os.Looper

/**
 * Handler that runs the USB camera's work on the camera thread whose looper it is given.
 */
class AsyncHandler(looper: Looper) : Handler(looper)
