package io.mths.swing.flow.binding.shorthand

import io.mths.swing.flow.SwingFlow
import io.mths.swing.flow.lifecycle.ParentLifecycle
import kotlinx.coroutines.CoroutineScope
import javax.swing.JComponent

/**
 * Begins a new [bind] of this [JComponent] towards its parent on initial and sequential changes.
 * @receiver The [JComponent] to [bind].
 * @param init Runs within the binding's [CoroutineScope] whenever this [JComponent] gets bound.
 */
context(SwingFlow)
/**
 * Callable only where a SwingFlow is in scope, such as inside a class implementing SwingFlow.
 */
fun <Type : JComponent> Type.bind(
  init: suspend CoroutineScope.() -> Unit,
) {
  // Each call registers its own hierarchy listener, so calling bind twice runs both blocks on
  // every parent change.
  bind(this, ParentLifecycle(), init)
}

/**
 * Starts a [bind] of this [Type] towards its parent on initial and sequential changes.
 * @receiver The [JComponent] to [bind].
 * @param init Invoked within the binding's [CoroutineScope] with this [Type] whenever it gets bound.
 * @return The receiver instance.
 */
fun <Type : JComponent> Type.binds(
  init: CoroutineScope.(Type) -> Unit,
): Type {
  return binds(ParentLifecycle(), init)
}
