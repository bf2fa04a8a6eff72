package io.mths.swing.flow.binding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.reflect.KFunction1
import kotlin.reflect.KMutableProperty

/**
 * Lets a function reference be used as `(it::setContent) { flow }` inside a coroutine scope.
 */
context(CoroutineScope)
operator fun <Type> KFunction1<Type, Unit>.invoke(
    
    supplyObservable: () -> Flow<Type>,
    
) = bindTo(supplyObservable())

context(CoroutineScope)
/**
 * Property references bind through their reflective setter.
 */
operator fun <Type> KMutableProperty<Type>.invoke(
    
    supplyObservable: () -> Flow<Type>,
    
) {
    // Writes each new value through the property's setter.
    fun onChange(newValue: Type) {
        setter.call(newValue)
    }
    
    ::onChange bindTo supplyObservable()
}

/**
 * Calls this function with every value of [observable], collected on
 * `Dispatchers.Default` in the context [CoroutineScope].
 */
context(CoroutineScope)
infix fun <Type> KFunction1<Type, Unit>.bindTo(
    
    observable: Flow<Type>,
    
) {
    // flowOn moves only the upstream to Dispatchers.Default; onEach runs in the receiver scope's
    // dispatcher, which is the Swing thread when launched from swingScope.
    observable
        
        .flowOn(Dispatchers.Default)
        
        .onEach(this)
        
        .launchIn(this@CoroutineScope)
}
