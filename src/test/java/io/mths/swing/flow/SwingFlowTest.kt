/*
 * Tests three lifecycle helpers. swingFlow hands its target to the block and returns that target.
 * A bind block runs each time its component gains a parent, and its coroutines are cancelled when
 * the component loses that parent. observeInPanel ends up showing only the newest emitted
 * component. The bind checks run right after add and remove, while the observeInPanel result is
 * polled with eventually.
 */
package io.mths.swing.flow

import io.mths.swing.flow.binding.shorthand.bind
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertSame
import kotlin.test.assertTrue
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class SwingFlowTest {

    @Test
    fun `swingFlow runs its block with the target and returns the target`() {
        val target = JPanel()
        var seen: Any? = null

        assertSame(target, swingFlow(target) { seen = it })
        assertSame(target, seen)
    }

    @Test
    fun `a bind is launched when added to a parent, cancelled when removed, launched again when re-added, kept when its parent moves`() {
        val parent = JPanel()
        val child = JPanel()
        val launches = AtomicInteger()
        val children = mutableListOf<Job>()
        swingFlow(child) {
            it.bind {
                launches.incrementAndGet()
                children += launch { awaitCancellation() }
            }
        }
        // Creating the bind launches nothing while the child has no parent.
        assertEquals(0, launches.get())

        parent.add(child)
        assertEquals(1, launches.get())
        assertTrue(children.single().isActive)

        parent.remove(child)
        // Removing the child cancels the Job started by the first launch.
        assertTrue(children.single().isCancelled)

        // Re-adding runs the block again with a new Job, so the checks below use children.last().
        parent.add(child)
        assertEquals(2, launches.get())
        assertTrue(children.last().isActive)

        // Giving the parent its own parent leaves the child's parent unchanged, so the count stays
        // at 2 and the second Job stays active.
        JPanel().add(parent)
        assertEquals(2, launches.get())
        assertTrue(children.last().isActive)
    }

    @Test
    fun `observeInPanel holds only the latest emitted component`() {
        val first = JLabel("first")
        val latest = JLabel("latest")
        val panel = flowOf<JComponent>(first, latest).observeInPanel()

        JPanel().add(panel)

        // The panel must end with exactly one child, so the first label has to be replaced rather
        // than kept beside the latest.
        eventually { panel.components.toList() == listOf(latest) }
    }
}

/** Waits a few seconds at most for [condition] to hold. */
internal fun eventually(condition: () -> Boolean) {
    // The deadline is 3000 ms, and once it has passed, check throws IllegalStateException.
    val deadline = System.currentTimeMillis() + 3_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "condition not met in time" }
        // At 10 ms per poll, this gives roughly 300 tries before the deadline.
        Thread.sleep(10)
    }
}
