/*
 * The VPN service: builds the tunnel from VpnOptions, hands its descriptor to the core through
 * Mobile, and serves the core as PlatformHost and FrameReceiver. It records in the app's
 * SharedPreferences whether the service is wanted, which the restore after boot reads.
 * PlatformHost.protect is VpnService.protect itself, so the core's own sockets bypass the tunnel.
 */
package com.mivario.clash.service;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.mivario.clash.core.FrameReceiver;
import com.mivario.clash.core.PlatformHost;
import com.mivario.clash.core.mobile.Mobile;
import com.mivario.clash.service.models.VpnOptions;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

/**
 * The system binds this service as a VpnService, and the core reaches it back through the two
 * interfaces Mobile is given in onStartCommand.
 */
public class TunService extends VpnService implements PlatformHost, FrameReceiver {

    public static final String PREFERENCES = "service";

    public static final String KEY_WANTED = "wanted";

    private static final String TAG = "TunService";

    /**
     * The value -1 means that no session is open; closeSession checks for it, so when onRevoke and
     * onDestroy both run, the core session is closed only once.
     */
    private long session = -1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VpnOptions options = new VpnOptions();
        ParcelFileDescriptor tunnel;
        try {
            tunnel = new Builder()
                    .addAddress(InetAddress.getByName(options.getAddress()), options.getPrefix())
                    .addRoute(InetAddress.getByName(options.getRoute()), options.getRoutePrefix())
                    .addDnsServer(InetAddress.getByName(options.getDns()))
                    .setMtu(options.getMtu())
                    .establish();
        } catch (UnknownHostException e) {
            // An address that cannot be parsed is handled the same way as establish() returning
            // null, which happens when VPN is not allowed.
            tunnel = null;
        }
        // The stored wanted flag is left as it was, so a start that fails does not mark the
        // service as wanted.
        if (tunnel == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The wanted flag is saved first, and the host is registered before the session opens and
        // before the core gets the descriptor.
        setWanted(true);
        Mobile.setPlatformHost(this);
        session = Mobile.openSession(this);
        // detachFd makes the core the owner of the descriptor, so the ParcelFileDescriptor no
        // longer closes it.
        Mobile.adoptFd(tunnel.detachFd());
        // With START_STICKY the system may restart the service after it is killed, and that runs
        // this method again.
        return START_STICKY;
    }

    @Override
    public void onRevoke() {
        // Clearing the flag keeps the restore after boot from starting a VPN the user has revoked.
        setWanted(false);
        closeSession();
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        closeSession();
        super.onDestroy();
    }

    @Override
    public boolean onFrame(byte[] json) {
        Log.i(TAG, new String(json, StandardCharsets.UTF_8));
        return true;
    }

    @Override
    public String resolvePackage(int uid) {
        String[] packages = getPackageManager().getPackagesForUid(uid);
        // A shared uid can have several packages, and only the first one is returned; the result
        // is null when the uid has none.
        return packages == null || packages.length == 0 ? null : packages[0];
    }

    @Override
    public int resolveUid(int network, String source, String target) {
        // getConnectionOwnerUid exists only from API 29 (Q), so older systems get -1 for an
        // unknown owner.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return -1;
        }
        try {
            // The platform takes network as the protocol argument, and it accepts only IPPROTO_TCP
            // or IPPROTO_UDP there.
            return getSystemService(ConnectivityManager.class)
                    .getConnectionOwnerUid(network, endpoint(source), endpoint(target));
        } catch (UnknownHostException e) {
            return -1;
        }
    }

    /** Parses "address:port", the address in brackets or not for IPv6. */
    private static InetSocketAddress endpoint(String value) throws UnknownHostException {
        int colon = value.lastIndexOf(':');
        String host = value.substring(0, colon).replace("[", "").replace("]", "");
        return new InetSocketAddress(InetAddress.getByName(host), Integer.parseInt(value.substring(colon + 1)));
    }

    private void closeSession() {
        if (session != -1) {
            Mobile.closeSession(session);
            session = -1;
        }
    }

    private void setWanted(boolean wanted) {
        // apply() writes in the background; ReceiverWork.restore reads this key after boot.
        getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_WANTED, wanted).apply();
    }
}
