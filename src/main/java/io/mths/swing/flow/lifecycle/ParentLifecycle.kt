package io.mths.swing.flow.lifecycle

import java.awt.Container
import java.awt.event.HierarchyEvent
import javax.swing.JComponent

/**
 * A [Lifecycle] that binds a [JComponent] when it gets added to a parent and unbinds it when it gets removed.
 *
 * To use this, you may use the pre-defined [JComponent] `bind` shorthand:
 * ```kotlin
 * class MyPanel : JPanel(), SwingFlow {
 *   init {
 *     bind { /* towards JPanel's parent. */ }
 *   }
 * }
 * ```
 */
class ParentLifecycle<Type : JComponent> : Lifecycle<Type> {
  override fun Type.register(onBind: Runnable, onUnbind: Runnable) {
    addHierarchyListener {
      // Hierarchy events also arrive for ancestor changes, and it.changed == this keeps only
      // changes to this component's own parent.
      if (isParentChange(it) && it.changed == this) {
        handleParentChange(this, it.changedParent, onBind, onUnbind)
      }
    }
  }

  private fun isParentChange(event: HierarchyEvent): Boolean {
    return (event.changeFlags and HierarchyEvent.PARENT_CHANGED.toLong()) != 0L
  }

  private fun handleParentChange(
    component: Type,
    newParent: Container,
    onBind: Runnable,
    onUnbind: Runnable,
  ) {
    // On removal changedParent is the old container while parent is already null, so they differ
    // and onUnbind runs.
    if (component.parent == newParent) onBind.run() else onUnbind.run()
  }
}
