/*
 * Inflates the exit survey layout and keeps only its LinearLayout root, so any child view has to
 * be found by the caller through getRoot.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.R;

/**
 * Binding for the exit survey (sns_fragment_exit_survey): its toolbar, the form's container and the
 * continue and skip buttons.
 */
public final class FragmentExitSurveyBinding implements ViewBinding {
    public final LinearLayout rootView;

    public FragmentExitSurveyBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public static FragmentExitSurveyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the layout's own root comes back, then added by hand. parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.sns_fragment_exit_survey, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentExitSurveyBinding((LinearLayout) root);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
