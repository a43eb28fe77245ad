/*
 * Non-null pair of an integer icon value and an item name string.
 */
package goel.interview.skills.model

data class MainListItem(var icon: Int, var itemName:String)
