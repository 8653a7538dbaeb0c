/*
 * The application, which keeps the application context for code that is handed none, such as the
 * restore after boot and PackageInstallReceiver. InstallManager keeps the context it is given here
 * too.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public final class AppEnvironment extends Application {

	static Context context;

	public static Context getContext() {
		return context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}
}
