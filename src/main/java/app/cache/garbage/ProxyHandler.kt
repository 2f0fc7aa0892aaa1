/*
 * Dynamic-proxy handler that forwards every call to target and swallows failures: isTopOfTask
 * yields false when the call throws, and any other method yields null.
 */
package app.cache.garbage

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class ProxyHandler(val target: Any) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
        return if (method.name == "isTopOfTask") {
            try {
                // A result that is not a Boolean fails the cast and also yields false.
                val result = method.invoke(target, *args ?: emptyArray()) as Boolean
                result
            } catch (e: Throwable) {
                val message = "isTopOfTask() invoke exception: $e"
                false
            }
        } else {
            try {
                method.invoke(target, *args ?: emptyArray())
            } catch (e: Throwable) {
                null
            }
        }
    }
}
