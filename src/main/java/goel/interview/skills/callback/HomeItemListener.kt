/*
 * Callback that reports a home item click with a nullable id and itemName.
 */
package goel.interview.skills.callback

interface HomeItemListener {

    fun itemClickListener(id: Int?, itemName: String?)
}
