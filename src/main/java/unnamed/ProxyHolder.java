/*
 * One class plays many callback, provider and listener roles. The byte kind, fixed by the
 * constructor, decides which role an instance plays and what type target holds. Each method casts
 * target to the type its role needs, so calling a method on an instance built for another role
 * throws ClassCastException. Some constructors build their own target: kinds 17, 22 and 25, the
 * Parcel-decoding constructor, and every other value passed to the byte constructor, which gets an
 * ArrayList. The switch methods get, onSuccess(Object), onFailure(Throwable) and toString branch
 * on kind.
 */
package unnamed;

import com.getcapacitor.PluginCall;
import com.getcapacitor.JSObject;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraManager;
import android.os.Parcel;
import android.os.StatFs;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.DeferrableSurfaces;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.recyclerview.widget.RecyclerView;

import coil.compose.AsyncImagePainter;

import com.appsflyer.share.attribution.AppsFlyerRequestListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import kotlin.jvm.functions.Function1;

public class ProxyHolder implements MenuPresenterCallback, AppsFlyerRequestListener, DecayAnimator, ApiCallback, RawHttpCallback, DrawSizeResolver, FutureCallback, InstanceProvider, DelegateSource, ViewBoundsCallback, DelegateTarget, DelegateHandle {
    /**
     * Kind 0 instance whose target is the nine Bradford chromatic adaptation coefficients built in
     * the static block; its toString returns "Bradford".
     */
    public static final ProxyHolder BRADFORD_MATRIX;
    /**
     * Set only by constructors and read by the switch methods; it must match the runtime type of
     * target.
     */
    public final byte kind;
    /**
     * Cast without any check by every method, so its type must fit the role chosen by kind.
     */
    public Object target;

    /**
     * Kind 12 leaves target null, and 22 gets an empty LongKeyMap. Any value not matched below
     * gets an empty ArrayList, which is the shape applyTrimPaths expects.
     */
    public ProxyHolder(byte b) {
        this.kind = b;
        switch (b) {
            case 12:
                return;
            case 17:
                TaskQueue taskQueue = new TaskQueue((byte) 1);
                this.target = taskQueue;
                // A cancelled queue is stored untouched. Otherwise, when draining is already set,
                // an error is reported before the queue is cleared and marked draining again.
                if (!taskQueue.cancelled) {
                    if (taskQueue.draining) {
                        ErrorReporter.reportError("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                    }
                    taskQueue.clear();
                    taskQueue.draining = true;
                    return;
                }
                return;
            case 22:
                this.target = new LongKeyMap(null);
                return;
            default:
                this.target = new ArrayList();
                return;
        }
    }

    /**
     * Kind 25 holds a FlingPhysics whose coefficient scales with screen density. At density 2.0 it
     * is 2 * 386.0878 * 160 * 0.84 ≈ 103780.4.
     */
    public ProxyHolder(Density density) {
        this.kind = 25;
        float friction = ScrollDefaults.friction;
        FlingPhysics flingPhysics = new FlingPhysics(0);
        flingPhysics.friction = friction;
        float factor = DecayConstants.factor;
        flingPhysics.physicalCoefficient = density.getDensity() * 386.0878f * 160.0f * 0.84f;
        this.target = flingPhysics;
    }

    public ProxyHolder(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    /**
     * target becomes the provider rather than obj, so get's kind-16 branch reads a
     * DependencyProvider.
     */
    public ProxyHolder(Object obj, DependencyProvider provider, byte b) {
        this.kind = b;
        this.target = provider;
    }

    /**
     * Kind 21, read by getAvailableBytes2; a null options argument throws NullPointerException at
     * getClass.
     */
    public ProxyHolder(VideoFileOutputOptions options) {
        this.kind = 21;
        options.getClass();
        this.target = options;
    }

    public ProxyHolder(Context context) {
        this.kind = 6;
        // Kind 6 looks up the platform camera service by its "camera" name and casts it to
        // CameraManager.
        this.target = (CameraManager) context.getSystemService("camera");
    }

    public ProxyHolder(Quirks quirks) {
        this.kind = 15;
        this.target = (CaptureSessionOnClosedNotCalledQuirk) quirks.get(CaptureSessionOnClosedNotCalledQuirk.class);
    }

    public ProxyHolder(CameraCaptureSession session) {
        this.kind = 5;
        this.target = new SessionWrapper(session);
    }

    /**
     * target is a RecyclerView. If preInfo exists and its left/top differ from postInfo, the item
     * is animated as a move. For example, (10,20) to (10,50) is a move. Otherwise, including when
     * preInfo is null, the item starts at alpha 0 and is queued as a pending addition. In both
     * branches the holder is marked non-recyclable first, and W() runs only when the animator
     * reports pending work.
     */
    public void animateAppearance(androidx.recyclerview.widget.g holder, ItemBounds preInfo, ItemBounds postInfo) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        holder.setIsRecyclable(false);
        ListItemAnimator animator = (ListItemAnimator) recyclerView.M;
        boolean runPending;
        if (preInfo != null && (preInfo.left != postInfo.left || preInfo.top != postInfo.top)) {
            animator.getClass();
            runPending = animator.animateMove(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
        } else {
            animator.resetAnimation(holder);
            holder.itemView.setAlpha(0.0f);
            animator.pendingAdditions.add(holder);
            runPending = true;
        }
        if (runPending) {
            recyclerView.W();
        }
    }

    /**
     * The end position falls back to the view's current left/top when postInfo is null. A removed
     * holder, or one whose position has not changed, is queued as a pending removal, and W() then
     * runs. Otherwise the holder is animated as a move, and W() runs only if animateMove returns
     * true.
     */
    public void animateMove(androidx.recyclerview.widget.g holder, ItemBounds preInfo, ItemBounds postInfo) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        recyclerView.c.l(holder);
        recyclerView.g(holder);
        holder.setIsRecyclable(false);
        ListItemAnimator animator = (ListItemAnimator) recyclerView.M;
        int fromLeft = preInfo.left;
        int fromTop = preInfo.top;
        View view = holder.itemView;
        int left = postInfo == null ? view.getLeft() : postInfo.left;
        int top = postInfo == null ? view.getTop() : postInfo.top;
        boolean runPending = true;
        if (holder.isRemoved() || (fromLeft == left && fromTop == top)) {
            animator.resetAnimation(holder);
            animator.pendingRemovals.add(holder);
        } else {
            // The view is placed at the end position, keeping its width and height, before
            // animateMove receives the old coordinates to animate from.
            view.layout(left, top, view.getWidth() + left, view.getHeight() + top);
            runPending = animator.animateMove(holder, fromLeft, fromTop, left, top);
        }
        if (runPending) {
            recyclerView.W();
        }
    }

    /**
     * target is the ArrayList built by the byte constructor's default branch. Entries are applied
     * to the same path from last to first, and null or hidden entries are skipped. Start and end
     * are divided by 100 and offset by 360; for example, 25, 75 and 90 become 0.25, 0.75 and 0.25.
     */
    public void applyTrimPaths(Path path) {
        ArrayList arrayList = (ArrayList) this.target;
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            TrimPathContent trimPath = (TrimPathContent) arrayList.get(size);
            Matrix matrix = GraphicsUtils.tempMatrix;
            if (trimPath != null && !trimPath.hidden) {
                GraphicsUtils.trimPath(path, trimPath.startAnimation.getFloatValue() / 100.0f, trimPath.endAnimation.getFloatValue() / 100.0f, trimPath.offsetAnimation.getFloatValue() / 360.0f);
            }
        }
    }

    /**
     * Reads one long from the Parcel held by kind 11. If its low six bits are below 16, it is
     * returned unchanged. Otherwise the upper bits are kept and the low six bits are incremented;
     * for example, a low part of 20 becomes 21.
     */
    public long readAlignedLong() {
        int defaultSpaceId = ColorDefaults.defaultSpaceId;
        long readLong = ((Parcel) this.target).readLong();
        long low = 0x3fL & readLong;
        TextShadow none = ShadowDefaults.none;
        if (low < 16) {
            return readLong;
        }
        return (readLong & (-64)) | (low + 1);
    }

    /**
     * The Parcel holds a tag byte, followed by a float only when the tag is 1 or 2. Tag 1 selects
     * type 1L<<32 and tag 2 selects 1L<<33. Any other tag gives type 0, which returns the
     * unspecified value without reading a float, so the next read starts right after the tag.
     */
    public long readTextUnit() {
        long type;
        Parcel parcel = (Parcel) this.target;
        byte readByte = parcel.readByte();
        if (readByte == 1) {
            type = 4294967296L;
        } else if (readByte == 2) {
            type = 8589934592L;
        } else {
            type = 0;
        }
        if (TextUnitTypes.isSame(type, 0L)) {
            return TextUnitValues.unspecified;
        }
        return UnitPacking.pack(parcel.readFloat(), type);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "Bradford";
            default:
                return super.toString();
        }
    }

    static {
        float[] coefficients = {0.8951f, -0.7502f, 0.0389f, 0.2664f, 1.7135f, -0.0685f, -0.1614f, 0.0367f, 1.0296f};
        BRADFORD_MATRIX = new ProxyHolder(coefficients, (byte) 0);
    }

    /**
     * target is an ActionMenuController. The controller's own menu always yields false. Any other
     * menu is cast to SubMenuModel, so a different type throws ClassCastException, and the
     * question is then forwarded to the controller's callback; with no callback the result is
     * false.
     */
    @Override
    public boolean containsNode(MenuModel menu) {
        ActionMenuController controller = (ActionMenuController) this.target;
        if (menu != controller.menu) {
            MenuItemModel item = ((SubMenuModel) menu).item;
            MenuPresenterCallback callback = controller.callback;
            if (callback != null) {
                return callback.containsNode(menu);
            }
        }
        return false;
    }

    @Override
    public void onSelectionChanged(MenuModel menu, boolean closeAll) {
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterCallback callback = ((ActionMenuController) this.target).callback;
        if (callback != null) {
            callback.onSelectionChanged(menu, closeAll);
        }
    }

    @Override
    public Object collectPainter(SuspendContinuation continuation) {
        MutableStateFlow drawSize = ((AsyncImagePainter) this.target).g;
        return WorkAwaiter.collectFirst(new MappedFlow(drawSize, (byte) 0), continuation);
    }

    /**
     * Reports the free bytes on the filesystem that holds the output file's parent directory. A
     * file with no parent makes getClass throw NullPointerException, which is caught here, logged
     * and turned into Long.MAX_VALUE. A null target fails instanceof, and the AssertionError it
     * raises is not a RuntimeException, so it propagates.
     */
    public long getAvailableBytes2() {
        VideoFileOutputOptions options = (VideoFileOutputOptions) this.target;
        try {
            if (options instanceof VideoFileOutputOptions) {
                File parentFile = options.fileOptions.file.getParentFile();
                parentFile.getClass();
                String path = parentFile.getPath();
                path.getClass();
                return new StatFs(path).getAvailableBytes();
            }
            throw new AssertionError("Unknown OutputOptions: " + options);
        } catch (RuntimeException e) {
            Logger.w("OutputStorageImpl", "Fail to access the available bytes.", e);
            return Long.MAX_VALUE;
        }
    }

    /**
     * Kind 10 wraps the provider's SdkConfig in a ConfigHolder. Kind 16 builds a GuideService
     * through the provided ServiceFactory, and a null factory or service throws
     * NullPointerException. Every other kind treats target as a ResumeCallback and returns a
     * fixed-name subdirectory of its context's cache dir.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 10:
                return new ConfigHolder((SdkConfig) ((ConfigProvider) this.target).get());
            case 16:
                ServiceFactory serviceFactory = (ServiceFactory) ((DependencyProvider) this.target).get();
                serviceFactory.getClass();
                Object service = serviceFactory.create(GuideService.class);
                service.getClass();
                return (GuideService) service;
            default:
                Context context = (Context) ((ResumeCallback) this.target).context;
                context.getClass();
                return new File(context.getCacheDir(), "zendesk.guidekit.android");
        }
    }

    @Override
    public Object animateDecay(ScrollTarget scrollTarget, Float offset, Float velocity, Function1 onFrame, ResultContinuation continuation) {
        // The animation target has the offset's magnitude and the velocity's sign; for example,
        // offset -120 with velocity 300 gives 120, and a zero velocity gives 0. The starting state
        // has value 0 and the given velocity.
        Object result = MessageComposerHelpers.animateWithTarget(scrollTarget, Math.abs(offset.floatValue()) * Math.signum(velocity.floatValue()), offset.floatValue(), AnimationStates.createState(0.0f, 28, velocity.floatValue()), (DecaySpec) this.target, onFrame, continuation);
        // Kotlin's suspension marker is passed back as is; any other result is cast to
        // DecayResult.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : (DecayResult) result;
    }

    @Override
    public void onFailure(ApiCall call, Throwable th) {
        ((CallFuture) this.target).completeExceptionally(th);
    }

    @Override
    public void onResponse(ApiCall call, ApiResponse response) {
        boolean successful = response.raw.isSuccessful();
        CompletableFuture future = (CallFuture) this.target;
        if (successful) {
            future.complete(response.body);
        } else {
            future.completeExceptionally(new HttpStatusException(response));
        }
    }

    @Override
    public void onSuccess() {
        JSObject data = new JSObject();
        data.put("res", "ok");
        ((PluginCall) this.target).resolve(data);
    }

    /**
     * Returns the shared immutable empty set and never throws the declared exception.
     */
    public Set getEmptyTags() throws CameraUnavailableException {
        return Collections.EMPTY_SET;
    }

    @Override
    public void onError(int code, String message) {
        message.getClass();
        ((PluginCall) this.target).reject(message, String.valueOf(code), null, null);
    }

    /**
     * If the loader's state is 1, an already-true FixedState is returned. Otherwise a state
     * holding false is returned, and a LoadStateCallback is registered with that state and this
     * holder.
     */
    public StateValue startCameraSession() {
        EmojiLoader loader = EmojiLoader.getInstance();
        if (loader.getLoadState() == 1) {
            return new FixedState(true);
        }
        LazyHolder loadedState = AppUtils.newState(Boolean.FALSE);
        loader.registerCallback(new LoadStateCallback(loadedState, this));
        return loadedState;
    }

    @Override
    public View getChildAt(int i) {
        return ((androidx.recyclerview.widget.e) this.target).u(i);
    }

    @Override
    public int getItemBottom(View view) {
        // Gives the item's full bottom edge, past its decoration inset and margin; for example,
        // bottom 200, inset 4 and margin 8 give 212.
        return view.getBottom() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.bottom + ((ViewGroup.MarginLayoutParams) ((ItemLayoutParams) view.getLayoutParams())).bottomMargin;
    }

    @Override
    public int getItemCount() {
        return ((androidx.recyclerview.widget.e) this.target).F();
    }

    @Override
    public int getItemTop(View view) {
        // Mirror of getItemBottom: top 100, inset 4 and margin 8 give 88.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((ItemLayoutParams) view.getLayoutParams());
        return view.getTop() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.top - marginLayoutParams.topMargin;
    }

    @Override
    public int getRemainingSpace() {
        androidx.recyclerview.widget.e layoutManager = (androidx.recyclerview.widget.e) this.target;
        return layoutManager.o - layoutManager.C();
    }

    @Override
    public void onFailure(RawCall call, IOException iOException) {
        RateLimitReporter.recordFailure();
        RateLimitReporter reporter = (RateLimitReporter) this.target;
        reporter.logger.error("Failed to send rate limit statistic");
        reporter.logger.debug("Error: " + iOException.getMessage());
    }

    @Override
    public void onResponse(RawCall call, RawResponse response) {
        RateLimitReporter reporter = (RateLimitReporter) this.target;
        try {
            if (response.isSuccessful()) {
                reporter.logger.info("Rate limit statistic sent");
            } else {
                RateLimitReporter.recordFailure();
                reporter.logger.error("Error sending rate limit statistic");
                reporter.logger.debug("Response code: " + response.code);
            }
        } catch (Throwable th) {
            try {
                response.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        response.close();
    }

    /**
     * Kind 11 decodes the Base64 text with default flags into a new Parcel. The data position is
     * reset to 0 so that readAlignedLong and readTextUnit start at the first byte.
     */
    public ProxyHolder(String encoded) {
        this.kind = (byte) 11;
        Parcel parcel = Parcel.obtain();
        this.target = parcel;
        byte[] bytes = Base64.decode(encoded, 0);
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 14:
                InputBufferImpl buffer = (InputBufferImpl) obj;
                EncoderCore encoder = (EncoderCore) this.target;
                buffer.setTimestamp(encoder.timeProvider.uptimeUs());
                if (!buffer.terminated.get()) {
                    buffer.timestampSet = true;
                    buffer.start();
                    Futures.addCallback(Futures.nonCancellationPropagating(buffer.terminationFuture), new ParamGroup(this, (byte) 16), encoder.executor);
                    break;
                } else {
                    Logger2.illegalState("The buffer is submitted or canceled.");
                    break;
                }
            default:
                return;
        }
    }

    @Override
    public void onFailure(Throwable th) {
        switch (this.kind) {
            case 14:
                ((EncoderCore) this.target).reportError(0, "Unable to acquire InputBuffer.", th);
                break;
            default:
                CaptureSessionBase session = (CaptureSessionBase) this.target;
                CaptureSessionImpl sessionImpl = (CaptureSessionImpl) session;
                // Surfaces are decremented and the field is cleared under the session lock, so a
                // second pass never releases the same surfaces twice.
                synchronized (sessionImpl.lock) {
                    List heldSurfaces = sessionImpl.heldSurfaces;
                    if (heldSurfaces != null) {
                        DeferrableSurfaces.decrementAll(heldSurfaces);
                        sessionImpl.heldSurfaces = null;
                    }
                }
                sessionImpl.closeHandler.onClosed();
                ChatStore chatStore = session.repository;
                // Sessions opened before this one are finished as well
                for (CaptureSessionHandle other : (ArrayList<CaptureSessionHandle>) chatStore.getSessions()) {
                    // Stops at this session, leaving later ones untouched; if this session is
                    // absent from the list, every listed session is processed.
                    if (other == session) {
                        break;
                    }
                    CaptureSessionImpl otherImpl = (CaptureSessionImpl) other;
                    synchronized (otherImpl.lock) {
                        List otherSurfaces = otherImpl.heldSurfaces;
                        if (otherSurfaces != null) {
                            DeferrableSurfaces.decrementAll(otherSurfaces);
                            otherImpl.heldSurfaces = null;
                        }
                    }
                    otherImpl.closeHandler.onClosed();
                }
                synchronized (chatStore.lock) {
                    ((LinkedHashSet) chatStore.creatingSessions).remove(session);
                }
                break;
        }
    }

    /**
     * target is kind 22's LongKeyMap of pointer data from the previous batch, keyed by pointer id.
     * A pointer seen for the first time uses its own uptime and position as its previous values,
     * with previous down set to false. For example, pointer 3 pressed at uptime 100 and still down
     * at 116 gets a previous uptime of 100 and previous down of true. The changes map and the
     * batch are returned together.
     */
    public ConnectionBannerBuilder mergeRecords(PointerEventBatch batch, AndroidComposeView androidComposeView) {
        LongKeyMap previous = (LongKeyMap) this.target;
        LongKeyMap changes = new LongKeyMap(((ArrayList) batch.pointers).size());
        ArrayList pointers = (ArrayList) batch.pointers;
        int size = pointers.size();
        for (int i = 0; i < size; i++) {
            PointerSample sample = (PointerSample) pointers.get(i);
            long id = sample.id;
            PreviousPointerData previousData = (PreviousPointerData) previous.get(id);
            long previousUptime = previousData == null ? sample.uptime : previousData.uptime;
            long previousPosition = previousData == null ? sample.position : androidComposeView.G(previousData.positionOnScreen);
            long changeId = sample.id;
            PointerChangeRecord change = new PointerChangeRecord(changeId, sample.uptime, sample.position, sample.down, sample.pressure, previousUptime, previousPosition, previousData != null ? previousData.down : false, sample.type, sample.issuesEnterExit, sample.historical, sample.scrollDelta, sample.originalEventPosition, sample.classification);
            changes.put(changeId, change);
            boolean down = sample.down;
            // Lifted pointers are dropped from the map, and pressed ones are overwritten with this
            // sample, so the next batch compares against the latest down sample.
            if (!down) {
                previous.remove(id);
            }
            if (down) {
                previous.put(id, new PreviousPointerData(sample.uptime, sample.positionOnScreen, down));
            }
        }
        return new ConnectionBannerBuilder(changes, batch);
    }
}
