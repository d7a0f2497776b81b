/*
 * Binder interface with no methods of its own: the stub answers only the descriptor query, and the
 * proxy only wraps a remote binder. asInterface returns null for a null binder. It returns the
 * local object when the binder lives in the same process and a new Proxy otherwise.
 */
package com.dream.callapi;

public interface ICallInterface extends android.os.IInterface {
	/**
	 * Local-side IPC implementation stub class.
	 */
	public static abstract class Stub extends android.os.Binder implements com.dream.callapi.ICallInterface {
		private static final java.lang.String DESCRIPTOR = "com.dream.callapi.ICallInterface";

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.dream.callapi.ICallInterface
		 * interface, generating a proxy if needed.
		 */
		public static com.dream.callapi.ICallInterface asInterface(
				android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// queryLocalInterface finds the object that the Stub constructor registered with
			// attachInterface, so same-process callers skip Parcel marshalling.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.dream.callapi.ICallInterface))) {
				return ((com.dream.callapi.ICallInterface) iin);
			}
			return new com.dream.callapi.ICallInterface.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			default: {
				// Every other transaction code goes to Binder's default handling.
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		public static class Proxy implements com.dream.callapi.ICallInterface {
			private android.os.IBinder mRemote;

			public Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

		}
	}
}
