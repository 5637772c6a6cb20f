// Stand-in for the RuStore push SDK, which is not served here.
package ru.rustore.sdk.core.tasks

/**
 * The outcome of an SDK call that finishes later. Listeners added before the outcome hear it when
 * it is set, on that thread; one added after hears it at once.
 */
class Task<T> {
    private var done = false
    private var result: T? = null
    private var error: Throwable? = null
    private val listeners = mutableListOf<Pair<OnSuccessListener<T>?, OnFailureListener?>>()

    /** Either listener may be null. */
    fun addListener(onSuccess: OnSuccessListener<T>?, onFailure: OnFailureListener?) {
        synchronized(this) {
            if (!done) {
                listeners.add(onSuccess to onFailure)
                return
            }
        }
        report(onSuccess, onFailure)
    }

    @Suppress("UNCHECKED_CAST")
    private fun report(onSuccess: OnSuccessListener<T>?, onFailure: OnFailureListener?) {
        val e = error
        if (e == null) onSuccess?.onSuccess(result as T) else onFailure?.onFailure(e)
    }

    private fun finish(value: T?, e: Throwable?) {
        val waiting = synchronized(this) {
            if (done) return
            done = true
            result = value
            error = e
            listeners.toList().also { listeners.clear() }
        }
        waiting.forEach { (onSuccess, onFailure) -> report(onSuccess, onFailure) }
    }

    /** The SDK's side of a [Task]: sets its outcome, once. */
    class TaskResultProvider<T>(private val task: Task<T>) {
        fun setResult(value: T) = task.finish(value, null)

        fun setException(error: Throwable) = task.finish(null, error)
    }
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(throwable: Throwable)
}
