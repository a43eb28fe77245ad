/*
 * Question and answer text with an isOpened flag that starts false.
 */
package goel.interview.skills.model.json_model

class QuestionsAnswer (var question: String? = null, var answer: String? = null, var isOpened: Boolean? = false )
