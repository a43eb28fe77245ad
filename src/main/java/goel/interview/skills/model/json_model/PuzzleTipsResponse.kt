/*
 * Four optional text fields, puzzle, tips, explanation and softSkill, each starting null.
 */
package goel.interview.skills.model.json_model

class PuzzleTipsResponse {
    var puzzle: String? = null
    var tips: String? = null
    var explanation: String? = null
    var softSkill: String? = null
}
