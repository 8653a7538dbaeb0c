/*
 * Wraps the core_jni native library in static native methods on a singleton, loading it during
 * class initialization. openSession returns a long id that sendFrame and closeSession take.
 */
package com.mivario.clash.core.mobile;

import com.mivario.clash.core.FrameReceiver;
import com.mivario.clash.core.PlatformHost;

public final class Mobile {

    public static final Mobile INSTANCE = new Mobile();

    static {
        System.loadLibrary("core_jni");
    }

    private Mobile() {}

    /**
     * Empty body, but the call forces class initialization and so the library load.
     */
    public final void touch() {}

    public static final native void setPlatformHost(PlatformHost host);

    public static final native long openSession(FrameReceiver receiver);

    public static final native boolean sendFrame(long sessionId, byte[] data);

    public static final native void closeSession(long sessionId);

    public static final native long adoptFd(int fd);
}
