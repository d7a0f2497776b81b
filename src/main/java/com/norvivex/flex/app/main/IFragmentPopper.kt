package com.norvivex.flex.app.main

/**
 * A screen host that can pop the top fragment off its back stack (MainDrawerActivity; the history
 * list keeps its activity as one).
 */
interface IFragmentPopper {
    fun popFragment()
}
