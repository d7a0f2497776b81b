/*
 * Holds a string resource id and its format arguments for a toast.
 */
package app.beacon9

class ToastMessage(val resId: Int, vararg val args: String)
