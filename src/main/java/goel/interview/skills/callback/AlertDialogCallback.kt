/*
 * Callback for an alert dialog's OK, positive and negative buttons.
 */
package goel.interview.skills.callback

interface AlertDialogCallback {

    fun alertDialogOkBtn()
    fun alertDialogPosBtn(isForScore: Boolean?, isForWrongAnswer: Boolean?)
    fun alertDialogNagBtn(isExplaination: Boolean?)
}
