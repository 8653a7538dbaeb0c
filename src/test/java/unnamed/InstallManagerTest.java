/*
 * Installs and package changes through the receivers that InstallManager registers: install
 * statuses go to the app over the channel or to the confirmation screen, and package changes of
 * other apps clear the package cache and tell the app.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Looper;


import java.io.File;
import java.nio.file.Files;
import java.util.AbstractMap.SimpleEntry;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private final Channel channel = new Channel();

	/**
	 * JUnit creates a new instance for each test, so every test has a fresh channel and a manager
	 * whose two receivers are registered on the application.
	 */
	private final InstallManager manager = new InstallManager(app, channel);

	private void send(Intent intent) {
		app.sendBroadcast(intent);
		// Broadcasts and the actions InstallManager posts to the main Handler run only when the
		// main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent status(int status) {
		// setPackage aims the intent at this app, whose receiver for the status action is
		// registered as not exported.
		return new Intent(manager.statusAction).setPackage(app.getPackageName())
				.putExtra(PackageInstaller.EXTRA_STATUS, status);
	}

	private static Intent change(String action, String packageName) {
		// The "package" scheme in the data URI is what the filter for added and removed packages
		// matches on; without it the filter would not match.
		return new Intent(action, Uri.fromParts("package", packageName, null));
	}

	private void installOther(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// The package is installed in the shadow package manager without a broadcast, so the cache
		// stays as it was.
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void pendingUserActionStartsTheConfirmation() {
		Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
		// When user action is pending, the confirmation intent from EXTRA_INTENT is started as a
		// new task from the application context, and nothing goes over the channel.
		send(status(PackageInstaller.STATUS_PENDING_USER_ACTION).putExtra(Intent.EXTRA_INTENT, confirm));

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(confirm.getAction(), started.getAction());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(channel.calls.isEmpty());
	}

	@Test
	public void successAndFailureAreSentWithTheirCode() {
		send(status(PackageInstaller.STATUS_SUCCESS));
		send(status(PackageInstaller.STATUS_FAILURE_ABORTED));

		// Each status is sent as the argument of an "installStatus" call, in the order the
		// broadcasts arrived.
		assertEquals(List.of(new SimpleEntry<>("installStatus", PackageInstaller.STATUS_SUCCESS),
				new SimpleEntry<>("installStatus", PackageInstaller.STATUS_FAILURE_ABORTED)), channel.calls);
	}

	@Test
	public void installCommitsWithTheStatusAction() throws Exception {
		File apk = File.createTempFile("app", ".apk");
		Files.write(apk.toPath(), new byte[] {1, 2, 3});
		manager.install(apk);

		PackageInstaller installer = app.getPackageManager().getPackageInstaller();
		// install() created the only session; marking it successful makes the shadow installer
		// send the PendingIntent passed to commit.
		shadowOf(installer).setSessionSucceeds(installer.getAllSessions().get(0).getSessionId());
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("installStatus", channel.calls.get(0).getKey());
	}

	@Test
	public void addedOrRemovedPackageClearsTheCacheAndTellsTheApp() {
		List<String> before = manager.packages();
		installOther("com.example.other");
		// The same list object is returned, which shows that packages() answers from the cache
		// until a change broadcast clears it.
		assertSame(before, manager.packages());

		send(change(Intent.ACTION_PACKAGE_ADDED, "com.example.other"));
		// After the added broadcast clears the cache, packages() reads the list again and finds
		// the new package.
		assertTrue(manager.packages().contains("com.example.other"));
		// A removal is reported even for a package that was never installed.
		send(change(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone"));

		Map.Entry<String, Object> changed = new SimpleEntry<>("packagesChanged", null);
		// Each of the two changes sends "packagesChanged" with null arguments.
		assertEquals(List.of(changed, changed), channel.calls);
	}

	@Test
	public void ownPackageAndReplacingAddAreIgnored() {
		List<String> cached = manager.packages();
		// Changes to this app's own package, and adds that carry EXTRA_REPLACING, leave both the
		// cache and the channel untouched.
		send(change(Intent.ACTION_PACKAGE_REMOVED, app.getPackageName()));
		send(change(Intent.ACTION_PACKAGE_ADDED, "com.example.other").putExtra(Intent.EXTRA_REPLACING, true));

		assertSame(cached, manager.packages());
		assertTrue(channel.calls.isEmpty());
	}

	@Test
	public void packageChangeWithoutChannelThrows() {
		// The second manager registers its own receivers, and the one that has no channel throws
		// IllegalStateException while the removal broadcast is delivered.
		new InstallManager(app, null);
		assertThrows(IllegalStateException.class,
				() -> send(change(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone")));
	}
}
