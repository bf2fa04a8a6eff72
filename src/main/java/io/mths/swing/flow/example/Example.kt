package io.mths.swing.flow.example

import io.mths.swing.flow.lifecycle.MyDumbPanel
import io.mths.swing.flow.lifecycle.MyPanel
import io.mths.swing.flow.observeInPanel
import java.awt.Color
import javax.swing.JComponent
import javax.swing.JFrame
import javax.swing.SwingUtilities
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * Opens a window on a [MyDumbPanel] whose Refresh switches the window to a [MyPanel]
 * that shows how many times its own Refresh was pressed.
 */
fun main() = SwingUtilities.invokeLater {
    // One counter drives both flows and is bumped by onRefresh, so each press changes text and
    // colour together.
    val refreshes = MutableStateFlow(0)
    val myPanel = MyPanel(
        headline = refreshes.map { "Refreshes: $it" },
        color = refreshes.map { if (it % 2 == 0) Color.BLUE else Color.RED },
        onRefresh = { refreshes.value++ },
    )
    val dumbPanel = MyDumbPanel()
    // The window shows whichever component this holds; it starts on the dumb panel.
    val content = MutableStateFlow<JComponent>(dumbPanel)
    dumbPanel.header.text = "Press Refresh to bind a MyPanel"
    // Replacing the value makes observeInPanel swap the window content to myPanel.
    dumbPanel.refreshButton.addActionListener { content.value = myPanel }

    JFrame("swing-flow").apply {
        defaultCloseOperation = JFrame.EXIT_ON_CLOSE
        contentPane = content.observeInPanel()
        setSize(320, 120)
        isVisible = true
    }
}
