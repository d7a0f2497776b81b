/*
 * Adds user-action items to an Android menu. It keeps up to a fixed number of them as direct items
 * and puts the rest into one overflow submenu, which it finds by R.id.overflow_menu or creates on
 * demand. addItemsToMenu adds items built in code from MenuItemModel, and inflateItems inflates
 * menu resources whose condition is true. Both methods reuse an overflow submenu already present,
 * so repeated calls on one menu share it.
 */
package app.util

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.SubMenu
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import app.analytics.AutoTagLogger
import com.norvivex.flex.novatek.R

/**
 * Builds dual-layer menu (overflow is SubMenu of main menu).
 *
 */
class OverflowMenuBuilder(
    maxItemsShowAsAction: Int,
    reserveMenuSlotForOverflow: Boolean,
    private val resources: Resources?
) {

    data class MenuItemModel(
        @StringRes val title: Int,
        val drawableIcon: Drawable? = null,
        @DrawableRes val drawableIconRes: Int? = null
    )

    /**
     * Example: maxItemsShowAsAction 4 gives 4 when reserveMenuSlotForOverflow is true and 3 when
     * it is false.
     */
    private val visibleLimit = when {
        reserveMenuSlotForOverflow -> maxItemsShowAsAction
        else -> maxItemsShowAsAction - 1
    }

    fun addItemsToMenu(menu: Menu, items: List<MenuItemModel>, groupId: Int? = null) {
        AutoTagLogger.verbose {
            "buildFromItems: ${describeMenu(menu)}\n items=${items.joinToString { resources?.getResourceName(it.title)?.split("/")?.lastOrNull() ?: it.title.toString() }}"
        }

        var overflowMenu: SubMenu? = findOverflowMenu(menu)
        // The overflow item is added before the loop and counts toward menu.size(), so it uses up
        // one of the visible slots.
        if (overflowMenu == null && items.size > visibleLimit) {
            overflowMenu = createOverflowMenu(menu)
        }

        items.forEachIndexed { index, item ->
            val menuItem = when {
                // Both the index and the current menu size must be under the limit. With limit 3,
                // five items and an empty menu, the overflow is created (size 1), items 0 and 1 go
                // to the menu, and items 2 to 4 go to the overflow.
                index < visibleLimit && menu.size() < visibleLimit -> {
                    // The title resource serves as both the item id and the title.
                    menu.add(groupId ?: R.id.menu_group_user_action, item.title, Menu.NONE, item.title).apply {
                        setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    }
                }
                overflowMenu != null -> {
                    overflowMenu.add(groupId ?: R.id.menu_group_user_action_overflow, item.title, Menu.NONE, item.title).apply {
                        setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    }
                }
                else -> {
                    menu.add(groupId ?: R.id.menu_group_user_action, item.title, Menu.NONE, item.title).apply {
                        setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    }
                }
            }

            // icon priority: Drawable > DrawableRes > (no icon)
            item.drawableIcon?.let { menuItem.icon = it } ?: item.drawableIconRes?.let { menuItem.setIcon(it) }
        }
    }

    fun inflateItems(menu: Menu, inflater: MenuInflater, items: List<InflateCondition>) {
        AutoTagLogger.verbose {
            "inflate: ${describeMenu(menu)}\n items=${items.joinToString { resources?.getResourceName(it.menuResourceId)?.split("/")?.lastOrNull() ?: it.menuResourceId.toString() }}"
        }

        var overflowMenu: SubMenu? = findOverflowMenu(menu)
        var itemCnt = 0
        items.forEach {
            val menuResourceId = it.menuResourceId

            // Only items whose condition holds count toward itemCnt. With limit 2 and four true
            // items, the first two inflate into the menu, and the third creates the overflow that
            // receives the rest. An overflow already present at the start receives all of them.
            if (it.condition) {
                if (overflowMenu == null) {
                    overflowMenu = if (itemCnt < visibleLimit) {
                        findOverflowMenu(menu)
                    } else {
                        createOverflowMenu(menu)
                    }
                }
                inflater.inflate(menuResourceId, overflowMenu ?: menu)
                ++itemCnt
            }
        }
    }

    private fun describeMenu(menu: Menu): String {
        val size = menu.size()
        val builder = StringBuilder("menu [")
        for (i in 0 until size) {
            // Items without a title are left out of the log text.
            val title = menu.getItem(i)?.title ?: continue
            if (i != 0) {
                builder.append(",")
            }
            builder.append(" ")
            builder.append(title)
        }
        return builder.append(" ]").toString()
    }

    private fun createOverflowMenu(menu: Menu): SubMenu {
        // Order 1 shl 16 (65536) is above the Menu.NONE order used for items, so the overflow
        // sorts after them. Its item is always shown as an action, with the dots icon.
        return menu.addSubMenu(R.id.menu_group_user_action_overflow, R.id.overflow_menu, 1 shl 16, R.string.overflow_menu_title).apply {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setIcon(R.drawable.menu_dot)
        }
    }

    private fun findOverflowMenu(menu: Menu): SubMenu? {
        return menu.findItem(R.id.overflow_menu)?.subMenu.also { m ->
            if (m != null) {
                AutoTagLogger.verbose {
                    "findAlreadyCreatedOverflowMenu: overflow menu found=${m.item.title}"
                }
            }
        }
    }

    data class InflateCondition(val condition: Boolean, @MenuRes val menuResourceId: Int)
}
