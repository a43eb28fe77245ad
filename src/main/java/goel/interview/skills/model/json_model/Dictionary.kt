package goel.interview.skills.model.json_model

/**
 * A dictionary asset: the words of one letter under that letter's key, the other keys left null.
 */
class Dictionary(
    var a: List<DictionaryData>? = null, var b: List<DictionaryData>? = null,
    var c: List<DictionaryData>? = null, var d: List<DictionaryData>? = null,
    var e: List<DictionaryData>? = null, var f: List<DictionaryData>? = null,
    var g: List<DictionaryData>? = null, var h: List<DictionaryData>? = null,
    var i: List<DictionaryData>? = null, var j: List<DictionaryData>? = null,
    var k: List<DictionaryData>? = null, var l: List<DictionaryData>? = null,
    var m: List<DictionaryData>? = null, var n: List<DictionaryData>? = null,
    var o: List<DictionaryData>? = null, var p: List<DictionaryData>? = null,
    var q: List<DictionaryData>? = null, var r: List<DictionaryData>? = null,
    var s: List<DictionaryData>? = null, var t: List<DictionaryData>? = null,
    var u: List<DictionaryData>? = null, var v: List<DictionaryData>? = null,
    var w: List<DictionaryData>? = null, var x: List<DictionaryData>? = null,
    var y: List<DictionaryData>? = null, var z: List<DictionaryData>? = null
)
