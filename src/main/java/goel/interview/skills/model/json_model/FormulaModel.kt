/*
 * Title and description pair with a mutable isOpened flag that starts false.
 */
package goel.interview.skills.model.json_model

class FormulaModel(var title: String? = null, var desc: String? = null, var isOpened: Boolean? = false)
