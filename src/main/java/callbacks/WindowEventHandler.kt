package callbacks

/**
 * The back-key hook ActionBarController hands its WindowCallbackDelegate: [b] is the controller
 * whose action mode a released back key ends; [kind] is the hook's number (1, the back key).
 */
class WindowEventHandler(val b: Any?, val kind: Int)
