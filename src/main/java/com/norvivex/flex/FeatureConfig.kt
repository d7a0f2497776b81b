package com.norvivex.flex

/**
 * The build flavours the code tells apart, by name or by number, and the flavour of this build.
 * A flavour may carry the key its signed builds are checked against; empty means no key.
 */
object FeatureConfig {

    class Flavour(val name: String, val value: String = "") {
        /**
         * The word that stands for the flavour in texts.
         */
        val keyword: String
            get() = name
    }

    /**
     * The flavour of this build.
     */
    const val defaultName = "novatek"

    /**
     * The flavour known by the number [id]; this build knows other flavours only by their number.
     */
    fun forAccount(id: Int): Flavour = Feature2.getFeature(id)

    object Feature2 {
        operator fun get(name: String): Flavour = Flavour(name)

        fun getFeature(id: Int): Flavour = Flavour(id.toString())
    }
}
