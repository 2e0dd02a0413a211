/*
 * E-sign state that carries the field descriptors for the screen to show.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor

internal data class DataView(
    val fields: List<FieldDescriptor>
) : ESignState()
