package com.tortazo.threatmetrix;

// A profile under way: its session id, and the means to cancel it.
public interface TMXProfilingHandle {
    String getSessionID();

    void cancel();

    void sendLandaLioData();

    void stopLandaLioDataCollection();

    final class Result {
        private final String sessionID;
        private final TMXStatusCode status;

        public Result(String sessionID, TMXStatusCode status) {
            this.sessionID = sessionID;
            this.status = status;
        }

        public String getSessionID() {
            return sessionID;
        }

        public TMXStatusCode getStatus() {
            return status;
        }
    }
}
