/*
 * Callback that receives msg, title, notiTtpe and imgUrl, each one nullable.
 */
package goel.interview.skills.callback

interface IUpdateListener {
    fun update(msg: String?, title: String?, notiTtpe: String?, imgUrl: String?)
}
