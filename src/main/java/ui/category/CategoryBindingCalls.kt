package ui.category

import android.widget.ImageView
import com.norvivex.flex.uicommon.databinding.ItemCategoryHeaderBinding

/** The name CategoryAdapter gives the expand arrow of item_category_header (id imageViewExpandButton). */
val ItemCategoryHeaderBinding.imageViewExpandButton: ImageView
    get() = expandButton
