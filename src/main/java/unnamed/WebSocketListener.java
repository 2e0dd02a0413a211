/*
 * Callback base for a web socket: open, text message, closed and failure must be implemented,
 * while the binary message and closing callbacks by default only null-check their arguments.
 */
package unnamed;

public abstract class WebSocketListener {
   public abstract void onOpen(WebSocket webSocket, HttpResponse response);

   public abstract void onMessage(WebSocket webSocket, String text);

   public void onMessage(WebSocket webSocket, ByteString2 bytes) {
      webSocket.getClass();
      bytes.getClass();
   }

   public void onClosing(WebSocket webSocket, int code, String reason) {
      webSocket.getClass();
      reason.getClass();
   }

   public abstract void onClosed(WebSocket webSocket, int code, String reason);

   public abstract void onFailure(WebSocket webSocket, Throwable throwable, HttpResponse response);
}
