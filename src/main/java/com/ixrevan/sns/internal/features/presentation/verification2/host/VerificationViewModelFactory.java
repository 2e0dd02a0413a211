/*
 * Builds VerificationHostViewModel for the host fragment. The identifier type and the resend and
 * edit flags are fixed when the factory is made; create then pulls repositories and settings from
 * the fragment's service locator and wires a CountdownKeeper, a LatestAttemptHolder and an
 * InstructionsResolver that all share the SavedStateHandle given to create, so their stored values
 * live in the same saved state.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.presentation.main.instructions.InstructionsResolver;
import com.ixrevan.sns.internal.features.presentation.verification.CountdownKeeper;

import java.util.Map;
import java.util.Set;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class VerificationViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final VerificationStepHostFragment this$0;
    public final ValidationIdentifierType identifierType;
    public final boolean isResendEnabled;
    public final boolean isEditable;

    public VerificationViewModelFactory(VerificationStepHostFragment verificationStepHostFragment, ValidationIdentifierType validationIdentifierType, boolean isResendEnabled, boolean isEditable) {
        // The fragment's arguments become the default values of each SavedStateHandle handed to
        // create.
        super(verificationStepHostFragment, verificationStepHostFragment.getArguments());
        this.this$0 = verificationStepHostFragment;
        this.identifierType = validationIdentifierType;
        this.isResendEnabled = isResendEnabled;
        this.isEditable = isEditable;
    }

    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle savedStateHandle) {
        // The service locator is read at create time, not when the factory is built.
        CameraUseCases serviceLocator = this.this$0.getServiceLocator();
        // Each create call builds fresh helper objects; only the SavedStateHandle links them to
        // one another.
        return new VerificationHostViewModel(this.identifierType, this.isResendEnabled, this.isEditable, new CountdownKeeper(savedStateHandle, serviceLocator.getCountdownValues()), new LatestAttemptHolder(savedStateHandle), serviceLocator.getCommonRepository(), serviceLocator.getDynamicRepository(), savedStateHandle, new InstructionsResolver(savedStateHandle, serviceLocator.getDynamicRepository(), serviceLocator.getInstructionKeys()));
    }
}
