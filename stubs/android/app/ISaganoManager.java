// Stand-in for the box firmware's "ixneno" service interface (a device, not rebuilt here):
// the members that the launcher calls, in the shape that AIDL gives.
package android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import java.util.List;

public interface ISaganoManager extends IInterface {
    /** The channel list of the given type, or null where the box has none. */
    List<String> getChannelList(int type) throws RemoteException;

    void setDebugMode(int mode) throws RemoteException;

    abstract class Stub extends Binder implements ISaganoManager {
        private static final String DESCRIPTOR = "android.app.ISaganoManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISaganoManager asInterface(IBinder obj) {
            return obj == null ? null : (ISaganoManager) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
