/*
 * Describes when a feature is allowed: SDK bounds, server and user conditions, and two inversion
 * flags read by the feature check. Conditions resolve keys through a lookup function. A string
 * condition is true only when the lookup returns exactly "1". A value condition is true when the
 * converted lookup result is in its allowed list.
 */
package app.features

data class FeatureCondition(
		var minSdk: Int = 0,
		var maxSdk: Int = 0,
		var serverValues: Array<Condition> = arrayOf(),
		var userValues: Array<Condition> = arrayOf(),
		var invert: Boolean = false,
		var invertBit: Boolean = false) {

	/**
	 * Builds a condition from user keys alone, with SDK bounds of 0 and no server values.
	 */
	constructor(vararg userValues: String) : this(userValues = userValues.map(::StringCondition).toTypedArray())

	constructor(minSdk: Int, serverValues: Array<String>, userValues: Array<String>,
				invert: Boolean = false, invertBit: Boolean = false) : this(minSdk, 0,
			serverValues.map(::StringCondition).toTypedArray(), userValues.map(::StringCondition).toTypedArray(),
			invert, invertBit)


	class StringCondition(val config: String) : Condition {

		override fun matches(lookup: (String) -> String?): Boolean {
			// A null result or any text other than "1" fails.
			return lookup(config) == "1"
		}

		override fun toString(): String {
			return config
		}

		private companion object
	}

	fun interface Condition {

		fun matches(lookup: (String) -> String?): Boolean
	}

	class ValueCondition<T>(val key: String, val availableValues: List<T>, val converter: (String?) -> T) : Condition {

		override fun matches(lookup: (String) -> String?): Boolean {
			return lookup(key).run(converter) in availableValues
		}

		override fun toString(): String {
			return "$key in [$availableValues]"
		}
	}
}
