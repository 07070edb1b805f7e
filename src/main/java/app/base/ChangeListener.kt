/*
 * Callback interface that reports a single boolean state change.
 */
package app.base

interface ChangeListener {
    fun onStateChanged(state: Boolean)
}
