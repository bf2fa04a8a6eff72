/*
 * Drives a MyPanel whose two flows come from one MutableStateFlow. The header is expected to
 * follow the mapped text and color once the panel has a parent, and Refresh bumps the count.
 * Detaching the panel stops collection, and the text is never set off the event dispatch thread.
 */
package io.mths.swing.flow.lifecycle

import io.mths.swing.flow.eventually
import java.awt.Color
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.SwingUtilities
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class MyPanelTest {

  @Test
  fun `the header follows the flows on the event dispatch thread while the panel has a parent and Refresh calls onRefresh`() {
    val count = MutableStateFlow(0)
    val panel = MyPanel(
      headline = count.map { "Count $it" },
      color = count.map { if (it % 2 == 0) Color.BLUE else Color.RED },
      onRefresh = { count.value++ },
    )
    // The test relies on the header being the first child and Refresh the second.
    val header = panel.getComponent(0) as JLabel
    val refresh = panel.getComponent(1) as JButton
    val parent = JPanel()
    val setOffEdt = AtomicBoolean()
    // Flags any text change made off the event dispatch thread.
    header.addPropertyChangeListener("text") { if (!SwingUtilities.isEventDispatchThread()) setOffEdt.set(true) }

    parent.add(panel)
    eventually { header.text == "Count 0" && header.foreground == Color.BLUE }

    refresh.doClick()
    eventually { header.text == "Count 1" && header.foreground == Color.RED }

    parent.remove(panel)
    // A subscription count of zero means that neither mapped flow is collected anymore.
    eventually { count.subscriptionCount.value == 0 }
    count.value = 2
    assertEquals("Count 1", header.text)
    assertFalse(setOffEdt.get())
  }
}
