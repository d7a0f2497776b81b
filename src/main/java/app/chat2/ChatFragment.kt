package app.chat2

import app.context.BaseView

/**
 * View contract of the chat screen: ModuleClassIndex lists ChatListFragment as the screen it needs.
 */
interface ChatFragment : BaseView
