package com.tordabex.name.screens

/** Forwards to the wrapped callback; [classId] tells the two call sites apart. */
class DailyProgressScreenLambda7 : Function0<Any?> {
    @JvmField
    val classId: Int
    @JvmField
    val function: Function0<*>

    /**
     * classId only records which call site created the object; it does not change behaviour.
     */
    constructor(function0: Function0<*>, i: Int) {
        this.classId = i
        this.function = function0
    }

    override fun invoke(): Any? {
        // Both branches invoke the wrapped function and throw away its result, so Unit is always
        // returned.
        return when (this.classId) {
            0 -> {
                this.function.invoke()
                Unit
            }
            else -> {
                this.function.invoke()
                Unit
            }
        }
    }
}
