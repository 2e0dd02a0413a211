/*
 * Screen content value naming the position of a document to remove. Equality and hash code depend
 * only on index, so two RemoveDoc objects with the same index count as the same content.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import com.ixrevan.sns.core.presentation.base.ScreenContent;


public final class RemoveDoc implements ScreenContent {
    public final int index;

    /**
     * No range check is made, so any int is stored.
     */
    public RemoveDoc(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof RemoveDoc) && this.index == ((RemoveDoc) other).index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return "RemoveDoc(index=" + this.index + ")";
    }
}
