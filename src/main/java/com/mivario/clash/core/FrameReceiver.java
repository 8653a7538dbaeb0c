/*
 * Callback contract taking a byte array named json, returning boolean.
 */
package com.mivario.clash.core;

public interface FrameReceiver {

    boolean onFrame(byte[] json);
}
