/*
 * Callback for multi-select mode: onItemsSelected receives the chosen items as a list, and
 * onDismiss is a separate dismiss notice.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import java.util.List;

public interface MultiSelectionListener {
    void onDismiss();

    void onItemsSelected(List list);
}
