/*
 * Holds four optional lists, so one parsed asset may fill only some; quizQuestion and apptitude
 * share QuizResponse elements.
 */
package goel.interview.skills.model.json_model

data class QuestionAnswerResponse (var question_answer: List<QuestionsAnswer>?= null,
                        var quizQuestion:List<QuizResponse>? =null,
                        var apptitude:List<QuizResponse>? =null,
                        var puzzles_tips:List<PuzzleTipsResponse>? =null)
