/*
 * Keeps an id for a fragment: from a saved Bundle it reads back "fragment_unique_id", which gives
 * "" if the key is absent, and without a Bundle it makes a fresh random UUID.
 */
package com.ixrevan.sns.core.presentation.util;

import android.os.Bundle;

import java.util.UUID;

public final class FragmentUniqueId {
    public String fragmentUniqueId;

    public final void restoreFragmentUniqueId(Bundle bundle) {
        this.fragmentUniqueId = bundle != null ? bundle.getString("fragment_unique_id", "") : UUID.randomUUID().toString();
    }
}
