package app.base.progress

/** A view that shows progress from start towards max. */
interface ProgressTarget {
    fun update(start: Int, progress: Int, max: Int, isAnimated: Boolean)
}
