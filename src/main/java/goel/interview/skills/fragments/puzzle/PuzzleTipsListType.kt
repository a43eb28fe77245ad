/*
 * Supplies Gson with the runtime type used to parse the puzzle and tips JSON.
 */
package goel.interview.skills.fragments.puzzle

import com.google.gson.reflect.TypeToken

import goel.interview.skills.model.json_model.QuestionAnswerResponse

internal class PuzzleTipsListType : TypeToken<QuestionAnswerResponse?>() {}
