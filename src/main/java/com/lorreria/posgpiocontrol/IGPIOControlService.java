/*
 * Defines a Binder interface for a set of device controls (print feed and reset, hard scan, USB
 * switch, backlight, MH1903 on and off) plus two reads that return an int and arrays.
 * Stub.asInterface hands back the local object when the service lives in the same process, and
 * otherwise wraps the binder in Proxy. Proxy writes the interface token and arguments into a
 * Parcel and sends them under a fixed transaction code. On the service side, Stub.onTransact
 * checks the token, reads the arguments in the same order, calls the implementation and writes the
 * reply. If transact returns false, Proxy falls back to a process-wide default set once through
 * setDefaultImpl.
 */
package com.lorreria.posgpiocontrol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGPIOControlService extends IInterface {
    void enableHardScan(boolean enable) throws RemoteException;

    /**
     * Through Proxy, both arrays are sent to the service and then overwritten in place with the
     * arrays it sends back; the int is the service's return value.
     */
    int readBacklightStatus(byte[] buffer, int[] values) throws RemoteException;

    int readEfuse(byte[] buffer, int[] values) throws RemoteException;

    void offBacklight() throws RemoteException;

    void offMH1903() throws RemoteException;

    void onBacklight() throws RemoteException;

    void onMH1903() throws RemoteException;

    void printFeed() throws RemoteException;

    void printReset() throws RemoteException;

    void switchBacklight() throws RemoteException;

    void usbSwitchCom(boolean enable) throws RemoteException;

    /**
     * No-op implementation: void calls do nothing, both reads return 0 and leave the arrays alone,
     * and asBinder returns null. It can serve as a default for setDefaultImpl.
     */
    public static class Default implements IGPIOControlService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void enableHardScan(boolean enable) throws RemoteException {
        }

        @Override
        public void offBacklight() throws RemoteException {
        }

        @Override
        public void offMH1903() throws RemoteException {
        }

        @Override
        public void onBacklight() throws RemoteException {
        }

        @Override
        public void onMH1903() throws RemoteException {
        }

        @Override
        public void printFeed() throws RemoteException {
        }

        @Override
        public void printReset() throws RemoteException {
        }

        @Override
        public int readBacklightStatus(byte[] buffer, int[] values) throws RemoteException {
            return 0;
        }

        @Override
        public int readEfuse(byte[] buffer, int[] values) throws RemoteException {
            return 0;
        }

        @Override
        public void switchBacklight() throws RemoteException {
        }

        @Override
        public void usbSwitchCom(boolean enable) throws RemoteException {
        }
    }

    public static abstract class Stub extends Binder implements IGPIOControlService {
        /**
         * Written first into every request by Proxy and checked by enforceInterface in onTransact,
         * so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.lorreria.posgpiocontrol.IGPIOControlService";
        /**
         * Proxy.transact and onTransact both use these codes. Renumbering breaks callers built
         * against the old values.
         */
        static final int TRANSACTION_enableHardScan = 3;
        static final int TRANSACTION_offBacklight = 6;
        static final int TRANSACTION_offMH1903 = 10;
        static final int TRANSACTION_onBacklight = 7;
        static final int TRANSACTION_onMH1903 = 11;
        static final int TRANSACTION_printFeed = 1;
        static final int TRANSACTION_printReset = 2;
        static final int TRANSACTION_readBacklightStatus = 9;
        static final int TRANSACTION_readEfuse = 8;
        static final int TRANSACTION_switchBacklight = 5;
        static final int TRANSACTION_usbSwitchCom = 4;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface find it in the same
         * process, so asInterface returns it directly and skips Parcel marshalling.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder that does not hold a local IGPIOControlService gets a
         * new Proxy on each call.
         */
        public static IGPIOControlService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IGPIOControlService)) {
                return new Proxy(binder);
            }
            return (IGPIOControlService) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is answered with the descriptor and no exception header.
            if (code != INTERFACE_TRANSACTION) {
                // Shared by the two boolean cases: it starts false and becomes true for any
                // nonzero int, matching the 1/0 that Proxy writes.
                boolean enabled = false;
                switch (code) {
                    case TRANSACTION_printFeed:
                        // Consumes the interface token Proxy wrote first; on a mismatch Parcel
                        // throws SecurityException before the implementation runs.
                        data.enforceInterface(DESCRIPTOR);
                        printFeed();
                        // Proxy calls readException before anything else, so every handled reply
                        // starts with this header.
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_printReset:
                        data.enforceInterface(DESCRIPTOR);
                        printReset();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_enableHardScan:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads the one int Proxy wrote for the boolean argument.
                        if (data.readInt() != 0) {
                            enabled = true;
                        }
                        enableHardScan(enabled);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_usbSwitchCom:
                        data.enforceInterface(DESCRIPTOR);
                        if (data.readInt() != 0) {
                            enabled = true;
                        }
                        usbSwitchCom(enabled);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_switchBacklight:
                        data.enforceInterface(DESCRIPTOR);
                        switchBacklight();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_offBacklight:
                        data.enforceInterface(DESCRIPTOR);
                        offBacklight();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onBacklight:
                        data.enforceInterface(DESCRIPTOR);
                        onBacklight();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_readEfuse:
                        data.enforceInterface(DESCRIPTOR);
                        // Arrays are read in the order Proxy wrote them, buffer before values; a
                        // null array sent by the caller comes back as null.
                        byte[] efuseBuffer = data.createByteArray();
                        int[] efuseValues = data.createIntArray();
                        int efuseResult = readEfuse(efuseBuffer, efuseValues);
                        reply.writeNoException();
                        // Write order here (result, buffer, values) must match Proxy.readEfuse,
                        // which reads in the same sequence after readException.
                        reply.writeInt(efuseResult);
                        reply.writeByteArray(efuseBuffer);
                        reply.writeIntArray(efuseValues);
                        return true;
                    case TRANSACTION_readBacklightStatus:
                        data.enforceInterface(DESCRIPTOR);
                        // Same layout as readEfuse, but under the readBacklightStatus code.
                        byte[] backlightBuffer = data.createByteArray();
                        int[] backlightValues = data.createIntArray();
                        int backlightResult = readBacklightStatus(backlightBuffer, backlightValues);
                        reply.writeNoException();
                        // Must stay in step with the read order in Proxy.readBacklightStatus.
                        reply.writeInt(backlightResult);
                        reply.writeByteArray(backlightBuffer);
                        reply.writeIntArray(backlightValues);
                        return true;
                    case TRANSACTION_offMH1903:
                        data.enforceInterface(DESCRIPTOR);
                        offMH1903();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onMH1903:
                        data.enforceInterface(DESCRIPTOR);
                        onMH1903();
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes not listed above go to Binder's own handling, which can report the
                        // call as unhandled, and Proxy then falls back to the default.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        private static class Proxy implements IGPIOControlService {
            /**
             * Static, so one fallback serves every Proxy in the process; only setDefaultImpl
             * writes it.
             */
            public static IGPIOControlService sDefaultImpl;
            /**
             * Binder the calls go to; asBinder returns it, so asInterface on it yields a Proxy for
             * the same remote object again.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IGPIOControlService.Stub.DESCRIPTOR;
            }

            @Override // com.lorreria.posgpiocontrol.IGPIOControlService
            public void printFeed() throws RemoteException {
                // Parcels come from a pool and go back in the finally block, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGPIOControlService.Stub.DESCRIPTOR);
                    // When transact handles the call, or no default is set, readException rethrows
                    // any exception the service reported. Only an unhandled transaction with a
                    // default set runs the default instead.
                    if (this.mRemote.transact(TRANSACTION_printFeed, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().printFeed();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.lorreria.posgpiocontrol.IGPIOControlService
            public void printReset() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGPIOControlService.Stub.DESCRIPTOR);
                    // Same fallback rule as printFeed, under the printReset code.
                    if (this.mRemote.transact(TRANSACTION_printReset, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().printReset();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.lorreria.posgpiocontrol.IGPIOControlService
            public void enableHardScan(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGPIOControlService.Stub.DESCRIPTOR);
                    // Booleans travel as int 1 or 0, since onTransact tests for nonzero.
                    data.writeInt(enable ? 1 : 0);
                    if (this.mRemote.transact(TRANSACTION_enableHardScan, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().enableHardScan(enable);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.lorreria.posgpiocontrol.IGPIOControlService
            public void usbSwitchCom(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGPIOControlService.Stub.DESCRIPTOR);
                    // Same 1/0 encoding that the usbSwitchCom case in onTransact expects.
                    data.writeInt(enable ? 1 : 0);
                    if (this.mRemote.transact(TRANSACTION_usbSwitchCom, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().usbSwitchCom(enable);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.lorreria.posgpiocontrol.IGPIOControlService
            public void switchBacklight() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGPIOControlService.Stub.DESCRIPTOR);
                    // Carries no arguments, only the interface token.
                    if (this.mRemote.transact(TRANSACTION_switchBacklight, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().switchBacklight();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.lorreria.posgpiocontrol.IGPIOControlService
            public void offBacklight() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGPIOControlService.Stub.DESCRIPTOR);
                    // Same pattern as onBacklight, different transaction code.
                    if (this.mRemote.transact(TRANSACTION_offBacklight, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().offBacklight();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.lorreria.posgpiocontrol.IGPIOControlService
            public void onBacklight() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGPIOControlService.Stub.DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_onBacklight, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onBacklight();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.lorreria.posgpiocontrol.IGPIOControlService
            public int readEfuse(byte[] buffer, int[] values) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGPIOControlService.Stub.DESCRIPTOR);
                    data.writeByteArray(buffer);
                    data.writeIntArray(values);
                    // Fallback check with the opposite sense: an unhandled call with a default set
                    // returns the default's result and leaves the reply unread.
                    if (!this.mRemote.transact(TRANSACTION_readEfuse, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().readEfuse(buffer, values);
                    }
                    // Reply layout is exception header, int result, byte array, int array, as
                    // written in onTransact.
                    reply.readException();
                    int result = reply.readInt();
                    // Copies into the caller's existing array; Parcel throws if the length sent
                    // back differs from buffer.length.
                    reply.readByteArray(buffer);
                    reply.readIntArray(values);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.lorreria.posgpiocontrol.IGPIOControlService
            public int readBacklightStatus(byte[] buffer, int[] values) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGPIOControlService.Stub.DESCRIPTOR);
                    data.writeByteArray(buffer);
                    data.writeIntArray(values);
                    // Same fallback logic as readEfuse.
                    if (!this.mRemote.transact(TRANSACTION_readBacklightStatus, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().readBacklightStatus(buffer, values);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // The caller's arrays are filled in place, so their lengths must match what
                    // the service wrote.
                    reply.readByteArray(buffer);
                    reply.readIntArray(values);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.lorreria.posgpiocontrol.IGPIOControlService
            public void offMH1903() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGPIOControlService.Stub.DESCRIPTOR);
                    // Same fallback pattern as the other no-argument calls, under the offMH1903
                    // code.
                    if (this.mRemote.transact(TRANSACTION_offMH1903, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().offMH1903();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.lorreria.posgpiocontrol.IGPIOControlService
            public void onMH1903() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGPIOControlService.Stub.DESCRIPTOR);
                    // Same fallback pattern, under the onMH1903 code.
                    if (this.mRemote.transact(TRANSACTION_onMH1903, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onMH1903();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * The default can be set only once: a second call throws even if impl is null, while a
         * first call with null stores nothing and returns false, so a later call can still
         * succeed.
         */
        public static boolean setDefaultImpl(IGPIOControlService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        /**
         * Returns null until setDefaultImpl succeeds; Proxy reads it on each call to decide
         * whether to fall back.
         */
        public static IGPIOControlService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
