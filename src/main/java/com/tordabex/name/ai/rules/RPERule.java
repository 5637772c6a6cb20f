package com.tordabex.name.ai.rules;

/**
 * Правило RPE (Rate of Perceived Exertion)
 */
public final class RPERule {
    /**
     * Set once in the constructor. No range check is applied here.
     */
    public final int classId;
    
    public RPERule(int classId) {
        this.classId = classId;
    }
}
