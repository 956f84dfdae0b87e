/*
 * Declares one callback, onBack, for implementers to handle a back action.
 */
package tai.mengzhu.circle.view

interface EditorApplyCallback {
    fun onBack()
}
