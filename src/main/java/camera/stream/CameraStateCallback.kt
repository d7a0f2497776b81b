package camera.stream

/** The camera session's state callback, told when the preview cannot start: [app.capture.StateCallback]. */
typealias CameraStateCallback = app.capture.StateCallback
