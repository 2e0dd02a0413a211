/*
 * Lists the live performance constraints, each paired with a camel-case string that getValue
 * returns.
 */
package com.velrilio.performance.domain;

public enum LivePerformanceConstraints {

    THERMAL("thermal"),
    BATTERY("battery"),
    POWER_SAVE("powerSave");

    private final String value;

    LivePerformanceConstraints(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
