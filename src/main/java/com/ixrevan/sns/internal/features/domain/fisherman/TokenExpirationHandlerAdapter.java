/*
 * Adapts a TokenExpirationHandler to the FishermanTokenExpirationHandler interface by holding it
 * in handler; the shown code only stores the wrapped instance and adds no behavior.
 */
package com.ixrevan.sns.internal.features.domain.fisherman;

import com.ixrevan.fisherman.FishermanTokenExpirationHandler;
import com.ixrevan.sns.core.data.listener.TokenExpirationHandler;

import org.jetbrains.annotations.NotNull;

public final class TokenExpirationHandlerAdapter implements FishermanTokenExpirationHandler {

    @NotNull
    public final TokenExpirationHandler handler;

    public TokenExpirationHandlerAdapter(@NotNull TokenExpirationHandler tokenExpirationHandler) {
        this.handler = tokenExpirationHandler;
    }
}
