/*
 * The restore after boot, through the receiver that the manifest declares: the VPN service starts
 * again only when it was wanted and VPN is still allowed, and only on BOOT_COMPLETED.
 */
package com.mivario.clash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.mivario.clash.service.TunService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The broadcasts go through the receiver that the manifest registers, as Robolectric delivers
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class BootRestoreReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void setWanted(boolean wanted) {
        // commit() writes the flag synchronously, so the restore thread reads the new value.
        app.getSharedPreferences(TunService.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(TunService.KEY_WANTED, wanted).commit();
    }

    /** Sends BOOT_COMPLETED as the system does and waits for the restore that it runs off the main thread. */
    public static void boot(Application app) throws InterruptedException {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast, and onReceive then starts the restore
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
        // ReceiverWork names its thread after the action, so joining threads with that name waits
        // for the restore and for pending.finish(). A thread that has already ended is not listed,
        // so there is nothing to wait for.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals(Intent.ACTION_BOOT_COMPLETED)) {
                thread.join();
            }
        }
    }

    @Test
    public void bootStartsTheWantedService() throws InterruptedException {
        setWanted(true);
        // A null prepare result means VPN permission is still granted.
        ShadowVpnService.setPrepareResult(null);
        boot(app);
        assertEquals(new ComponentName(app, TunService.class),
                shadowOf(app).getNextStartedService().getComponent());
    }

    @Test
    public void bootLeavesTheServiceStoppedWhenUnwantedOrNotAllowed() throws InterruptedException {
        setWanted(false);
        ShadowVpnService.setPrepareResult(null);
        boot(app);
        // getNextStartedService removes the intent it returns, so each check sees only the starts
        // made since the last one.
        assertNull(shadowOf(app).getNextStartedService());

        setWanted(true);
        // A non-null prepare result means the user would have to confirm again, so the restore
        // does not start the service.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.action.CONFIRM"));
        boot(app);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void otherActionsAndNoIntentDoNothing() {
        setWanted(true);
        // onReceive is called directly, so no intent filter screens the action, and a null intent
        // must not throw.
        new BootRestoreReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED));
        new BootRestoreReceiver().onReceive(app, null);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
