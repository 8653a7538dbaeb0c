/*
 * The bridge to the core through Mobile: frames reach an open session's receiver only, and only
 * open descriptors are adopted.
 */
package com.mivario.clash.core.mobile;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileTest {

    @Test
    public void framesReachTheSessionUntilItCloses() {
        List<String> frames = new ArrayList<>();
        long session = Mobile.openSession(frame -> frames.add(new String(frame, UTF_8)));

        // sendFrame returns true when the frame reached the receiver of an open session.
        assertTrue(Mobile.sendFrame(session, "{\"up\":1}".getBytes(UTF_8)));
        Mobile.closeSession(session);

        // Once the session is closed, the same id is rejected and the receiver is not called, so
        // only the first frame is recorded.
        assertFalse(Mobile.sendFrame(session, "{\"up\":2}".getBytes(UTF_8)));
        assertEquals(List.of("{\"up\":1}"), frames);
    }

    @Test
    public void adoptFdTakesOpenDescriptorsOnly() throws Exception {
        File file = File.createTempFile("tun", null);
        // The ParcelFileDescriptor is left open, so fd stays a live descriptor while adoptFd
        // checks it.
        int fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).getFd();

        // An accepted descriptor comes back as the same number; -1 is returned when it is
        // rejected.
        assertEquals(fd, Mobile.adoptFd(fd));
        assertEquals(-1, Mobile.adoptFd(-1));
    }
}
