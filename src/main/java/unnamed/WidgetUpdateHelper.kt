/*
 * Bundles two unrelated jobs behind one class: small callbacks whose behavior is picked by the
 * variant byte fixed at construction, and the suspend functions that drive a full widget refresh.
 * The variant branches serialize RSA-PSS private keys, parse RSA PKCS#1 private keys or RSA-PSS
 * public keys, and read flags. The companion holds one shared instance per variant in use. A
 * refresh runs from updateWidgets: it records the update and loads the widgets, optionally redraws
 * them in a progress state, then fetches through applyCredentials and fetchWithRetry. It applies
 * any sync status and always ends with a finish task on the UI dispatcher.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.util.Log
import com.velrilio.widgets.lib.analytics.WidgetTrackingSession
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import java.io.IOException
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.util.Calendar

class WidgetUpdateHelper : kotlin.coroutines.f, KeySerializer, MessageInfoProvider, InstanceFactory, FlagSource,
    ComponentCreator, ProgressListener, KeyParser, BinderAdapter, TaskResultMapper, Resettable, RegistryEntry {

    /**
     * Selects which branch every variant-dependent method takes; each constructor sets it once,
     * and values not matched fall into the else branches (for example 1 gives
     * ComponentInstance(16), the string flag and PSS public key parsing).
     */
    @JvmField
    val variant: Byte

    /**
     * Fixes the variant at 3 whatever json holds.
     */
    constructor(json: JsonFormat) {
        this.variant = 3
    }

    /**
     * Fixes the variant at 14, the only value for which createFactory returns
     * ComponentInstance(14).
     */
    constructor(wrapper: BiometricContextWrapper, factory: InstanceFactory) {
        this.variant = 14
    }

    constructor(variant: Byte) {
        this.variant = variant
    }

    /**
     * Fixes the variant at 10, which matches no explicit case and so takes every else branch.
     */
    constructor(module: DataModule) {
        this.variant = 10
    }

    /**
     * Only variant 14 gets ComponentInstance(14); all other variants, including 3 and 10, get
     * ComponentInstance(16).
     */
    override fun createFactory(): Any {
        when (this.variant.toInt()) {
            14 -> return ComponentInstance(14)
            else -> return ComponentInstance(16)
        }
    }

    /**
     * The key must be an RsaPssPrivateKey, or the cast throws ClassCastException. Each CRT
     * component (d, p, q, dp, dq, crt) is turned into a byte array by SupportUtils.toUnsignedBytes
     * and copied whole into the proto. The result is wrapped with the PSS private-key type URL,
     * the ASYMMETRIC_PRIVATE kind, and the output prefix and ID requirement taken from the public
     * key.
     */
    @Throws(GeneralSecurityException::class)
    override fun serializeKey(key: CryptoKey): Container {
        val privateKey = key as RsaPssPrivateKey
        val builder = PssPrivateKeyProto.newBuilder()
        builder.initVersion()
        builder.setPublicKey(RsaPssProtoSerialization.toPublicKeyProto(privateKey.publicKey))
        val d = SupportUtils.toUnsignedBytes(privateKey.privateExponent.toBigInteger())
        // copyOf(0, size, array) copies the full array, from index 0 up to its length.
        builder.setD(Bytes.copyOf(0, d.size, d))
        val p = SupportUtils.toUnsignedBytes(privateKey.primeP.toBigInteger())
        builder.setP(Bytes.copyOf(0, p.size, p))
        val q = SupportUtils.toUnsignedBytes(privateKey.primeQ.toBigInteger())
        builder.setQ(Bytes.copyOf(0, q.size, q))
        val dp = SupportUtils.toUnsignedBytes(privateKey.primeExponentP.toBigInteger())
        builder.setDp(Bytes.copyOf(0, dp.size, dp))
        val dq = SupportUtils.toUnsignedBytes(privateKey.primeExponentQ.toBigInteger())
        builder.setDq(Bytes.copyOf(0, dq.size, dq))
        val crt = SupportUtils.toUnsignedBytes(privateKey.crtCoefficient.toBigInteger())
        builder.setCrt(Bytes.copyOf(0, crt.size, crt))
        // The proto bytes become the container value, while the prefix and ID requirement travel
        // beside them in the container rather than inside the proto.
        val serialized = (builder.build() as PssPrivateKeyProto).toByteString()
        val publicKey = privateKey.publicKey

        return Container.create(
            "type.googleapis.com/google.crypto.tink.RsaSsaPssPrivateKey",
            serialized,
            KeyMaterialKind.ASYMMETRIC_PRIVATE,
            RsaPssProtoSerialization.toOutputPrefix(publicKey.parameters.variant),
            publicKey.idRequirement
        )
    }

    override fun hasService(serviceClass: Class<*>): Boolean {
        return false
    }

    /**
     * Variant 26 reads a boolean flag and 27 a feature check. Variant 28 reads a long flag, and
     * all other variants (29 in the companion) read a string flag. For 28 and the default branch,
     * FlagsInitializer.SUPPLIER.get() is called before the flag is read.
     */
    override fun getFlagValue(): Any? {
        when (this.variant.toInt()) {
            26 -> return BooleanFlagSource.FLAG.get() as Boolean
            27 -> return FeatureCheck.isEnabled()
            28 -> {
                FlagsInitializer.SUPPLIER.get()
                return FlagFactory.INSTANCE.longFlag("measurement.app_uninstalled_additional_ad_id_cache_time", 1, 3600000L).get() as Long
            }
            else -> {
                FlagsInitializer.SUPPLIER.get()
                return FlagFactory.INSTANCE.stringFlag(14, "measurement.edpb.events_cached_in_no_data_mode", "_f,_v,_cmp").get() as String
            }
        }
    }

    override fun createAnalyticsComponent(container: ComponentLookup): Any? {
        return AnalyticsConnectorRegistrar.zza(container)
    }

    /**
     * Throws for every input, so any caller reaching it gets an IllegalStateException instead of
     * message info.
     */
    override fun lookup(cls: Class<*>): RawMessageInfo {
        throw IllegalStateException("This should never be called.")
    }

    override fun reset() {
    }

    override fun onProgress(progress: Int, data: Any?) {
    }

    /**
     * Despite the name, only variant 18 yields a private key (RSA PKCS#1). Every other variant
     * parses an RSA-PSS public key. Both paths first check the container's type URL and reject
     * mismatches through Failures.illegalArgument. Proto parse errors and IllegalArgumentException
     * are reported through SecurityFailures.raise. A version other than 0 throws
     * GeneralSecurityException directly.
     */
    @Throws(GeneralSecurityException::class)
    override fun parsePrivateKey(container: Container): CryptoKey? {
        var key: CryptoKey? = null
        when (this.variant.toInt()) {
            18 -> {
                val typeUrl = container.typeUrl as String
                if (typeUrl == "type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PrivateKey") {
                    try {
                        val value = container.value as Bytes
                        val proto = Pkcs1PrivateKeyProto.parseFrom(value, ProtoExtensions.EMPTY_REGISTRY)
                        if (proto.getVersion() != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        }
                        val publicKeyProto = proto.getPublicKey()
                        if (publicKeyProto.getVersion() != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        }
                        // Signum 1 reads the bytes as an unsigned magnitude, so a leading byte
                        // 0x80 gives 128, not a negative number. bitLength then gives the modulus
                        // size: a 256-byte modulus with its top bit set gives 2048, even if a
                        // leading zero byte is present.
                        val modulus = BigInteger(1, publicKeyProto.getN().toByteArray())
                        val bitLength = modulus.bitLength()
                        val publicExponent = BigInteger(1, publicKeyProto.getE().toByteArray())
                        val parametersBuilder = Pkcs1ParametersBuilder()
                        parametersBuilder.hashType = RsaPkcs1ProtoSerialization.HASH_TYPES.fromProto(publicKeyProto.getParams().getHashType()) as Pkcs1HashType
                        parametersBuilder.publicExponent = publicExponent
                        parametersBuilder.setModulusSizeBits(bitLength)
                        // The output prefix stored in the container decides the parameters'
                        // variant, so it must match how signatures were produced with this key.
                        parametersBuilder.variant = RsaPkcs1ProtoSerialization.toVariant(container.outputPrefixType as OutputPrefix)
                        val parameters = parametersBuilder.build()
                        // The public key is built first because the private-key builder needs it
                        // before the primes, exponents and CRT coefficient are set.
                        val publicKeyBuilder = KeyBuilder(27)
                        publicKeyBuilder.parameters = parameters
                        publicKeyBuilder.modulus = modulus
                        // The ID requirement is nullable; it comes from the container, not the
                        // proto.
                        publicKeyBuilder.idRequirement = container.idRequirement as Int?
                        val publicKey = publicKeyBuilder.buildPublicKey()
                        val privateKeyBuilder = PrivateKeyBuilder(10, 0)
                        privateKeyBuilder.setPublicKey(publicKey)
                        privateKeyBuilder.setPrimes(
                            RsaPkcs1ProtoSerialization.toSecret(proto.getP()),
                            RsaPkcs1ProtoSerialization.toSecret(proto.getQ())
                        )
                        privateKeyBuilder.setPrivateExponent(RsaPkcs1ProtoSerialization.toSecret(proto.getD()))
                        privateKeyBuilder.setPrimeExponents(
                            RsaPkcs1ProtoSerialization.toSecret(proto.getDp()),
                            RsaPkcs1ProtoSerialization.toSecret(proto.getDq())
                        )
                        privateKeyBuilder.setCrtCoefficient(RsaPkcs1ProtoSerialization.toSecret(proto.getCrt()))
                        key = privateKeyBuilder.build()
                    } catch (e: ProtoParseException) {
                        SecurityFailures.raise("Parsing RsaSsaPkcs1PrivateKey failed")
                    } catch (e: IllegalArgumentException) {
                        SecurityFailures.raise("Parsing RsaSsaPkcs1PrivateKey failed")
                    }
                } else {
                    Failures.illegalArgument("Wrong type URL in call to RsaSsaPkcs1ProtoSerialization.parsePrivateKey: " + typeUrl)
                }
                // Stays null if an error path returns without throwing.
                return key
            }
            else -> {
                val typeUrl = container.typeUrl as String
                if (typeUrl == "type.googleapis.com/google.crypto.tink.RsaSsaPssPublicKey") {
                    try {
                        val value = container.value as Bytes
                        val proto = PssPublicKeyProto.parseFrom(value, ProtoExtensions.EMPTY_REGISTRY)
                        if (proto.getVersion() != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        }
                        val modulus = BigInteger(1, proto.getN().toByteArray())
                        val bitLength = modulus.bitLength()
                        val parametersBuilder = PssParametersBuilder()
                        // The signature hash and the MGF1 hash are mapped separately through the
                        // same table, so they may differ.
                        val hashTypes = RsaPssProtoSerialization.HASH_TYPES
                        parametersBuilder.sigHashType = hashTypes.fromProto(proto.getParams().getSigHash()) as PssHashType
                        parametersBuilder.mgf1HashType = hashTypes.fromProto(proto.getParams().getMgf1Hash()) as PssHashType
                        parametersBuilder.publicExponent = BigInteger(1, proto.getE().toByteArray())
                        parametersBuilder.setModulusSizeBits(bitLength)
                        // The salt length is copied from the proto unchanged.
                        parametersBuilder.setSaltLength(proto.getParams().getSaltLength())
                        parametersBuilder.variant = RsaPssProtoSerialization.toVariant(container.outputPrefixType as OutputPrefix)
                        val parameters = parametersBuilder.build()
                        val publicKeyBuilder = PublicKeyAssembler(2)
                        publicKeyBuilder.setParameters(parameters)
                        publicKeyBuilder.setModulus(modulus)
                        publicKeyBuilder.setIdRequirement(container.idRequirement as Int?)
                        key = publicKeyBuilder.build()
                    } catch (e: ProtoParseException) {
                        SecurityFailures.raise("Parsing RsaSsaPssPublicKey failed")
                    } catch (e: IllegalArgumentException) {
                        SecurityFailures.raise("Parsing RsaSsaPssPublicKey failed")
                    }
                } else {
                    Failures.illegalArgument("Wrong type URL in call to RsaSsaPssProtoSerialization.parsePublicKey: " + typeUrl)
                }
                return key
            }
        }
    }

    override fun toWidgetService(iBinder: IBinder): Any? {
        return ServiceBinders.asInterface(iBinder)
    }

    /**
     * task.result is read only after isSuccessful, since a failed task holds an exception instead.
     * On failure the error is logged at DEBUG level (3) only if the "Rpc" tag allows it, then
     * rethrown as an IOException carrying the task's exception as cause.
     */
    @Throws(IOException::class)
    override fun getBundleResult(task: Task<*>): Any? {
        if (task.isSuccessful) {
            return task.result as Bundle?
        }
        if (Log.isLoggable("Rpc", 3)) {
            Log.d("Rpc", "Error making request: " + task.exception)
        }
        throw IOException("SERVICE_NOT_AVAILABLE", task.exception)
    }

    /**
     * Builds a renderer from the shared render resources and settings, with a loading-state flag
     * and the fixed argument true. It then draws the single widget identified by its widget ID.
     */
    suspend fun renderWidget(context: Context, widgetItem: WidgetItem, displayConfig: DisplayConfig, showLoading: Boolean) {
        val renderResources = WidgetDependencies.renderResources.value
        val renderSettings = WidgetDependencies.renderSettings.value
        val eg = ShowLoadingState(showLoading)
        val renderer = WidgetRenderers.create(context, renderResources, renderSettings, widgetItem, true, eg, displayConfig)
        renderer.render(context, widgetItem.getWidgetId())
    }

    /**
     * Hands each widget in turn to the background dispatcher as a WidgetRenderTask, forwarding the
     * refresh flag. The order follows holder.widgets.
     */
    suspend fun renderAll(context: Context, displayConfig: DisplayConfig, holder: TrackingHolder, refresh: Boolean) {
        for (widget in holder.widgets) {
            CryptoKey.switchContext(AppDispatchers.background, WidgetRenderTask(context, widget, displayConfig, refresh, null))
        }
    }

    /**
     * A timestamp of 0 is passed when withTimestamp is false, otherwise the current wall-clock
     * time in milliseconds. Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Options and
     * provider info are looked up by each widget's code, not its ID.
     */
    suspend fun updateLayouts(context: Context, holder: TrackingHolder, withTimestamp: Boolean) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val timeInMillis = if (withTimestamp) Calendar.getInstance().timeInMillis else 0L
        for (widget in holder.widgets) {
            val appWidgetOptions = appWidgetManager.getAppWidgetOptions(widget.getWidgetCode())
            val repository = WidgetDependencies.widgetRepository.value
            val portrait = context.resources.configuration.orientation == 1
            val appWidgetInfo = appWidgetManager.getAppWidgetInfo(widget.getWidgetCode())

            widget.updateWidget(context, repository, appWidgetOptions, portrait, appWidgetInfo, timeInMillis)
        }
    }

    /**
     * Steps run in a fixed order. The update record is inserted before anything else. The widgets
     * are loaded into a TrackingHolder together with the tracking session. The progress UI is
     * shown before the fetch, and the finish task runs in finally, so it follows even a thrown
     * exception.
     */
    suspend fun updateWidgets(type: UpdateType, extras: Bundle?) {
        val repository = WidgetDependencies.widgetRepository.value
        val record = UpdateRecord(type, System.currentTimeMillis())
        val dao = repository.dao
        DatabaseCalls.runSuspending(dao.database, false, true, InsertUpdateRecordTask(dao, record, 2))

        // Iniciar sesión/flujo de trabajo
        val credentials = WidgetDependencies.credentialsProvider.value.getCredentials()
        // The session is keyed by the account ID and shared with tracking and the fetch so that
        // events of one update are grouped.
        val session = WidgetTrackingSession(credentials.accountId())

        val locale = WidgetDependencies.widgetSettings.value.getLocale()
        val contextProvider = WidgetDependencies.contextProvider.value
        val source = contextProvider.source as ContextSource
        // Rendering uses this locale-adjusted context, not the raw source context.
        val context = ContextUtils.withLocale(source.context, locale)
        val theme = WidgetDependencies.widgetSettings.value.getTheme()

        // elapsedRealtime is monotonic, so the minimum display time below is unaffected by
        // wall-clock changes.
        val startTime = SystemClock.elapsedRealtime()

        // Obtener datos de widgets desde BD
        val widgetRepository = WidgetDependencies.widgetRepository.value
        val widgetDao = widgetRepository.dao
        val widgets: List<WidgetStateHolder> = DatabaseCalls.runSuspending(widgetDao.database, true, false, LoadWidgetsTask(widgetDao, 5))
        val holder = TrackingHolder(widgets, session)

        val logger = WidgetDependencies.logger.value
        val themeName = theme.name
        logger.sink.log(
            "Update type=" + type + "\n  credentials=" + credentials + "\n  locale=" + locale + "\n  theme=" +
                themeName + "\n  widgets=" + holder
        )
        // The manual-update event is tracked only when there is at least one widget to update.
        if (type == UpdateType.MANUAL && !holder.widgets.isEmpty()) {
            session.trackManualUpdateClicked(holder, extras)
        }

        try {
            // Actualizar widgets en pantalla (UI)
            if (type.showsProgress) {
                // Layouts are refreshed without a timestamp (0) and then rendered with refresh set
                // to true, before any data is fetched.
                updateLayouts(context, holder, false)
                renderAll(context, theme, holder, true)
            }

            applyCredentials(credentials, holder, session)

            if (type.showsProgress) {
                // Mantener la actualización visible al menos 1800 ms
                if (type == UpdateType.SCHEDULED || type == UpdateType.MANUAL) {
                    // Example: if the fetch finished 500 ms after startTime, the code sleeps
                    // another 1300 ms; at 2000 ms it does not sleep at all. Other progress-showing
                    // types skip this wait.
                    val elapsed = SystemClock.elapsedRealtime() - startTime
                    if (elapsed < 1800L) {
                        Delays.sleep(1800L - elapsed)
                    }
                }
            }

            // Status is applied only when both the sync state and its status are non-null, and
            // then to every widget in the holder.
            val syncStatus = WidgetDependencies.widgetSettings.value.store.syncState.value
            if (syncStatus != null) {
                val widgetStatus = syncStatus.status()
                if (widgetStatus != null) {
                    for (widget in holder.widgets) {
                        widget.applyStatus(widgetStatus)
                    }
                }
            }
        } finally {
            // Runs on the UI dispatcher whether the try block completed or threw.
            CryptoKey.switchContext(UiDispatcher.INSTANCE, UpdateFinishTask(context, holder, theme, null))
        }
    }

    /**
     * The lock is held for the whole load, so concurrent callers wait and then return the cached
     * value set by the first one. Once a config is cached, it is returned immediately and reload
     * is never consulted. Only a LoadSuccess is cached, so after a failure the next call tries
     * again. Any Throwable during loading becomes a LoadFailure instead of propagating.
     */
    suspend fun loadConfig(context: Context, url: String, appModule: AppModule, reload: Boolean): LoadResult {
        val lock = ZendeskConfig.lock
        lock.lock()
        try {
            // Devolver la configuración en caché si ya se cargó
            val cached = ZendeskConfig.cached
            if (cached != null) {
                return LoadSuccess(cached)
            }
            return try {
                val configSource = ContextUtils.configSourceOf(ConfigUrl(url))
                // The network client is created on the IO dispatcher before the request is
                // assembled.
                val client = CryptoKey.switchContext(BackgroundDispatchers.io, ClientCreateTask(2, null, 3)) as NetworkClient
                val scope = ZendeskConfig.scope
                val applicationContext = context.applicationContext
                val request = ConfigRequest(applicationContext, scope, configSource, client)
                // A fresh helper with variant 1 is passed, which takes the else branch of every
                // variant switch.
                val pipeline = ConfigPipeline(request, WidgetUpdateHelper(1), ResponseParser(24))
                val loaded = AppModule.DEFAULT.load(pipeline, appModule, reload)
                if (loaded is LoadSuccess) {
                    ZendeskConfig.cached = loaded.value as ZendeskConfig
                }
                loaded
            } catch (e: Throwable) {
                LoadFailure(e)
            }
        } finally {
            // Released in finally, so a thrown error or an early cached return still frees the
            // lock.
            lock.unlock(null)
        }
    }

    /**
     * Without credentials, an EmptyCredentialsResult is stored on the holder and returned early,
     * with no fetch and no log line. Valid credentials get up to three fetch attempts. Their
     * result is stored on the holder, then logged with the widgets.
     */
    suspend fun applyCredentials(credentials: Credentials, holder: TrackingHolder, session: WidgetTrackingSession): UpdateResult {
        val result = when (credentials) {
            NoCredentials -> {
                val emptyResult = EmptyCredentialsResult()
                holder.setResult(emptyResult)
                return emptyResult
            }
            is ValidCredentials -> fetchWithRetry(3, credentials.apiSession(), holder, session)
        }
        holder.setResult(result)
        val logger = WidgetDependencies.logger.value
        logger.sink.log("UpdateResult = " + result + "\n widgets=" + holder)
        return result
    }

    /**
     * Each attempt runs WidgetFetchTask in a new scope on the default dispatcher and awaits its
     * result. Only TemporaryFailure triggers another attempt. Example: with attempts = 3 there are
     * at most three fetches, and a third TemporaryFailure is returned as is. An attempts value of
     * 1 or less always means a single fetch.
     */
    suspend fun fetchWithRetry(attempts: Int, apiSession: ApiSession, holder: TrackingHolder, session: WidgetTrackingSession): UpdateResult {
        val scope = CoroutineScopes.create(DispatcherSet.DEFAULT)
        val deferred = CryptoKey.startAsync(scope, null, WidgetFetchTask(apiSession, holder, session, null, 27), 3)
        val result = deferred.await() as UpdateResult
        // Reintentar mientras el resultado sea un fallo temporal
        if (result != TemporaryFailure || attempts <= 1) {
            return result
        }
        // Recursion depth is bounded by the starting attempts value, since it drops by one each
        // time.
        return fetchWithRetry(attempts - 1, apiSession, holder, session)
    }

    /**
     * Shared instances, one per variant, so callers reuse them instead of constructing helpers
     * with raw variant numbers.
     */
    companion object {
        @JvmField
        val VARIANT_17 = WidgetUpdateHelper(17)

        /**
         * Variant 18 is the only one whose parsePrivateKey parses RSA PKCS#1 private keys.
         */
        @JvmField
        val RSA_PKCS1_PRIVATE_KEY_PARSER = WidgetUpdateHelper(18)

        @JvmField
        val VARIANT_19 = WidgetUpdateHelper(19)

        @JvmField
        val VARIANT_20 = WidgetUpdateHelper(20)

        @JvmField
        val VARIANT_22 = WidgetUpdateHelper(22)

        @JvmField
        val VARIANT_25 = WidgetUpdateHelper(25)

        @JvmField
        val VARIANT_26 = WidgetUpdateHelper(26)

        @JvmField
        val VARIANT_27 = WidgetUpdateHelper(27)

        /**
         * Variant 28 makes getFlagValue return the long ad ID cache time flag.
         */
        @JvmField
        val AD_ID_CACHE_TIME_FLAG = WidgetUpdateHelper(28)

        /**
         * Variant 29 falls into the default branch of getFlagValue, the string flag for events
         * cached in no-data mode.
         */
        @JvmField
        val CACHED_EVENTS_FLAG = WidgetUpdateHelper(29)

        /**
         * Schedules widget updates first, then enables the sync job for the same context.
         */
        @JvmStatic
        fun refreshWidgets(context: Context) {
            WidgetUpdateScheduler.schedule(context)
            MessageComposerHelpers.enableSyncJob(context)
        }
    }
}
