package io.mths.swing.flow.lifecycle

/**
 * A declaration of when the [register]ed [onBind] and [onUnbind] actions should occur.
 * @param onBind Gets called whenever a [Type] is initially or sequentially bound.
 * @param onUnbind Gets called whenever a [Type] is no longer bound.
 */
fun interface Lifecycle<Type> {
  /**
   * As a member extension it is called as with(lifecycle) { target.register(onBind, onUnbind) }.
   */
  fun Type.register(
    onBind: Runnable,
    onUnbind: Runnable,
  )
}
