/*
 * Work on an intent that InstallManager runs on the main thread. Key 2 starts the installer's
 * confirmation activity, carried in the intent's EXTRA_INTENT, as a new task.
 */
package unnamed;

import android.content.Intent;

public final class IntentAction implements Runnable {

	public final Intent intent;

	public final InstallManager manager;

	public final byte key;

	public IntentAction(Intent intent, InstallManager manager, byte key) {
		this.intent = intent;
		this.manager = manager;
		this.key = key;
	}

	@Override
	public void run() {
		if (key == 2) {
			Intent confirmation = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			confirmation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			manager.context.startActivity(confirmation);
		}
	}
}
