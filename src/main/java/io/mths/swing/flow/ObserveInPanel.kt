package io.mths.swing.flow

import io.mths.swing.flow.binding.invoke
import io.mths.swing.flow.binding.shorthand.binds
import javax.swing.JComponent
import javax.swing.JPanel
import kotlinx.coroutines.flow.Flow

/**
 * Observes a [Flow] of [JComponent]s in a newly created [JPanel],
 * replacing the content of the panel with each emitted component.
 *
 * @receiver Contents to write to a newly created `JPanel`.
 * @return The new `JPanel`, now containing the latest content of the receiver `Flow`.
 */
fun Flow<JComponent>.observeInPanel(): JComponent =
    JPanel().binds {
        (it::setContent) { this@observeInPanel }
    }

/**
 * Swing does not lay out or repaint a container after children are removed or added, so revalidate
 * and repaint make the swapped content appear.
 */
private fun JComponent.setContent(newContent: JComponent) =
    removeAll().also { add(newContent); revalidate(); repaint() }
