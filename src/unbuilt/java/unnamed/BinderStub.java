/*
 * Binder base class whose behaviour is fixed by which constructor ran. With a descriptor, it
 * registers itself as the local interface and hands call transactions to the subclass's
 * dispatchTransaction. Without one, it treats transactions 2 and 3 as result callbacks and passes
 * an optional Bundle to ResultCallback. In both modes, codes above LAST_CALL_TRANSACTION are first
 * offered to Binder's own handling, and ordinary call codes must carry the caller's interface
 * token.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {
    // 0: calls go to dispatchTransaction, otherwise they are handled as result callbacks
    public final byte mode;

    public BinderStub() {
        mode = 1;
    }

    public BinderStub(String Descriptor) {
        mode = 0;
        // attachInterface lets queryLocalInterface return this object in the same process and
        // makes getInterfaceDescriptor return the descriptor that enforceInterface checks below.
        this.attachInterface(this, Descriptor);
    }

    @Override
    public final IBinder asBinder() {
        byte mode = this.mode;
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        byte mode = this.mode;
        switch(mode) {
            case 0:
                // System codes above LAST_CALL_TRANSACTION skip the token check; if Binder does
                // not handle them, they still reach dispatchTransaction.
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return dispatchTransaction(code,data,reply);
            default:
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                // In this mode the subclass must also implement ResultCallback, or this cast
                // throws ClassCastException.
                ResultCallback callback = (ResultCallback) this;
                switch (code) {
                    case 2: {
                        // A nonzero int flag means a Bundle follows; zero delivers null to the
                        // callback.
                        Bundle result = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                        int dataAvail = data.dataAvail();
                        // Leftover bytes mean the sender wrote more than this side reads; for
                        // example, 8 unread bytes throw with that size in the message instead of
                        // calling the callback.
                        if (dataAvail > 0) {
                            throw new BadParcelableException(StringHelper.concat(dataAvail,
                                    "Parcel data not fully consumed, unread size: "));
                        }
                        callback.onSuccess(result);
                        return true;
                    }
                    case 3: {
                        Bundle result = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                        int dataAvail = data.dataAvail();
                        if (dataAvail > 0) {
                            throw new BadParcelableException(StringHelper.concat(dataAvail,
                                    "Parcel data not fully consumed, unread size: "));
                        }
                        callback.onComplete(result);
                        return true;
                    }
                    default:
                        // Returning false reports any other code as unhandled.
                        return false;
                }
        }
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply);
}
