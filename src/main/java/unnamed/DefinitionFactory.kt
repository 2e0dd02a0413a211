/*
 * Builds the objects behind dependency definitions. Each instance carries a fixed kind byte, and
 * invoke switches on it to create one kind of object from its two arguments. For most kinds p1 is
 * a Scope, and collaborators are resolved from it by type, plus a string qualifier for
 * dispatchers, HTTP clients, preferences and the tracking scope. Kinds 20, 21 and 23 resolve
 * LogFlags, the type kind 3 builds, so the widgets_params resource decides their logging. Kinds 9
 * to 12 and 15 take plain values instead. Arguments are cast unchecked, so a wrong pair for a kind
 * throws ClassCastException.
 */
package unnamed

import android.app.Application
import android.content.SharedPreferences
import com.velrilio.widgets.lib.analytics.TrackingEnvironment
import com.velrilio.widgets.lib.domain.database.EditWidgetDatabase
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Fixed at construction, so every call of invoke takes the same branch. Values outside 0 to 28,
 * including negative bytes, land in the else branch.
 */
class DefinitionFactory(@JvmField val kind: Byte) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                // A new single-thread executor is created on each invocation, so each resulting
                // dispatcher runs its work on its own thread.
                val single = Executors.newSingleThreadExecutor()
                return ExecutorDispatcher(single)
            }
            // Kinds 1 and 2 return the library's shared dispatchers rather than new objects.
            1 -> return Dispatchers.Default
            2 -> return Dispatchers.IO
            3 -> {
                // Reads "log=app", "log=api" and "log=tracking" entries from the comma separated widgets_params resource.
                val context = DeviceUtils.getContext(p1 as Scope)
                // The resource is looked up by name at run time. A result of 0 means it is absent,
                // and then all three flags stay false.
                val resId = context.resources.getIdentifier("widgets_params", "string", context.packageName)
                var appLog = false
                var apiLog = false
                var trackingLog = false
                if (resId != 0) {
                    // Lowercasing with Locale.ENGLISH makes keys and values case-insensitive
                    // without depending on the device locale. Example: "Log = API, foo=bar" gives
                    // the chunks "log = api" and " foo=bar". The first trims to key log and value
                    // api and sets apiLog; the second has an unknown key and is ignored.
                    val text = context.resources.getString(resId).lowercase(Locale.ENGLISH)
                    val pairs = text.split(',')
                    pairs.forEach { chunk ->
                        val kv = chunk.split('=')
                        // Chunks with no '=' or with more than one, such as "log=app=x", are
                        // skipped. Unknown values are ignored, and repeated entries only set a
                        // flag true again.
                        if (kv.size == 2) {
                            val key = kv[0].trim()
                            val value = kv[1].trim()
                            when (key) {
                                "log" -> {
                                    when (value) {
                                        "app" -> appLog = true
                                        "api" -> apiLog = true
                                        "tracking" -> trackingLog = true
                                    }
                                }
                            }
                        }
                    }
                }
                return LogFlags(appLog = appLog, apiLog = apiLog, trackingLog = trackingLog)
            }
            4 -> {
                // Kinds 4, 6 and 26 each wrap the Android context obtained from the scope.
                val observer = AppContextProvider(DeviceUtils.getContext(p1 as Scope))
                return observer
            }
            5 -> {
                val logger = (p1 as Scope).get<AppLogger>(AppLogger::class, null, null)
                return AppLoggerAdapter(logger)
            }
            6 -> {
                val provider = ResourceProvider(DeviceUtils.getContext(p1 as Scope))
                return provider
            }
            7 -> {
                // Kinds 7 and 8 both resolve the EventDispatcher and hand it to a different
                // consumer.
                val bus = (p1 as Scope).get<EventDispatcher>(EventDispatcher::class, null, null)
                return WidgetDataCache(bus)
            }
            8 -> {
                val bus = (p1 as Scope).get<EventDispatcher>(EventDispatcher::class, null, null)
                return ResourceLoader(bus)
            }
            9 -> {
                // Adds an element to a context while keeping the continuation interceptor at the end.
                val msg = (p1 as CoroutineContext)
                val elem = (p2 as CoroutineContext.Element)
                var folded: CoroutineContext = elem
                // Removing elem's key first means elem replaces any element of the same key in p1.
                // If nothing else remains, elem alone is the result.
                val minus = msg.minusKey(elem.key)
                if (minus !== EmptyCoroutineContext) {
                    // When an interceptor remains, it becomes c's first argument, paired with elem
                    // alone if nothing else is left, or else with c(elem, rest). Without an
                    // interceptor, elem and the remainder go to c directly.
                    val interceptor = minus[ContinuationInterceptor]
                    folded = interceptor?.let {
                        val rest = minus.minusKey(ContinuationInterceptor)
                        if (rest === EmptyCoroutineContext) {
                            kotlin.coroutines.c(it, elem)
                        } else {
                            kotlin.coroutines.c(it, kotlin.coroutines.c(elem, rest))
                        }
                    } ?: kotlin.coroutines.c(elem, minus)
                }
                return folded
            }
            10 -> {
                // Returns p1 unchanged, but p2 is still cast to an Element, so a different type
                // there throws.
                val flag = p1 as Boolean
                val element = p2 as CoroutineContext.Element
                return flag
            }
            // Kinds 11 and 12 both add element p2 to context p1 with the standard plus operator.
            11 -> {
                val ctxA = p1 as CoroutineContext
                val ctxB = p2 as CoroutineContext.Element
                return ctxA + ctxB
            }
            12 -> return (p1 as CoroutineContext) + (p2 as CoroutineContext.Element)
            13 -> {
                // A missing Application binding surfaces as ResolutionException with a setup hint,
                // not as the raw ResolveException.
                val root = try {
                    (p1 as Scope).get<Application>(Application::class, null, null)
                } catch (e: ResolveException) {
                    throw ResolutionException("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.", 3)
                }
                // Registers five type converters and one migration from schema 1 to 2, under the
                // database name EditWidgetDatabase, before build.
                val migration = DatabaseBuilders.createDatabaseBuilder<EditWidgetDatabase>(root, EditWidgetDatabase::class.java, "EditWidgetDatabase").apply {
                    converters.add(WidgetConverter())
                    converters.add(WidgetStyleConverter())
                    converters.add(WidgetColorConverter())
                    converters.add(WidgetSizeConverter())
                    converters.add(WidgetListConverter())
                    addMigrations(WidgetDatabaseMigration(1, 2))
                    allowMainThreadQueries = false
                    multiInstanceInvalidation = true
                    fallbackToDestructiveMigration = true
                    createFromAsset = true
                }.build()
                return migration
            }
            14 -> {
                val databaseManager = (p1 as Scope).get<EditWidgetDatabase>(EditWidgetDatabase::class, null, null)
                // The DAO comes from the database that the scope resolves, so it shares that
                // instance.
                val repository = databaseManager.widgetDao
                return repository
            }
            // Returns the plain equality of the two arguments, boxed as Any.
            15 -> return p1 == p2
            // Collaborators are resolved by type, and the local names do not match their types;
            // for example, router holds the SettingsRepository. The three dispatchers are resolved
            // as api, default, io but reach the constructor as default, api, io.
            16 -> {
                val bus = (p1 as Scope).get<EventDispatcher>(EventDispatcher::class, null, null)
                val credentialsRepository = p1.get<CredentialsRepository>(CredentialsRepository::class, null, null)
                val newsRepository = p1.get<WidgetRepository>(WidgetRepository::class, null, null)
                val router = p1.get<SettingsRepository>(SettingsRepository::class, null, null)
                val settings = p1.get<AppLogger>(AppLogger::class, null, null)
                val reporter = p1.get<AppConfig>(AppConfig::class, null, null)
                val tracker = p1.get<BitmapCacheLoader>(BitmapCacheLoader::class, null, null)
                val logoCache = p1.get<WidgetChartUpdater>(WidgetChartUpdater::class, null, null)
                val locale = p1.get<ResourceProvider>(ResourceProvider::class, null, null)
                val dispatcher = p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, StringQualifier("apiDispatcher"), null)
                val scope = p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, StringQualifier("defaultDispatcher"), null)
                val cache = p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, StringQualifier("ioDispatcher"), null)
                return PortfolioViewModel(bus, credentialsRepository, newsRepository, router, settings, reporter, tracker, logoCache, locale, scope, dispatcher, cache)
            }
            // Resolves the same nine collaborators as kind 16 in the same order. The dispatchers
            // again reach the constructor as default, api, io.
            17 -> {
                val quoteEventBus = (p1 as Scope).get<EventDispatcher>(EventDispatcher::class, null, null)
                val orderData = p1.get<CredentialsRepository>(CredentialsRepository::class, null, null)
                val orderTracker = p1.get<WidgetRepository>(WidgetRepository::class, null, null)
                val intentRenderer = p1.get<SettingsRepository>(SettingsRepository::class, null, null)
                val appConfig = p1.get<AppLogger>(AppLogger::class, null, null)
                val chartLoader = p1.get<AppConfig>(AppConfig::class, null, null)
                val imageLoader = p1.get<BitmapCacheLoader>(BitmapCacheLoader::class, null, null)
                val chartCache = p1.get<WidgetChartUpdater>(WidgetChartUpdater::class, null, null)
                val chartManager = p1.get<ResourceProvider>(ResourceProvider::class, null, null)
                val chartEngine = p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, StringQualifier("apiDispatcher"), null)
                val orderOperations = p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, StringQualifier("defaultDispatcher"), null)
                val chartRepository = p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, StringQualifier("ioDispatcher"), null)
                return InstrumentHost(quoteEventBus, orderData, orderTracker, intentRenderer, appConfig, chartLoader, imageLoader, chartCache, chartManager, orderOperations, chartEngine, chartRepository)
            }
            // Adds WidgetDataCache to the set. In the constructor call the AppLogger comes before
            // the SettingsRepository, the reverse of resolution order, and the dispatchers follow
            // as default, api, io.
            18 -> {
                val widgetLabels = (p1 as Scope).get<EventDispatcher>(EventDispatcher::class, null, null)
                val sdkAdapter = p1.get<CredentialsRepository>(CredentialsRepository::class, null, null)
                val sdkMonitor = p1.get<WidgetRepository>(WidgetRepository::class, null, null)
                val sdkRouter = p1.get<SettingsRepository>(SettingsRepository::class, null, null)
                val sdkCoroutineScope = p1.get<AppLogger>(AppLogger::class, null, null)
                val sdkLanguageProvider = p1.get<AppConfig>(AppConfig::class, null, null)
                val sdkCoordinateMapper = p1.get<BitmapCacheLoader>(BitmapCacheLoader::class, null, null)
                val sdkMenuAdapterFactory = p1.get<WidgetChartUpdater>(WidgetChartUpdater::class, null, null)
                val sdkAttachedView = p1.get<WidgetDataCache>(WidgetDataCache::class, null, null)
                val sdkSslSocketFactory = p1.get<ResourceProvider>(ResourceProvider::class, null, null)
                val sdkXmlConfig = p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, StringQualifier("apiDispatcher"), null)
                val sdkHandlerContribution = p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, StringQualifier("defaultDispatcher"), null)
                val factory = p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, StringQualifier("ioDispatcher"), null)
                return WatchlistViewModel(widgetLabels, sdkAdapter, sdkMonitor, sdkCoroutineScope, sdkRouter, sdkLanguageProvider, sdkCoordinateMapper, sdkMenuAdapterFactory, sdkAttachedView, sdkSslSocketFactory, sdkHandlerContribution, sdkXmlConfig, factory)
            }
            // Uses ResourceLoader where kind 18 uses WidgetDataCache. The constructor receives
            // AppLogger before SettingsRepository, then ResourceLoader, ResourceProvider and
            // WidgetChartUpdater in that order, then the dispatchers as default, api, io.
            19 -> {
                val receiptEventBus = (p1 as Scope).get<EventDispatcher>(EventDispatcher::class, null, null)
                val receiptBuilder = p1.get<CredentialsRepository>(CredentialsRepository::class, null, null)
                val receiptGenerator = p1.get<WidgetRepository>(WidgetRepository::class, null, null)
                val receiptArchive = p1.get<SettingsRepository>(SettingsRepository::class, null, null)
                val receiptSender = p1.get<AppLogger>(AppLogger::class, null, null)
                val receiptConfig = p1.get<AppConfig>(AppConfig::class, null, null)
                val receiptImageLoader = p1.get<BitmapCacheLoader>(BitmapCacheLoader::class, null, null)
                val receiptTracker = p1.get<WidgetChartUpdater>(WidgetChartUpdater::class, null, null)
                val receiptOperation = p1.get<ResourceLoader>(ResourceLoader::class, null, null)
                val receiptCoordinate = p1.get<ResourceProvider>(ResourceProvider::class, null, null)
                val receiptDeliveryQueue = p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, StringQualifier("apiDispatcher"), null)
                val receiptHandlerFactory = p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, StringQualifier("defaultDispatcher"), null)
                val receiptHandlerScheduler = p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, StringQualifier("ioDispatcher"), null)
                return InstrumentPnlViewModel(receiptEventBus, receiptBuilder, receiptGenerator, receiptSender, receiptArchive, receiptConfig, receiptImageLoader, receiptOperation, receiptCoordinate, receiptTracker, receiptHandlerFactory, receiptDeliveryQueue, receiptHandlerScheduler)
            }
            20 -> {
                // The apiLog flag comes from a log=api entry in widgets_params, as parsed by kind
                // 3.
                val settings = (p1 as Scope).get<LogFlags>(LogFlags::class, null, null)
                val client = ConnectionPoolConfig()
                // Sets both the total and the per-host request limit to 8.
                client.setMaxRequests(8)
                client.setMaxRequestsPerHost(8)
                val pool = Assertions(0x1A)
                val logger = HttpLoggingInterceptor(pool)
                // Without log=api the level stays at the interceptor's default, which in OkHttp is
                // NONE, so nothing is logged.
                if (settings.apiLog) {
                    logger.level = HttpLoggingInterceptor.Level.BASIC
                }
                return HttpClient(HttpClientBuilder().apply {
                    connectionPool = client
                    // All four timeouts are 30 seconds, and the rate limiter is added ahead of the
                    // logging interceptor.
                    connectTimeout(30L, TimeUnit.SECONDS)
                    readTimeout(30L, TimeUnit.SECONDS)
                    writeTimeout(30L, TimeUnit.SECONDS)
                    callTimeout(30L, TimeUnit.SECONDS)
                    interceptors.add(RateLimitInterceptor())
                    interceptors.add(logger)
                })
            }
            21 -> {
                // Follows the same pattern for tracking traffic: BASIC logging only with
                // log=tracking, 5-second timeouts, and no connection pool or rate limiter.
                val state = (p1 as Scope).get<LogFlags>(LogFlags::class, null, null)
                val observed = ErrorLogger(0x11)
                val generator = HttpLoggingInterceptor(observed)
                if (state.trackingLog) {
                    generator.level = HttpLoggingInterceptor.Level.BASIC
                }
                return HttpClient(HttpClientBuilder().apply {
                    connectTimeout(5L, TimeUnit.SECONDS)
                    readTimeout(5L, TimeUnit.SECONDS)
                    writeTimeout(5L, TimeUnit.SECONDS)
                    callTimeout(5L, TimeUnit.SECONDS)
                    interceptors.add(generator)
                })
            }
            22 -> {
                // Takes the client registered under apiClient, so this qualifier must match the
                // API client's registration.
                val client = (p1 as Scope).get<HttpClient>(HttpClient::class, StringQualifier("apiClient"), null)
                val settings = p1.get<WidgetSettings>(WidgetSettings::class, null, null)
                return ClientContext(client, settings)
            }
            23 -> {
                val settings = (p1 as Scope).get<LogFlags>(LogFlags::class, null, null)
                // Combines the log flags with the WidgetTrackingDependencies type that kind 27
                // builds.
                val dependencies = p1.get<WidgetTrackingDependencies>(WidgetTrackingDependencies::class, null, null)
                val provider = LogSettingsHolder(settings, dependencies)
                return provider
            }
            24 -> {
                // The widgets and secure qualifiers select two separate SharedPreferences
                // bindings, for kinds 24 and 25.
                val prefs = (p1 as Scope).get<SharedPreferences>(SharedPreferences::class, StringQualifier("widgets"), null)
                val configSource = p1.get<ConfigSource>(ConfigSource::class, null, null)
                return WidgetSettings(prefs, configSource)
            }
            25 -> {
                val settings = (p1 as Scope).get<SharedPreferences>(SharedPreferences::class, StringQualifier("secure"), null)
                return SecureStore(settings)
            }
            26 -> {
                val layout = MarketPlaceholderLayout(DeviceUtils.getContext(p1 as Scope))
                return layout
            }
            27 -> {
                // Resolves the HTTP client qualified trackingClient and the coroutine scope
                // qualified trackingScope. The constructor takes the scope before the settings.
                val config = (p1 as Scope).get<TrackingEnvironment>(TrackingEnvironment::class, null, null)
                val client = p1.get<HttpClient>(HttpClient::class, StringQualifier("trackingClient"), null)
                val identity = p1.get<WidgetSettings>(WidgetSettings::class, null, null)
                val scope = p1.get<CoroutineScope>(CoroutineScope::class, StringQualifier("trackingScope"), null)
                return WidgetTrackingDependencies(config, client, scope, identity, DeviceUtils.getContext(p1))
            }
            28 -> {
                // Kind 28 and every other kind reaching the else branch wrap the same resolved
                // WidgetConfigConverters: one in a BitmapCache, the other in a
                // WidgetSettingsMapper.
                val converters = (p1 as Scope).get<WidgetConfigConverters>(WidgetConfigConverters::class, null, null)
                val provider = BitmapCache(converters)
                return provider
            }
            else -> {
                val converters = (p1 as Scope).get<WidgetConfigConverters>(WidgetConfigConverters::class, null, null)
                val editWidgetStyle = WidgetSettingsMapper(converters)
                return editWidgetStyle
            }
        }
    }
}
