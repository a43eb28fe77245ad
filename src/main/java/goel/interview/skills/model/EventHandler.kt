/*
 * Holds an optional image URL and an optional integer notification type.
 */
package goel.interview.skills.model

data class EventHandler(
    val imgUrl: String?, val notiType: Int?
)
