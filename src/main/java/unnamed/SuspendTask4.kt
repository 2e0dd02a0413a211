/*
 * Packs eleven small coroutine bodies into one class, with type choosing the body. They save a
 * proactive message or a conversation to a store, check whether a package is installed, start
 * activities, reset and trigger proactive messaging, pass credentials to a widget helper, fan
 * events out to subscribers, send client info or a list value as a request, and check a session
 * id. create copies the instance for a new run, invoke creates and runs a copy in one step, and
 * invokeSuspend casts arg1 and arg2 to the types its branch expects.
 */
package unnamed

import com.getcapacitor.PluginCall
import com.getcapacitor.JSObject as PluginData

import android.content.Intent
import android.os.Build
import com.velrilio.startapp.StartAppPlugin
import com.velrilio.system.SystemPlugin
import com.velrilio.widget.WidgetPlugin
import java.util.Objects
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.Continuation

/**
 * Several suspend blocks sharing one class; [type] selects the body that [invokeSuspend] runs.
 */
class SuspendTask4 : SuspendLambdaBase, Function2<Any?, Any?, Any?> {
  /**
   * Selects the branch in both create and invokeSuspend; every value above 9 takes the session
   * check.
   */
  val type: Byte
  /**
   * Mutable because create fills it with the coroutine's input value after construction for types
   * 1, 5, 6 and 8.
   */
  var arg1: Any?
  val arg2: Any?

  constructor(arg1: Any?, arg2: Any?, continuation: Continuation<Any?>?, type: Byte) : super(2, continuation) {
    this.type = type
    this.arg1 = arg1
    this.arg2 = arg2
  }

  /**
   * Leaves arg1 null for the types whose input arrives later through create.
   */
  constructor(arg2: Any?, continuation: Continuation<Any?>?, type: Byte) : super(2, continuation) {
    this.type = type
    this.arg1 = null
    this.arg2 = arg2
  }

  /**
   * Types 1, 5, 6 and 8 take value as arg1; the other types copy both captured arguments and
   * ignore value.
   */
  override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
    return when (type.toInt()) {
      0 -> SuspendTask4(arg1, arg2, completion, 0)
      1 -> SuspendTask4(arg2, completion, 1).also { it.arg1 = value }
      2 -> SuspendTask4(arg1, arg2, completion, 2)
      3 -> SuspendTask4(arg1, arg2, completion, 3)
      4 -> SuspendTask4(arg1, arg2, completion, 4)
      5 -> SuspendTask4(arg2, completion, 5).also { it.arg1 = value }
      6 -> SuspendTask4(arg2, completion, 6).also { it.arg1 = value }
      7 -> SuspendTask4(arg1, arg2, completion, 7)
      8 -> SuspendTask4(arg2, completion, 8).also { it.arg1 = value }
      9 -> SuspendTask4(arg1, arg2, completion, 9)
      else -> SuspendTask4(arg1, arg2, completion, 10)
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?): Any? {
    // Runs a fresh copy at once with Unit as its resume value and returns whatever the chosen
    // branch yields.
    return (create(p1, p2 as Continuation<Any?>) as SuspendTask4).invokeSuspend(Unit)
  }

  override fun invokeSuspend(result: Any?): Any? {
    return when (type.toInt()) {
      0 -> {
        val m = arg2 as ProactiveMessage
        // Keyed by the message id as a string, so saving a message with the same id reuses the
        // same key.
        arg1.let { it as DispatcherHolder }.store.save(ProactiveMessage::class.java, m.id.toString(), m)
        Unit
      }
      1 -> {
        val p = arg1.let { it as PluginCall }
        val pkg = p.getString("package", null)
        // A null or empty package name counts as not installed, and no query is made.
        val installed = if (pkg != null && pkg.isNotEmpty()) {
          val context = arg2.let { it as StartAppPlugin }.context
          // getPackageInfo throws when the package is missing, and runCatching turns that into
          // false.
          runCatching {
            context.packageManager.getPackageInfo(pkg, 0)
            true
          }.getOrDefault(false)
        } else {
          false
        }
        val xd = PluginData()
        xd.put("value", installed)
        xd
      }
      2 -> {
        arg1.let { it as StartAppPlugin }.activity.startActivity(arg2 as Intent)
      }
      3 -> {
        arg1.let { it as SystemPlugin }.activity.startActivity(arg2 as Intent)
      }
      4 -> {
        val c = arg2 as Conversation
        arg1.let { it as ProfileStore }.store.save(Conversation::class.java, c.id, c)
        Unit
      }
      5 -> {
        Objects.toString(arg1)
        val logLevel = LogConfig.level
        // The attempt count is reset before triggering, so the trigger starts from zero attempts.
        arg2.let { it as ProactiveStateController }.attempts = 0

        arg2.let { it as ProactiveStateController }.triggerProactiveMessage()
        Unit
      }
      6 -> {
        val plugin = arg2 as WidgetPlugin
        val wh = plugin.widgetsHelperDelegate
        val lc = plugin.activity.lifecycle
        // A missing or unreadable userId rejects the call and ends the branch with Unit.
        val uid = arg1.let { it as PluginCall }.let { c ->
          try { c.data.getLong("userId") } catch (e: Exception) { c.reject("Missing userId", null, null, null); null }
        } ?: return Unit
        // Any string field that reads as null ends the branch early, before setupCredentials is
        // called.
        val id = PluginCallHelpers.readString(arg1.let { it as PluginCall }, "identifier") ?: return Unit
        val ak = PluginCallHelpers.readString(arg1.let { it as PluginCall }, "apiKey") ?: return Unit
        val akp = PluginCallHelpers.readString(arg1.let { it as PluginCall }, "keyPassword") ?: return Unit
        val env = PluginCallHelpers.readString(arg1.let { it as PluginCall }, "environment") ?: return Unit
        wh.callMethod("setupCredentials", arrayOf(Lifecycle::class.java, Long::class.java, String::class.java, String::class.java, String::class.java, String::class.java), lc, uid, id, ak, akp, env)
        Unit
      }
      7 -> {
        val event = arg2
        @Suppress("UNCHECKED_CAST")
        val subscribers = arg1.let { it as EventDispatcher }.listeners as ConcurrentLinkedQueue<EventSubscriber>
        // ConcurrentLinkedQueue iteration is weakly consistent, so subscribers added or removed
        // during the loop may or may not be visited.
        for (subscriber in subscribers) {
          val callback = subscriber.subscription.callback
          // Each subscriber's callback gets the payload value or the error message; other event
          // types are ignored.
          when (event) {
            is DataReceived -> callback.invoke(DataResult(event.payload.value))
            is ErrorOccurred -> callback.invoke(ErrorResult(event.error.message))
            else -> {}
          }
        }
        Unit
      }
      8 -> {
        val holder = arg1.let { it as ComposeContextHolder2 }
        val sdkInt = Build.VERSION.SDK_INT
        val builder = ClientInfo.newBuilder()
        val appId = holder.config.appId
        builder.copyOnWrite()
        (builder.instance as ClientInfo).setAppId(appId)
        val clientContext = arg2 as ClientContext
        val packageName = clientContext.context.packageName
        builder.copyOnWrite()
        (builder.instance as ClientInfo).setPackageName(packageName)
        val environment = clientContext.environment
        // Example: type 3 gives 3 - 2 = 1, so the client type is 3; type 2 gives 0, so the client
        // type is 4.
        val clientType = if (environment.getType() - 2 != 1) 4 else 3
        builder.copyOnWrite()
        (builder.instance as ClientInfo).setClientType(clientType)
        builder.copyOnWrite()
        (builder.instance as ClientInfo).setSdkVersion("18.9.1")
        val osVersion = sdkInt.toString()
        builder.copyOnWrite()
        (builder.instance as ClientInfo).setOsVersion(osVersion)
        val appVersion = holder.config.appVersion
        builder.copyOnWrite()
        (builder.instance as ClientInfo).setAppVersion(appVersion)
        // True exactly when the client type above is 3.
        val primaryType = environment.getType() == 3
        builder.copyOnWrite()
        (builder.instance as ClientInfo).setPrimaryType(primaryType)
        val enabled = environment.isEnabled()
        builder.copyOnWrite()
        (builder.instance as ClientInfo).setEnabled(enabled)
        val environmentName = environment.getName()
        builder.copyOnWrite()
        (builder.instance as ClientInfo).setEnvironmentName(environmentName)
        val deviceModel = DeviceInfo.getModel()
        builder.copyOnWrite()
        (builder.instance as ClientInfo).setDeviceModel(deviceModel)
        // The built info is serialized, encoded with its byte length, and sent as the single entry
        // of an EntryList.
        val bytes = (builder.build() as ClientInfo).toByteArray()
        val encoded = TextEncoding.DEFAULT.encode(bytes.size, bytes)
        val listBuilder = EntryList.newBuilder()
        val entryBuilder = Entry.newBuilder()
        entryBuilder.setValue(encoded)
        listBuilder.addAllEntries(listOf(entryBuilder.build()))
        Requests.execute(clientContext, listBuilder.build() as EntryList)
      }
      9 -> {
        // A null list state is sent as an empty string.
        val value = arg1.let { it as ListState? }?.asString() ?: ""
        val clientSession = arg2 as ClientSession
        val listBuilder = EntryList.newBuilder()
        val entryBuilder = Entry.newBuilder()
        entryBuilder.setValue(value)
        listBuilder.addAllEntries(listOf(entryBuilder.build()))
        Requests.execute(clientSession, listBuilder.build() as EntryList)
      }
      else -> {
        // A session whose id differs from arg2 throws; a matching session is returned.
        if (arg1.let { it as Session }.id != arg2 as String) throw SdkException(StatusCodes.INVALID, ErrorReasons.SESSION_MISMATCH, null, 12)
        arg1.let { it as Session }
      }
    }
  }
}
