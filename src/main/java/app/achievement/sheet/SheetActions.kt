/*
 * Callbacks a hosting activity can implement to handle history and share clicks itself.
 */
package app.achievement.sheet

interface SheetActions {
    fun openHistory()
    fun share()
}
