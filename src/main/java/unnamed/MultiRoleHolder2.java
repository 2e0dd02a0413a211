/*
 * Bundles many unrelated callback roles into one class. Each instance holds a kind byte and a
 * single target object, and every method casts target to the type its own role needs. The
 * constructors that take a kind, and get, onSuccess and onFailure, branch on kind; the other
 * methods depend only on target's runtime type. Roles shown include starting a biometric prompt
 * through a fragment manager, closing menu panels, measuring decorated child edges, nested
 * scrolling, finishing a recording, resolving a call with a JSObject, resuming a pending
 * continuation and mapping key events to text edit commands.
 */
package unnamed;

import com.getcapacitor.JSObject;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraDevice;
import android.media.MediaCodec;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Magnifier;

import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import androidx.core.widget.NestedScrollView;

import coil.compose.AsyncImagePainter;
import coil.compose.AsyncImagePainter$State$Loading;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

/**
 * Each method works only when target has the type that method casts to; pairing a method with the
 * wrong instance fails with a ClassCastException at the cast.
 */
public final class MultiRoleHolder2 implements ValueCallback, ChildBoundsCallback, OnCompleteListener, ResultCallback, MenuCallback, Scheduler, FutureCallback, Formatter2, InstanceFactory, ValueConverter, ImageLoadTarget {
    /**
     * Created lazily by getInstance. The field is volatile so that a thread skipping the lock sees
     * a fully built object.
     */
    public static volatile MultiRoleHolder2 instance = null;
    /**
     * Built once per class load and placed second in the registry chain that the kind 1
     * constructor builds.
     */
    public static final CryptoFactory sharedCodec = new CryptoFactory((byte) 28);
    // Selects which role this instance plays in the shared methods below.
    public final byte kind;
    /**
     * The one delegate for all roles; unlike kind it is not final, so it can be replaced after
     * construction.
     */
    public Object target;

    /**
     * The caller picks both kind and target, and nothing here checks that they match each other.
     */
    public MultiRoleHolder2(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    /**
     * Kind 6; the getClass() call makes a null camera device fail with a NullPointerException
     * before anything is stored.
     */
    public MultiRoleHolder2(CameraDevice cameraDevice) {
        this.kind = (byte) 6;
        cameraDevice.getClass();
        this.target = cameraDevice;
    }

    /**
     * Kind 5: looks up the PromptViewModel in the activity's view-model store, stores the fragment
     * manager as target for startAuthentication, and hands the executor and callback to that view
     * model.
     */
    public MultiRoleHolder2(AppContext appContext, Executor executor, BiometricCallback biometricCallback) {
        this.kind = (byte) 5;
        // A null executor is reported through CoroutineErrors.raise, and the throw null that
        // follows stops construction even if raise returns.
        if (executor == null) {
            CoroutineErrors.raise("Executor must not be null.");
            throw null;
        }
        androidx.fragment.app.z supportFragmentManager = appContext.getSupportFragmentManager();
        ServiceFactory serviceFactory = new ServiceFactory(appContext.getViewModelStore(), appContext.getDefaultViewModelProviderFactory(), appContext.getDefaultViewModelCreationExtras());
        KClass viewModelClass = Reflection.classOf(PromptViewModel.class);
        String qualifiedName = viewModelClass.qualifiedName();
        // A null qualified name leaves no key to build, so that case is reported and construction
        // stops.
        if (qualifiedName == null) {
            CoroutineErrors.raise("Local and anonymous classes can not be ViewModels");
            throw null;
        }
        // The key is the DefaultKey prefix plus the qualified name; for example, a class a.b.C
        // gives "androidx.lifecycle.ViewModelProvider.DefaultKey:a.b.C".
        PromptViewModel viewModel = (PromptViewModel) serviceFactory.getOrCreateViewModel(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
        this.target = supportFragmentManager;
        viewModel.executor = executor;
        viewModel.callback = biometricCallback;
    }

    public MultiRoleHolder2(EditText editText) {
        this.kind = (byte) 15;
        this.target = new PointerDriver(editText);
    }

    /**
     * The kind alone decides what target is built. Any kind not listed, including the 0 used by
     * getInstance, gets an empty CopyOnWriteArrayList, which is what addFirst expects.
     */
    public MultiRoleHolder2(byte b) {
        this.kind = b;
        switch (b) {
            case 1:
                int registryVersion = PrimitiveRegistry.version;
                ClassRegistry2[] registries = {BuiltinRegistries.DEFAULT, sharedCodec};
                // Kind 1 chains the default registries first and sharedCodec second.
                RegistryChain registryChain = new RegistryChain(registries, (byte) 12);
                this.target = registryChain;
                return;
            case 10:
                // Kind 10 holds an insertion-ordered map, which indexByKey fills.
                this.target = new LinkedHashMap();
                return;
            case 14:
                // Kind 14 holds whatever QuirksHolder.quirks returns for SmallDisplaySizeQuirk.
                this.target = (SmallDisplaySizeQuirk) QuirksHolder.quirks.get(SmallDisplaySizeQuirk.class);
                return;
            case 18:
                // Kind 18 starts from a LabeledEntry built with two empty strings and 0.
                this.target = new LabeledEntry("", "", 0);
                return;
            default:
                this.target = new CopyOnWriteArrayList();
                return;
        }
    }

    /**
     * Double-checked locking: the first check skips the lock once an instance exists. The second
     * check, inside the lock, stops two threads that both saw null from each creating an instance.
     */
    public static MultiRoleHolder2 getInstance() {
        if (instance == null) {
            synchronized (MultiRoleHolder2.class) {
                try {
                    if (instance == null) {
                        // Kind 0 falls to the default branch, so the shared instance wraps a
                        // CopyOnWriteArrayList.
                        instance = new MultiRoleHolder2((byte) 0);
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
        return instance;
    }

    public final void addFirst(QueueEntry entry) {
        ((CopyOnWriteArrayList) this.target).add(0, entry);
    }

    /**
     * Starts with no crypto object; below API 30, startAuthentication may store a placeholder in
     * its place.
     */
    public final void authenticate(PromptOptions promptInfo) {
        startAuthentication(promptInfo, null);
    }

    /**
     * Checks a crypto-based request before delegating. A null crypto object, a weak biometric set,
     * and device credential below API 30 are each reported instead of started.
     */
    public final void authenticateWithCrypto(PromptOptions promptInfo, NotificationBuilder2 cryptoObject) {
        if (cryptoObject == null) {
            CoroutineErrors.raise("CryptoObject cannot be null.");
            return;
        }
        // The authenticator set is resolved from both the options and the crypto object.
        int authenticators = AuthenticatorTypes.resolve(promptInfo, cryptoObject);
        if (AuthenticatorTypes.allowsWeakBiometric(authenticators)) {
            CoroutineErrors.raise("Crypto-based authentication is not supported for Class 2 (Weak) biometrics.");
        } else if (Build.VERSION.SDK_INT >= 30 || !AuthenticatorTypes.allowsDeviceCredential(authenticators)) {
            startAuthentication(promptInfo, cryptoObject);
        } else {
            CoroutineErrors.raise("Crypto-based authentication is not supported for device credential prior to API 30.");
        }
    }

    /**
     * Needs the fragment manager set by the kind 5 constructor. It finds or adds the prompt
     * fragment under a fixed tag, stores the options and crypto object in that fragment's view
     * model, then shows the prompt now or after a delay.
     */
    public final void startAuthentication(PromptOptions promptInfo, NotificationBuilder2 cryptoObject) {
        androidx.fragment.app.z fragmentManager = (androidx.fragment.app.z) this.target;
        // A null manager is logged and ignored rather than thrown.
        if (fragmentManager == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
            return;
        }
        // When P() reports true, the request is logged and dropped.
        if (fragmentManager.P()) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
            return;
        }
        androidx.fragment.app.z manager = (androidx.fragment.app.z) this.target;
        // An existing fragment under the fixed tag is reused, so repeated calls do not add a
        // second fragment.
        PromptFragment fragment = (PromptFragment) manager.E("androidx.biometric.BiometricFragment");
        if (fragment == null) {
            fragment = new PromptFragment();
            androidx.fragment.app.a transaction = new androidx.fragment.app.a(manager);
            transaction.i(0, fragment, "androidx.biometric.BiometricFragment", 1);
            transaction.g(true, true);
            manager.C();
        }
        // Without an activity the method logs and stops before storing any options.
        if (fragment.getActivity() == null) {
            Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
            return;
        }
        fragment.viewModel.promptInfo = promptInfo;
        int authenticators = AuthenticatorTypes.resolve(promptInfo, cryptoObject);
        // Below API 30, when the resolved set equals 15 and no crypto object was given, a
        // placeholder is stored instead of null. For example, API 29 with set 15 and a null crypto
        // object gives the placeholder, while API 30 stores null.
        if (Build.VERSION.SDK_INT < 30 && authenticators == 15 && cryptoObject == null) {
            fragment.viewModel.cryptoObject = CryptoObjectFactory.createPlaceholder();
        } else {
            fragment.viewModel.cryptoObject = cryptoObject;
        }
        PromptViewModel viewModel = fragment.viewModel;
        // With delayShow set, the prompt is posted to the fragment's handler to run after 600 ms;
        // otherwise it is shown at once.
        if (viewModel.delayShow) {
            fragment.handler.postDelayed(new ShowPromptRunnable(fragment), 600L);
            return;
        }
        fragment.showPrompt();
    }

    /**
     * Target must be a WindowDelegate. The method finds the panel that holds the menu, or its root
     * menu, and closes that panel.
     */
    @Override
    public final void closeSubMenus(MenuModel menu, boolean allMenusAreClosing) {
        WindowDelegate delegate = (WindowDelegate) this.target;
        MenuModel rootMenu = menu.getRootMenu();
        // A submenu is replaced by its root menu, so the panel search matches on the root.
        boolean isSubMenu = rootMenu != menu;
        if (isSubMenu) {
            menu = rootMenu;
        }
        PanelState[] panels = delegate.panels;
        // A null panels array counts as length 0, so the search ends at -1 and nothing is closed.
        int length = panels != null ? panels.length : 0;
        int i = 0;
        // Linear search for the first non-null panel whose menu is the same object, compared by
        // identity; -1 marks no match.
        while (true) {
            if (i >= length) {
                i = -1;
                break;
            } else if (panels[i] != null && panels[i].menu == menu) {
                break;
            } else {
                i++;
            }
        }
        if (i >= 0) {
            PanelState panel = panels[i];
            // Coming from a submenu, the method first calls onPanelClosed with the root menu and
            // then closes with true. A root menu passes allMenusAreClosing through unchanged.
            if (isSubMenu) {
                delegate.onPanelClosed(panel.featureId, panel, rootMenu);
                delegate.closePanel(panel, true);
            } else {
                delegate.closePanel(panel, allMenusAreClosing);
            }
        }
    }

    /**
     * Animates from initialValue using the velocity and the FlingDecay held in target. The
     * coroutine suspended marker is returned as is so the call can resume later; any other result
     * is cast to FlingResult.
     */
    @Override
    public final Object flingWithVelocity(FlingScope scope, Float initialValue, Float velocity, Function1 function1, FlingContinuation continuation) {
        Object result = MessageComposerHelpers.animateToValue(scope, initialValue.floatValue(), ListBuilder.create(0.0f, 28, velocity.floatValue()), (FlingDecay) this.target, function1, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : (FlingResult) result;
    }

    /**
     * Left edge minus the decor inset and left margin; for example, left 100, inset 8 and margin 4
     * give 88. Layout params must be DecoratedLayoutParams.
     */
    @Override
    public final int getDecoratedLeft(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (DecoratedLayoutParams) view.getLayoutParams();
        return view.getLeft() - ((DecoratedLayoutParams) view.getLayoutParams()).decorInsets.left - layoutParams.leftMargin;
    }

    /**
     * Right edge plus the decor inset and right margin; for example, right 200, inset 8 and margin
     * 4 give 212.
     */
    @Override
    public final int getDecoratedRight(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (DecoratedLayoutParams) view.getLayoutParams();
        return view.getRight() + ((DecoratedLayoutParams) view.getLayoutParams()).decorInsets.right + layoutParams.rightMargin;
    }

    /**
     * Delegates to the wrapped ValueConverter and wraps the result in Optional, so a null result
     * becomes Optional.empty(). The argument must be a SourceRecord.
     */
    @Override
    public final Object convert(Object obj) {
        return Optional.ofNullable(((ValueConverter) this.target).convert((SourceRecord) obj));
    }

    @Override
    public final int getItemCountInLayout() {
        return ((androidx.recyclerview.widget.e) this.target).D();
    }

    /**
     * Stores each item under its key. A later item with the same key replaces the earlier value
     * but keeps the first insertion position, as LinkedHashMap does. A null list fails at
     * getClass().
     */
    public final void indexByKey(List list) {
        list.getClass();
        for (ListItem2 item : (List<ListItem2>) list) {
            ((LinkedHashMap) this.target).put(item.getKey(), item);
        }
    }

    /**
     * Kind 13 builds an ArticleRepository from the scroll state supplied by the wrapped
     * NotificationBuilder2. Any other kind reads a Context from the wrapped Formatter2 and returns
     * its package name.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 13:
                ScrollState scrollState = (ScrollState) ((NotificationBuilder2) this.target).get();
                return new ArticleRepository(scrollState);
            default:
                String packageName = ((Context) ((Formatter2) this.target).get()).getPackageName();
                // A null package name is reported through ProvisionErrors.raise; if raise returns,
                // null is returned.
                if (packageName == null) {
                    ProvisionErrors.raise("Cannot return null from a non-@Nullable @Provides method");
                    packageName = null;
                }
                return packageName;
        }
    }

    /**
     * Kind 16 ignores success. Any other kind needs a RecordingController target and finishes it
     * with the status and cause already stored on that controller.
     */
    @Override // androidx.camera.core.impl.utils.futures.FutureCallback
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 16:
                return;
            default:
                List list = (List) obj;
                Logger.d("Recorder", "Encodings end successfully.");
                RecordingController recorder = (RecordingController) this.target;
                recorder.finishRecording(recorder.finishStatus, recorder.finishCause);
                return;
        }
    }

    /**
     * Forwards only root-menu openings, and only when action bar support is on, the window has a
     * callback and the delegate is not destroyed. It returns true in every case.
     */
    @Override
    public final boolean onSubMenuOpened(MenuModel menu) {
        Window.Callback callback;
        WindowDelegate delegate = (WindowDelegate) this.target;
        if (menu == menu.getRootMenu() && delegate.actionBarSupported && (callback = delegate.window.getCallback()) != null && !delegate.destroyed) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    public final void releaseResources() {
        ((ComposerBase) this.target).getClass();
    }

    /**
     * Looks up the class in the Map target and gives null when the class has no entry; a value of
     * another type fails the cast.
     */
    public final RequestHandler2 getViewModel(Class cls) {
        return (RequestHandler2) ((Map) this.target).get(cls);
    }

    /**
     * Target must be a CallHandle. A successful task resolves the call with a JSObject whose
     * "result" key holds the boolean; a failed task rejects it with the exception message appended
     * to a fixed prefix.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        CallHandle call = (CallHandle) this.target;
        if (task.isSuccessful()) {
            boolean ready = (Boolean) task.getResult();
            JSObject jsObject = new JSObject();
            jsObject.put("result", ready);
            call.resolve(jsObject);
            return;
        }
        call.reject(BitMixer.join("Error checking readiness to pay: ", task.getException().getMessage()), null, null, null);
    }

    /**
     * Moves the painter into a Loading state that carries the drawable passed through j(). A null
     * drawable gives a Loading state holding null.
     */
    @Override
    public final void setPlaceholderDrawable(Drawable drawable) {
        ((AsyncImagePainter) this.target).k(new AsyncImagePainter$State$Loading(drawable != null ? ((AsyncImagePainter) this.target).j(drawable) : null));
    }

    @Override
    public final int getScrollRange() {
        return ((androidx.recyclerview.widget.e) this.target).n - ((androidx.recyclerview.widget.e) this.target).E();
    }

    /**
     * A zero delta is reported as not consumed. Any other delta first stops a running fling and is
     * then truncated toward zero for e(); for example, 3.7 becomes 3 and -3.7 becomes -3.
     */
    @Override
    public final boolean onScrollDelta(float f) {
        if (f == 0.0f) {
            return false;
        }
        stopFling();
        ((NestedScrollView) this.target).e((int) f);
        return true;
    }

    /**
     * Returns the view's vertical scroll factor with its sign flipped.
     */
    @Override
    public final float getScrollFactor() {
        return -((NestedScrollView) this.target).getVerticalScrollFactorCompat();
    }

    @Override
    public final void stopFling() {
        ((NestedScrollView) this.target).d.abortAnimation();
    }

    @Override
    public final View getChildAt(int i) {
        return ((androidx.recyclerview.widget.e) this.target).u(i);
    }

    /**
     * Resumes the continuation with a Failure only while its state is still IncompleteState, so a
     * callback after completion is ignored. A null exception fails at getClass().
     */
    @Override
    public final void resumeWithValue(Object obj) {
        CallException exception = (CallException) obj;
        exception.getClass();
        PendingContinuation continuation = (PendingContinuation) this.target;
        if (continuation.getState() instanceof IncompleteState) {
            ResultFactory resultFactory = ResultBox.Companion;
            continuation.resumeWith(new Failure(exception));
        }
    }

    /**
     * Same guard as resumeWithValue, but the result itself is passed to resumeWith.
     */
    @Override
    public final void onResult(Object obj) {
        CallResult result = (CallResult) obj;
        result.getClass();
        PendingContinuation continuation = (PendingContinuation) this.target;
        if (continuation.getState() instanceof IncompleteState) {
            ResultFactory resultFactory = ResultBox.Companion;
            continuation.resumeWith(result);
        }
    }

    /**
     * Kind 16 reports to the EncoderErrorSink found inside the ProxyHolder target: codec
     * exceptions get 1 and any other throwable gets 0. Other kinds finish the recording with the
     * throwable as its cause.
     */
    @Override // androidx.camera.core.impl.utils.futures.FutureCallback
    public final void onFailure(Throwable th) {
        switch (this.kind) {
            case 16:
                if (th instanceof MediaCodec.CodecException) {
                    MediaCodec.CodecException codecException = (MediaCodec.CodecException) th;
                    EncoderErrorSink errorSink = (EncoderErrorSink) ((ProxyHolder) this.target).target;
                    errorSink.report(1, codecException.getMessage(), codecException);
                    return;
                } else {
                    EncoderErrorSink errorSink2 = (EncoderErrorSink) ((ProxyHolder) this.target).target;
                    errorSink2.report(0, th.getMessage(), th);
                    return;
                }
            default:
                RecordingController recorder = (RecordingController) this.target;
                // Requires an in-progress recording, so the check receives false when
                // activeRecording is null.
                PluginCallResolver.checkArgumentWithMessage("In-progress recording shouldn't be null", recorder.activeRecording != null);
                recorder.activeRecording.getClass();
                Logger.d("Recorder", "Encodings end with error: " + th);
                // The status is 8 when no source error was recorded and 6 otherwise; for example,
                // sourceError null gives 8.
                int i = recorder.sourceError == null ? 8 : 6;
                recorder.finishRecording(i, th);
                return;
        }
    }

    /**
     * Load start and load error change nothing; only setPlaceholderDrawable updates the painter's
     * state.
     */
    @Override
    public final void onLoadStart(Drawable drawable) {
    }

    @Override
    public final void onLoadError(Drawable drawable) {
    }

    // Packs the magnifier width into the high 32 bits and its height into the low 32 bits.
    public final long getMagnifierSize() {
        Magnifier magnifier = (Magnifier) this.target;
        // For example, width 3 and height 5 give 0x0000000300000005. Masking the height with
        // 0xffffffffL stops its sign bits from overwriting the width half.
        return (long) magnifier.getWidth() << 32 | magnifier.getHeight() & 0xffffffffL;
    }

    /**
     * Maps a key event in three passes, each rereading the modifier value. Editing keys come
     * first, then navigation under values 10, 2, 8 or 1, then shortcuts and plain movement under
     * values 10, 2, 8 or 0. The first pass that yields a command wins, and null means no mapping.
     */
    public final TextEditCommand mapKeyEvent(KeyEvent event) {
        int modifiers = KeyEventInfo.modifiers(event);
        long key = KeyCodes.toKey(event.getKeyCode());
        boolean isBackspace = Keys.matches(key, Keys.BACKSPACE);
        TextEditCommand command = null;
        TextEditCommand editCommand;
        if (isBackspace) {
            // Backspace deletes a character under modifier value 0, 8 or 12 and a word under 2 or
            // 10; any other value moves on to the later passes.
            if (modifiers == 0 || modifiers == 8 || modifiers == 12) {
                editCommand = TextEditCommand.DELETE_PREV_CHAR;
            } else if (modifiers == 2 || modifiers == 10) {
                editCommand = TextEditCommand.DELETE_PREV_WORD;
            } else {
                editCommand = null;
            }
        } else if ((Keys.matches(key, Keys.ENTER) || Keys.matches(key, Keys.NUMPAD_ENTER)) && (modifiers == 0 || modifiers == 8 || modifiers == 2 || modifiers == 10)) {
            editCommand = TextEditCommand.NEW_LINE;
        } else {
            editCommand = null;
        }
        if (editCommand != null) {
            return editCommand;
        }
        int navModifiers = KeyEventInfo.modifiers(event);
        TextEditCommand navigationCommand;
        // Under value 10 the arrow keys select by word or paragraph.
        if (navModifiers == 10) {
            long pressed = KeyCodes.toKey(event.getKeyCode());
            if (Keys.matches(pressed, Keys.LEFT) || Keys.matches(pressed, Keys.NUMPAD_LEFT)) {
                navigationCommand = TextEditCommand.SELECT_LEFT_WORD;
            } else if (Keys.matches(pressed, Keys.RIGHT) || Keys.matches(pressed, Keys.NUMPAD_RIGHT)) {
                navigationCommand = TextEditCommand.SELECT_RIGHT_WORD;
            } else if (Keys.matches(pressed, Keys.UP) || Keys.matches(pressed, Keys.NUMPAD_UP)) {
                navigationCommand = TextEditCommand.SELECT_PREV_PARAGRAPH;
            } else if (Keys.matches(pressed, Keys.DOWN) || Keys.matches(pressed, Keys.NUMPAD_DOWN)) {
                navigationCommand = TextEditCommand.SELECT_NEXT_PARAGRAPH;
            } else {
                navigationCommand = null;
            }
        } else if (navModifiers == 2) {
            long pressed = KeyCodes.toKey(event.getKeyCode());
            if (Keys.matches(pressed, Keys.LEFT) || Keys.matches(pressed, Keys.NUMPAD_LEFT)) {
                navigationCommand = TextEditCommand.LEFT_WORD;
            } else if (Keys.matches(pressed, Keys.RIGHT) || Keys.matches(pressed, Keys.NUMPAD_RIGHT)) {
                navigationCommand = TextEditCommand.RIGHT_WORD;
            } else if (Keys.matches(pressed, Keys.UP) || Keys.matches(pressed, Keys.NUMPAD_UP)) {
                navigationCommand = TextEditCommand.PREV_PARAGRAPH;
            } else if (Keys.matches(pressed, Keys.DOWN) || Keys.matches(pressed, Keys.NUMPAD_DOWN)) {
                navigationCommand = TextEditCommand.NEXT_PARAGRAPH;
            } else if (Keys.matches(pressed, Keys.DELETE_SHORTCUT)) {
                navigationCommand = TextEditCommand.DELETE_PREV_CHAR;
            } else if (Keys.matches(pressed, Keys.FORWARD_DELETE)) {
                navigationCommand = TextEditCommand.DELETE_NEXT_WORD;
            } else if (Keys.matches(pressed, Keys.DESELECT_SHORTCUT)) {
                navigationCommand = TextEditCommand.DESELECT;
            } else {
                navigationCommand = null;
            }
        } else if (navModifiers == 8) {
            long pressed = KeyCodes.toKey(event.getKeyCode());
            if (Keys.matches(pressed, Keys.HOME) || Keys.matches(pressed, Keys.NUMPAD_HOME)) {
                navigationCommand = TextEditCommand.SELECT_LINE_START;
            } else if (Keys.matches(pressed, Keys.END) || Keys.matches(pressed, Keys.NUMPAD_END)) {
                navigationCommand = TextEditCommand.SELECT_LINE_END;
            } else {
                navigationCommand = null;
            }
        } else if (navModifiers == 1 && Keys.matches(KeyCodes.toKey(event.getKeyCode()), Keys.FORWARD_DELETE)) {
            navigationCommand = TextEditCommand.DELETE_TO_LINE_END;
        } else {
            navigationCommand = null;
        }
        // Reached only when the navigation pass found nothing.
        if (navigationCommand == null) {
            int shortcutModifiers = KeyEventInfo.modifiers(event);
            // Under value 10 only the undo shortcut maps, and it gives REDO. For example, value 10
            // with UNDO_SHORTCUT returns REDO, while value 2 with the same key returns UNDO.
            if (shortcutModifiers == 10) {
                if (Keys.matches(KeyCodes.toKey(event.getKeyCode()), Keys.UNDO_SHORTCUT)) {
                    command = TextEditCommand.REDO;
                }
            } else if (shortcutModifiers == 2) {
                long pressed = KeyCodes.toKey(event.getKeyCode());
                // The copy shortcut, Insert and numpad Insert all give COPY; they are checked
                // before paste, cut, select all, redo and undo.
                if (!Keys.matches(pressed, Keys.COPY_SHORTCUT) && !Keys.matches(pressed, Keys.INSERT) && !Keys.matches(pressed, Keys.NUMPAD_INSERT)) {
                    if (Keys.matches(pressed, Keys.PASTE_SHORTCUT)) {
                        command = TextEditCommand.PASTE;
                    } else if (Keys.matches(pressed, Keys.CUT_SHORTCUT)) {
                        command = TextEditCommand.CUT;
                    } else if (Keys.matches(pressed, Keys.SELECT_ALL_SHORTCUT)) {
                        command = TextEditCommand.SELECT_ALL;
                    } else if (Keys.matches(pressed, Keys.REDO_SHORTCUT)) {
                        command = TextEditCommand.REDO;
                    } else if (Keys.matches(pressed, Keys.UNDO_SHORTCUT)) {
                        command = TextEditCommand.UNDO;
                    }
                } else {
                    command = TextEditCommand.COPY;
                }
            } else if (shortcutModifiers == 8) {
                long pressed = KeyCodes.toKey(event.getKeyCode());
                if (!Keys.matches(pressed, Keys.LEFT) && !Keys.matches(pressed, Keys.NUMPAD_LEFT)) {
                    if (!Keys.matches(pressed, Keys.RIGHT) && !Keys.matches(pressed, Keys.NUMPAD_RIGHT)) {
                        if (!Keys.matches(pressed, Keys.UP) && !Keys.matches(pressed, Keys.NUMPAD_UP)) {
                            if (!Keys.matches(pressed, Keys.DOWN) && !Keys.matches(pressed, Keys.NUMPAD_DOWN)) {
                                if (!Keys.matches(pressed, Keys.PAGE_UP) && !Keys.matches(pressed, Keys.NUMPAD_PAGE_UP)) {
                                    if (!Keys.matches(pressed, Keys.PAGE_DOWN) && !Keys.matches(pressed, Keys.NUMPAD_PAGE_DOWN)) {
                                        if (!Keys.matches(pressed, Keys.HOME) && !Keys.matches(pressed, Keys.NUMPAD_HOME)) {
                                            if (!Keys.matches(pressed, Keys.END) && !Keys.matches(pressed, Keys.NUMPAD_END)) {
                                                if (Keys.matches(pressed, Keys.INSERT) || Keys.matches(pressed, Keys.NUMPAD_INSERT)) {
                                                    command = TextEditCommand.PASTE;
                                                }
                                            } else {
                                                command = TextEditCommand.SELECT_LINE_END;
                                            }
                                        } else {
                                            command = TextEditCommand.SELECT_LINE_START;
                                        }
                                    } else {
                                        command = TextEditCommand.SELECT_PAGE_DOWN;
                                    }
                                } else {
                                    command = TextEditCommand.SELECT_PAGE_UP;
                                }
                            } else {
                                command = TextEditCommand.SELECT_DOWN;
                            }
                        } else {
                            command = TextEditCommand.SELECT_UP;
                        }
                    } else {
                        command = TextEditCommand.SELECT_RIGHT_CHAR;
                    }
                } else {
                    command = TextEditCommand.SELECT_LEFT_CHAR;
                }
            } else if (shortcutModifiers == 0) {
                long pressed = KeyCodes.toKey(event.getKeyCode());
                if (!Keys.matches(pressed, Keys.LEFT) && !Keys.matches(pressed, Keys.NUMPAD_LEFT)) {
                    if (!Keys.matches(pressed, Keys.RIGHT) && !Keys.matches(pressed, Keys.NUMPAD_RIGHT)) {
                        if (!Keys.matches(pressed, Keys.UP) && !Keys.matches(pressed, Keys.NUMPAD_UP)) {
                            if (!Keys.matches(pressed, Keys.DOWN) && !Keys.matches(pressed, Keys.NUMPAD_DOWN)) {
                                if (Keys.matches(pressed, Keys.CENTER)) {
                                    command = TextEditCommand.CENTER;
                                } else if (!Keys.matches(pressed, Keys.PAGE_UP) && !Keys.matches(pressed, Keys.NUMPAD_PAGE_UP)) {
                                    if (!Keys.matches(pressed, Keys.PAGE_DOWN) && !Keys.matches(pressed, Keys.NUMPAD_PAGE_DOWN)) {
                                        if (!Keys.matches(pressed, Keys.HOME) && !Keys.matches(pressed, Keys.NUMPAD_HOME)) {
                                            if (!Keys.matches(pressed, Keys.END) && !Keys.matches(pressed, Keys.NUMPAD_END)) {
                                                if (!Keys.matches(pressed, Keys.ENTER) && !Keys.matches(pressed, Keys.NUMPAD_ENTER)) {
                                                    if (Keys.matches(pressed, Keys.BACKSPACE)) {
                                                        command = TextEditCommand.DELETE_PREV_CHAR;
                                                    } else if (Keys.matches(pressed, Keys.FORWARD_DELETE)) {
                                                        command = TextEditCommand.DELETE_NEXT_CHAR;
                                                    } else if (Keys.matches(pressed, Keys.PASTE)) {
                                                        command = TextEditCommand.PASTE;
                                                    } else if (Keys.matches(pressed, Keys.CUT)) {
                                                        command = TextEditCommand.CUT;
                                                    } else if (Keys.matches(pressed, Keys.COPY)) {
                                                        command = TextEditCommand.COPY;
                                                    } else if (Keys.matches(pressed, Keys.TAB)) {
                                                        command = TextEditCommand.TAB;
                                                    }
                                                } else {
                                                    command = TextEditCommand.NEW_LINE;
                                                }
                                            } else {
                                                command = TextEditCommand.LINE_END;
                                            }
                                        } else {
                                            command = TextEditCommand.LINE_START;
                                        }
                                    } else {
                                        command = TextEditCommand.PAGE_DOWN;
                                    }
                                } else {
                                    command = TextEditCommand.PAGE_UP;
                                }
                            } else {
                                command = TextEditCommand.DOWN;
                            }
                        } else {
                            command = TextEditCommand.UP;
                        }
                    } else {
                        command = TextEditCommand.RIGHT_CHAR;
                    }
                } else {
                    command = TextEditCommand.LEFT_CHAR;
                }
            }
            // Any other modifier value, or a key with no match, returns null here.
            return command;
        }
        return navigationCommand;
    }
}
