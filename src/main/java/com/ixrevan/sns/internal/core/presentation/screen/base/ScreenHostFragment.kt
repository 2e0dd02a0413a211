/*
 * Hosts a stack of screens as child fragments inside one container and keeps the child back stack
 * matching the view state's screen list. Each success state passes its list to syncBackstack,
 * which keeps the longest matching prefix, pops the rest, replaces the root if needed and pushes
 * the missing screens. Screens are matched by the string keys from screenKey, and createFragment
 * builds the fragment for each screen. Back presses are offered to the top child before the base
 * fragment handles them.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.presentation.screen.navigation.CodeInputNavigation
import com.ixrevan.sns.internal.core.presentation.screen.navigation.EmailVerificationScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.InstructionsNavigation
import com.ixrevan.sns.internal.core.presentation.screen.navigation.PhoneVerificationScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.ResultScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.StackScreen
import com.ixrevan.sns.internal.features.presentation.intro.IntroFragment
import com.ixrevan.sns.internal.features.presentation.verification2.code.OtpInputFragment
import com.ixrevan.sns.internal.features.presentation.verification2.email.EmailVerificationFragment
import com.ixrevan.sns.internal.features.presentation.verification2.phone.PhoneVerificationFragment
import com.ixrevan.sns.internal.features.presentation.verification2.status.VerificationStatusFragment
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LogTagFactory
import androidx.viewbinding.ViewBinding

internal abstract class ScreenHostFragment<
    TViewBinding : ViewBinding,
    TViewState,
    TViewModel : BaseViewModel,
> : BaseFragment<TViewBinding, TViewState, TViewModel>(
) where TViewState : BaseViewState, TViewState : ScreenStackState {

    /**
     * View id of the container that holds the child fragments; every transaction and lookup here
     * uses it.
     */
    abstract fun containerId(): Int

    /**
     * Success states are read as ViewState, and their screen stack is mirrored into the child
     * fragments.
     */
    final override fun handleSuccessState(v: TViewState, savedInstanceState: Bundle?) {
        v as ViewState

        syncBackstack(v.screenStack)
    }

    fun syncBackstack(screens: List<StackScreen>) {
        // An empty list leaves the current fragments and the back stack untouched.
        if (screens.isEmpty()) return

        val fragmentManager = childFragmentManager

        val screensKeys = screens.map(::screenKey)

        // Entry names are the keys given to addToBackStack below, so they compare directly with
        // the screen keys.
        val backstack = (0 until fragmentManager.backStackEntryCount)
            .map { fragmentManager.getBackStackEntryAt(it).name }

        // the first screen is the container root, the rest map onto back stack entries
        val common = backstack.zip(screensKeys.drop(1))
            .takeWhile { (currentKey, screenKey) -> currentKey == screenKey }
            .count()

        AppLogger.v(LogTagFactory.tagOf(this), message = "syncFragmentBackstack: screens=${screens}, backstack=${backstack}, common=${common}")

        // For example, keys [R, A, B, C] against back stack [A, X] give common 1. The pop then
        // keeps A and removes X, and the loop pushes B and C.
        if (fragmentManager.backStackEntryCount > common) {
            if (common == 0) {
                // With no shared prefix every entry is popped, which leaves only the root
                // fragment, at once, so the root check below sees it.
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } else {
                // Pops every entry above the last matching one and keeps that one, since flag 0 is
                // not inclusive. The pop is queued, so it runs before the pushes below when they
                // execute pending transactions.
                fragmentManager.popBackStack(backstack[common - 1], 0)
            }
        }

        // The root is replaced without going onto the back stack, and only when its tag differs,
        // so an unchanged root survives. It is given the first screen's key and fragment.
        if (common == 0) {
            val fragment = fragmentManager.findFragmentById(containerId())
            // The loop below puts each later screen over it, on the back stack.
            if (fragment?.tag != screensKeys.first()) {
                fragmentManager
                    .beginTransaction()
                    .replace(
                        containerId(),
                        createFragment(screens.first()),
                        screensKeys.first()
                    )
                    .commitNowAllowingStateLoss()
            }
        }

        (common + 1 until screens.size).forEach { index ->
            fragmentManager
                .beginTransaction()
                .replace(containerId(), createFragment(screens[index]), screensKeys[index])
                .addToBackStack(screensKeys[index])
                .commitAllowingStateLoss()
            // Runs the commit, and any queued pop, at once. Each screen is therefore on the back
            // stack before the next is added, and the stack is complete when the method returns.
            fragmentManager.executePendingTransactions()
        }
    }

    /**
     * For ScreenBack the top child companion is asked first. If it is added and returns false,
     * false is returned and the base is not called; any other child or reason goes to the base
     * implementation.
     */
    final override fun onFinishCalled(result: FinishReason): Boolean {
        return when (result) {
            FinishReason.ScreenBack -> {
                when (val current = childFragmentManager.findFragmentById(containerId())) {
                    is BaseFragmentCompanion -> if (current.isAdded && !current.onFinishCalled(result)) {
                        false
                    } else {
                        super.onFinishCalled(result)
                    }
                    else -> super.onFinishCalled(result)
                }
            }
            else -> super.onFinishCalled(result)
        }
    }

    companion object {

        /**
         * The key is the screen class's simple name plus its hashCode. Screens with an equal class
         * name and hashCode count as the same entry, so they are kept rather than recreated.
         */
        fun screenKey(screen: StackScreen): String {
            return "${screen::class.simpleName}_${screen.hashCode()}"
        }

        /**
         * Every StackScreen variant must be matched here. Code input and result screens travel as
         * parcelables under the argument keys the fragments read.
         */
        fun createFragment(screen: StackScreen): Fragment {
            // The email and phone fragments get no arguments, and an unmatched screen type throws
            // IllegalArgumentException.
            return when (screen) {
                is EmailVerificationScreen -> EmailVerificationFragment()
                is PhoneVerificationScreen -> PhoneVerificationFragment()
                is CodeInputNavigation -> OtpInputFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("otp_screen", screen)
                    }
                }
                is ResultScreen -> VerificationStatusFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("result_screen", screen)
                    }
                }
                is InstructionsNavigation -> IntroFragment.Factory.newInstance(
                    step = screen.step,
                    scene = screen.scene,
                    documentType = screen.documentType,
                    country = screen.countryCode
                )
                else -> throw IllegalArgumentException("No screen for $screen")
            }
        }
    }
}
