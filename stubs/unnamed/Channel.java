/*
 * Stand-in for the Flutter method channel to the app's Dart side (the Flutter engine is not
 * served). It logs each call and keeps the calls, method and arguments, in the order sent, so that
 * a caller on this machine can read what was sent.
 */
package unnamed;

import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Channel {

	public final List<Map.Entry<String, Object>> calls = new ArrayList<>();

	public void send(String method, Object arguments, Object callback) {
		Log.i("Channel", method + " " + arguments);
		calls.add(new AbstractMap.SimpleEntry<>(method, arguments));
	}
}
