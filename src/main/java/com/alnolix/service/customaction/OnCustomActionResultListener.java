/*
 * Defines a callback binder with no calls of its own, so it can be passed as a typed object
 * between processes. Stub registers the descriptor and answers only the descriptor query, and
 * every other code goes to Binder's default handling. asInterface returns the local Stub for a
 * binder in this process and otherwise wraps the binder in a Proxy that only holds it.
 */
package com.alnolix.service.customaction;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface registered with CustomActionService. The tree only passes it to the service,
 * so it declares no callback methods.
 */
public interface OnCustomActionResultListener extends IInterface  {

    /**
     * The fallback's asBinder returns null, so it carries no binder to another process.
     */
    class Default implements OnCustomActionResultListener {
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements OnCustomActionResultListener {
        private static final String DESCRIPTOR = "com.alnolix.service.customaction.OnCustomActionResultListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static OnCustomActionResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                // If an object of another type is registered locally under this descriptor, the
                // instanceof check fails and that binder is wrapped in a Proxy instead of being
                // cast.
                return (iInterface == null || !(iInterface instanceof OnCustomActionResultListener)) ? new OnCustomActionResultListener.Stub.Proxy(obj) : (OnCustomActionResultListener) iInterface;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements OnCustomActionResultListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
