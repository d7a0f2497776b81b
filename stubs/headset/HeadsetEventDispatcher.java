package headset;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the BlueParrott SDK's listener list (the SDK is not served): passes each event of
 * HeadsetConnection on to every added listener; the button, status and proximity events come as
 * tasks that HeadsetConnection posts to [handler] (the main thread).
 */
public final class HeadsetEventDispatcher extends HeadsetEventListener {
	public final Handler handler = new Handler(Looper.getMainLooper());
	private final CopyOnWriteArrayList<HeadsetEventListener> listeners = new CopyOnWriteArrayList<>();

	public void addListener(HeadsetEventListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void removeListener(HeadsetEventListener listener) {
		listeners.remove(listener);
	}

	@Override public void onConnect() { for (HeadsetEventListener l : listeners) l.onConnect(); }
	@Override public void onDisconnect() { for (HeadsetEventListener l : listeners) l.onDisconnect(); }
	@Override public void onConnectProgress(int status) { for (HeadsetEventListener l : listeners) l.onConnectProgress(status); }
	@Override public void onConnectFailure(int error) { for (HeadsetEventListener l : listeners) l.onConnectFailure(error); }
	@Override public void onModeUpdate() { for (HeadsetEventListener l : listeners) l.onModeUpdate(); }
	@Override public void onModeUpdateFailure(int error) { for (HeadsetEventListener l : listeners) l.onModeUpdateFailure(error); }
	@Override public void onValuesRead() { for (HeadsetEventListener l : listeners) l.onValuesRead(); }
	@Override public void onEnterpriseValuesRead() { for (HeadsetEventListener l : listeners) l.onEnterpriseValuesRead(); }
	@Override public void onButtonDown(int id) { for (HeadsetEventListener l : listeners) l.onButtonDown(id); }
	@Override public void onButtonUp(int id) { for (HeadsetEventListener l : listeners) l.onButtonUp(id); }
	@Override public void onTap(int id) { for (HeadsetEventListener l : listeners) l.onTap(id); }
	@Override public void onDoubleTap(int id) { for (HeadsetEventListener l : listeners) l.onDoubleTap(id); }
	@Override public void onLongPress(int id) { for (HeadsetEventListener l : listeners) l.onLongPress(id); }
	@Override public void onProximityChange(int proximity) { for (HeadsetEventListener l : listeners) l.onProximityChange(proximity); }

	/** The button went down. */
	public static final class PttPressTask implements Runnable {
		private final HeadsetEventDispatcher dispatcher;
		private final int id;
		public PttPressTask(HeadsetEventDispatcher dispatcher, int id) { this.dispatcher = dispatcher; this.id = id; }
		@Override public void run() { dispatcher.onButtonDown(id); }
	}

	/** The button came up. */
	public static final class PttReleaseTask implements Runnable {
		private final HeadsetEventDispatcher dispatcher;
		private final int id;
		public PttReleaseTask(HeadsetEventDispatcher dispatcher, int id) { this.dispatcher = dispatcher; this.id = id; }
		@Override public void run() { dispatcher.onButtonUp(id); }
	}

	public static final class PttTapTask implements Runnable {
		private final HeadsetEventDispatcher dispatcher;
		private final int id;
		public PttTapTask(HeadsetEventDispatcher dispatcher, int id) { this.dispatcher = dispatcher; this.id = id; }
		@Override public void run() { dispatcher.onTap(id); }
	}

	public static final class PttDoubleTask implements Runnable {
		private final HeadsetEventDispatcher dispatcher;
		private final int id;
		public PttDoubleTask(HeadsetEventDispatcher dispatcher, int id) { this.dispatcher = dispatcher; this.id = id; }
		@Override public void run() { dispatcher.onDoubleTap(id); }
	}

	public static final class PttLongTask implements Runnable {
		private final HeadsetEventDispatcher dispatcher;
		private final int id;
		public PttLongTask(HeadsetEventDispatcher dispatcher, int id) { this.dispatcher = dispatcher; this.id = id; }
		@Override public void run() { dispatcher.onLongPress(id); }
	}

	/** A step of the connection ([status] as HeadsetConnection numbers them). */
	public static final class StatusTask implements Runnable {
		private final HeadsetEventDispatcher dispatcher;
		private final int status;
		public StatusTask(HeadsetEventDispatcher dispatcher, int status) { this.dispatcher = dispatcher; this.status = status; }
		@Override public void run() { dispatcher.onConnectProgress(status); }
	}

	public static final class ProximityTask implements Runnable {
		private final HeadsetEventDispatcher dispatcher;
		private final int proximity;
		public ProximityTask(HeadsetEventDispatcher dispatcher, int proximity) { this.dispatcher = dispatcher; this.proximity = proximity; }
		@Override public void run() { dispatcher.onProximityChange(proximity); }
	}
}
