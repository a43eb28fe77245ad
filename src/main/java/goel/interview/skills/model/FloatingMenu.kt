/*
 * One floating menu entry: optional numeric id, drawable icon and label text.
 */
package goel.interview.skills.model

import android.graphics.drawable.Drawable

data class FloatingMenu(

    var menuId: Int?, var icon: Drawable?,
    var item: String?
)
