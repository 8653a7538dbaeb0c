/*
 * Broadcast receiver that, when an intent's action equals the boot-completed action, hands itself,
 * that action and a new ByteFlag built from byte 4 to ReceiverWork.runAsync.
 */
package com.mivario.clash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ByteFlag;
import unnamed.Checks;
import unnamed.ReceiverWork;

/** 开机广播入口。仅处理 BOOT_COMPLETED 广播，其余直接忽略。 */
public final class BootRestoreReceiver extends BroadcastReceiver {

    public static final int ZERO = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent becomes a null action here, so Checks.equal decides that case as well.
        if (!Checks.equal(intent != null ? intent.getAction() : null, Intent.ACTION_BOOT_COMPLETED)) {
            return;
        }
        ReceiverWork.runAsync(this, Intent.ACTION_BOOT_COMPLETED, new ByteFlag((byte) 4));
    }
}
