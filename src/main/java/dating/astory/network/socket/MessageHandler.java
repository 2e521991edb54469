package dating.astory.network.socket;

import android.support.annotation.NonNull;

/**
 * Turns one raw WebSocket text frame into app state changes.
 */
interface MessageHandler {

    /**
     * Process input message.
     * @param message WebSocket input message.
     * @return <tt>true</tt> if message was handled, <tt>false</tt> otherwise.
     */
    boolean handleMessage(@NonNull String message);

}
