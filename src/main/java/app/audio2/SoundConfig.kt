/*
 * Holds a Context and a mute mode taken from a ProfileDeleteAction constant.
 */
package app.audio2

import android.content.Context

class SoundConfig(private val context: Context)
{
	private val muteMode = ProfileDeleteAction.MUTE_ON_EXTRNAL_CALL
}
