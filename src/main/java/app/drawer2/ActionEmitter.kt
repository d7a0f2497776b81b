/*
 * Asks the feature's listener for a display position from tag and flag, and pushes a non-null
 * result into the owner's displayMode; a missing listener or a null result emits nothing.
 */
package app.drawer2

import app.talnodex.RenraRexFeature

class ActionEmitter(
    val tag: String,
    val flag: Boolean,
    val owner: MainViewModel
) : Function1<RenraRexFeature, Unit>
{
    override fun invoke(feature: RenraRexFeature)
    {
        val btListener = feature.btListener
        if (btListener != null)
        {
            val mode = btListener.getDisplayPosition(tag, flag)
            if (mode != null)
            {
                owner.displayMode.onNext(mode)
            }
        }
    }
}
