package unnamed

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.os.Build
import androidx.camera.core.impl.AttachedSurfaceInfo
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ImageCaptureConfig
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.StreamSpec
import androidx.camera.core.impl.SurfaceConfig
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.core.impl.UseCaseConfigFactory.CaptureType

/*
 * This is a utility class for camera stream use cases.
 */
object CameraStreamUseCases {
    /**
     * Stored as a primitive long option, so values read back through this option are Long.
     */
    val streamUseCaseOption: Config.Option<Long> = Config.Option.create("camera2.streamSpec.streamUseCase", Long::class.javaPrimitiveType!!)

    /**
     * Capture types that each stream use case may serve.
     */
    val streamUseCaseCaptureTypes: Map<Long, Set<CaptureType>> = buildMap {
        // Below API 33 this map stays empty, so every lookup in it fails.
        if (Build.VERSION.SDK_INT >= 33) {
            put(CameraMetadata.SCALER_AVAILABLE_STREAM_USE_CASES_PREVIEW_VIDEO_STILL, setOf(CaptureType.PREVIEW, CaptureType.METERING_REPEATING, CaptureType.IMAGE_ANALYSIS))
            put(CameraMetadata.SCALER_AVAILABLE_STREAM_USE_CASES_PREVIEW, setOf(CaptureType.PREVIEW, CaptureType.METERING_REPEATING, CaptureType.IMAGE_ANALYSIS))
            put(CameraMetadata.SCALER_AVAILABLE_STREAM_USE_CASES_STILL_CAPTURE, setOf(CaptureType.IMAGE_CAPTURE))
            put(CameraMetadata.SCALER_AVAILABLE_STREAM_USE_CASES_VIDEO_RECORD, setOf(CaptureType.VIDEO_CAPTURE))
        }
    }

    /**
     * Capture types that a stream-sharing use case may combine under each stream use case.
     *
     * Each pair in this map represents a stream use case in CameraMetadata with a set of
     * capture types that are associated with this use case.
     */
    val zslCaptureTypes: Map<Long, Set<CaptureType>> = buildMap {
        // Only two stream use cases are listed here, so stream sharing under any other use case is
        // rejected.
        if (Build.VERSION.SDK_INT >= 33) {
            put(CameraMetadata.SCALER_AVAILABLE_STREAM_USE_CASES_PREVIEW_VIDEO_STILL, setOf(CaptureType.PREVIEW, CaptureType.IMAGE_CAPTURE, CaptureType.VIDEO_CAPTURE))
            put(CameraMetadata.SCALER_AVAILABLE_STREAM_USE_CASES_VIDEO_RECORD, setOf(CaptureType.PREVIEW, CaptureType.VIDEO_CAPTURE))
        }
    }

    /**
     * Checks against available stream use cases if the provided [surfaceConfigs] are supported
     * by [characteristics].
     */
    fun hasAvailableStreamUseCase(characteristics: CameraCharacteristicsHelper, surfaceConfigs: List<SurfaceConfig>): Boolean =
        if (Build.VERSION.SDK_INT >= 33) {
            // A null or empty array from the camera means no stream use case is supported, and the
            // result is false.
            val availableStreamUseCases = characteristics.get(CharacteristicsKeys.streamUseCasesKey()) as LongArray?
            if (availableStreamUseCases.isNullOrEmpty()) false else {
                val availableStreamUseCasesSet: HashSet<Long> = availableStreamUseCases.toHashSet()
                // Every surface must map to an available use case; an empty surface list yields
                // true.
                surfaceConfigs.all { it.streamUseCase.value in availableStreamUseCasesSet }
            }
        } else false

    /**
     * Creates a new instance of Config sharing all values with the regular Config and setting the stream use case option
     * from [useCaseValue].
     *
     * Returned value may be null if no changes are needed.
     */
    fun Config.withStreamUseCase(useCaseValue: Long?): StreamUseCaseConfig? =
        if (containsOption(streamUseCaseOption) && retrieveOption(streamUseCaseOption) == useCaseValue) null else {
            // Copies all options of this config, so the receiver keeps its original stream use
            // case value.
            val newOptionsBundle = MutableOptionsBundle.from(this)
            newOptionsBundle.insertOption(streamUseCaseOption, useCaseValue)
            StreamUseCaseConfig(newOptionsBundle)
        }

    /**
     * Always false below API 33, whatever the type and use case.
     */
    fun isCaptureTypeSupported(type: CaptureType, streamUseCase: Long, sharedCaptureTypes: MutableList<CaptureType>): Boolean =
        if (Build.VERSION.SDK_INT >= 33) {
            if (type == CaptureType.STREAM_SHARING) {
                // A stream-sharing use case must combine exactly the capture types listed
                // for the stream use case.
                if (!zslCaptureTypes.containsKey(streamUseCase)) false else {
                    val zslTypes: Set<CaptureType> = zslCaptureTypes[streamUseCase]!!

                    // Comparing sizes and then membership means an equal set is required: two
                    // entries of PREVIEW do not match PREVIEW plus VIDEO_CAPTURE.
                    if (sharedCaptureTypes.size != zslTypes.size) false else {
                        sharedCaptureTypes.all { zslTypes.contains(it) }
                    }
                }
            } else {
                // Any other capture type must be listed for the stream use case.
                if (!streamUseCaseCaptureTypes.containsKey(streamUseCase)) false else {
                    val captureTypes: Set<CaptureType> = streamUseCaseCaptureTypes[streamUseCase]!!
                    captureTypes.contains(type)
                }
            }
        } else false

    fun hasStreamUseCaseSupport(characteristics: CameraCharacteristicsHelper): Boolean =
        if (Build.VERSION.SDK_INT < 33) false else (characteristics.get(CharacteristicsKeys.streamUseCasesKey()) as LongArray?).let { it != null && it.isNotEmpty() }

    /**
     * Checks whether [config] leaves ZSL enabled and its image capture mode resolves to mode 5 for [type].
     */
    fun isZslSupported(config: Config, type: UseCaseConfigFactory.CaptureType): Boolean {
        // A config without the ZSL-disabled option is treated as ZSL enabled.
        val isZslDisabled = config.retrieveOption(UseCaseConfig.OPTION_ZSL_DISABLED, false)!!

        // Short-circuits, so the capture mode is only read when ZSL is enabled and the option is
        // present.
        return !isZslDisabled &&
                config.containsOption(ImageCaptureConfig.OPTION_IMAGE_CAPTURE_MODE) &&
                CaptureModes.resolveCaptureMode(
                    type,
                    config.retrieveOption(ImageCaptureConfig.OPTION_IMAGE_CAPTURE_MODE)!!.toInt()
                ) == 5
    }

    /**
     * Assigns stream use cases to [existingSurfaces] and [newUseCaseConfigs] when every configured
     * value is non-default and supported by the camera. Updated specs of existing surfaces are put
     * into [newUseCaseConfigsSupportedSizeMap].
     *
     * Returns false when default and non-default values are mixed or a value is unsupported.
     */
    fun CameraCharacteristicsHelper.resolveStreamUseCases(
        existingSurfaces: List<AttachedSurfaceInfo>,
        newUseCaseConfigs: HashMap<UseCaseConfig<*>, StreamSpec>,
        newUseCaseConfigsSupportedSizeMap: HashMap<AttachedSurfaceInfo, StreamSpec>
    ): Boolean {
        if (Build.VERSION.SDK_INT >= 33) {
            val newUseCaseConfigList = newUseCaseConfigs.keys.toList()

            existingSurfaces.forEach {
                it.implementationOptions
            }

            newUseCaseConfigList.forEach {
                newUseCaseConfigs[it]!!.implementationOptions
            }

            // The raw camera key is read here, unlike the helper key used by the other checks.
            val availableStreamUseCases = this.get(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES) as LongArray?

            if (!availableStreamUseCases.isNullOrEmpty()) {
                val availableStreamUseCasesSet = availableStreamUseCases.toHashSet()
                var hasNonDefaultValue = false
                var hasDefaultValue = false
                var hasInvalidDefinition = false
                val configuredStreamUseCasesSet: MutableSet<Long> = mutableSetOf()

                // Only the first existing surface seeds the default or non-default state; the rest
                // are not inspected here.
                existingSurfaces.firstOrNull()?.implementationOptions?.let {
                    if (it.containsOption(StreamUseCaseConfig.streamUseCaseOption)) {
                        // Any value other than SCALER_AVAILABLE_STREAM_USE_CASES_DEFAULT counts as
                        // non-default, and the two flags are kept opposite.
                        hasNonDefaultValue = it.retrieveOption(StreamUseCaseConfig.streamUseCaseOption)!! != CameraMetadata.SCALER_AVAILABLE_STREAM_USE_CASES_DEFAULT
                        hasDefaultValue = !hasNonDefaultValue
                    } else {
                        hasDefaultValue = true
                    }
                }

                // The loop stops at the first config that mixes defaults with non-defaults;
                // hasInvalidDefinition then prevents any assignment.
                for (useCaseConfig in newUseCaseConfigList) {
                    val useCaseOptions: Config = useCaseConfig

                    // A config without the option counts as a default value.
                    if (!useCaseOptions.containsOption(StreamUseCaseConfig.streamUseCaseOption)) {
                        if (hasNonDefaultValue) { // Mixing null and non-default stream use case values
                            Failures.report("Either all use cases must have non-default stream use case assigned or none should have it")
                            hasInvalidDefinition = true
                            break
                        }
                        hasDefaultValue = true
                    } else {
                        val streamUseCaseValue = useCaseOptions.retrieveOption(StreamUseCaseConfig.streamUseCaseOption)!!.toLong()

                        if (streamUseCaseValue != CameraMetadata.SCALER_AVAILABLE_STREAM_USE_CASES_DEFAULT) {
                            if (hasDefaultValue) { // Mixing default and non-default stream use case values
                                Failures.report("Either all use cases must have non-default stream use case assigned or none should have it")
                                hasInvalidDefinition = true
                                break
                            }

                            hasNonDefaultValue = true
                            hasDefaultValue = false
                            configuredStreamUseCasesSet.add(streamUseCaseValue)
                        } else if (hasNonDefaultValue) { // Mixing default and non-default stream use case values
                            Failures.report("Either all use cases must have non-default stream use case assigned or none should have it")
                            hasInvalidDefinition = true
                            break
                        } else {
                            hasDefaultValue = true
                        }
                    }
                }

                // Assignment happens only when every value is non-default; all-default input
                // returns false without changes.
                if (!hasInvalidDefinition && !hasDefaultValue) {
                    var allSurfacesAreSupported = true

                    // All configured stream use cases should be supported by the camera.
                    configuredStreamUseCasesSet.forEach {
                        // One unsupported use case is enough to skip all updates and return false.
                        if (!availableStreamUseCasesSet.contains(it)) {
                            allSurfacesAreSupported = false
                            return@forEach
                        }
                    }

                    if (allSurfacesAreSupported) {
                        for (existingSurface in existingSurfaces) {
                            val surfaceInfoOptionsBundle = existingSurface.implementationOptions

                            // Re-applies the value the surface already holds; a null result means
                            // no change, so no new spec is recorded.
                            val newOptionsBundle = surfaceInfoOptionsBundle.withStreamUseCase(
                                surfaceInfoOptionsBundle.retrieveOption(StreamUseCaseConfig.streamUseCaseOption)
                            )

                            if (newOptionsBundle != null) {
                                newUseCaseConfigsSupportedSizeMap[existingSurface] = existingSurface.toStreamSpec(newOptionsBundle)
                            }
                        }

                        for (useCaseConfig in newUseCaseConfigList) {
                            val streamSpec = newUseCaseConfigs[useCaseConfig]!!
                            val implementationBundle = streamSpec.implementationOptions

                            val newOptionsBundle = implementationBundle.withStreamUseCase(
                                useCaseConfig.retrieveOption(StreamUseCaseConfig.streamUseCaseOption)
                            )

                            if (newOptionsBundle != null) {
                                // Only specs whose bundle actually changes are replaced in the
                                // map; the others keep their existing instance.
                                newUseCaseConfigs[useCaseConfig] = streamSpec.toBuilder().setImplementationOptions(newOptionsBundle).build()
                            }
                        }

                        return true
                    }
                }
            }
        }

        return false
    }
}
