package headset;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the BlueParrott SDK's GATT operation queue (the SDK is not served): the steps
 * HeadsetConnection runs one after another, each with its type (as HeadsetConnection numbers them),
 * service and characteristic and the value to write.
 */
public final class GattOperationQueue {
	public final ConcurrentLinkedQueue<Operation> operations = new ConcurrentLinkedQueue<>();

	public void enqueue(int type) {
		operations.add(new Operation(type));
	}

	public void enqueueCharacteristic(int type, String serviceUuid, String characteristicUuid) {
		Operation operation = new Operation(type);
		operation.serviceUuid = serviceUuid;
		operation.characteristicUuid = characteristicUuid;
		operations.add(operation);
	}

	public void enqueueWithData(int type, String serviceUuid, String characteristicUuid, String value) {
		Operation operation = new Operation(type);
		operation.serviceUuid = serviceUuid;
		operation.characteristicUuid = characteristicUuid;
		operation.stringValue = value;
		operations.add(operation);
	}

	/** One step of the queue. */
	public static final class Operation {
		public final int type;
		public String serviceUuid;
		public String characteristicUuid;
		public String stringValue;
		public Integer numberValue;

		public Operation(Integer type) {
			this.type = type;
		}
	}
}
