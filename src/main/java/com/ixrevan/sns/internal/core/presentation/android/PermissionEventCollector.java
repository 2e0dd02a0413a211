/*
 * Reacts to each state value emitted by a PermissionFlow on behalf of a PermissionSettingsHandler,
 * which binds it to the flow's state in onViewCreated. A runtime-permission request marks the flow
 * as awaiting the result and launches the system prompt through the handler's launcher. A
 * settings-dialog state asks the handler to show its dialog. It is shaped as a two-argument
 * suspend lambda, but invokeSuspend never suspends and always returns Unit.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import java.util.Collection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import androidx.activity.result.ActivityResultLauncher;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PermissionEventCollector extends SuspendLambda
    implements Function2<Object, Object, Object> {

  /**
   * Emitted state for this run, set by create or invoke before invokeSuspend reads it as a
   * PermissionRequester.
   */
  public Object value;
  public final PermissionSettingsHandler handler;

  public PermissionEventCollector(PermissionSettingsHandler permissionSettingsHandler,
      Continuation continuation) {
    super(2, continuation);
    handler = permissionSettingsHandler;
  }

  @Override
  public final Continuation create(Object value, Continuation cont) {
    PermissionEventCollector permissionEventCollector = new PermissionEventCollector(handler, cont);
    permissionEventCollector.value = value;
    return permissionEventCollector;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // A fresh instance per call keeps each emitted value on its own object rather than on a shared
    // one.
    PermissionEventCollector permissionEventCollector = new PermissionEventCollector(handler, (Continuation) obj2);
    permissionEventCollector.value = (PermissionRequester) obj;
    // Runs at once with Unit as the resume value; with no suspension point, the result is Unit
    // rather than COROUTINE_SUSPENDED.
    return permissionEventCollector.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows if the coroutine was resumed with a failure.
    ResultKt.throwOnFailure($result);
    PermissionRequester permissionRequester = (PermissionRequester) value;
    if (permissionRequester instanceof RequestRuntimePermissions) {
      PermissionSettingsHandler permissionSettingsHandler = handler;
      RequestRuntimePermissions request =
          (RequestRuntimePermissions) permissionRequester;
      Collection<String> permissions = request.getPermissions();
      // The flow is marked as awaiting runtime permissions before the system prompt is shown.
      AwaitingRuntimePermissions state =
          AwaitingRuntimePermissions.INSTANCE;
      ((PermissionFlow) permissionSettingsHandler.stateLazy.getValue()).get_state().setValue(state);
      final ActivityResultLauncher permissionLauncher = permissionSettingsHandler.permissionLauncher;
      // The launcher is null before onViewCreated registers it and after onViewDestroyed clears
      // it; the request is then dropped, although the state has already changed.
      if (permissionLauncher != null) {
        // toArray with an empty array yields a String[] sized to the collection, which is the
        // input the multiple-permissions contract takes.
        permissionLauncher.launch(permissions.toArray(new String[0]));
      }
    } else if (permissionRequester instanceof ShowingSettingsDialog) {
      handler.showDialog();
    }
    return Unit.INSTANCE;
  }
}
