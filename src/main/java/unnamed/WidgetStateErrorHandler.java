/*
 * A coroutine exception handler with two kinds of owner. For a widget settings view model it
 * clears the refreshing flag and maps the error to an error state in the current widget item. It
 * then logs the error with the updated item and finally sets the sheet flow to a not-loading
 * progress state. For an image loader state it only reads the owner's pending field.
 */
package unnamed;

import java.io.IOException;

import kotlin.coroutines.CoroutineContext;

// Exception handler for widget configuration
public final class WidgetStateErrorHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * 0 when built for a view model and 1 when built for an image loader state; handleException
     * casts owner according to this value.
     */
    public final byte kind;
    public final Object owner;

    public WidgetStateErrorHandler(ImageLoaderState state) {
        super(CoroutineExceptionHandlerKey.key);
        this.kind = 1;
        this.owner = state;
    }

    public WidgetStateErrorHandler(WidgetSettingsViewModel viewModel) {
        super(CoroutineExceptionHandlerKey.key);
        this.kind = 0;
        this.owner = viewModel;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable error) {
        // Each matched branch sets this to 1; if it stays 0, the catch-all below writes the
        // unknown error, and that also covers a null error.
        byte handled = 0;
        switch (this.kind) {
            case 0:
                WidgetSettingsViewModel viewModel = (WidgetSettingsViewModel) this.owner;
                MutableStateFlow currentState = viewModel.stateFlow;
                MutableStateFlow loadingState = viewModel.refreshingFlow;
                // Clears the refreshing flag first, before any branch, so every error path sees it
                // cleared.
                loadingState.assign(null, false);

                if (error != null) {
                    // The first matching type wins, so an error that matches more than one check
                    // gets the earlier branch's state. Session expiry writes no error state and
                    // restarts observing instead.
                    if (error instanceof SessionExpiredException) {
                        handled = 1;
                        viewModel.startObserving();
                    } else if (error instanceof EmptyCredentialsException) {
                        handled = 1;
                        // The read, copy and compareAndSet retry until no other writer changed the
                        // item between the read and the set, so concurrent updates are kept.
                        // Across branches, only the error state argument differs.
                        MutableStateFlow mutableStateFlow = currentState;
                        Object previous;
                        do {
                            previous = mutableStateFlow.getValue();
                        } while (!mutableStateFlow.compareAndSet(previous, WidgetItem.copy(
                            (WidgetItem) previous,
                            0, null, null, null, null, null, 0, 0,
                            new CredentialsErrorState(WidgetErrorReason.EMPTY_CREDENTIALS),
                            null, 0L, null, null, null, null, null,
                            130559
                        )));
                    } else if (error instanceof ExpiredDataError) {
                        handled = 1;
                        MutableStateFlow mutableStateFlow = currentState;
                        Object previous;
                        do {
                            previous = mutableStateFlow.getValue();
                        } while (!mutableStateFlow.compareAndSet(previous, WidgetItem.copy(
                            (WidgetItem) previous,
                            0, null, null, null, null, null, 0, 0,
                            new CredentialsErrorState(WidgetErrorReason.EXPIRED_DATA),
                            null, 0L, null, null, null, null, null,
                            130559
                        )));
                    } else if (error instanceof NoTradingAccountException) {
                        handled = 1;
                        MutableStateFlow mutableStateFlow = currentState;
                        Object previous;
                        do {
                            previous = mutableStateFlow.getValue();
                        } while (!mutableStateFlow.compareAndSet(previous, WidgetItem.copy(
                            (WidgetItem) previous,
                            0, null, null, null, null, null, 0, 0,
                            new CredentialsErrorState(WidgetErrorReason.NO_TRADING_ACCOUNT),
                            null, 0L, null, null, null, null, null,
                            130559
                        )));
                    } else if (error instanceof IOException) {
                        // Any IOException subclass lands here and becomes a connection error
                        // state.
                        handled = 1;
                        MutableStateFlow mutableStateFlow = currentState;
                        Object previous;
                        do {
                            previous = mutableStateFlow.getValue();
                        } while (!mutableStateFlow.compareAndSet(previous, WidgetItem.copy(
                            (WidgetItem) previous,
                            0, null, null, null, null, null, 0, 0,
                            new ConnectionErrorState(false),
                            null, 0L, null, null, null, null, null,
                            130559
                        )));
                    } else if (error instanceof DefaultPhotoTypeProvider) {
                        handled = 1;
                        MutableStateFlow mutableStateFlow = currentState;
                        Object previous;
                        do {
                            previous = mutableStateFlow.getValue();
                        } while (!mutableStateFlow.compareAndSet(previous, WidgetItem.copy(
                            (WidgetItem) previous,
                            0, null, null, null, null, null, 0, 0,
                            UnavailableErrorState.INSTANCE,
                            null, 0L, null, null, null, null, null,
                            130559
                        )));
                    } else if (error instanceof EpicNotFoundException) {
                        handled = 1;
                        MutableStateFlow mutableStateFlow = currentState;
                        Object previous;
                        do {
                            previous = mutableStateFlow.getValue();
                        } while (!mutableStateFlow.compareAndSet(previous, WidgetItem.copy(
                            (WidgetItem) previous,
                            0, null, null, null, null, null, 0, 0,
                            new GeneralErrorState(WidgetErrorReason.EPIC_NOT_FOUND),
                            null, 0L, null, null, null, null, null,
                            130559
                        )));
                    }
                }

                // Any error not matched above becomes a GeneralErrorState with the UNKNOWN reason.
                if (handled == 0) {
                    MutableStateFlow mutableStateFlow = currentState;
                    Object previous;
                    do {
                        previous = mutableStateFlow.getValue();
                    } while (!mutableStateFlow.compareAndSet(previous, WidgetItem.copy(
                        (WidgetItem) previous,
                        0, null, null, null, null, null, 0, 0,
                        new GeneralErrorState(WidgetErrorReason.UNKNOWN),
                        null, 0L, null, null, null, null, null,
                        130559
                    )));
                }

                ErrorLogger errorLogger = viewModel.errorLogger;
                // The item is read after the update above, so the log shows the error state just
                // written.
                WidgetItem widgetItem = (WidgetItem) currentState.getValue();
                errorLogger.getClass();
                widgetItem.getClass();
                error.getClass();
                LogSink logSink = errorLogger.sink;
                StringBuilder sb = new StringBuilder();
                // The message is "ConfigureError: ", then the error's toString, a newline with "
                // widget=", and the widget item.
                sb.append("ConfigureError: ");
                sb.append(error);
                sb.append("\n  widget=");
                sb.append(widgetItem);
                logSink.log(sb.toString());

                MutableStateFlow sheetVisibleFlow = viewModel.sheetVisibleFlow;
                ProgressState notLoading = new ProgressState(false);
                sheetVisibleFlow.getClass();
                // Runs last on every view model path, after the state update and the log.
                sheetVisibleFlow.assign(null, notLoading);
                break;

            default:
                if (((ImageLoaderState) this.owner).pending != null) {
                    int i = MessagingFlag.value;
                }
                break;
        }
    }
}
