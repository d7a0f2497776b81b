package app.chat2

/**
 * The chat screen's view contract under the name the hot button panel looks its screens up by
 * (ModuleClassIndex.getDependencies lists ChatListFragment for it).
 */
typealias CallFilterSession = ChatFragment
