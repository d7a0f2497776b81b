package com.norvivex.flex.app.main.view

/**
 * The questions the login screen asks on a first start: whether to save the password, and
 * whether logs and crash reports may be collected.
 */
enum class SettingsListItem {
    PASSWORD_ASK,
    STATISTIC_ALLOWED
}
