package callbacks

/**
 * The back-key hook ActionBarController hands its WindowCallbackDelegate: [controller] is the controller
 * whose action mode a released back key ends; [kind] is the hook's number (1, the back key).
 */
class WindowEventHandler(val controller: Any?, val kind: Int)
