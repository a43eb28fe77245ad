/*
 * Callback that reports a floating menu click by a nullable menu id.
 */
package goel.interview.skills.callback

interface FloatingMenuListener {
     fun menuClickListener(menuId: Int?)
}
