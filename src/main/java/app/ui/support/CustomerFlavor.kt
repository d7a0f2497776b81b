package app.ui.support

import com.norvivex.flex.FeatureConfig

/**
 * This build is the customer flavour known by the number [accountSeq] (compared as
 * [equalsNovatekIgnoreCase] compares the default flavour).
 */
fun isCustomer(accountSeq: Int): Boolean =
    FeatureConfig.forAccount(accountSeq).name.equals(FeatureConfig.defaultName, ignoreCase = true)
