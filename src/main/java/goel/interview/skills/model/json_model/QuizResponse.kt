package goel.interview.skills.model.json_model

/**
 * One quiz question as read from a quiz asset. answer holds the text of the right option.
 */
class QuizResponse(
    var question: String? = null, var optA: String? = null, var optB: String? = null,
    var optC: String? = null, var optD: String? = null, var answer: String? = null,
    var explanation: String? = null
)
