package io.mths.swing.flow.lifecycle

import io.mths.swing.flow.SwingFlow
import io.mths.swing.flow.binding.invoke
import io.mths.swing.flow.binding.shorthand.bind
import java.awt.Color
import java.awt.GridLayout
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.SwingConstants
import kotlinx.coroutines.flow.Flow

/** This is just a dummy panel to showcase how you can structure your [SwingFlow]s in practice. */
class MyPanel(
  headline: Flow<String>,
  color: Flow<Color>,
  private val onRefresh: () -> Unit,
) : JPanel(), SwingFlow {
  // Compose your UI:
  private val header = JLabel("")
  private val refreshButton = JButton("Refresh")

  /**
   * setupUI runs first so layout and children exist before binding. bind only registers on
   * ParentLifecycle, so header updates start when this panel gets a parent.
   */
  init {
    // Do the UI setup.
    setupUI()

    // Do some initial stuff like data bindings etc.
    bind {
      // Imperatively invoke changes:
      (header::setText) { headline }
      (header::setForeground) { color }
    }
  }

  private fun setupUI() {
    // Do actual UI setup:
    layout = GridLayout(0, 1)
    add(header)
    add(refreshButton)

    // And initial change preparations:
    header.horizontalAlignment = SwingConstants.CENTER
    // Runs onRefresh on every click, on the event dispatch thread.
    refreshButton.addActionListener { onRefresh() }
  }
}
