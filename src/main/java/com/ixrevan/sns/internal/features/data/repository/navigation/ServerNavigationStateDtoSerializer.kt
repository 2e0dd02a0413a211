/*
 * Decodes and encodes ServerNavigationStateDto by hand through the kotlinx.serialization structure
 * API. The descriptor fixes five elements at indices 0 to 4, and both deserialize and serialize
 * address elements by those numbers, so all three must change together. Decoding collects each
 * element into a nullable local, then builds the object, requiring step and defaulting navigation.
 * Encoding always writes step and writes the other elements only when they differ from the data
 * class defaults or the format asks for defaults.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
internal object ServerNavigationStateDtoSerializer : KSerializer<ServerNavigationStateDto> {
  /**
   * Only step is declared non-optional, so formats may accept input where any of the other four
   * elements is missing.
   */
  override val descriptor: SerialDescriptor =
    buildClassSerialDescriptor("com.ixrevan.sns.internal.features.data.repository.navigation.ServerNavigationStateDto") {
      element("navigation", descriptor = SdkNavigationDto.serializer().descriptor, isOptional = true)
      element("params", descriptor = SdkParamsDto.serializer().nullable.descriptor, isOptional = true)
      element("step", descriptor = SdkStepDto.serializer().descriptor, isOptional = false)
      element("version", descriptor = String.serializer().nullable.descriptor, isOptional = true)
      element("applicantReview", descriptor = ApplicantReview.serializer().nullable.descriptor, isOptional = true)
    }

  /**
   * Elements are read in whatever order the decoder reports them, so field order in the input does
   * not matter. A repeated element hands the earlier value back to its serializer as the old
   * value.
   */
  override fun deserialize(decoder: Decoder): ServerNavigationStateDto {
    var navigation: SdkNavigationDto? = null
    var params: SdkParamsDto? = null
    var step: SdkStepDto? = null
    var version: String? = null
    var applicantReview: ApplicantReview? = null

    decoder.decodeStructure(descriptor) {
      var done = false

      while (!done) {
        // decodeElementIndex gives the descriptor index of the next element present, or
        // DECODE_DONE at the end of the structure; any other number fails.
        when (val i = decodeElementIndex(descriptor)) {
          0 -> navigation =
            (decodeSerializableElement(descriptor, i, SdkNavigationDto.serializer(), navigation))
          1 -> params =
            (decodeNullableSerializableElement(descriptor, i, SdkParamsDto.serializer(), params))
          2 -> step =
            (decodeSerializableElement(descriptor, i, SdkStepDto.serializer(), step))
          3 -> version =
            (decodeNullableSerializableElement(descriptor, i, String.serializer(), version))
          4 -> applicantReview =
            (decodeNullableSerializableElement(descriptor, i, ApplicantReview.serializer(), applicantReview))
          CompositeDecoder.DECODE_DONE -> done = true
          else -> throw SerializationException("An unknown field for index $i")
        }
      }
    }

    // "step" is the only required element; the others fall back to their defaults
    val requiredStep = step ?: throw MissingFieldException("step", descriptor.serialName)

    // Example: input holding only step yields navigation = SdkNavigationDto() and null params,
    // version and applicantReview.
    return ServerNavigationStateDto(
      navigation = navigation ?: SdkNavigationDto(),
      params = params,
      step = requiredStep,
      version = version,
      applicantReview = applicantReview,
    )
  }

  /**
   * An optional element is skipped when it equals its constructor default, unless
   * shouldEncodeElementDefault says the format wants defaults, so an object built from only a step
   * can encode to just step.
   */
  override fun serialize(encoder: Encoder, obj: ServerNavigationStateDto) = encoder.encodeStructure(descriptor) {
    // navigation is compared by equality against a freshly built default instance.
    if (shouldEncodeElementDefault(descriptor, 0) || obj.navigation != SdkNavigationDto()) encodeSerializableElement(
      descriptor = descriptor,
      index = 0,
      serializer = SdkNavigationDto.serializer(),
      value = obj.navigation
    )
    if (shouldEncodeElementDefault(descriptor, 1) || obj.params != null) encodeNullableSerializableElement(
      descriptor = descriptor,
      index = 1,
      serializer = SdkParamsDto.serializer(),
      value = obj.params
    )
    // step has no default, so it is always written.
    encodeSerializableElement(descriptor = descriptor, index = 2, serializer = SdkStepDto.serializer(), value = obj.step)
    if (shouldEncodeElementDefault(descriptor, 3) || obj.version != null) encodeNullableSerializableElement(
      descriptor = descriptor,
      index = 3,
      serializer = String.serializer(),
      value = obj.version
    )
    if (shouldEncodeElementDefault(descriptor, 4) || obj.applicantReview != null) encodeNullableSerializableElement(
      descriptor = descriptor,
      index = 4,
      serializer = ApplicantReview.serializer(),
      value = obj.applicantReview
    )
  }
}
