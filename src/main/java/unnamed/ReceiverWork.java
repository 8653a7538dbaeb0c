/*
 * Runs a receiver's work off the main thread, on a thread named for the broadcast action, and
 * finishes the receiver's pending result when it is done. The flag selects the work: 4 is the
 * restore after boot, which starts the VPN service again when it was wanted and VPN permission is
 * still granted.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.util.Log;

import com.mivario.clash.service.TunService;

public final class ReceiverWork {

  private ReceiverWork() {}

  public static void runAsync(BroadcastReceiver receiver, String action, ByteFlag flag) {
    BroadcastReceiver.PendingResult pending = receiver.goAsync();
    new Thread(() -> {
      try {
        if (flag.value == 4) {
          restore(AppEnvironment.getContext(), action);
        }
      } finally {
        pending.finish();
      }
    }, action).start();
  }

  private static void restore(Context context, String action) {
    boolean wanted = context.getSharedPreferences(TunService.PREFERENCES, Context.MODE_PRIVATE)
        .getBoolean(TunService.KEY_WANTED, false);
    if (wanted && VpnService.prepare(context) == null) {
      Log.i("ReceiverWork", action + ": restoring the VPN service");
      context.startService(new Intent(context, TunService.class));
    }
  }
}
