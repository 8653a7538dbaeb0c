/*
 * A broadcast receiver with two modes chosen by dispatchKey, both acting on a shared
 * InstallManager. Mode 0 reads PackageInstaller session status: it forwards user-confirmation
 * requests to the manager and reports every other status to statusNotifier. The other mode reacts
 * to package changes on the device by clearing the manager's cached package data and sending
 * "packagesChanged" over its channel.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.util.Log;

public final class PackageInstallReceiver extends BroadcastReceiver {

	public final byte dispatchKey;

	public final InstallManager manager;

	public PackageInstallReceiver(InstallManager manager, byte dispatchKey) {
		this.dispatchKey = dispatchKey;
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		switch (dispatchKey) {
			case 0: {
				if (intent != null) {
					int status =
							intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
					if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
						// The installer needs user confirmation, so the intent is handed to the
						// manager as an IntentAction with key 2 instead of being reported as a
						// status.
						manager.submit(new IntentAction(intent, manager, (byte) 2));
					} else {
						if (status != PackageInstaller.STATUS_SUCCESS) {
							String message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
							Log.d("Lulu", "Package install ended with " + status + ": " + message);
						}
						// Reached for success and for every failure code; failures are logged
						// first along with their message.
						manager.statusNotifier.update(status);
					}
				}
				return;
			}
			default: {
				if (intent != null) {
					String packageName = null;
					Uri data = intent.getData();
					if (data != null) {
						packageName = data.getSchemeSpecificPart();
					}
					// Events about this app's own package are ignored. So is ACTION_PACKAGE_ADDED
					// when EXTRA_REPLACING is true, since that is an update of an installed
					// package. For example, a fresh install of another app or its removal triggers
					// a refresh.
					if (!Checks.equal(packageName, AppEnvironment.getContext().getPackageName()) && (!Checks.equal(intent.getAction(), Intent.ACTION_PACKAGE_ADDED) || !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))) {
						PackageCache packageCache = manager.cache();
						// The cache is cleared under its own lock, so readers holding that lock
						// never see a half-updated value.
						synchronized (packageCache.lock) {
							packageCache.value = null;
						}
						Channel channel = manager.channel;
						if (channel == null) {
							Checks.fail("channel");
							throw null;
						}
						channel.send("packagesChanged", null, null);
					}
				}
				return;
			}
		}
	}
}
