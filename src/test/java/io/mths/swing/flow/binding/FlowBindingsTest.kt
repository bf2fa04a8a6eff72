/*
 * Checks that a function reference, used through invoke or bindTo, and a property reference, used
 * through invoke, are fed every value of a flow. Each target keeps the last value.
 */
package io.mths.swing.flow.binding

import javax.swing.JLabel
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking

class FlowBindingsTest {

    /**
     * Supplies a plain mutable property, because setText on a JLabel is only a function reference.
     */
    class Holder {
        var value = ""
    }

    @Test
    fun `a function is called with every value of the flow`() {
        val invoked = JLabel()
        val bound = JLabel()

        runBlocking {
            (invoked::setText) { flowOf("a", "b") }
            bound::setText bindTo flowOf("a", "b")
        }

        assertEquals("b", invoked.text)
        assertEquals("b", bound.text)
    }

    @Test
    fun `a property is written with every value of the flow`() {
        val holder = Holder()

        runBlocking { (holder::value) { flowOf("x", "y") } }

        assertEquals("y", holder.value)
    }
}
