/*
 * Holds the code string that analytics passes along with each screen event.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions;

public final class RestrictionCodeHolder {

    public final String code;

    public RestrictionCodeHolder(String code) {
        this.code = code;
    }
}
