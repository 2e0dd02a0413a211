/*
 * Runs one of two actions on a ChannelHolder, chosen by the kind byte. Kind 0 closes the holder's
 * channel, if there is one, and clears the reference. Any other kind only increments the holder's
 * run counter.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.Channel;

public final class ChannelCloseTask implements Runnable {

    public final ChannelHolder owner;
    public final byte kind;

    public ChannelCloseTask(ChannelHolder holder, byte b) {
        this.kind = b;
        this.owner = holder;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        ChannelHolder owner = this.owner;
        switch (kind) {
            case 0 :
                Channel channel = owner.channel;
                if (channel != null) {
                    try {
                        // An IOException from close is printed and swallowed. The field is still
                        // cleared afterwards, so a repeated kind-0 run finds null and does
                        // nothing.
                        channel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    owner.channel = null;
                }
                break;
            default:
                owner.runCount++;
                break;
        }
    }
}
