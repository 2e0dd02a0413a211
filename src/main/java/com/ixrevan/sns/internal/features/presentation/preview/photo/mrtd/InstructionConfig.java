/*
 * Immutable holder for one instruction resource id, compared and hashed by that int alone, so two
 * configs with the same id are equal and share a hash code.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import unnamed.BitOps;

public final class InstructionConfig {
    public final int instructionRes;

    public InstructionConfig(int instructionRes) {
        this.instructionRes = instructionRes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstructionConfig)) {
            return false;
        }
        InstructionConfig other = (InstructionConfig) obj;
        return instructionRes == other.instructionRes;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(instructionRes);
    }

    @Override
    public final String toString() {
        // Delegates the text to BitOps.wrap with the id and the prefix and suffix literals.
        return BitOps.wrap(instructionRes, "Config(instructionRes=", ")");
    }
}
