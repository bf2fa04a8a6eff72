package io.mths.swing.flow.lifecycle

import io.mths.swing.flow.SwingFlow
import java.awt.GridLayout
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.SwingConstants

/** This is just a dummy panel to showcase how you can structure your [SwingFlow]s in practice. */
class MyDumbPanel : JPanel(), SwingFlow {
  // Compose your UI:
  val header = JLabel()
  val refreshButton = JButton("Refresh")

  /**
   * No bind is started here, so nothing reacts to parent changes.
   */
  init {
    // Do the UI setup.
    layout = GridLayout(0, 1)
    // GridLayout(0, 1) means one column with as many rows as needed, so header sits above
    // refreshButton in add order.
    add(header)
    add(refreshButton)

    // Initial UI state.
    header.horizontalAlignment = SwingConstants.CENTER
  }
}
