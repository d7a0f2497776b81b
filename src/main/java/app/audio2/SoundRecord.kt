/*
 * Mutable per-sound state: a load flag, a play id, playback options and a pause flag, with a
 * toString listing every field.
 */
package app.audio2

class SoundRecord(var soundId: Int)
{
	var loaded: Boolean = false
	var playId: Int = -1
	var force: Boolean = false
	var repeat: Boolean = false
	var pause: Boolean = false
	
	override fun toString(): String =
		"NorvivexSound(soundId=$soundId, loaded=$loaded, playId=$playId, force=$force, repeat=$repeat, pause=$pause)"
}
