/*
 * Builds and supplies the components of a messaging stack, and each instance's byte variant picks
 * the behaviour of some overridden members. createMessaging is the main path: it fetches settings,
 * builds a conversation kit through createConversationKit, gathers extra dependencies through
 * createDependencies (which reads stored colours through loadUserColors), then wires a graph of
 * cached providers and returns the messaging instance wrapped in an outcome. Other members copy
 * byte ranges, create database open helpers, turn qualified executors into dispatchers and look up
 * cipher suites in a shared map under its lock. Two suspend helpers retry a block with capped
 * exponential backoff. The companion reads and writes preferences as protocol-buffer messages and
 * merges unknown wire fields into a message's unknown-field set.
 */
package unnamed

import android.content.Context
import android.security.keystore.KeyGenParameterSpec

import java.io.FileInputStream
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

import zendesk.messaging.android.internal.validation.ConversationFieldService

/**
 * Shared implementation whose behaviour for some members depends on [variant].
 */
class AppModule(@JvmField val variant: Byte) :
  ByteRangeCopier,
  ValueConverter,
  ValueProvider,
  ComponentProvider,
  ModuleContract,
  DatabaseOpenHelperFactory {

  /**
   * Discards source and keeps only variant, so an instance built this way behaves exactly like
   * AppModule(variant).
   */
  constructor(source: Any?, variant: Byte) : this(variant)

  /**
   * Both branches return a new array holding bytes[offset until offset + length]; for example
   * offset 2 and length 3 on a six-byte array copies indices 2, 3 and 4. A range past the end of
   * bytes makes System.arraycopy throw IndexOutOfBoundsException, and a negative length fails when
   * the array is allocated.
   */
  override fun copyRange(offset: Int, length: Int, bytes: ByteArray): ByteArray {
    return when (variant.toInt()) {
      20 -> {
        val copy = ByteArray(length)
        System.arraycopy(bytes, offset, copy, 0, length)
        copy
      }
      else -> {
        val copy = ByteArray(length)
        System.arraycopy(bytes, offset, copy, 0, length)
        copy
      }
    }
  }

  /**
   * Passes each config field unchanged to the platform helper; this method neither checks nor
   * changes any of them.
   */
  override fun create(config: OpenHelperConfig): DatabaseOpenHelper {
    return PlatformDatabaseOpenHelper(
      config.context,
      config.databaseName,
      config.callback,
      config.noBackupDirectory,
      config.allowDataLoss,
    )
  }

  /**
   * Converts any non-null value with its own toString, so the result is always a String.
   */
  override fun convert(value: Any): Any {
    return value.toString()
  }

  /**
   * Variant 4 resolves the executor qualified by BackgroundQualifier and every other variant
   * resolves the one qualified by BlockingQualifier. The cast throws ClassCastException if the
   * container returns something that is not an Executor.
   */
  override fun provide(container: CompositeProvider): Any {
    return when (variant.toInt()) {
      4 -> {
        val executor = container.resolve(QualifiedKey(BackgroundQualifier::class.java, Executor::class.java))
        ExecutorDispatchers.fromExecutor(executor as Executor)
      }
      else -> {
        val executor = container.resolve(QualifiedKey(BlockingQualifier::class.java, Executor::class.java))
        ExecutorDispatchers.fromExecutor(executor as Executor)
      }
    }
  }

  /**
   * Returns OutcomeSuccess holding the messaging instance, or OutcomeFailure holding either an
   * SdkError or the thrown exception. Settings are fetched first because the kit, the dependencies
   * and the provider graph all read them.
   */
  suspend fun createMessaging(component: ComponentHolder, module: AppModule?, readOnly: Boolean): Any {
    try {
      val repository = (component.settingsProvider as CachedProvider).get() as SettingsRepository
      val outcome = repository.fetchSettings() as Outcome
      // A failed settings fetch is passed on as a new failure carrying the same error, and nothing
      // further is built.
      if (outcome is OutcomeFailure) {
        val error = outcome.error()
        return OutcomeFailure(error)
      }
      // Only success and failure are expected here; any other outcome type counts as an unmatched
      // branch.
      if (outcome !is OutcomeSuccess) {
        throw UnmatchedBranchException()
      }
      val settings = outcome.value as MessagingSettings
      val stateHolder = MessageStateHolder()
      val config = settings.config
      val appId = settings.app.appId
      // Without a config or an app id no kit can be created, so the call ends with
      // SdkError.UNAVAILABLE before any provider is built.
      if (config == null || appId == null) {
        val error = SdkError.UNAVAILABLE
        return OutcomeFailure(error)
      }
      // The kit is created before the config values are read because createDependencies and the
      // provider graph both take it.
      val kit = createConversationKit(config, appId, component)

      val app = settings.app
      val sdkConfig = settings.config
      val lightColors = SdkUtils.toColorTheme(settings.lightColors)
      val darkColors = SdkUtils.toColorTheme(settings.darkColors)
      // Missing config sections give showHistory and the app flag false but allowReplies true, so
      // replies stay allowed unless the config turns them off.
      val showHistory = sdkConfig?.conversation?.showHistory ?: false
      val appFlag = sdkConfig?.app?.flags?.enabled ?: false
      val allowReplies = sdkConfig?.conversation?.allowReplies ?: true
      val hideBranding = settings.hideBranding
      val brandName = settings.brandName
      // Roughly one in a thousand sessions is sampled.
      val sampled = RandomSource.defaultInstance.nextInt(1000) == 463
      val sdkVersion = SdkVersion.code
      val attachments = settings.attachments
      val attachmentsEnabled = attachments?.isEnabled() ?: false
      val showTimestamps = settings.showTimestamps
      val showReadReceipts = settings.showReadReceipts
      val showTypingIndicator = settings.showTypingIndicator
      val attachmentsAllowed = sdkConfig?.conversation?.attachmentsAllowed ?: true
      val settingsAppId = app.appId
      val multiConversations = app.multiConversationsEnabled
      // Missing branding and app strings become empty strings, so MessagingConfig always receives
      // non-null text.
      val logoUrl = app.brand?.logoUrl ?: ""
      val status = app.status ?: ""
      val region = app.region ?: ""
      val locale = app.locale ?: ""
      val brand = brandName ?: ""
      val messagingConfig = MessagingConfig(
        settingsAppId, multiConversations, logoUrl, status, region, locale, lightColors, darkColors,
        showHistory, appFlag, hideBranding, brand, allowReplies, sampled, attachmentsEnabled,
        showTimestamps, showReadReceipts, showTypingIndicator, attachmentsAllowed,
      )
      // Gets NoDependencies when multiple conversations are off or module is null, and a full
      // DefaultDependencies bundle otherwise.
      val dependencies = createDependencies(
        settings, module, component, kit, stateHolder, messagingConfig, readOnly,
      ) as DependencyBundle

      // The parent holder supplies the shared storage, context, credentials, scope and dispatching
      // providers that the factories below reuse.
      val parent = component.parent as ComponentHolder
      val graphInputs = GraphInputs(kit, dependencies, stateHolder, messagingConfig)
      val supplierSet = SupplierSet(8)
      val bindingSet = BindingSet(18)
      // Each factory is wrapped by ProviderCache.of, and a later factory takes the earlier cached
      // providers as inputs, so the declarations must stay in this order.
      val kitProvider = ProviderCache.of(KitProviderFactory(graphInputs, 0))
      val kitBindingProvider = ProviderCache.of(KitBindingFactory(graphInputs, 19))
      val storageBridge = ProviderCache.of(ProviderBridge(bindingSet, parent.storageProvider as CachedProvider, 1))
      val secondKitProvider = ProviderCache.of(KitProviderFactory(graphInputs, 1))
      val contextLink = ProviderCache.of(
        LinkedFactory(bindingSet, parent.contextProvider as CachedProvider, secondKitProvider, 0),
      )
      val dispatchingLink = ProviderCache.of(
        LinkedFactory(contextLink, parent.dispatchingFactory as DispatchingFactory, 1),
      )
      val repositoryProvider = ProviderCache.of(
        RepositoryFactory(
          storageBridge,
          parent.credentialsProvider as CachedProvider,
          dispatchingLink,
          kitProvider,
          parent.logSink as LogSink,
          parent.sourceFactory as SourceFactory,
        ),
      )
      val scopedKitProvider = ProviderCache.of(LinkedFactory(kitProvider, parent.scopeProvider as CachedProvider, 4))
      val supplierLink = ProviderCache.of(
        LinkedFactory(supplierSet, parent.contextProvider as CachedProvider, secondKitProvider, 2),
      )
      val supplierDispatchLink = ProviderCache.of(
        LinkedFactory(supplierLink, parent.dispatchingFactory as DispatchingFactory, 3),
      )
      val cacheBridge = ProviderBridge(parent.cacheProvider as CachedProvider)
      val sourceProvider = ProviderCache.of(SourceFactory(supplierSet, parent.storageProvider as CachedProvider, 1))
      val compositeProvider = ProviderCache.of(
        CompositeProvider(
          parent.settingsProvider as CachedProvider,
          supplierDispatchLink,
          cacheBridge,
          sourceProvider,
          parent.scopeProvider as CachedProvider,
          4,
        ),
      )
      val supplierProvider = ProviderCache.of(SupplierFactory(supplierSet, 4))
      val combinedRepositoryProvider = ProviderCache.of(
        CombinedFactory(repositoryProvider, parent.scopeProvider as CachedProvider, kitProvider, 4),
      )
      val monitorProvider = parent.monitorProvider as CachedProvider
      val scopeProvider = parent.scopeProvider as CachedProvider
      val sourceFactory = parent.sourceFactory as SourceFactory
      // The store factory's inputs are set field by field before it is wrapped, so every field has
      // to be assigned before storeProvider is first asked for a value.
      val storeFactory = StoreFactory()
      storeFactory.monitor = monitorProvider
      storeFactory.scope = scopeProvider
      storeFactory.source = sourceFactory
      storeFactory.scopedKit = scopedKitProvider
      storeFactory.kit = kitProvider
      storeFactory.composite = compositeProvider
      storeFactory.supplier = supplierProvider
      storeFactory.repository = combinedRepositoryProvider
      val storeProvider = ProviderCache.of(storeFactory)
      val clientProvider = ProviderCache.of(
        CombinedFactory(repositoryProvider, parent.clientFactory as ClientFactory, storeProvider, 2),
      )
      // This provider sits at the top of the graph and takes the kit binding, scope, lifecycle,
      // kit and client providers.
      val messagingProvider: InstanceProvider = ProviderCache.of(
        CompositeProvider(
          kitBindingProvider,
          parent.scopeProvider as CachedProvider,
          parent.lifecycleProvider as CachedProvider,
          kitProvider,
          clientProvider,
          7,
        ),
      )
      ProviderCache.of(ClientFactory(graphInputs, 25))
      // Asking the top provider for a value is what builds the chain of dependent providers under
      // it.
      val messaging = messagingProvider.get() as MessagingInstance
      return OutcomeSuccess(messaging)
    } catch (e: Exception) {
      // Cancellation is rethrown so the caller's coroutine is still cancelled; every other
      // exception is returned as an OutcomeFailure instead of escaping.
      if (e is CancellationException) {
        throw e
      }
      return OutcomeFailure(e)
    }
  }

  /**
   * Always returns a one-element list holding a call-adapter factory bound to the given executor,
   * which may be null.
   */
  fun callAdapterFactories(executor: Executor?): List<*> {
    return Collections.singletonList(ExecutorCallAdapterFactory(executor))
  }

  /**
   * Returns the shared immutable empty list, so callers cannot add converter factories to it.
   */
  fun converterFactories(): List<*> {
    return Collections.EMPTY_LIST
  }

  /**
   * Variant 15 returns JSON converters registered for "application/json", variant 16 returns a
   * JsonWrapper around a new JSON instance, and any other variant returns the default dispatcher
   * once checkProvided has accepted it.
   */
  override fun get(): Any {
    return when (this.variant.toInt()) {
      15 -> {
        val json = JsonFactory.create(JsonSetup(9))
        val mediaTypePattern = MediaTypes.PATTERN
        JsonConverters.create(json, MediaTypeParser.parse("application/json"))
      }
      16 -> {
        val json = JsonFactory.create(JsonSetup(9))
        JsonWrapper(json)
      }
      else -> {
        val dispatcher = DispatcherHolder.defaultDispatcher
        Checks.checkProvided(dispatcher)
        dispatcher
      }
    }
  }

  /**
   * Looks up a cipher suite by its Java name, also trying the "TLS_" / "SSL_" counterpart.
   */
  @Synchronized
  fun cipherSuiteForJavaName(javaName: String): CipherSuiteEntry {
    // The shared instances map is locked for the whole lookup and insert, so two threads cannot
    // both miss and each store their own entry for the same name.
    val instances = CipherSuiteEntry.instances
    synchronized(instances) {
    // A direct hit on the requested name is returned at once and nothing is written to the map.
    var suite = instances.get(javaName) as CipherSuiteEntry?
    if (suite == null) {
      // The prefix test is case-sensitive and substring(4) removes the four-character prefix; for
      // example "TLS_RSA_WITH_AES_128_CBC_SHA" is also looked up as
      // "SSL_RSA_WITH_AES_128_CBC_SHA". Names with neither prefix are looked up again unchanged.
      suite = instances.get(
        if (javaName.startsWith("TLS_", false)) "SSL_" + javaName.substring(4)
        else if (javaName.startsWith("SSL_", false)) "TLS_" + javaName.substring(4)
        else javaName,
      ) as CipherSuiteEntry?
      if (suite == null) {
        // When neither spelling is in the map, a new entry is made that carries the requested
        // name.
        suite = CipherSuiteEntry(javaName)
      }
      // The result is stored under the requested name even when it was found under the other
      // prefix, so the next lookup for this name hits directly.
      instances.put(javaName, suite)
    }
    return suite
    }
  }

  /**
   * Builds a KitConfig from the SDK config and the base URL in the core settings, then loads the
   * kit using the context and scope taken from component.
   */
  suspend fun createConversationKit(config: SdkConfig, appId: String, component: ComponentHolder): ConversationKit {
    val baseUrl = ((component.credentialsProvider as CachedProvider).get() as CoreSettings).baseUrl
    val app = config.app
    val retry = config.retry
    val descriptor = AppDescriptor(app.id, app.status, app.name, app.flags.enabled)
    val channelId = config.channel.id
    val conversation = config.conversation
    val automation = conversation.automation
    // When automation is absent, the three flags default to false, the limit stays null and the
    // timeout defaults to 60 seconds.
    val automationEnabled = automation?.enabled ?: false
    val automationVisible = automation?.visible ?: false
    val automationPersistent = automation?.persistent ?: false
    val automationLimit = automation?.limit
    val timeoutSeconds = automation?.timeoutSeconds ?: 60
    val automationConfig = AutomationConfig(
      automationEnabled, automationVisible, automationPersistent, automationLimit, timeoutSeconds,
    )
    val conversationConfig = ConversationConfig(
      conversation.key, conversation.showHistory, conversation.allowReplies, automationConfig,
    )
    // Retry timings arrive in seconds and are turned into durations before they reach RetryPolicy.
    val initialDelay = CoroutineUtils.toDuration(retry.timing.initialSeconds, TimeUnitKind.SECONDS)
    val maxDelay = CoroutineUtils.toDuration(retry.timing.maxSeconds, TimeUnitKind.SECONDS)
    val retryPolicy = RetryPolicy(retry.maxRetries, retry.multiplier, initialDelay, maxDelay)
    val kitConfig = KitConfig(descriptor, channelId, baseUrl, conversationConfig, retryPolicy)
    val context = (component.contextProvider as CachedProvider).get() as Context
    val scope = (component.scopeProvider as CachedProvider).get() as SdkScope
    // The kit is loaded under a key built from appId, so it is tied to this app id.
    val key = KeyedFactory(appId, 5)
    val kit = KitLoader(false, context).load(key, kitConfig, scope) as ConversationKit
    // The listener is added only after loading finishes, so it receives only events raised after
    // this point.
    kit.addListener(KitEventListener(component, 3))
    return kit
  }

  suspend fun createDependencies(
    settings: MessagingSettings,
    module: AppModule?,
    component: ComponentHolder,
    kit: ConversationKit,
    stateHolder: MessageStateHolder,
    config: MessagingConfig,
    readOnly: Boolean,
  ): Any {
    // Returns early when multiple conversations are disabled or module is null; in that case no
    // stored colours are read and no component is built.
    if (!settings.app.multiConversationsEnabled || module == null) {
      return NoDependencies.INSTANCE
    }
    val startContext = (component.contextProvider as CachedProvider).get() as Context
    // Reads stored user colours for this app id; the result can be null, so both colour lookups
    // below use safe calls.
    val colors = loadUserColors(startContext, config.appId, readOnly) as ColorPreferences?
    val environment = ((component.credentialsProvider as CachedProvider).get() as CoreSettings).environment
    val baseUrl = ((component.credentialsProvider as CachedProvider).get() as CoreSettings).baseUrl
    val context = (component.contextProvider as CachedProvider).get() as Context
    val scope = (component.scopeProvider as CachedProvider).get() as SdkScope
    val primaryHolder = ComponentHolders.wrap(colors?.primaryColors())
    val secondaryHolder = ComponentHolders.wrap(colors?.secondaryColors())
    val monitor = (component.monitorProvider as CachedProvider).get() as SessionMonitor
    val callback = ComponentCallback(component, 9)
    val applicationContext = context.applicationContext
    // Missing colour holders are replaced with empty ComponentHolder instances, so
    // MessagingComponent always gets non-null primary and secondary values.
    val primary = primaryHolder ?: ComponentHolder()
    val secondary = secondaryHolder ?: ComponentHolder()
    val firstCallbacks = CallbackSet(4)
    val secondCallbacks = CallbackSet(5)
    val mappers = MapperSet(11)
    val suppliers = SupplierSet(2)
    val firstBindings = BindingSet(6)
    val handlers = HandlerSet(24)
    val secondBindings = BindingSet(19)
    val parsers = ParserSet(25)
    val firstConverters = ConverterSet(19)
    val thirdBindings = BindingSet(29)
    // The component holds the binding, supplier and mapper sets together with the context, base
    // URL, config, kit, scope, colours, state holder and monitor; the providers read below come
    // from it.
    val messagingComponent = MessagingComponent(
      mappers, suppliers, firstBindings, handlers, secondBindings, parsers, firstConverters, thirdBindings,
      applicationContext, baseUrl, config, kit, callback, scope, primary, secondary, stateHolder,
      firstCallbacks, secondCallbacks, monitor,
    )
    val registry = ServiceRegistry.instances
    JsonFactory.create(JsonSetup(9))
    val contextSuppliers = SupplierSet(4)
    LinkedHashMap<Any, Any>()
    val contextBinding = ContextBinding(contextSuppliers, context)
    val appContext = context.applicationContext
    val kitAppId = kit.getConfig().app.id
    val json = JsonFactory.create(JsonSetup(9))
    val graphInputs = GraphInputs(appContext, kitAppId, json)
    // The API factory from the component builds the ConversationFieldService client.
    val apiFactory = messagingComponent.apiFactoryProvider.get() as ApiFactory
    val service = apiFactory.create(ConversationFieldService::class.java) as ConversationFieldService
    val eventRelayProvider = messagingComponent.eventRelayProvider
    eventRelayProvider.get() as EventRelay
    val converters = ConverterSet(6)
    val defaultDispatcher = DispatcherHolder.defaultDispatcher
    val ioDispatcher = IoDispatcherHolder.ioDispatcher
    // The IO dispatcher is checked with checkProvided before it is passed to DefaultDependencies.
    Checks.checkProvided(ioDispatcher)
    val eventRelay = eventRelayProvider.get() as EventRelay
    val featureFlags = messagingComponent.featureProvider.get() as FeatureFlags
    // The bundle combines the environment, config, kit, monitor, scope, context binding,
    // component, graph inputs, converters, state holder, IO dispatcher, event relay and feature
    // flags.
    return DefaultDependencies(
      environment, config, kit, monitor, scope, contextBinding, messagingComponent, graphInputs,
      converters, stateHolder, ioDispatcher, eventRelay, featureFlags,
    )
  }

  /**
   * Opens a data store with a fixed store name and the app id, using a JSON serializer, and reads
   * user colours from it on the repository's own dispatcher.
   */
  suspend fun loadUserColors(context: Context, appId: String, readOnly: Boolean): Any? {
    val json = JsonFactory.create(JsonSetup(9))
    val serializerAdapter = JsonSerializerAdapter(json)
    val store = SdkUtils.createDataStore(
      "zendesk.android.internal.usercolors",
      context,
      StoreSerializer(serializerAdapter),
      appId,
    )
    val repository = UserColorsRepository(store, 1)
    val dispatchingFactory = DispatchingFactory(repository, 17)
    val dispatcher = repository.dispatcher
    // In read-only mode a single task of kind 1 runs and its result is returned.
    if (readOnly) {
      return CoroutineUtils.runIn(dispatcher, UserColorsTask(repository, null, 1))
    }
    // Otherwise a task of kind 0 runs first; its result is dropped, and then a task of kind 1 runs
    // against the factory's source repository and its result is returned.
    CoroutineUtils.runIn(dispatcher, UserColorsTask(repository, null, 0))
    val source = dispatchingFactory.source as UserColorsRepository
    return CoroutineUtils.runIn(source.dispatcher, UserColorsTask(source, null, 1))
  }

  /**
   * Runs [block] up to [times] times, waiting an exponentially growing delay (capped at [maxDelay])
   * after each failed attempt; the last attempt is not guarded.
   */
  suspend fun retryWithBackoff(
    times: Int,
    initialDelay: Long,
    maxDelay: Long,
    factor: Double,
    block: suspend () -> Any?,
  ): Any? {
    // The delay is multiplied before each wait, so the first wait is already initialDelay * factor
    // and not initialDelay itself.
    var currentDelay = initialDelay
    // Runs times - 1 guarded attempts; when times is 1 or less the loop does nothing and only the
    // final attempt runs.
    repeat(times - 1) {
      try {
        return block()
      } catch (e: Exception) {
        // Failed attempts are retried after the delay below.
      }
      // For example, with initialDelay 100, factor 2 and maxDelay 500, the waits are 200, 400,
      // then 500, and stay at 500 after that.
      currentDelay = (currentDelay * factor).toLong()
      if (currentDelay > maxDelay) {
        currentDelay = maxDelay
      }
      DelayUtils.delayFor(currentDelay)
    }
    // Exceptions from this last attempt reach the caller, so a caller sees a failure only once
    // every attempt has failed.
    return block()
  }

  /**
   * Runs [block] until it succeeds or [shouldRetry] rejects the thrown exception.
   */
  suspend fun retryWhile(
    shouldRetry: (Exception) -> Boolean,
    initialDelay: Long,
    maxDelay: Long,
    factor: Double,
    block: suspend () -> Any?,
  ): Any? {
    // No attempt limit exists, so the only ways out are a success or an exception that shouldRetry
    // rejects.
    var currentDelay = initialDelay
    while (true) {
      try {
        return block()
      } catch (e: Exception) {
        if (!shouldRetry(e)) {
          // A rejected exception is rethrown as it is, so the caller sees the real cause of the
          // failure.
          throw e
        }
        // Backoff grows as in retryWithBackoff; for example 50 with factor 3 and cap 1000 gives
        // waits of 150, 450, 1000, 1000.
        currentDelay = (currentDelay * factor).toLong()
        if (currentDelay > maxDelay) {
          currentDelay = maxDelay
        }
        DelayUtils.delayFor(currentDelay)
      }
    }
  }

  companion object {
    /**
     * A single mutable static slot that any code can read or replace.
     */
    @JvmField
    var sharedHolder: SharedHolder? = null

    /**
     * Shared instances, one for each listed variant value; SECOND_VARIANT_14 is a separate object
     * that has the same variant as VARIANT_14.
     */
    @JvmField
    val VARIANT_1 = AppModule(1)

    @JvmField
    val VARIANT_2 = AppModule(2)

    @JvmField
    val VARIANT_3 = AppModule(3)

    @JvmField
    val VARIANT_4 = AppModule(4)

    @JvmField
    val VARIANT_5 = AppModule(5)

    @JvmField
    val VARIANT_6 = AppModule(6)

    @JvmField
    val VARIANT_7 = AppModule(7)

    @JvmField
    val VARIANT_8 = AppModule(8)

    @JvmField
    val VARIANT_10 = AppModule(10)

    @JvmField
    val VARIANT_11 = AppModule(11)

    @JvmField
    val VARIANT_13 = AppModule(13)

    @JvmField
    val VARIANT_14 = AppModule(14)

    @JvmField
    val SECOND_VARIANT_14 = AppModule(14)

    /**
     * Unlike cipherSuiteForJavaName, this always creates a new entry and replaces any existing
     * entry under the same name.
     */
    @JvmStatic
    fun registerCipherSuite(javaName: String): CipherSuiteEntry {
      val suite = CipherSuiteEntry(javaName)
      synchronized(CipherSuiteEntry.instances) {
        CipherSuiteEntry.instances.put(javaName, suite)
      }
      return suite
    }

    @JvmStatic
    fun readPreferences(stream: FileInputStream): MutablePreferenceStore? {
      val preferenceMap: PreferenceMapProto
      try {
        preferenceMap = PreferenceMapProto.parseFrom(stream)
      } catch (e: InvalidProtoException) {
        // Parse errors are rethrown as DataCorruptionException, and the original exception is kept
        // as the cause.
        throw DataCorruptionException("Unable to parse preferences proto.", e)
      }
      val pairs = arrayOf<PreferencePair>()
      val preferences = MutablePreferenceStore(false)
      val copiedPairs = Arrays.copyOf(pairs, 0)
      preferences.checkNotFrozen()
      if (copiedPairs.isNotEmpty()) {
        throw NullPointerException()
      }
      val entries = preferenceMap.preferencesMap()
      for (entry in entries.entries) {
        val name = entry.key as String
        val value = entry.value as PreferenceValueProto
        val valueCase = value.valueCaseNumber()
        // A value case of 0 means no value was set, so it maps to -1 and is rejected. Any other
        // case is mapped through the ordinals table before it is matched.
        when (if (valueCase == 0) -1 else ValueCaseMappings.ordinals[EnumOrdinals.ordinalOf(valueCase)]) {
          -1 -> throw DataCorruptionException("Value case is null.", null)
          1 -> preferences.setUnchecked(PreferenceKey(name), value.booleanValue())
          2 -> preferences.setUnchecked(PreferenceKey(name), value.floatValue())
          3 -> preferences.setUnchecked(PreferenceKey(name), value.doubleValue())
          4 -> preferences.setUnchecked(PreferenceKey(name), value.intValue())
          5 -> preferences.setUnchecked(PreferenceKey(name), value.longValue())
          6 -> {
            val key = PreferenceKey(name)
            val text = value.stringValue()
            preferences.setUnchecked(key, text)
          }
          7 -> {
            val key = PreferenceKey(name)
            val strings = value.stringSetValue().strings()
            // String sets are copied into a Kotlin Set, so a string repeated in the stored list
            // appears only once.
            preferences.setUnchecked(key, strings.toSet())
          }
          8 -> {
            val key = PreferenceKey(name)
            val data = value.bytesValue()
            val size = data.size()
            val bytes: ByteArray
            // Empty byte values reuse the shared empty array instead of allocating a new one.
            if (size == 0) {
              bytes = ProtoInternals.EMPTY_BYTES
            } else {
              bytes = ByteArray(size)
              data.copyInto(size, bytes)
            }
            preferences.setUnchecked(key, bytes)
          }
          9 -> throw DataCorruptionException("Value not set.", null)
          else -> {
            // An unmatched mapped case is reported and null is returned in place of a store.
            BranchFailures.noBranchMatched()
            return null
          }
        }
      }
      val snapshot = preferences.asMap()
      // The entries are copied into a LinkedHashMap, so the returned store keeps the order in
      // which entries were read.
      val copy = LinkedHashMap(snapshot)
      return MutablePreferenceStore(copy, true)
    }

    @JvmStatic
    @Throws(ProtoWriteException::class)
    fun writePreferences(preferences: Any, output: ProtoOutput): Unit? {
      val map = (preferences as MutablePreferenceStore).asMap()
      val mapBuilder = PreferenceMapProto.newBuilder()
      for (entry in map.entries) {
        val key = entry.key as PreferenceKey
        val value = entry.value
        val name = key.name
        val protoValue: PreferenceValueProto
        if (value is Boolean) {
          val builder = PreferenceValueProto.newBuilder()
          val booleanValue = value
          // copyOnWrite is called before each change to a builder's instance, so the change goes
          // to the builder's own copy and not to a message that was already built.
          builder.copyOnWrite()
          (builder.instance as PreferenceValueProto).setBoolean(booleanValue)
          protoValue = builder.build() as PreferenceValueProto
        } else if (value is Float) {
          val builder = PreferenceValueProto.newBuilder()
          val floatValue = (value as Number).toFloat()
          builder.copyOnWrite()
          (builder.instance as PreferenceValueProto).setFloat(floatValue)
          protoValue = builder.build() as PreferenceValueProto
        } else if (value is Double) {
          val builder = PreferenceValueProto.newBuilder()
          val doubleValue = (value as Number).toDouble()
          builder.copyOnWrite()
          (builder.instance as PreferenceValueProto).setDouble(doubleValue)
          protoValue = builder.build() as PreferenceValueProto
        } else if (value is Int) {
          val builder = PreferenceValueProto.newBuilder()
          val intValue = (value as Number).toInt()
          builder.copyOnWrite()
          (builder.instance as PreferenceValueProto).setInteger(intValue)
          protoValue = builder.build() as PreferenceValueProto
        } else if (value is Long) {
          val builder = PreferenceValueProto.newBuilder()
          val longValue = (value as Number).toLong()
          builder.copyOnWrite()
          (builder.instance as PreferenceValueProto).setLong(longValue)
          protoValue = builder.build() as PreferenceValueProto
        } else if (value is String) {
          val builder = PreferenceValueProto.newBuilder()
          val text = value
          builder.copyOnWrite()
          (builder.instance as PreferenceValueProto).setString(text)
          protoValue = builder.build() as PreferenceValueProto
        } else if (value is Set<*>) {
          val builder = PreferenceValueProto.newBuilder()
          val setBuilder = StringSetProto.newBuilder()
          // Set elements are added as they are; this code does not check that they are strings.
          val strings = value as Iterable<*>
          setBuilder.copyOnWrite()
          (setBuilder.instance as StringSetProto).addAllStrings(strings)
          builder.copyOnWrite()
          (builder.instance as PreferenceValueProto).setStringSet(setBuilder.build() as StringSetProto)
          protoValue = builder.build() as PreferenceValueProto
        } else {
          if (value !is ByteArray) {
            // Any other value type is reported with its class name and stops serialization before
            // anything is written.
            Errors.illegalState("PreferencesSerializer does not support type: " + value.javaClass.name)
            return null
          }
          val builder = PreferenceValueProto.newBuilder()
          val bytes = value
          // Copies the whole array from offset 0, so changes made to it later do not alter the
          // stored value.
          val literal = ByteStringData.copyFrom(0, bytes.size, bytes)
          builder.copyOnWrite()
          (builder.instance as PreferenceValueProto).setBytes(literal)
          protoValue = builder.build() as PreferenceValueProto
        }
        mapBuilder.copyOnWrite()
        (mapBuilder.instance as PreferenceMapProto).mutablePreferencesMap().put(name, protoValue)
      }
      val message: ProtoMessage = mapBuilder.build() as PreferenceMapProto
      val serializedSize = message.serializedSize(null)
      val logger = ProtoOutputStream.logger
      // The buffer is capped at 4096 bytes; for example a 10000-byte message uses 4096 and a
      // 300-byte message uses 300.
      val bufferSize = if (serializedSize > 4096) 4096 else serializedSize
      val stream = ProtoOutputStream(output, bufferSize)
      message.writeTo(stream)
      // Bytes still in the buffer after writeTo are written out only if any remain.
      if (stream.position > 0) {
        stream.flushBuffer()
      }
      return Unit
    }

    /**
     * Reads the field at the reader's current tag into [target], recursing into groups.
     */
    @JvmStatic
    fun mergeUnknownField(depth: Int, reader: FieldReader, target: Any): Boolean {
      val input = reader.input as FieldInput
      val tag = reader.tag
      val fieldNumber = tag ushr 3
      val wireType = tag and 7
      return when (wireType) {
        0 -> {
          reader.requireWireType(0)
          val value = input.readVarint64()
          (target as UnknownFields).storeField(fieldNumber shl 3, value)
          true
        }
        1 -> {
          reader.requireWireType(1)
          val value = input.readFixed64()
          (target as UnknownFields).storeField(fieldNumber shl 3 or 1, value)
          true
        }
        2 -> {
          val bytes = reader.readBytes()
          (target as UnknownFields).storeField(fieldNumber shl 3 or 2, bytes)
          true
        }
        3 -> {
          val group = UnknownFields.newInstance()
          val groupTag = fieldNumber shl 3
          val nextDepth = depth + 1
          // Groups may be nested up to 100 levels deep; a deeper group is reported as malformed
          // and stops the merge.
          if (nextDepth < 100) {
            // Reads nested fields until the input ends or a nested call returns false, which an
            // end-group tag causes.
            while (reader.nextFieldNumber() != Int.MAX_VALUE && mergeUnknownField(nextDepth, reader, group)) {
            }
            // The closing tag must be the group's tag with wire type 4; for field 3 that is 28.
            // Only then is the group frozen and stored.
            if ((groupTag or 4) == reader.tag) {
              if (group.isMutable) {
                group.isMutable = false
              }
              (target as UnknownFields).storeField(groupTag or 3, group)
              true
            } else {
              ProtoErrors.malformed("Protocol message end-group tag did not match expected tag.")
              false
            }
          } else {
            ProtoErrors.malformed(
              "Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.",
            )
            false
          }
        }
        4 -> {
          // An end-group tag returns false so the enclosing group loop stops; at depth 0 there is
          // no open group, so the tag is also reported as malformed.
          if (depth != 0) {
            false
          } else {
            ProtoErrors.malformed("Protocol message end-group tag did not match expected tag.")
            false
          }
        }
        5 -> {
          reader.requireWireType(5)
          val value = input.readFixed32()
          (target as UnknownFields).storeField(5 or (fieldNumber shl 3), value)
          true
        }
        else -> {
          // Wire types 6 and 7 are not defined, so they are reported as invalid.
          ProtoErrors.invalidWireType()
          false
        }
      }
    }

    @JvmStatic
    fun mutableUnknownFields(message: Any): UnknownFields {
      val liteMessage = message as LiteMessage
      var fields = liteMessage.unknownFields
      if (fields === UnknownFields.DEFAULT) {
        fields = UnknownFields.newInstance()
        liteMessage.unknownFields = fields
      }
      return fields
    }
  }
}
