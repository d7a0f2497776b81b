/*
 * Defines a binder interface for a call-manager service, with its IPC plumbing written out by
 * hand. On the client side, Proxy writes the interface token, sends a numbered transaction and
 * reads back any exception and returned binder. On the service side, Stub checks the token, passes
 * the code to the matching abstract method and writes the reply. asInterface chooses between the
 * local Stub object and a new Proxy. Both sides must use the same descriptor and transaction
 * numbers.
 */
package com.dream.call.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dream.callapi.IDrmCallSrvApi;
import com.dream.callapi.IPocCallSrvApiEx;

public interface IDrmCallManagerService extends android.os.IInterface {

	void requestPhysicalPtt() throws android.os.RemoteException;

	void releasePhysicalPtt() throws android.os.RemoteException;

	IDrmCallSrvApi getDreamCallApi() throws android.os.RemoteException;

	void setContactWidgetPendingIntent() throws android.os.RemoteException;

	void getLatestBroadcastToWidgetCall()
			throws android.os.RemoteException;

	IPocCallSrvApiEx getPocCallApiEx() throws RemoteException;

	/**
	 * Subclass this in the service and implement the six methods; the constructor registers the
	 * object under DESCRIPTOR, so asInterface in the same process returns it directly.
	 */
	abstract class Stub extends Binder implements IDrmCallManagerService {
		/**
		 * Written by every Proxy call and checked in every Stub case; if it does not match,
		 * enforceInterface throws.
		 */
		private static final String DESCRIPTOR = "com.dream.call.service.IDrmCallManagerService";
		/**
		 * Codes run from FIRST_CALL_TRANSACTION + 0 to + 5 in the order the methods are declared;
		 * if one changes, clients built against the old value call the wrong method.
		 */
		public static final int TRANSACTION_requestPhysicalPtt = IBinder.FIRST_CALL_TRANSACTION + 0;
		public static final int TRANSACTION_releasePhysicalPtt = IBinder.FIRST_CALL_TRANSACTION + 1;
		public static final int TRANSACTION_getDreamCallApi = IBinder.FIRST_CALL_TRANSACTION + 2;
		public static final int TRANSACTION_setContactWidgetPendingIntent = IBinder.FIRST_CALL_TRANSACTION + 3;
		public static final int TRANSACTION_getLatestBroadcastToWidgetCall = IBinder.FIRST_CALL_TRANSACTION + 4;
		public static final int TRANSACTION_getPocCallApiEx = IBinder.FIRST_CALL_TRANSACTION + 5;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder, the object itself when it lives in this process, and
		 * otherwise a Proxy around the remote binder.
		 */
		public static IDrmCallManagerService asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IDrmCallManagerService))) {
				return ((IDrmCallManagerService) iin);
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// INTERFACE_TRANSACTION answers descriptor queries; every other case checks the token,
			// runs the method and writes the no-exception header before any result.
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
				
			case TRANSACTION_requestPhysicalPtt: {
				data.enforceInterface(DESCRIPTOR);
				requestPhysicalPtt();
				reply.writeNoException();
				return true;
			}
			
			case TRANSACTION_releasePhysicalPtt: {
				data.enforceInterface(DESCRIPTOR);
				releasePhysicalPtt();
				reply.writeNoException();
				return true;
			}
			
			case TRANSACTION_getDreamCallApi: {
				data.enforceInterface(DESCRIPTOR);
				IDrmCallSrvApi _result = this.getDreamCallApi();
				reply.writeNoException();
				// A null result is sent as a null binder, which the client's asInterface turns
				// back into null.
				reply.writeStrongBinder((((_result != null)) ? (_result
						.asBinder()) : (null)));
				return true;
			}
			case TRANSACTION_setContactWidgetPendingIntent: {
				data.enforceInterface(DESCRIPTOR);
				setContactWidgetPendingIntent();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getLatestBroadcastToWidgetCall: {
				data.enforceInterface(DESCRIPTOR);
				getLatestBroadcastToWidgetCall();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getPocCallApiEx: {
				data.enforceInterface(DESCRIPTOR);
				IPocCallSrvApiEx _result = this.getPocCallApiEx();
				reply.writeNoException();
				reply.writeStrongBinder((((_result != null)) ? (_result
						.asBinder()) : (null)));
				return true;
			}
						
			}
			// Codes not listed go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements IDrmCallManagerService {
			private IBinder mRemote;

			public Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}
			
			@Override
			public void requestPhysicalPtt() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					// The token goes first so that the Stub's enforceInterface can read it.
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 makes the call block until the reply arrives.
					mRemote.transact(TRANSACTION_requestPhysicalPtt, _data, _reply, 0);
					// Rethrows an exception that the service wrote into the reply.
					_reply.readException();

				} finally {
					// The parcels come from a pool and go back to it in finally, even when
					// transact or readException throws.
					_reply.recycle();
					_data.recycle();
				}
			}
			
			@Override
			public void releasePhysicalPtt() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_releasePhysicalPtt, _data, _reply, 0);
					_reply.readException();

				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public IDrmCallSrvApi getDreamCallApi()
					throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				IDrmCallSrvApi _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getDreamCallApi, _data, _reply, 0);
					_reply.readException();
					// Wraps the returned binder in that interface's own proxy, or gives null when
					// the service returned none.
					_result = IDrmCallSrvApi.Stub.asInterface(_reply
							.readStrongBinder());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			@Override
			public void setContactWidgetPendingIntent()
					throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_setContactWidgetPendingIntent,
							_data, _reply, 0);
					_reply.readException();

				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public void getLatestBroadcastToWidgetCall()
					throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(
							TRANSACTION_getLatestBroadcastToWidgetCall, _data,
							_reply, 0);
					_reply.readException();

				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			
			@Override
			public IPocCallSrvApiEx getPocCallApiEx() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				IPocCallSrvApiEx _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getPocCallApiEx, _data, _reply, 0);
					_reply.readException();
					// Same handling as getDreamCallApi, but for the IPocCallSrvApiEx interface.
					_result = IPocCallSrvApiEx.Stub.asInterface(_reply
							.readStrongBinder());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
		}
		
	}

}
