/*
 * One item holding an optional id, drawable icon and name text.
 */
package goel.interview.skills.model

import android.graphics.drawable.Drawable

data class HomeItems(
    var id: Int?, var icon: Drawable?, var itemName: String?
)
