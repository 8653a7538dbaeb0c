/*
 * The start: does the host's part under Robolectric with the project's manifest. It starts the VPN
 * service as the app's UI would, sends BOOT_COMPLETED, creates InstallManager with a Channel as the
 * Flutter side would, sends a package-added and an install-status broadcast, sends a frame through
 * Mobile, and prints what came back. Input: -Dpackage=<name> -Dstatus=<code> -Dframe=<json>.
 */
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Looper;

import com.mivario.clash.BootRestoreReceiverTest;
import com.mivario.clash.core.mobile.Mobile;
import com.mivario.clash.service.TunService;
import com.mivario.clash.service.TunServiceTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.Channel;
import unnamed.InstallManager;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        String packageName = System.getProperty("package", "com.example.other");
        int status = Integer.parseInt(System.getProperty("status", "0"));
        String frame = System.getProperty("frame", "{\"hello\":\"core\"}");
        Application app = RuntimeEnvironment.getApplication();

        // The user has allowed VPN, and the system gives a tunnel.
        ShadowVpnService.setPrepareResult(null);
        TunServiceTest.establishGives(TunServiceTest.tunnel());
        Robolectric.buildService(TunService.class).create().startCommand(0, 1);

        BootRestoreReceiverTest.boot(app);
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            System.out.println("service started: " + started.getComponent().getClassName());
        }

        Channel channel = new Channel();
        InstallManager manager = new InstallManager(app, channel);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", packageName, null)));
        app.sendBroadcast(new Intent(manager.statusAction).setPackage(app.getPackageName())
                .putExtra(PackageInstaller.EXTRA_STATUS, status));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("channel calls: " + channel.calls);

        List<String> frames = new ArrayList<>();
        long session = Mobile.openSession(bytes -> frames.add(new String(bytes, UTF_8)));
        System.out.println("frame accepted: " + Mobile.sendFrame(session, frame.getBytes(UTF_8)));
        Mobile.closeSession(session);
        System.out.println("frames: " + frames);
    }
}
