/*
 * Supplies the constant log text used when the sound pool is released.
 */
package app.audio2

object ReleaseLogLambda
	:
	() -> String
{
	override fun invoke(): String = "initSoundPool release"
}
