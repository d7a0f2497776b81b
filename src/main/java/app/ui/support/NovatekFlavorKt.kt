package app.ui.support

import com.norvivex.flex.FeatureConfig

/**
 * Helpers for interacting with the Novatek flavour.
 *
 * They compare flavour names obtained from [FeatureConfig.forAccount] or
 * [FeatureConfig.defaultName] with the flavour identifier `"novatek"`.
 */

fun containsNovatek(accountSeq: Int): Boolean {
    val flavour = FeatureConfig.forAccount(accountSeq).name
    val normalizedFlavour = "novatek"
    return normalizedFlavour.contains(flavour)
}

fun isNovatekDefault(): Boolean {
    val flavour = FeatureConfig.defaultName
    return "novatek".contains(flavour, ignoreCase = false)
}

fun equalsNovatekIgnoreCase(accountSeq: Int): Boolean {
    val flavour = FeatureConfig.forAccount(accountSeq).name
    val normalizedFlavour = "novatek"
    return normalizedFlavour.startsWith(flavour, ignoreCase = true)
}

/**
 * A build made for one customer (any flavour other than the default one).
 */
fun isCustomBuild(): Boolean = !isNovatekDefault()
