/*
 * The plug-in side of the app's install and package-list calls. It installs APKs through
 * PackageInstaller, lists installed packages through a cache, and registers the two
 * PackageInstallReceiver modes: 0 for its own install-status action, 1 for packages added or
 * removed. What they report goes to the app over the channel.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInstaller;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class InstallManager {

	public final Context context;

	public final Channel channel;

	public final StatusNotifier statusNotifier = new StatusNotifier();

	public final String statusAction;

	private final PackageCache packageCache = new PackageCache();

	public InstallManager(Context context, Channel channel) {
		this.context = context.getApplicationContext();
		this.channel = channel;
		AppEnvironment.context = this.context;
		statusAction = this.context.getPackageName() + ".INSTALL_STATUS";
		this.context.registerReceiver(new PackageInstallReceiver(this, (byte) 0),
				new IntentFilter(statusAction), Context.RECEIVER_NOT_EXPORTED);
		IntentFilter changes = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		changes.addAction(Intent.ACTION_PACKAGE_REMOVED);
		changes.addDataScheme("package");
		this.context.registerReceiver(new PackageInstallReceiver(this, (byte) 1), changes, Context.RECEIVER_EXPORTED);
	}

	/** Writes the APK into a new installer session and commits it; the status comes back as a broadcast. */
	public void install(File apk) throws IOException {
		PackageInstaller installer = context.getPackageManager().getPackageInstaller();
		int id = installer.createSession(
				new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
		try (PackageInstaller.Session session = installer.openSession(id)) {
			try (OutputStream out = session.openWrite("base.apk", 0, apk.length())) {
				Files.copy(apk.toPath(), out);
				session.fsync(out);
			}
			Intent status = new Intent(statusAction).setPackage(context.getPackageName());
			PendingIntent pending = PendingIntent.getBroadcast(context, id, status,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			session.commit(pending.getIntentSender());
		}
	}

	public List<String> packages() {
		PackageCache cache = cache();
		synchronized (cache.lock) {
			if (cache.value == null) {
				List<String> names = new ArrayList<>();
				for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
					names.add(info.packageName);
				}
				cache.value = names;
			}
			return cache.value;
		}
	}

	public PackageCache cache() {
		return packageCache;
	}

	public void submit(IntentAction action) {
		new Handler(Looper.getMainLooper()).post(action);
	}

	public final class StatusNotifier {

		public void update(int status) {
			channel.send("installStatus", status, null);
		}
	}
}
