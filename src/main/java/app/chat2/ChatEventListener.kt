/*
 * Marker interface that gives chat screens the BaseView contract with no added members.
 */
package app.chat2

import app.context.BaseView

interface ChatEventListener : BaseView
