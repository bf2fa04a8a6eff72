package io.mths.swing.flow

import io.mths.swing.flow.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.swing.Swing

/**
 * Top-level DSL block where you can register bindings sensitive to
 * [Swing Lifecycle events][Lifecycle].
 *
 * Bindings, [launched][io.mths.swing.flow.binding.invoke] when the
 * [Lifecycle] wakes up, are cancelled when it goes to sleep. They
 * start again the next time they get awakened.
 *
 * @see swingFlow
 */
interface SwingFlow {
    
    /**
     * A new [CoroutineScope] on `Dispatchers.Swing` with a
     * [SupervisorJob], created on each access.
     */
    val swingScope: CoroutineScope
        get() = CoroutineScope(Dispatchers.Swing + SupervisorJob())
    
    /**
     * Registers [init] with the [lifecycle] of [receiver]: it is launched
     * on wake-up and its children are cancelled on going to sleep.
     *
     * @param receiver The subject to be observed for its [Lifecycle] events.
     * @param lifecycle The [Lifecycle] used for the binding.
     * @param init The function executed during binding time.
     */
    fun <Type> bind(
        receiver: Type,
        lifecycle: Lifecycle<Type>,
        init: suspend CoroutineScope.() -> Unit,
    ) {
        
        // Shared between onBind and onUnbind so that going to sleep reaches the job launched at
        // the last wake-up; it stays null until the first wake-up.
        var job: Job? = null
        
        // UNDISPATCHED runs init at once on the calling thread up to its first suspension, so its
        // bindings exist when onBind returns. Each wake-up uses a fresh scope from swingScope.
        // cancelChildren stops the coroutines started inside init, such as bindTo collectors, but
        // leaves the job itself uncancelled.
        with(lifecycle) { receiver.register(
            
            onBind = {
                job = swingScope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = init,
                )
            },
            
            onUnbind = {
                job?.cancelChildren()
            },
        ) }
    }
}

/**
 * Runs [init] on [target] in the context of a [SwingFlow]
 * and returns [target].
 */
inline fun <Type> swingFlow(
    
    target: Type,
    
    init: SwingFlow.(Type) -> Unit,
    
    ): Type {
    // A fresh anonymous SwingFlow per call carries only the interface defaults.
    object : SwingFlow {}.init(target)
    return target
}
