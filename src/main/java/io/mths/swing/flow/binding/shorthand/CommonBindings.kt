package io.mths.swing.flow.binding.shorthand

import io.mths.swing.flow.lifecycle.Lifecycle
import io.mths.swing.flow.swingFlow
import kotlinx.coroutines.CoroutineScope

/**
 * Starts a [bind] of this [Type] onto the given [lifecycle] and returns this [Type].
 * @receiver The [Type] to [bind].
 * @param lifecycle The [Lifecycle] to bind on.
 * @param init Invoked within the binding's [CoroutineScope] with this [Type] whenever it gets bound.
 * @return The receiver instance.
 */
fun <Type> Type.binds(
  lifecycle: Lifecycle<Type>,
  init: CoroutineScope.(Type) -> Unit,
): Type {
  // Inside the bind block `this` is the binding's CoroutineScope, so the receiver goes to init
  // explicitly as this@binds.
  return swingFlow(this) { bind(it, lifecycle) { init(this, this@binds) } }
}
