/*
 * An empty ViewModel parent that satisfies BaseFragment's view model type bound.
 */
package com.velrilio.widgets.lib.presentation.fragment.base

import androidx.lifecycle.ViewModel

internal open class BaseViewModel : ViewModel() {

}
