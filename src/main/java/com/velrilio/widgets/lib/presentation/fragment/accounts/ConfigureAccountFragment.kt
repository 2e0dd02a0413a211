/*
 * Screen where the user picks which account a widget shows. It replaces the base selector panel
 * with the accounts layout. While the view is at least started, it rebuilds a radio group from
 * each account list that the view model emits. A click sends the bundle stored in the button's tag
 * back to the view model and records the interaction.
 */
package com.velrilio.widgets.lib.presentation.fragment.accounts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.model.tracking.ConfigureElement
import com.velrilio.widgets.lib.presentation.fragment.configure.BaseConfigureFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class ConfigureAccountFragment : BaseConfigureFragment<ConfigureAccountViewModel>() {

  override val viewModel: ConfigureAccountViewModel
    get() = getViewModel()

  override fun initView(context: Context) {
    super.initView(context)

    binding?.configuratorSelectPanel?.let { container ->
      val inflater = LayoutInflater.from(context)
      // Clearing first keeps repeated initView calls from stacking copies of the panel.
      container.removeAllViews()
      inflater.inflate(R.layout.configure_panel_accounts, container, true)
    }
  }

  override fun initObservers() {
    super.initObservers()

    lifecycleScope.launch(Dispatchers.Main) {
      // Collection stops below STARTED and restarts on return, which re-renders the latest list.
      lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.externalFlowAccounts.collect { accounts ->
          binding?.root?.apply {
            findViewById<RadioGroup>(R.id.configurator_radio_accounts)!!.apply {
              // Buttons are rebuilt on every emission, so the checked state comes only from each
              // bundle's selection flag.
              removeAllViews()
              accounts.forEach { setupRadioButton(this, it) }
            }
          }

        }
      }
    }
  }

  fun setupRadioButton(radioGroup: RadioGroup, bundle: AccountConfigureBundle) {
    val radioButtonStyle = R.style.CustomRadioButtonStyle
    val themedContext = ContextThemeWrapper(radioGroup.context, radioButtonStyle)
    val newButton = RadioButton(themedContext, null, radioButtonStyle).apply {
      id = View.generateViewId()
      // The bundle travels in the tag, so the click handler reads it back without another lookup.
      tag = bundle
      text = bundle.account.getDisplayName(radioGroup.context)
      isChecked = bundle.selection
      setOnClickListener {
        // Only a click that leaves the button checked updates the account and the tracking.
        if (it is RadioButton && it.isChecked) {
          viewModel.setWidgetAccount(it.tag as AccountConfigureBundle)
          viewModel.trackSettingsInteraction(ConfigureElement.ACCOUNT)
        }
      }
    }
    radioGroup.addView(
        newButton,
        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    )
  }
}
