package countdown

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * One clock for many countdowns: while any listener is registered it ticks once a second on the
 * main thread, handing each the current time. Listeners are held weakly; collected ones drop out.
 */
class CountdownManager {
    /**
     * Held weakly, so callers must keep their own strong reference or ticks stop once the listener
     * is collected.
     */
    private val listeners = LinkedHashSet<WeakReference<CountdownListener>>()
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            // Iterates over a copy so collected references can be removed while looping.
            for (ref in listeners.toList()) {
                ref.get()?.onTick(now) ?: listeners.remove(ref)
            }
            // Stops rescheduling once no listeners remain. The next register starts the clock
            // again.
            if (listeners.isNotEmpty()) {
                handler.postDelayed(this, TICK_MILLIS)
            }
        }
    }

    fun register(listener: WeakReference<CountdownListener>) {
        // Only the first listener starts the clock. Adding the same WeakReference object again is
        // ignored.
        if (listeners.add(listener) && listeners.size == 1) {
            handler.postDelayed(tick, TICK_MILLIS)
        }
    }

    fun unregister(listener: WeakReference<CountdownListener>) {
        // WeakReference compares by identity, so this needs the same reference object that was
        // registered.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            handler.removeCallbacks(tick)
        }
    }

    companion object {
        private const val TICK_MILLIS = 1000L
    }
}
