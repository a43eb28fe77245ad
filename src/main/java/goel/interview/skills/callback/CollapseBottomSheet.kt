/*
 * Single-method callback that a listener implements to collapse a bottom sheet.
 */
package goel.interview.skills.callback

interface CollapseBottomSheet {
    fun collapseBottomSheet()
}
