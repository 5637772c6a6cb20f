/*
 * Click action that moves a shared MutableIntState by one and clamps the result into an IntRange.
 * classId picks the direction, so one class serves both stepper buttons.
 */
package com.tordabex.name.screens.profilesetup;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntRange;

public final class StepBirthYearStepper implements Function0<Unit> {
    public final int classId;
    public final IntRange range;
    public final MutableIntState state;

    public StepBirthYearStepper(IntRange range, MutableIntState state, int classId) {
        this.classId = classId;
        this.range = range;
        this.state = state;
    }

    // 0 — шаг вниз до начала диапазона, иначе — шаг вверх до его конца.
    @Override
    public final Unit invoke() {
        switch (this.classId) {
            case 0:
                MutableIntState decreased = this.state;
                int previous = decreased.getIntValue() - 1;
                int start = this.range.getFirst();
                // Clamps to the range start. For example, in 1950..2010 the value 1950 gives 1949,
                // which is reset to 1950. A value already below the start jumps up to it.
                if (previous < start) {
                    previous = start;
                }
                decreased.setIntValue(previous);
                return Unit.INSTANCE;
            default:
                MutableIntState increased = this.state;
                int next = increased.getIntValue() + 1;
                int endInclusive = this.range.getLast();
                // Same clamp at the top: 2010 in 1950..2010 stays 2010. Every classId other than
                // 0, negatives included, steps up.
                if (next > endInclusive) {
                    next = endInclusive;
                }
                increased.setIntValue(next);
                return Unit.INSTANCE;
        }
    }
}
