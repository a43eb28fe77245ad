/*
 * Parsed pair of English and Hindi text, either of which may be null.
 */
package goel.interview.skills.model.json_model

data class DictionaryData(val english:String?,val hindi:String?)
