/*
 * Lists the live performance conditions, each enum constant paired with a lowercase string
 * returned by getValue.
 */
package com.velrilio.performance.domain;

public enum LivePerformanceCondition {

    UNKNOWN("unknown"),
    OPTIMAL("optimal"),
    LIMITED("limited"),
    CRITICAL("critical");

    private final String value;

    LivePerformanceCondition(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
