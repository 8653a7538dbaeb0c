/*
 * Starting the VPN service: with a tunnel it records that it is wanted and opens a session in the
 * core; without one it stops.
 */
package com.mivario.clash.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.IVpnManager;
import android.os.ParcelFileDescriptor;

import com.mivario.clash.core.mobile.Mobile;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class TunServiceTest {

    /** What VpnService.Builder.establish() gets from the system: a descriptor once VPN is allowed, else null. */
    public static void establishGives(ParcelFileDescriptor tunnel) {
        IVpnManager vpn = (IVpnManager) Proxy.newProxyInstance(IVpnManager.class.getClassLoader(),
                new Class<?>[] {IVpnManager.class},
                (proxy, method, args) -> method.getName().equals("establishVpn") ? tunnel : null);
        ShadowServiceManager.addBinderService(Context.VPN_MANAGEMENT_SERVICE, IVpnManager.class, vpn);
    }

    /** A tunnel whose detachFd() hands over the number only, since the JVM's FileDescriptor can't be detached. */
    public static ParcelFileDescriptor tunnel() throws Exception {
        ParcelFileDescriptor file = ParcelFileDescriptor.open(
                File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE);
        return new ParcelFileDescriptor(file) {
            @Override
            public int detachFd() {
                return getFd();
            }
        };
    }

    @Test
    public void startWithTunnelIsWantedAndOpensASession() throws Exception {
        establishGives(tunnel());
        long before = Mobile.openSession(frame -> true);

        TunService service = Robolectric.buildService(TunService.class).create().startCommand(0, 1).get();

        assertTrue(service.getSharedPreferences(TunService.PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(TunService.KEY_WANTED, false));
        assertEquals(before + 2, Mobile.openSession(frame -> true));
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void startWithoutTunnelStops() {
        establishGives(null);
        TunService service = Robolectric.buildService(TunService.class).create().startCommand(0, 1).get();

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(service.getSharedPreferences(TunService.PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(TunService.KEY_WANTED, false));
    }
}
