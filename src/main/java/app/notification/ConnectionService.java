/*
 * Sends notifications to users over the connection transport and handles incoming notifications.
 * The send methods share one rising id counter and store at most one callback per id. When an
 * incoming notification's actor is the current user, it is an echo of our own send: the callback
 * stored under its id is removed and run. Notifications from other users are passed to the
 * ServiceListener as config and/or data callbacks.
 */
package app.notification;

import android.annotation.SuppressLint;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.norvivex.flex.NorvivexProto;

import app.analytics.Logger2;
import app.di.MessageChannel;
import app.di.MessageType;
import app.model2.UserEntry;
import app.provider.UserManager;
import app.service.ServiceHandle;
import connection.ConnectionApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements notification send/receive functions. Every send function takes
 * optional callbacks; the first one passed is run when the notification comes
 * back for the current user with the same id.
 *
 * @see ServiceHandle
 */
public final class ConnectionService implements ServiceHandle, MessageChannel {
	public final ServiceListener listener;
	public final ConnectionApi transport;
	public final UserManager users;
	/**
	 * Incremented before each use, so the first notification sent gets id 1 and each later send
	 * gets the next id.
	 */
	public long nextId = 0;
	@SuppressLint("UseSparseArrays")
	public HashMap<Long, Acceleration> pendingCallbacks = new HashMap<>();

public ConnectionService(ServiceListener listener, ConnectionApi transport, UserManager users) {
		this.transport = transport;
		this.users = users;
		this.listener = listener;
	}

	/**
	 * Sends raw data to a single user id without looking up a UserEntry; the payload is copied
	 * into a ByteString, so later changes to the array do not affect the message.
	 */
	public final void sendToUserId(int userId, String type, byte[] data, Acceleration... cb) {
		System.out.println(String.format("DBG sendNotification user=%d type=%s", userId, type));

		this.nextId += 1;
		NorvivexProto.Notification.Builder builder = NorvivexProto.Notification.newBuilder().setId(nextId).setType(type);
		builder.setData(
				ByteString.copyFrom(data, 0, data.length));
		builder.addUserId(userId);
		// Only the first callback is stored; any further callbacks passed are ignored.
		if (cb.length > 0) {
			pendingCallbacks.put(nextId, cb[0]);
		}
		// The builder is built here only to log it; the unbuilt builder is what the transport
		// receives.
		System.out.print(new StringBuilder("\n req sent ").append(builder.build().toString()).toString());
		transport.send(MessageType.Notification, builder);
	}

	/**
	 * Rejects a null user, then delegates with no config.
	 */
	public final void sendWithData(UserEntry user, String type, byte[] data, Acceleration... cb) {
		if (user == null) {
			throw new RuntimeException("sendNotification to null user");
		}
		System.out.println(String.format("DBG sendNotification user %s type=%s", user, type));
		List<UserEntry> targets = new ArrayList<UserEntry>();
		targets.add(user);
		buildAndSend(targets, type, null, data, cb);
	}

	/**
	 * Like sendWithData, but sends key/value config entries and no data payload.
	 */
	public final void sendWithConfig(UserEntry user, String type, HashMap<String, String> config,
									 Acceleration... cb) {
		if (user == null) {
			throw new RuntimeException("sendNotification to null user");
		}
		List<UserEntry> targets = new ArrayList<UserEntry>();
		targets.add(user);
		buildAndSend(targets, type, config, null, cb);
	}

	/**
	 * Common builder used by the UserEntry send methods; null config, data or targets are skipped,
	 * so the message may carry no users.
	 */
	public final void buildAndSend(List<UserEntry> targets, String type,
			HashMap<String, String> config, byte[] data, Acceleration... cb) {
		this.nextId += 1;
		NorvivexProto.Notification.Builder builder = NorvivexProto.Notification.newBuilder().setId(nextId).setType(type);
		if (config != null)
			for (String key : config.keySet()) {
				// Each map entry becomes one KeyValue pair; a null value in the map would be
				// passed straight to setValue.
				builder.addConfig(NorvivexProto.KeyValue.newBuilder().setKey(key).setValue(config.get(key)));
			}
		if (data != null) {
			builder.setData(ByteString.copyFrom(data, 0, data.length));
		}
		if (targets != null) {
			for (UserEntry id : targets) {
				System.out.print(new StringBuilder("\n User id added").append(id.userId).toString());
				builder.addUserId(id.userId);
			}
		}
		if (cb.length > 0) {
			pendingCallbacks.put(this.nextId, cb[0]);
		}
		System.out.print(new StringBuilder("\n req sent ").append(builder.build().toString()).toString());
		transport.send(MessageType.Notification, builder);
	}

	/**
	 * When a {@link NorvivexProto.Notification} is received
	 * this function handles the message.
	 * If the current user is the actor, the callback registered for the
	 * notification id is run. Otherwise, if the notification
	 * contains {@link NorvivexProto.KeyValue} pairs or no data, it calls
	 * {@link ServiceListener#onConfigNotification(String, HashMap, UserEntry)},
	 * and if it contains data it calls
	 * {@link ServiceListener#onDataNotification(String, byte[], UserEntry)}.
	 * @param input the Notification that has been received.
	 */
	@Override
    public final void sendMessage(final MessageType type, final MessageLite input) {
		final NorvivexProto.Notification notification = (NorvivexProto.Notification)input;
		Logger2.debug("Notification", "["+notification+"]");
		// An actor equal to the current user marks an echo of a notification this client sent.
		if (users.getCurrentUser().userId == notification.getActor()) {
			if (notification.hasId()) {
				List<UserEntry> targets = new ArrayList<UserEntry>();
				for (int id : notification.getUserIdList()) {
					UserEntry u = users.getUser(id);
					if (u != null) {
						targets.add(u);
					}
				}
				long id = notification.getId();
				// remove makes each callback run at most once, even if the same id arrives twice.
				Acceleration cb = pendingCallbacks.remove(id);
				if (cb != null) {
					cb.onAcknowledged();
				}
			}
		} else {
			// Stays null when the message has no actor or the actor is not a known user.
			UserEntry sender = null;
			if (notification.hasActor()) {
				sender = users.getUser(notification.getActor());
			}
			// Both branches can run: a notification with 2 config pairs and non-empty data
			// triggers onConfigNotification and then onDataNotification. One with no config and
			// empty data gets onConfigNotification with an empty map.
			if (notification.getConfigCount() > 0 || notification.getData().isEmpty()) {
				HashMap<String, String> config = new HashMap<String, String>();
				for (NorvivexProto.KeyValue kv : notification.getConfigList()) {
					// Pairs missing a key or value are dropped; for repeated keys, the last pair
					// wins.
					if (kv.hasKey() && kv.hasValue()) {
						config.put(kv.getKey(), kv.getValue());
					}
				}
				String notificationType = notification.getType();
				listener.onConfigNotification(notificationType, config, sender);
			}
			if (!notification.getData().isEmpty()) {
				String notificationType = notification.getType();
				byte[] data = notification.getData().toByteArray();
				listener.onDataNotification(notificationType, data, sender);
			}
		}
	}

	@Override
	public final Set<MessageType> getTargets() {
		// Returns a new set on each call, holding only the Notification message type.
		return new HashSet<MessageType>(Arrays.asList(MessageType.Notification));
	}
}
