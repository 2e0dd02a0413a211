/*
 * Runs twenty-five suspendable task bodies through one continuation class. invokeSuspend switches
 * on kind to pick a body, and label records which suspending call that body was waiting on, so a
 * resumed call jumps straight to the code after that call. The secondary field carries a body's
 * fixed input. The primary field is either a second input or a slot where a body stores a local
 * value before suspending and reads it back on resume. invoke makes a fresh copy through create
 * and starts that copy with Unit, so the running instance is never the one that holds the factory
 * arguments. Any call that returns COROUTINE_SUSPENDED is passed straight back up, and the value
 * it later resumes with arrives as the result argument of the next invokeSuspend.
 */
package unnamed

import com.getcapacitor.PluginCall

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.view.View
import android.view.Window

import com.velrilio.camera.CameraPlugin
import com.velrilio.customcamera.CustomCameraActivity
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod

import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CancellationException

import kotlin.coroutines.Continuation

import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity

// Several coroutine bodies share this class; kind selects the body and label holds its resume point.
class StateMachineContinuation : SuspendLambda, (Any?, Any?) -> Any? {
    /**
     * Resume point within the body chosen by kind. 0 means first entry, and each body sets it just
     * before a suspending call so the value it is later resumed with reaches the matching step. A
     * Byte is wide enough because the largest value any body uses is 35, in dispatchEffect. A
     * label a body does not expect makes it call illegalState and return null. The one exception
     * is the body for kinds above 23, which treats any label past 2 as finished.
     */
    @JvmField
    var label: Byte = 0

    /**
     * Chooses the body in invokeSuspend and is passed unchanged to the copy made by create. The
     * exception is any value above 23, which create normalises to 24; that value still lands in
     * the shared final branch.
     */
    @JvmField
    val kind: Byte

    /**
     * Mutable second slot. For kinds such as 1, 3, 6, 15, 16, 17 and 18 it is an input set at
     * construction and copied by create. For kinds 10, 19, 20 and above 23, create fills it with
     * the value passed to invoke. Many bodies also overwrite it with a local they need after
     * resuming, such as the view model in kinds 2, 4 and 5, the widget state in kind 7 or the
     * starter in kind 11. Several bodies set it to null before a later suspension once nothing
     * below reads it.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Fixed input of the task, cast to a different type in each body. It is the camera plugin in
     * kind 1, a widget view model in kinds 2, 4, 5 and 7, an account item in kinds 3 and 6, and a
     * conversation view model in kinds 11 and 12. create always passes it on to the copy.
     */
    @JvmField
    val secondary: Any?

    constructor(primary: Any?, secondary: Any?, continuation: Continuation<*>?, kind: Byte) : super(2, continuation) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Leaves primary null. create uses this form for kinds that either write primary before they
     * ever read it, or that fill it right after construction with the value passed to invoke.
     */
    constructor(secondary: Any?, continuation: Continuation<*>?, kind: Byte) : super(2, continuation) {
        this.kind = kind
        this.secondary = secondary
    }

    /**
     * Returns COROUTINE_SUSPENDED while a body waits, and the body's final value when it finishes:
     * Unit, a PluginResult, an action result, NoResult or IgnoredResult. It returns null after
     * illegalState, unreachable or Exhaustive.fail. A failed previous step reaches the body as
     * result and is rethrown by throwOnFailure before any further work runs.
     */
    override fun invokeSuspend(result: Any?): Any? {
        // Kinds 8, 9, 17 and 19 to 23 delegate to private methods that read and write the same
        // label, primary and secondary fields. Any kind outside 0 to 23 falls to the final branch.
        when (kind.toInt()) {
            0 -> {
                val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
                when (label.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val frameAction = FrameAction(2.toByte())
                        label = 1
                        // label is set to 1 before the frame request. If the request suspends, the
                        // resume lands in branch 1 and then continues to the stream collection
                        // below, exactly as the non-suspending path does.
                        if (FrameClocks.of(context).awaitFrame(FrameCallback(frameAction, 1.toByte()), this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        Failures.unreachable()
                        return null
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A null stream ends the task with Unit, so nothing is collected and the listener
                // is never attached.
                val stream = (primary as AnimationHost).stateStream() ?: return Unit
                val listener = secondary as StateListener
                val collector = ListenerCollector(listener, 0.toByte())
                // A resume with label 2 rethrows any failure from the collection and otherwise
                // ends in unreachable.
                label = 2
                // Collecting a state stream never completes normally.
                StateStream.collectWith(stream as StateStream, collector, this)
                return suspended
            }
            1 -> {
                val call = primary as PluginCall
                val plugin = secondary as CameraPlugin
                val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
                val photoResult: Any?
                if (label.toInt() == 0) {
                    ResultChecks.throwOnFailure(result)
                    val options = PhotoOptionsParser.parse(call)
                    // pickGuard allows one photo request at a time. If the lock is already held,
                    // the call fails at once with code CAMERA_BUSY instead of waiting. From here
                    // on, every path that leaves the body without suspending releases the lock. A
                    // suspension keeps the lock held until the resumed call finishes or fails.
                    if (!plugin.pickGuard.tryLock()) {
                        throw CameraError("Another getPhoto call is still in progress.", "CAMERA_BUSY")
                    }
                    photoResult = try {
                        // Ordinal 0 of the photo source goes to the gallery and ordinal 1 to the
                        // camera. The two use different labels, but both labels resume through the
                        // same branch below, so the label only records which call was pending. Any
                        // other ordinal throws inside the try, so the lock is still released.
                        when (options.source.ordinal) {
                            0 -> {
                                label = 2
                                plugin.getImageFromGallery(call, options, this)
                            }
                            1 -> {
                                label = 1
                                plugin.getImageFromCamera(call, options, this)
                            }
                            else -> throw UnexpectedValueError(0)
                        }
                    } catch (e: Throwable) {
                        plugin.pickGuard.unlock(null)
                        throw e
                    }
                    if (photoResult === suspended) return suspended
                } else if (label.toInt() == 1 || label.toInt() == 2) {
                    // On resume the lock is still held from the first entry. A failure delivered
                    // by the gallery or camera call releases it before being rethrown.
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        plugin.pickGuard.unlock(null)
                        throw e
                    }
                    photoResult = result
                } else {
                    CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val response = try {
                    // The pick result must be a String path. Any other type makes the cast throw,
                    // and the catch releases the lock before rethrowing.
                    val path = photoResult as String
                    val value = PluginResult()
                    // The response carries the picked path under the key value.
                    value.put("value", path)
                    value
                } catch (e: Throwable) {
                    plugin.pickGuard.unlock(null)
                    throw e
                }
                plugin.pickGuard.unlock(null)
                return response
            }
            2 -> {
                // Account widget start-up. It checks the session, publishes the current items,
                // fetches the profile, and then writes the account list and the selection into the
                // UI state.
                val viewModel = secondary as AccountWidgetViewModel
                val itemStore = viewModel.itemStore
                val uiState = viewModel.uiState
                val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
                var profileResult: Any? = null
                lateinit var owner: WidgetViewModel
                // The nested labelled runs let a resumed call skip work already done. Label 2
                // leaves loadSession carrying the session result, and label 3 leaves loadProfile
                // carrying the profile. Labels 0 and 1 fall through to the session request.
                run loadProfile@{
                    var sessionResult: Any? = null
                    run loadSession@{
                        when (label.toInt()) {
                            0 -> {
                                ResultChecks.throwOnFailure(result)
                                label = 1
                                if (Unit === suspended) return suspended
                            }
                            1 -> ResultChecks.throwOnFailure(result)
                            2 -> {
                                ResultChecks.throwOnFailure(result)
                                sessionResult = result
                                return@loadSession
                            }
                            3 -> {
                                // The view model was stored in primary before the profile request,
                                // so the resumed call restores owner from there.
                                owner = primary as AccountWidgetViewModel
                                ResultChecks.throwOnFailure(result)
                                profileResult = result
                                return@loadProfile
                            }
                            else -> {
                                CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                        }
                        val sessionProvider = viewModel.sessionProvider
                        label = 2
                        sessionResult = sessionProvider.current()
                        if (sessionResult === suspended) return suspended
                    }
                    // A null session ends the task quietly. An expired session throws
                    // SessionExpiredException to the caller. Any session that is neither expired
                    // nor active also ends the task without loading anything.
                    val session = sessionResult as SessionResult? ?: return Unit
                    if (session is SessionExpired) {
                        throw SessionExpiredException()
                    }
                    if (session !is ActiveSession) return Unit
                    // Items are built from the current UI state and published before the profile
                    // request, so this publish happens while the profile is still loading.
                    viewModel.itemsState.publish(itemStore.buildItems(uiState.value as WidgetState))
                    val repository = viewModel.repository
                    val credentials = session.credentials
                    // Saved before label 3 is set, so that branch 3 can recover the owner after
                    // the profile request suspends.
                    primary = viewModel
                    label = 3
                    val api = repository.api
                    // The profile request runs through runOn on the api's dispatcher, with a
                    // SuspendTask that carries the credentials. Its result must be a
                    // WidgetProfile.
                    profileResult = CoroutineCalls.runOn(api.dispatcher, SuspendTask(api, credentials, null, 1.toByte()), this)
                    if (profileResult === suspended) return suspended
                    owner = viewModel
                }
                val profile = profileResult as WidgetProfile
                // On both paths owner refers to the same view model held in secondary: it is taken
                // directly here, or restored from primary, which was set to it.
                owner.profile = profile
                viewModel.tracker.setupUser(viewModel.requireProfile().userId)
                // Compare-and-set retry. The accounts view is computed from the value just read
                // and written only if uiState still holds that exact value. If another writer
                // changed it in between, the loop reads again and recomputes, so the concurrent
                // update is not overwritten.
                while (true) {
                    val current = uiState.value
                    val withAccounts = WidgetStates.withAccounts(viewModel.requireProfile(), current as WidgetState)
                    if (uiState.compareAndSet(current, withAccounts)) {
                        var latest: Any?
                        var merged: WidgetState
                        // Once the accounts are in, the selection derived from withAccounts is
                        // merged into the latest value, again retrying until compareAndSet
                        // succeeds. The selection source stays withAccounts even if a later writer
                        // replaced it; the merge target is always the newest state.
                        do {
                            latest = uiState.value
                            merged = WidgetStates.merge(latest as WidgetState, WidgetStates.selectionFor(viewModel.requireProfile(), withAccounts))
                        } while (!uiState.compareAndSet(latest, merged))
                        // Looks up the item matching the profile's preferredAccountId in the
                        // merged state. When there is no match, no account is selected.
                        val selected = itemStore.findSelected(viewModel.requireProfile().preferredAccountId, merged)
                        if (selected != null) {
                            viewModel.selectAccount(selected.account.id)
                        }
                        break
                    }
                }
                return Unit
            }
            3 -> {
                val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
                var detailsResult: Any? = null
                // Account switch for the account widget. It fetches the accounts for the item's
                // mode, updates the stored items, persists the selection if it changed, loads the
                // account details and shows them. Labels 2 to 5 each mark one of those suspending
                // calls, and label 5, the final render, resumes straight to Unit.
                run loadDetails@{
                    run saveSelection@{
                        var accountsResult: Any? = null
                        run loadAccounts@{
                            when (label.toInt()) {
                                0 -> {
                                    ResultChecks.throwOnFailure(result)
                                    label = 1
                                    if (Unit === suspended) return suspended
                                }
                                1 -> ResultChecks.throwOnFailure(result)
                                2 -> {
                                    ResultChecks.throwOnFailure(result)
                                    accountsResult = result
                                    return@loadAccounts
                                }
                                3 -> {
                                    ResultChecks.throwOnFailure(result)
                                    return@saveSelection
                                }
                                4 -> {
                                    ResultChecks.throwOnFailure(result)
                                    detailsResult = result
                                    return@loadDetails
                                }
                                5 -> {
                                    ResultChecks.throwOnFailure(result)
                                    return Unit
                                }
                                else -> {
                                    CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                                    return null
                                }
                            }
                            val viewModel: WidgetViewModel = primary as AccountWidgetViewModel
                            val repository = viewModel.repository
                            val profile = viewModel.requireProfile()
                            val mode = (secondary as AccountItem).account.mode
                            label = 2
                            val api = repository.api
                            // The account list for the item's mode is requested on the api
                            // dispatcher. The result is cast to a List below.
                            accountsResult = CoroutineCalls.runOn(api.dispatcher, AccountsRequest(api, profile, mode, null, 0.toByte()), this)
                            if (accountsResult === suspended) return suspended
                        }
                        val accounts = accountsResult as List<*>
                        val itemStore = (primary as AccountWidgetViewModel).itemStore
                        synchronized(itemStore) {
                            // Accounts are keyed by account id so each stored item can find its
                            // replacement. With duplicate ids the last one in the list wins,
                            // because associateBy keeps the last value. The map is built and
                            // applied while holding the itemStore lock, so other code
                            // synchronising on itemStore never sees a half-replaced list.
                            val byId = accounts.associateBy { (it as AccountSnapshot).account.id }
                            itemStore.items.replaceAll(AccountReplacer(byId, 1.toByte()))
                        }
                        // The selection is saved only when it differs from the profile's current
                        // selectedAccountId. When it matches, label 3 is skipped and the flow goes
                        // straight to loading details.
                        if ((primary as AccountWidgetViewModel).requireProfile().selectedAccountId.get() != (secondary as AccountItem).account.id) {
                            val viewModel: WidgetViewModel = primary as AccountWidgetViewModel
                            val repository = viewModel.repository
                            val profile = viewModel.requireProfile()
                            val account = (secondary as AccountItem).account
                            label = 3
                            if (repository.saveSelectedAccount(profile, account, this) === suspended) return suspended
                        }
                    }
                    val viewModel: WidgetViewModel = primary as AccountWidgetViewModel
                    val repository = viewModel.repository
                    val profile = viewModel.requireProfile()
                    val mode = (secondary as AccountItem).account.mode
                    label = 4
                    // Details are loaded for the profile and the item's account mode, and the
                    // result must be AccountDetails.
                    detailsResult = repository.loadAccountDetails(profile, mode, this)
                    if (detailsResult === suspended) return suspended
                }
                val details = detailsResult as AccountDetails
                val itemStore = (primary as AccountWidgetViewModel).itemStore
                val accountId = (secondary as AccountItem).account.id
                synchronized(itemStore) {
                    // Every stored item passes through ItemDataReplacer with the details and this
                    // account id, under the itemStore lock.
                    itemStore.items.replaceAll(ItemDataReplacer(0.toByte(), details, accountId))
                }
                val entries = details.entries
                val viewModel = primary as AccountWidgetViewModel
                val uiState = viewModel.uiState
                val item = secondary as AccountItem
                while (true) {
                    val current = uiState.value
                    var state = current as WidgetState
                    // Chart, summary and freshness are applied only if the UI still shows this
                    // account. If another account became current meanwhile, the state is written
                    // back unchanged, and only the loading indicator and rendering below still
                    // run.
                    if (state.account.id == item.account.id) {
                        val freshness = Freshness(true)
                        val store = viewModel.itemStore
                        val id = item.account.id
                        // Items for this id are marked fresh with the same Freshness object placed
                        // in the state, under the store lock.
                        synchronized(store) {
                            store.items.replaceAll(ItemFreshnessReplacer(id, freshness, 0.toByte()))
                        }
                        val summary = item.summary.update(details.meta)
                        val account = item.account
                        val chart = ChartData(entries, true)
                        // The copy sets the freshness, the current time in milliseconds, the chart
                        // built from the detail entries, the account and the updated summary. The
                        // other arguments are null or zero.
                        state = WidgetState.copy(state, 0, null, null, null, null, null, 0, 0, freshness, null,
                            Calendar.getInstance().timeInMillis, chart, null, account, summary, null, 75263)
                    }
                    if (uiState.compareAndSet(current, state)) {
                        val loadingState = (primary as AccountWidgetViewModel).loadingState
                        loadingState.updateState(null, LoadingIndicator(false))
                        val rowCount = ((primary as AccountWidgetViewModel).uiState.value as WidgetState).layout().rowCount
                        // At least three rows are rendered. A layout of 2 rows gives 3, while a
                        // layout of 5 rows gives 5.
                        val visibleRows = if (rowCount < 3) 3 else rowCount
                        val target: WidgetViewModel = primary as AccountWidgetViewModel
                        val rows = details.entries
                        label = 5
                        // If rendering suspends, the break leads to returning COROUTINE_SUSPENDED,
                        // and the later resume at label 5 returns Unit. Otherwise the task ends
                        // here.
                        if (target.renderItems(rows, visibleRows, false, this) === suspended) break
                        return Unit
                    }
                }
                return suspended
            }
            4 -> {
                // Summary widget start-up. It runs the same session checks and profile step as
                // kind 2, but loads the profile through repository.loadProfile in live mode rather
                // than on the api dispatcher. The state then only gains the profile before refresh
                // is called.
                val viewModel = secondary as SummaryWidgetViewModel
                val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
                var profileResult: Any? = null
                lateinit var owner: WidgetViewModel
                run loadProfile@{
                    var sessionResult: Any? = null
                    run loadSession@{
                        when (label.toInt()) {
                            0 -> {
                                ResultChecks.throwOnFailure(result)
                                label = 1
                                if (Unit === suspended) return suspended
                            }
                            1 -> ResultChecks.throwOnFailure(result)
                            2 -> {
                                ResultChecks.throwOnFailure(result)
                                sessionResult = result
                                return@loadSession
                            }
                            3 -> {
                                owner = primary as SummaryWidgetViewModel
                                ResultChecks.throwOnFailure(result)
                                profileResult = result
                                return@loadProfile
                            }
                            else -> {
                                CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                        }
                        val sessionProvider = viewModel.sessionProvider
                        label = 2
                        sessionResult = sessionProvider.current()
                        if (sessionResult === suspended) return suspended
                    }
                    val session = sessionResult as SessionResult? ?: return Unit
                    if (session is SessionExpired) {
                        throw SessionExpiredException()
                    }
                    if (session !is ActiveSession) return Unit
                    val repository = viewModel.repository
                    val credentials = session.credentials
                    primary = viewModel
                    label = 3
                    profileResult = repository.loadProfile(credentials, DataMode.LIVE, this)
                    if (profileResult === suspended) return suspended
                    owner = viewModel
                }
                val profile = profileResult as WidgetProfile
                owner.profile = profile
                viewModel.tracker.setupUser(viewModel.requireProfile().userId)
                val uiState = viewModel.uiState
                while (true) {
                    val current = uiState.value
                    // The profile is merged into whichever state compareAndSet accepts. refresh
                    // runs once, after the write succeeds.
                    if (uiState.compareAndSet(current, WidgetStates.withProfile(viewModel.requireProfile(), current as WidgetState))) {
                        viewModel.refresh()
                        break
                    }
                }
                return Unit
            }
            5 -> {
                // Account list widget start-up. It matches kind 2 step for step, except that
                // resetItems runs before the items are built and published.
                val viewModel = secondary as AccountListWidgetViewModel
                val itemStore = viewModel.itemStore
                val uiState = viewModel.uiState
                val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
                var profileResult: Any? = null
                lateinit var owner: WidgetViewModel
                run loadProfile@{
                    var sessionResult: Any? = null
                    run loadSession@{
                        when (label.toInt()) {
                            0 -> {
                                ResultChecks.throwOnFailure(result)
                                label = 1
                                if (Unit === suspended) return suspended
                            }
                            1 -> ResultChecks.throwOnFailure(result)
                            2 -> {
                                ResultChecks.throwOnFailure(result)
                                sessionResult = result
                                return@loadSession
                            }
                            3 -> {
                                owner = primary as AccountListWidgetViewModel
                                ResultChecks.throwOnFailure(result)
                                profileResult = result
                                return@loadProfile
                            }
                            else -> {
                                CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                        }
                        val sessionProvider = viewModel.sessionProvider
                        label = 2
                        sessionResult = sessionProvider.current()
                        if (sessionResult === suspended) return suspended
                    }
                    val session = sessionResult as SessionResult? ?: return Unit
                    if (session is SessionExpired) {
                        throw SessionExpiredException()
                    }
                    if (session !is ActiveSession) return Unit
                    viewModel.resetItems()
                    viewModel.itemsState.publish(itemStore.buildItems(uiState.value as WidgetState))
                    val repository = viewModel.repository
                    val credentials = session.credentials
                    primary = viewModel
                    label = 3
                    val api = repository.api
                    profileResult = CoroutineCalls.runOn(api.dispatcher, SuspendTask(api, credentials, null, 1.toByte()), this)
                    if (profileResult === suspended) return suspended
                    owner = viewModel
                }
                val profile = profileResult as WidgetProfile
                owner.profile = profile
                viewModel.tracker.setupUser(viewModel.requireProfile().userId)
                // Same two-stage compare-and-set as kind 2: first the accounts are applied, then
                // the selection is merged into the latest state.
                while (true) {
                    val current = uiState.value
                    val withAccounts = WidgetStates.withAccounts(viewModel.requireProfile(), current as WidgetState)
                    if (uiState.compareAndSet(current, withAccounts)) {
                        var latest: Any?
                        var merged: WidgetState
                        do {
                            latest = uiState.value
                            merged = WidgetStates.merge(latest as WidgetState, WidgetStates.selectionFor(viewModel.requireProfile(), withAccounts))
                        } while (!uiState.compareAndSet(latest, merged))
                        val selected = itemStore.findSelected(viewModel.requireProfile().preferredAccountId, merged)
                        if (selected != null) {
                            viewModel.selectAccount(selected.account.id)
                        }
                        break
                    }
                }
                return Unit
            }
            6 -> {
                // Account picked in the list widget. The choice is persisted only if it differs
                // from the profile's selectedAccountId, and then the widget is refreshed. refresh
                // runs on every path that finishes, either directly or after the save resumes at
                // label 2.
                val account = (secondary as AccountItem).account
                val viewModel = primary as AccountListWidgetViewModel
                val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
                when (label.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        label = 1
                        if (Unit === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        viewModel.refresh()
                        return Unit
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (viewModel.requireProfile().selectedAccountId.get() != account.id) {
                    val repository = viewModel.repository
                    val profile = viewModel.requireProfile()
                    label = 2
                    if (repository.saveSelectedAccount(profile, account, this) === suspended) return suspended
                }
                viewModel.refresh()
                return Unit
            }
            7 -> {
                // Saves the current widget state to the database, records success with the
                // tracker, stores the selected update period, and then publishes the saved widget
                // id. The state read at label 0 is kept in primary, so later resumes use that same
                // snapshot rather than a newer uiState value.
                val viewModel = secondary as WidgetViewModel
                val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
                lateinit var state: WidgetState
                run savePeriod@{
                    when (label.toInt()) {
                        0 -> {
                            ResultChecks.throwOnFailure(result)
                            state = viewModel.uiState.value as WidgetState
                            val saver = viewModel.stateSaver
                            primary = state
                            label = 1
                            val store = saver.store
                            // The store's database performs a SaveWidgetState for this snapshot.
                            // Label 1 resumes after it, with the state restored from primary.
                            if (DatabaseCalls.perform(store.database, false, true, SaveWidgetState(store, state, 0.toByte()), this) === suspended) {
                                return suspended
                            }
                        }
                        1 -> {
                            state = primary as WidgetState
                            ResultChecks.throwOnFailure(result)
                        }
                        2 -> {
                            state = primary as WidgetState
                            ResultChecks.throwOnFailure(result)
                            return@savePeriod
                        }
                        else -> {
                            CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    viewModel.tracker.setSuccessful(state)
                    val periodRepository = viewModel.periodRepository
                    val period = viewModel.selectedPeriod.value as WidgetUpdatePeriod
                    primary = state
                    label = 2
                    val source = periodRepository.source
                    val periodState = source.period
                    // The period is written into the in-memory period state with a compare-and-set
                    // retry. It is then persisted to SharedPreferences as the enum name under
                    // update_frequency. apply writes to disk asynchronously and does not report
                    // failures.
                    while (true) {
                        val current = periodState.value
                        if (periodState.compareAndSet(current, period)) {
                            val editor: SharedPreferences.Editor = source.preferences.edit()
                            editor.putString("update_frequency", period.name)
                            editor.apply()
                            if (Unit === suspended) break
                            return@savePeriod
                        }
                    }
                    return suspended
                }
                // savedWidgetId receives the widget id taken from the snapshot that was saved.
                viewModel.savedWidgetId.updateState(null, state.widgetId)
                return Unit
            }
            8 -> return refreshConversationState(result)
            9 -> return applyFetchedMessages(result)
            10 -> {
                // Conversation screen setup. It launches the fragment's load task in the given
                // scope and waits for it, updates the theme if needed, and then repeats a view
                // task while the view lifecycle is at least STARTED.
                val fragment = secondary as ConversationFragment
                val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
                when (label.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val scope = primary as WorkScope
                        // The job is kept on the fragment as loadJob. primary is cleared because
                        // nothing after the join reads the scope.
                        val job = CoroutineCalls.launch(scope, null, null, FragmentTask(fragment, null, 0.toByte()), 3)
                        fragment.loadJob = job
                        primary = null
                        label = 1
                        if (job.join(this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // If the view is not ready once the load job has finished, the task ends without
                // any theme or lifecycle work.
                if (!fragment.isViewReady) return Unit
                val viewModel = fragment.viewModel
                if (viewModel != null) {
                    val context: Context = fragment.requireContext()
                    val theme = ThemeResolver.resolve(context, fragment.messagingSettings, fragment.userLightColors, fragment.userDarkColors)
                    val screenState = viewModel.screenState
                    // The theme is resolved from the messaging settings and the user's light and
                    // dark colours. The screen state is rewritten only when the theme differs, and
                    // then through a compare-and-set retry that starts from the latest value each
                    // time.
                    if ((screenState.value as ScreenState).theme != theme) {
                        while (true) {
                            val value = screenState.value
                            if (screenState.compareAndSet(value,
                                    ScreenState.copy(value as ScreenState, theme, null, null, null, null, null, false, null, false, false,
                                    null, null, null, false, null, false, false, false, null, null, false, null,
                                    null, null, false, null, false, null, 268435454))) {
                                break
                            }
                        }
                    }
                }
                // compareTo >= 0 means the fragment lifecycle is at least CREATED. Below that, the
                // repeating task is not started.
                if (fragment.lifecycle.currentState().compareTo(LifecycleState.CREATED) >= 0) {
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    val task = SuspendTask(fragment, null, 7.toByte())
                    primary = null
                    label = 2
                    // repeatOnOwner runs the task on the view lifecycle owner whenever that owner
                    // is at least STARTED. A resume at label 2 means that call has returned, and
                    // the task ends with Unit.
                    if (LifecycleRepeat.repeatOnOwner(viewLifecycleOwner, LifecycleState.STARTED, task, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            11 -> {
                // Resolves the conversation id, then starts the conversation with that id and the
                // source id from the arguments. The starter is saved in primary across the id
                // lookup, so the resumed call at label 1 can restore it.
                val viewModel = secondary as ConversationViewModel
                val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
                val starter: ConversationStarter
                val idResult: Any?
                when (label.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        starter = viewModel.conversationStarter
                        primary = starter
                        label = 1
                        idResult = viewModel.resolveConversationId(this)
                        if (idResult === suspended) return suspended
                    }
                    1 -> {
                        starter = primary as ConversationStarter
                        ResultChecks.throwOnFailure(result)
                        idResult = result
                    }
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The resolved id must be a String; any other value makes the cast throw.
                val conversationId = idResult as String
                val sourceId = viewModel.arguments.sourceId
                primary = null
                label = 2
                if (starter.start(conversationId, sourceId, this) === suspended) return suspended
                return Unit
            }
            12 -> {
                // Resolves the conversation id, hands it to the activity tracker if the tracker is
                // enabled, and then collects the tracker's events with a ConversationCollector.
                // The tracker is kept in primary during the id lookup and restored at label 1.
                val viewModel = secondary as ConversationViewModel
                val tracker = viewModel.activityTracker
                val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
                val activeTracker: ActivityTracker
                val idResult: Any?
                when (label.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        primary = tracker
                        label = 1
                        idResult = viewModel.resolveConversationId(this)
                        if (idResult === suspended) return suspended
                        activeTracker = tracker
                    }
                    1 -> {
                        activeTracker = primary as ActivityTracker
                        ResultChecks.throwOnFailure(result)
                        idResult = result
                    }
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val conversationId = idResult as String
                // When the tracker is disabled it gets no id and nothing is posted, but its events
                // are still collected below.
                if (activeTracker.isEnabled()) {
                    activeTracker.conversationId = conversationId
                    activeTracker.scheduler.post(activeTracker.task)
                }
                val events = tracker.events
                val collector = ConversationCollector(viewModel, 6.toByte())
                primary = null
                label = 2
                // The body waits here for as long as the collection runs. Label 2 ends the task
                // with Unit when the collection returns.
                if (events.collect(collector, this) === suspended) return suspended
                return Unit
            }
            13 -> {
                // Turns the action in primary into an effect sent on the handler's buffered
                // channel. A tap sends OpenUrlEffect and a long press sends CopyUrlEffect. Any
                // other action ends in Exhaustive.fail with null. Labels 1 and 2 only record which
                // send was pending, and both resume to Unit.
                val effects: EffectSink = (secondary as UrlActionHandler).effects as BufferedChannel
                val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
                if (label.toInt() == 0) {
                    ResultChecks.throwOnFailure(result)
                    val action = primary as ViewModelHost
                    if (action is UrlTapped) {
                        val effect = OpenUrlEffect(action.url)
                        label = 1
                        if (effects.send(effect, this) === suspended) return suspended
                    } else {
                        if (action !is UrlLongPressed) {
                            Exhaustive.fail()
                            return null
                        }
                        val effect = CopyUrlEffect(action.url)
                        label = 2
                        if (effects.send(effect, this) === suspended) return suspended
                    }
                } else {
                    if (label.toInt() != 1 && label.toInt() != 2) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                }
                return Unit
            }
            14 -> {
                // Cursor blink. It stops any previous blink job, then shows the cursor and, when
                // blinking is on, alternates alpha between 1 and 0 every 500 ms. With blinking
                // off, it shows the cursor and waits for cancellation. On any exception, including
                // cancellation, alpha is snapped to 0 before the exception is rethrown.
                val blink = secondary as CursorBlink
                val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
                when (label.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // The previous job is cancelled and then joined, so the new blink does not
                        // overlap the old one. Label 1 resumes after that join.
                        val job = primary as CancellableJob?
                        if (job != null) {
                            label = 1
                            job.cancel(null)
                            val joined = job.join(this)
                            if ((if (joined !== suspended) Unit else joined) === suspended) return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    // Labels 2 to 4 come from the blink section; they skip the job step and
                    // continue in the try below.
                    2, 3, 4 -> {}
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    // Resume points inside the blink: label 3 marks a delay that ends in hiding,
                    // so it jumps into the loop. Label 4 marks the end of a hidden period, so
                    // alpha goes back to 1 and another 500 ms delay follows. Traced from the
                    // start, the cursor is shown at 0 ms, hidden at 500, shown at 1000 and hidden
                    // at 1500.
                    run blinkLoop@{
                        run firstDelay@{
                            when (label.toInt()) {
                                2 -> {
                                    ResultChecks.throwOnFailure(result)
                                    throw UnreachableError(0)
                                }
                                3 -> {
                                    ResultChecks.throwOnFailure(result)
                                    return@blinkLoop
                                }
                                4 -> {
                                    ResultChecks.throwOnFailure(result)
                                    blink.alpha.snapTo(1.0f)
                                    return@firstDelay
                                }
                            }
                            blink.alpha.snapTo(1.0f)
                            if (!blink.blinking) {
                                label = 2
                                Delays.awaitCancellation(this)
                                return suspended
                            }
                        }
                        label = 3
                        if (Delays.delayMillis(500L, this) === suspended) return suspended
                    }
                    do {
                        blink.alpha.snapTo(0.0f)
                        label = 4
                        if (Delays.delayMillis(500L, this) === suspended) break
                        blink.alpha.snapTo(1.0f)
                        label = 3
                    } while (Delays.delayMillis(500L, this) !== suspended)
                    return suspended
                } catch (e: Throwable) {
                    blink.alpha.snapTo(0.0f)
                    throw e
                }
            }
            15 -> {
                // Saves the captured bytes through the activity, reports the file path as the
                // activity result, waits one second, and then finishes the activity.
                val activity = primary as CustomCameraActivity
                val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
                if (label.toInt() == 0) {
                    ResultChecks.throwOnFailure(result)
                } else if (label.toInt() != 1 && label.toInt() != 2) {
                    CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    run delayed@{
                        val saved: Any?
                        if (label.toInt() == 0) {
                            val bytes = secondary as ByteArray
                            label = 1
                            // saveImage writes the bytes held in secondary. Label 1 resumes with
                            // the returned File.
                            saved = activity.saveImage(bytes, this)
                            if (saved === suspended) return suspended
                        } else if (label.toInt() == 1) {
                            ResultChecks.throwOnFailure(result)
                            saved = result
                        } else {
                            ResultChecks.throwOnFailure(result)
                            return@delayed
                        }
                        val file = saved as File
                        // -1 is the platform's RESULT_OK. The absolute path goes in the
                        // CustomCameraFilePath extra.
                        activity.setResult(-1, Intent().putExtra("CustomCameraFilePath", file.absolutePath))
                        // The one-second wait comes after the result is set, so a non-cancellation
                        // failure during the wait also switches the result to 2.
                        val delay = CoroutineCalls.toDuration(1000L, TimeUnits.MILLISECONDS)
                        label = 2
                        if (Delays.delayFor(delay, this) === suspended) return suspended
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    activity.setResult(2)
                }
                activity.finish()
                return Unit
            }
            16 -> {
                // Item action in the list view model. It sends an ItemEffect for the item, then
                // refreshes the list if it has items or sends EmptyListEffect if it is empty.
                // Finally it reports an ItemEvent with a new id and the current time.
                val itemId = (secondary as ItemRef).id
                val viewModel = primary as ItemListViewModel
                val effects = viewModel.effects
                val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
                run notify@{
                    when (label.toInt()) {
                        0 -> {
                            ResultChecks.throwOnFailure(result)
                            val effect = ItemEffect(itemId)
                            label = 1
                            if (effects.send(effect, this) === suspended) return suspended
                        }
                        1 -> ResultChecks.throwOnFailure(result)
                        2 -> {
                            ResultChecks.throwOnFailure(result)
                            return@notify
                        }
                        else -> {
                            CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    if (!(viewModel.stateView.source.value as ListState).items().isEmpty()) {
                        viewModel.onEvent(ListEvents.REFRESH)
                    } else {
                        val effect = EmptyListEffect.INSTANCE
                        label = 2
                        if (effects.send(effect, this) === suspended) return suspended
                    }
                }
                val dispatcher = viewModel.eventDispatcher
                val eventId = Ids.newId()
                // The listener is invoked directly, after any effect sends have completed, with
                // the item id wrapped in an ItemPayload.
                val timestamp = Timestamps.millisOf(Date())
                val listener = dispatcher.listener
                listener.invoke(ItemEvent(eventId, timestamp, ItemPayload(itemId)))
                return Unit
            }
            17 -> return requestOrQueueRefresh(result)
            18 -> {
                // Waits on the activity's n call, then returns early unless l is true. Otherwise
                // it repeats a ViewerTask for the image source in secondary while the activity
                // lifecycle is at least STARTED.
                val activity = primary as ImageViewerActivity
                val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
                when (label.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        label = 1
                        if (activity.n(this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (!activity.l) return Unit
                val lifecycle = activity.lifecycle
                val source = secondary as ImageSource
                val task = ViewerTask(activity, source, null, 13.toByte())
                label = 2
                if (LifecycleRepeat.repeatOnLifecycle(lifecycle, LifecycleState.STARTED, task, this) === suspended) return suspended
                return Unit
            }
            19 -> return applyMessagingTheme(result)
            20 -> return runAnimationLoop(result)
            21 -> return awaitThenFinish(result)
            22 -> return dispatchEffect(result)
            23 -> return reportTokenExpiry(result)
            else -> {
                // Shared body for kinds above 23. It waits on the task's gate, wraps a StartupStep
                // in a ScopedBlock, and then invokes that block with the scope that create stored
                // in primary. The scope is carried in primary across the gate wait and cleared
                // before the block runs. Any label past 2 ends the task with Unit.
                val task = secondary as StartupTask
                val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
                var scope: TaskScope? = null
                var blockResult: Any? = null
                run createBlock@{
                    when (label.toInt()) {
                        0 -> {
                            ResultChecks.throwOnFailure(result)
                            scope = primary as TaskScope?
                            val gate = task.gate
                            primary = scope
                            label = 1
                            if (gate.await("ovk", this) === suspended) return suspended
                        }
                        1 -> {
                            scope = primary as TaskScope?
                            ResultChecks.throwOnFailure(result)
                        }
                        2 -> {
                            scope = primary as TaskScope?
                            ResultChecks.throwOnFailure(result)
                            blockResult = result
                            return@createBlock
                        }
                        else -> {
                            ResultChecks.throwOnFailure(result)
                            return Unit
                        }
                    }
                    primary = scope
                    label = 2
                    val step = StartupStep(task, null, 22.toByte())
                    blockResult = ScopedBlock(step)
                    if (blockResult === suspended) return suspended
                }
                val block = blockResult as ScopedBlock
                primary = null
                label = 3
                if (block.block.invoke(scope, this) === suspended) return suspended
                return Unit
            }
        }
    }

    /**
     * Instrument widget start-up. It checks the session, publishes an item for the shown
     * instrument, loads the profile, writes it into the state, fetches the instrument list for the
     * current language, and then picks a quote and rebuilds every item. Labels 2, 3 and 4 resume
     * after the session, profile and instrument requests. The state written with the profile is
     * kept in primary across the last request.
     */
    private fun refreshConversationState(result: Any?): Any? {
        val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
        var quotesResult: Any? = null
        lateinit var selectionState: WidgetState
        run loadQuotes@{
            lateinit var owner: WidgetViewModel
            var profileResult: Any? = null
            run loadProfile@{
                var sessionResult: Any? = null
                run loadSession@{
                    when (label.toInt()) {
                        0 -> {
                            ResultChecks.throwOnFailure(result)
                            label = 1
                            if (Unit === suspended) return suspended
                        }
                        1 -> ResultChecks.throwOnFailure(result)
                        2 -> {
                            ResultChecks.throwOnFailure(result)
                            sessionResult = result
                            return@loadSession
                        }
                        3 -> {
                            owner = primary as InstrumentWidgetViewModel
                            ResultChecks.throwOnFailure(result)
                            profileResult = result
                            return@loadProfile
                        }
                        4 -> {
                            selectionState = primary as WidgetState
                            ResultChecks.throwOnFailure(result)
                            quotesResult = result
                            return@loadQuotes
                        }
                        else -> {
                            CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    val viewModel: WidgetViewModel = secondary as InstrumentWidgetViewModel
                    val sessionProvider = viewModel.sessionProvider
                    label = 2
                    sessionResult = sessionProvider.current()
                    if (sessionResult === suspended) return suspended
                }
                // Same session rules as the account widgets: null or inactive ends with Unit, and
                // expired throws SessionExpiredException.
                val session = sessionResult as SessionResult? ?: return Unit
                if (session is SessionExpired) {
                    throw SessionExpiredException()
                }
                if (session !is ActiveSession) return Unit
                val viewModel = secondary as InstrumentWidgetViewModel
                val itemsState = viewModel.itemsState
                val itemStore = viewModel.itemStore
                val state = viewModel.uiState.value as WidgetState
                // Under the itemStore lock the items are cleared. Only if the shown instrument is
                // active is one item added for it, with an empty chart when its chart is not
                // loaded. The copy made by toList is what gets published.
                val items = synchronized(itemStore) {
                    itemStore.items.clear()
                    val instrument = state.instrument
                    if (instrument.active) {
                        val chart = state.chart
                        itemStore.items.add(InstrumentItem(instrument, if (!chart.loaded) ChartData(false) else chart, state.timeRange, 0, true, true))
                    }
                    itemStore.items.toList()
                }
                itemsState.publish(items)
                owner = secondary as InstrumentWidgetViewModel
                val repository = owner.repository
                val credentials = session.credentials
                primary = owner
                label = 3
                profileResult = repository.loadProfile(credentials, DataMode.LIVE, this)
                if (profileResult === suspended) return suspended
            }
            val profile = profileResult as WidgetProfile
            owner.profile = profile
            val viewModel = secondary as InstrumentWidgetViewModel
            viewModel.tracker.setupUser(viewModel.requireProfile().userId)
            val target = secondary as InstrumentWidgetViewModel
            val uiState = target.uiState
            while (true) {
                val current = uiState.value
                // selectionState keeps the state written here, and the quote choice below is based
                // on it rather than on any newer value.
                selectionState = WidgetStates.withProfile(target.requireProfile(), current as WidgetState)
                if (uiState.compareAndSet(current, selectionState)) {
                    val source: WidgetViewModel = secondary as InstrumentWidgetViewModel
                    val repository = source.repository
                    val quotesProfile = source.requireProfile()
                    // The instrument request uses the language of the current locale and the
                    // profile just stored.
                    val language = (secondary as InstrumentWidgetViewModel).localeProvider.current().language
                    primary = selectionState
                    label = 4
                    val api = repository.api
                    quotesResult = CoroutineCalls.runOn(api.dispatcher, InstrumentsRequest(api, quotesProfile, language, null, 0.toByte()), this)
                    if (quotesResult === suspended) break
                    return@loadQuotes
                }
            }
            return suspended
        }
        val quotes = quotesResult as List<*>
        val uiState = (secondary as InstrumentWidgetViewModel).uiState
        while (true) {
            val current = uiState.value
            val state = current as WidgetState
            val quote: InstrumentQuote
            if (selectionState.instrument.active) {
                // When the shown instrument is active, the quote with the same instrument id is
                // chosen, falling back to the first quote. Otherwise the first quote is used. An
                // empty list makes first throw NoSuchElementException.
                quote = quotes.firstOrNull { (it as InstrumentQuote).instrument.id == selectionState.instrument.id } as InstrumentQuote?
                    ?: quotes.first() as InstrumentQuote
            } else {
                quote = quotes.first() as InstrumentQuote
            }
            // Only the instrument taken from the chosen quote is set in the copy, inside a
            // compare-and-set retry on the latest state.
            val updated = WidgetState.copy(state, 0, null, null, null, null, null, 0, 0, null, null, 0L, null, quote.instrument, null, null, null,
                122879)
            if (uiState.compareAndSet(current, updated)) {
                val itemStore = (secondary as InstrumentWidgetViewModel).itemStore
                val selected = synchronized(itemStore) {
                    itemStore.items.clear()
                    // Each quote becomes an item. The item matching the new instrument is marked
                    // selected and gets the state's time range and, if that instrument is active,
                    // the state's chart. Every other item gets an empty chart, the default time
                    // range and selected false. Position and favourite come from the quote.
                    val entries = quotes.map { entry ->
                        val quoteEntry = entry as InstrumentQuote
                        if (updated.instrument.id == quoteEntry.instrument.id) {
                            InstrumentItem(quoteEntry.instrument, if (updated.instrument.active) updated.chart else ChartData(false), updated.timeRange,
                                quoteEntry.position, quoteEntry.favorite, true)
                        } else {
                            InstrumentItem(quoteEntry.instrument, ChartData(false), WidgetState.DEFAULT_TIME_RANGE, quoteEntry.position,
                                quoteEntry.favorite, false)
                        }
                    }
                    itemStore.items.addAll(entries)
                    itemStore.items.firstOrNull { (it as InstrumentItem).selected } as InstrumentItem?
                }
                // The first selected item is found under the lock and then passed to
                // selectInstrument outside it. With no selected item, nothing is selected.
                if (selected != null) {
                    (secondary as InstrumentWidgetViewModel).selectInstrument(selected.instrument.id)
                }
                break
            }
        }
        return Unit
    }

    /**
     * Instrument item picked. It loads the history for the profile, the instrument id and the
     * market, stores it in the matching items, and applies chart and freshness to the state if
     * that instrument is still shown. It then hides the loading indicator and renders the history.
     * This mirrors the account path in kind 3, with the replacers given 1 instead of 0 and
     * rendering called with true.
     */
    private fun applyFetchedMessages(result: Any?): Any? {
        val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
        var historyResult: Any? = null
        run loadHistory@{
            when (label.toInt()) {
                0 -> {
                    ResultChecks.throwOnFailure(result)
                    label = 1
                    if (Unit === suspended) return suspended
                }
                1 -> ResultChecks.throwOnFailure(result)
                2 -> {
                    ResultChecks.throwOnFailure(result)
                    historyResult = result
                    return@loadHistory
                }
                3 -> {
                    ResultChecks.throwOnFailure(result)
                    return Unit
                }
                else -> {
                    CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            val viewModel: WidgetViewModel = primary as InstrumentWidgetViewModel
            val repository = viewModel.repository
            val profile = viewModel.requireProfile()
            val instrument = (secondary as InstrumentItem).instrument
            val instrumentId = instrument.id
            val market = instrument.market
            label = 2
            historyResult = repository.loadInstrumentHistory(profile, instrumentId, market, this)
            if (historyResult === suspended) return suspended
        }
        val history = historyResult as List<*>
        val itemStore = (primary as InstrumentWidgetViewModel).itemStore
        val instrumentId = (secondary as InstrumentItem).instrument.id
        synchronized(itemStore) {
            itemStore.items.replaceAll(ItemDataReplacer(1.toByte(), history, instrumentId))
        }
        val viewModel = primary as InstrumentWidgetViewModel
        val uiState = viewModel.uiState
        val item = secondary as InstrumentItem
        while (true) {
            val current = uiState.value
            var state = current as WidgetState
            // If another instrument became current meanwhile, the state is written back unchanged,
            // and loading and rendering below still run.
            if (state.instrument.id == item.instrument.id) {
                val freshness = Freshness(true)
                val store = viewModel.itemStore
                val id = item.instrument.id
                synchronized(store) {
                    store.items.replaceAll(ItemFreshnessReplacer(id, freshness, 1.toByte()))
                }
                val chart = ChartData(history, true)
                state = WidgetState.copy(state, 0, null, null, null, null, null, 0, 0, freshness, null,
                    Calendar.getInstance().timeInMillis, chart, null, null, null, null, 124415)
            }
            if (uiState.compareAndSet(current, state)) {
                val loadingState = (primary as InstrumentWidgetViewModel).loadingState
                loadingState.updateState(null, LoadingIndicator(false))
                val rowCount = ((primary as InstrumentWidgetViewModel).uiState.value as WidgetState).layout().rowCount
                // Same floor as the account path: a layout with fewer than three rows still
                // renders three.
                val visibleRows = if (rowCount < 3) 3 else rowCount
                val target: WidgetViewModel = primary as InstrumentWidgetViewModel
                label = 3
                if (target.renderItems(history, visibleRows, true, this) === suspended) break
                return Unit
            }
        }
        return suspended
    }

    /**
     * Handles an item intent by asking itemGate whether the item is allowed. If it is, the list
     * state switches to a SelectedListState for that item and an ItemTask is launched. Otherwise
     * an ItemEffect for the item is sent. Label 1 resumes with the gate's answer, and label 2
     * resumes after the effect is sent.
     */
    private fun requestOrQueueRefresh(result: Any?): Any? {
        val viewModel = primary as ItemListViewModel
        val intent = secondary as ItemIntent
        val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
        var allowed: Any? = result
        when (label.toInt()) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val gate = viewModel.itemGate
                val id = (intent as ItemRef).id
                label = 1
                allowed = gate.isAllowed(id, this)
                if (allowed === suspended) return suspended
            }
            1 -> ResultChecks.throwOnFailure(result)
            2 -> {
                ResultChecks.throwOnFailure(result)
                return Unit
            }
            else -> {
                CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // On a resume at label 1, allowed already holds the resumed value, because it was
        // initialised from result. The value must be a Boolean.
        if (allowed as Boolean) {
            val state = viewModel.state
            var current: Any?
            var ref: ItemRef
            do {
                current = state.value
                val listState = current as ListState
                val selectedId = listState.selectedId()
                ref = intent as ItemRef
                val id = ref.id
                val isSelected = selectedId == id
                // A pending state whose selection differs from this item contributes its base
                // items plus the pending item. For example, base items a and b with pending c give
                // a, b, c. Any other state keeps items() as it is.
                val items = if (listState is PendingListState && !isSelected) {
                    (listState.baseItems as Collection<Any?>) + listState.pendingItem
                } else {
                    listState.items()
                }
                val theme = listState.theme()
            } while (!state.compareAndSet(current, SelectedListState(items, id, theme)))
            // The ItemTask is launched in the view model's scope and not joined, so this body ends
            // with Unit right after the launch.
            CoroutineCalls.launch(ViewModelHost.scopeOf(viewModel), null, null, ItemTask(viewModel, ref, false, null), 3)
        } else {
            val effects = viewModel.effects
            val effect = ItemEffect((intent as ItemRef).id)
            label = 2
            if (effects.send(effect, this) === suspended) return suspended
        }
        return Unit
    }

    /**
     * Messaging activity setup. It launches the ActivityTask in the given scope and waits for it.
     * Then, if t is true, it resolves the theme, colours the status bar with the theme's primary
     * colour, and repeats a task while the activity is at least STARTED.
     */
    private fun applyMessagingTheme(result: Any?): Any? {
        val activity = secondary as MessagingActivity
        val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
        when (label.toInt()) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val scope = primary as WorkScope
                val job = CoroutineCalls.launch(scope, null, null, ActivityTask(activity, null, 0.toByte()), 3)
                // The launched job is stored in s on the activity, and primary is cleared before
                // the join because nothing later reads the scope.
                activity.s = job
                primary = null
                label = 1
                if (job.join(this) === suspended) return suspended
            }
            1 -> ResultChecks.throwOnFailure(result)
            2 -> {
                ResultChecks.throwOnFailure(result)
                return Unit
            }
            else -> {
                CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        if (!activity.t) return Unit
        val theme = ThemeResolver.resolve(activity, activity.messagingSettings, activity.userLightColors, activity.userDarkColors)
        activity.p = theme
        val color = theme.primaryColor
        activity.window.statusBarColor = color
        val window: Window = activity.window
        val decorView: View = activity.window.decorView
        val keyboardControl = KeyboardControl(decorView)
        // The insets controller is chosen by SDK level: 35 and above, 30 to 34, or below 30. Each
        // is given the window and a KeyboardControl for the decor view. setLightStatusBars
        // receives whether the primary colour counts as light.
        val sdkInt = Build.VERSION.SDK_INT
        (if (sdkInt >= 35) InsetsControllerApi35(window, keyboardControl)
            else if (sdkInt >= 30) InsetsControllerApi30(window, keyboardControl)
            else InsetsControllerLegacy(window, keyboardControl)).setLightStatusBars(Colors.isLight(color))
        val task = SuspendTask(activity, null, 26.toByte())
        primary = null
        label = 2
        if (LifecycleRepeat.repeatOnOwner(activity, LifecycleState.STARTED, task, this) === suspended) return suspended
        return Unit
    }

    /**
     * Pointer event loop. While the scope's job is active, it receives the next event from the
     * handler's channel and passes it to handleEvent with offsets of 6 and 1 converted by the
     * density's toPx. activeGesture is cleared both when the job stops being active and when an
     * exception, including cancellation, escapes.
     */
    private fun runAnimationLoop(result: Any?): Any? {
        val handler = secondary as PointerEventHandler
        val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
        val scope: WorkScope
        when (label.toInt()) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                scope = primary as WorkScope
            }
            // Labels 1 and 2 restore the scope from primary. Their result is checked inside the
            // try, so a failed receive or a failed handleEvent still clears activeGesture.
            1, 2 -> scope = primary as WorkScope
            else -> {
                CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        run active@{
            try {
                // received starts as result, so a resume at label 1 uses the delivered event
                // directly.
                var received: Any? = result
                run receiveFirst@{
                    when (label.toInt()) {
                        1 -> {
                            ResultChecks.throwOnFailure(result)
                            return@receiveFirst
                        }
                        2 -> ResultChecks.throwOnFailure(result)
                    }
                    // The job is checked before each receive, so once it is no longer active the
                    // loop ends normally instead of waiting for another event.
                    if (!JobState.isActive(scope.coroutineContext)) return@active
                    val events = handler.events
                    primary = scope
                    label = 1
                    val next = events.receive(this)
                    if (next === suspended) return suspended
                    received = next
                }
                while (true) {
                    val event = received as PointerEvent
                    val largeOffset = handler.density.toPx(6.0f)
                    val smallOffset = handler.density.toPx(1.0f)
                    val target = handler.target
                    primary = scope
                    label = 2
                    if (handler.handleEvent(target, event, largeOffset, smallOffset, this) === suspended) return suspended
                    if (!JobState.isActive(scope.coroutineContext)) return@active
                    val events = handler.events
                    primary = scope
                    label = 1
                    val next = events.receive(this)
                    if (next === suspended) return suspended
                    received = next
                }
            } catch (e: Throwable) {
                handler.activeGesture = null
                throw e
            }
        }
        handler.activeGesture = null
        return Unit
    }

    /**
     * Waits for the job in primary to complete, then calls finish on the step in secondary. Label
     * 1 resumes after the join and label 2 after finish.
     */
    private fun awaitThenFinish(result: Any?): Any? {
        val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
        when (label.toInt()) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val job = primary as CancellableJob
                label = 1
                if (job.join(this) === suspended) return suspended
            }
            1 -> ResultChecks.throwOnFailure(result)
            2 -> {
                ResultChecks.throwOnFailure(result)
                return Unit
            }
            else -> {
                CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val step = secondary as CompletionStep
        label = 2
        if (step.finish(this) === suspended) return suspended
        return Unit
    }

    /**
     * Maps one conversation action to the processor or helper that handles it and returns that
     * call's ActionResult. Each suspending action sets its own label, from 2 to 35, before its
     * call. All of them resume through one branch that rethrows a failure or casts the result.
     */
    private fun dispatchEffect(result: Any?): Any? {
        val processor = secondary as ActionProcessor
        val connection = processor.connection as ConnectionManager
        val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
        val noResult = NoResult.INSTANCE
        when (label.toInt()) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val action = primary as ConversationAction
                // Connect and disconnect return NoResult rather than an action result. Connect may
                // suspend, and in that case it resumes at label 1.
                if (action is ConnectAction) {
                    label = 1
                    if (connection.connect(this) !== suspended) return noResult
                    return suspended
                }
                if (action is DisconnectAction) {
                    connection.disconnect()
                    return noResult
                }
                // UnsupportedAction returns a failure carrying ActionErrors.UNSUPPORTED at once,
                // without calling the processor.
                val outcome: Any?
                when (action) {
                    is RefreshConversationsAction -> {
                        label = 2
                        outcome = processor.refreshConversations(this)
                    }
                    is UnsupportedAction -> return FailedResult(Failure(ActionErrors.UNSUPPORTED), null)
                    is OpenConversationAction -> {
                        label = 3
                        outcome = processor.openConversation(action, this)
                    }
                    is LoadMoreConversationsAction -> {
                        label = 4
                        outcome = processor.loadMoreConversations(this)
                    }
                    is SendMessageAction -> {
                        val sender = processor.messageSender as MessageSender
                        label = 5
                        outcome = sender.send(action, this)
                    }
                    is UpdateUserAction -> {
                        label = 6
                        outcome = processor.updateUser(action, this)
                    }
                    is MarkReadAction -> {
                        label = 7
                        outcome = processor.markRead(action.conversationId, this)
                    }
                    is SendActivityAction -> {
                        label = 8
                        outcome = processor.sendActivity(action.conversationId, this)
                    }
                    is RetryMessageAction -> {
                        label = 9
                        outcome = processor.retryMessage(action, this)
                    }
                    is DeleteMessageAction -> {
                        label = 10
                        outcome = processor.deleteMessage(action, this)
                    }
                    is SubmitFormAction -> {
                        label = 11
                        outcome = processor.submitForm(action, this)
                    }
                    is UploadFileAction -> {
                        val uploader = processor.uploadHandler as UploadHandler
                        label = 12
                        outcome = uploader.upload(action, this)
                    }
                    is LoadMessagesAction -> {
                        label = 13
                        outcome = processor.loadMessages(action, this)
                    }
                    is PostbackAction -> {
                        label = 14
                        outcome = processor.sendPostback(action, this)
                    }
                    is LinkAction -> {
                        label = 15
                        outcome = processor.handleLink(action, this)
                    }
                    is ProactiveMessageAction -> {
                        val proactiveHandler = processor.proactiveHandler as ProactiveHandler
                        label = 16
                        outcome = proactiveHandler.handle(action, this)
                    }
                    is CancelUploadAction -> {
                        val cancelHandler = processor.cancelUploadHandler as UploadHandler
                        label = 17
                        outcome = cancelHandler.cancel(action, this)
                    }
                    is PersistDraftAction -> {
                        label = 18
                        outcome = processor.persistDraft(action, this)
                    }
                    is AddMetadataAction -> {
                        label = 19
                        outcome = processor.addMetadata(action, this)
                    }
                    is LogoutAction -> {
                        label = 20
                        outcome = processor.logout(this)
                    }
                    is SetFieldsAction -> {
                        label = 21
                        outcome = processor.setFields(action, this)
                    }
                    is SetTagsAction -> {
                        label = 22
                        outcome = processor.setTags(action, this)
                    }
                    is LoginAction -> {
                        label = 23
                        outcome = processor.login(action, this)
                    }
                    is PushTokenAction -> {
                        label = 24
                        outcome = processor.updatePushToken(action, this)
                    }
                    is ClearFieldsAction -> {
                        label = 25
                        outcome = processor.clearFields(action, this)
                    }
                    is SetLocaleAction -> {
                        label = 30
                        outcome = processor.setLocale(action, this)
                    }
                    is CreateConversationAction -> {
                        label = 31
                        outcome = processor.createConversation(action, this)
                    }
                    is UpdateConversationAction -> {
                        label = 32
                        outcome = processor.updateConversation(action, this)
                    }
                    is ConversationListAction -> {
                        val lister = processor.conversationLister as ConversationLister
                        label = 33
                        outcome = lister.list(action, this)
                    }
                    is TranscriptDownloadedAction -> {
                        val reporter = processor.transcriptReporter as TranscriptReporter
                        label = 34
                        // The transcript outcome is first emitted to the event sink, as SUCCESS
                        // for DownloadSucceeded and FAILURE for DownloadFailed. It is then turned
                        // into the returned result without suspending. Failure reasons with
                        // ordinals 0, 1 and 2 become a timed-out exception, a download-failed
                        // exception and a not-found exception, each naming the conversation id.
                        val downloadOutcome = action.outcome
                        val conversationId = action.conversationId
                        val succeeded = downloadOutcome is DownloadSucceeded
                        val status: DownloadStatus
                        if (succeeded) {
                            status = DownloadStatus.SUCCESS
                        } else {
                            if (downloadOutcome !is DownloadFailed) {
                                Exhaustive.fail()
                                return null
                            }
                            status = DownloadStatus.FAILURE
                        }
                        (reporter.eventSink as EventSink).emit(TranscriptDownloadEvent(conversationId, status))
                        if (succeeded) {
                            outcome = CompletedResult(Success(Unit))
                        } else {
                            if (downloadOutcome !is DownloadFailed) {
                                Exhaustive.fail()
                                return null
                            }
                            val reason = downloadOutcome.reason
                            val error: IOException = when (reason.ordinal) {
                                0 -> TranscriptDownloadException("Transcript download timed out for conversation with id: " + conversationId, 0)
                                1 -> TranscriptDownloadException("Transcript download failed for conversation with id: " + conversationId, 0)
                                2 -> TranscriptNotFoundException("Downloaded transcript file not found for conversation with id: " + conversationId)
                                else -> {
                                    Exhaustive.fail()
                                    return null
                                }
                            }
                            outcome = CompletedResult(Failure(error))
                        }
                    }
                    else -> {
                        // Action types with no branch of their own return IgnoredResult. Only
                        // LoadConversationListAction reaches the processor from this branch.
                        if (action !is LoadConversationListAction) {
                            return IgnoredResult.INSTANCE
                        }
                        label = 35
                        outcome = processor.loadConversationList(action, this)
                    }
                }
                // A call that did not suspend has its value returned at once, cast to
                // ActionResult.
                if (outcome === suspended) return suspended
                return outcome as ActionResult
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                // Resume after connect, which returns NoResult just as the non-suspending path
                // does.
                return noResult
            }
            in 2..35 -> {
                ResultChecks.throwOnFailure(result)
                return result as ActionResult
            }
            else -> {
                CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }

    /**
     * Reports a failed operation through the error reporter obtained from secondary's
     * errorReporter provider. A TokenExpiredError is reported as a MessagingError with a fixed
     * message about the expired JWT; any other error is reported as it is. primary must be an
     * OperationFailure, or the cast throws.
     */
    private fun reportTokenExpiry(result: Any?): Any? {
        val operationResult = primary as OperationResult
        val suspended: Any = CoroutineSignal.COROUTINE_SUSPENDED
        if (label.toInt() == 0) {
            ResultChecks.throwOnFailure(result)
            val failure = operationResult as OperationFailure
            val tokenExpired = failure.error is TokenExpiredError
            val colors = secondary as UserColors
            if (tokenExpired) {
                // In both branches the reporter is fetched from the component provider at the
                // moment of reporting. Labels 1 and 2 both resume to Unit.
                val reporter = (colors.errorReporter as ComponentProvider).get() as ErrorReporter
                val event = ErrorEvent(MessagingError("The JWT has expired", 11.toByte()))
                label = 1
                if (reporter.report(event, this) === suspended) return suspended
            } else {
                val reporter = (colors.errorReporter as ComponentProvider).get() as ErrorReporter
                val event = ErrorEvent(failure.error)
                label = 2
                if (reporter.report(event, this) === suspended) return suspended
            }
        } else {
            if (label.toInt() != 1 && label.toInt() != 2) {
                CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        }
        return Unit
    }

    /**
     * Builds the instance that actually runs. Kinds 2, 4, 5, 7, 8, 11 and 12 start with an empty
     * primary. Kinds 10, 19 and 20 take the invoke value as primary, which those bodies cast to
     * WorkScope. The remaining kinds from 0 to 23 copy both fields. Anything above 23 becomes kind
     * 24, with the value as primary, which that body reads as a TaskScope.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> = when (kind.toInt()) {
        2, 4, 5, 7, 8, 11, 12 -> StateMachineContinuation(secondary, completion, kind)
        10, 19, 20 -> StateMachineContinuation(secondary, completion, kind).also { it.primary = value }
        in 0..23 -> StateMachineContinuation(primary, secondary, completion, kind)
        else -> StateMachineContinuation(secondary, completion, 24.toByte()).also { it.primary = value }
    }

    /**
     * p1 becomes the value given to create and p2 the completion. The fresh copy starts with Unit
     * as its first result. For kind 14 the caller receives COROUTINE_SUSPENDED whatever the first
     * step returned.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val continuation = create(p1, p2 as Continuation<*>) as StateMachineContinuation
        if (kind.toInt() == 14) {
            continuation.invokeSuspend(Unit)
            return CoroutineSignal.COROUTINE_SUSPENDED
        }
        return continuation.invokeSuspend(Unit)
    }
}
