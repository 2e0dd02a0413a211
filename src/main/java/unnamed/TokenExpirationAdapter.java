/*
 * Answers a token-expiry callback by blocking the calling thread until a coroutine built from the
 * controller's state returns a String. That String is returned as the new token. An interrupt
 * restores the thread's flag and yields null.
 */
package unnamed;

import com.ixrevan.sns.core.data.listener.TokenExpirationHandler;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public final class TokenExpirationAdapter implements TokenExpirationHandler {
  public final TokenController controller;

  public TokenExpirationAdapter(TokenController controller) {
    this.controller = controller;
  }

  @Override
  public final String onTokenExpired() {
    TokenExpirationBlock block = new TokenExpirationBlock(controller.state, null, (byte) 10);
    try {
      return (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    } catch (InterruptedException e) {
      // An interrupted wait gives no token.
      Thread.currentThread().interrupt();
      return null;
    }
  }
}
