/*
 * Wraps an existing view. bind casts it to ViewGroup and finds the toolbar, the content container
 * and both buttons by id with findViewById, leaving a field null when its id is absent.
 */
package com.ixrevan.sns.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSecondaryButton;
import com.ixrevan.sns.core.widget.SNSToolbarView;

/**
 * Binding for a step screen made of states: the toolbar, the container the state's view goes in,
 * and the two buttons below it.
 */
public final class ESignState implements ViewBinding {
    public final ViewGroup rootView;
    public final SNSToolbarView toolbar;
    public final ViewGroup contentContainer;
    public final SNSPrimaryButton primaryButton;
    public final SNSSecondaryButton secondaryButton;

    public ESignState(ViewGroup rootView, SNSToolbarView toolbar, ViewGroup contentContainer, SNSPrimaryButton primaryButton, SNSSecondaryButton secondaryButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.contentContainer = contentContainer;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public static ESignState bind(View view) {
        // Throws ClassCastException when the view is not a ViewGroup. A found view of the wrong
        // type also fails, at the generic cast into the constructor's parameter type.
        return new ESignState((ViewGroup) view, view.findViewById(R.id.sns_toolbar), view.findViewById(R.id.sns_content), view.findViewById(R.id.sns_primary_button), view.findViewById(R.id.sns_secondary_button));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
