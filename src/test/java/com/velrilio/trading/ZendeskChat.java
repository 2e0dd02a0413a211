/*
 * Handles the `chat` commands by acting directly on the started conversations server: an agent
 * reply, or taking the server off or back onto the network.
 */
package com.velrilio.trading;

import java.util.Arrays;

import standin.conversations.ConversationsServer;

/**
 * The start's `chat` commands play the other side of the messaging SDK's conversation on the
 * conversations server stand-in: `chat reply TEXT` (an agent answers in the conversation last
 * used), `chat offline` and `chat online` (the server goes off and back on the network).
 */
final class ZendeskChat {
    private ZendeskChat() {
    }

    static void command(String[] words) {
        ConversationsServer server = ConversationsServer.getStarted();
        // A bare `chat` with no sub-command falls to the default case and throws the usage
        // message.
        switch (words.length > 1 ? words[1] : "") {
            case "reply":
                // The reply goes to the server's last conversation, so the app must have used one
                // first. All words after "reply" are joined with single spaces, and "chat reply"
                // alone sends an empty text.
                server.agentReply(server.getLastConversation().getId(), String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
                break;
            case "offline":
                server.setOnline(false);
                break;
            case "online":
                server.setOnline(true);
                break;
            default:
                throw new IllegalArgumentException("chat reply TEXT | offline | online");
        }
    }
}
