package com.ixrevan.sns.internal.features.presentation.main

/**
 * What runs once an instructions screen is done: a payload that is itself the action, or an
 * [InstructionResult] for the screen that asked.
 */
internal interface ESignStateCopyLambdaB
