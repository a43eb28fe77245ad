/*
 * Wraps an optional list of FormulaModel entries, null by default.
 */
package goel.interview.skills.model.json_model

data class FormulaResponse (var formulas: List<FormulaModel>? = null)
