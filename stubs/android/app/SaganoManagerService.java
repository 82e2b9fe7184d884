// Plain stand-in for the box firmware's "ixneno" service (a device, not rebuilt here):
// it holds channel lists by type (none on a new box) and the debug mode last set.
package android.app;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaganoManagerService extends ISaganoManager.Stub {
    private final Map<Integer, List<String>> channelLists = new HashMap<>();
    private int debugMode = -1;

    @Override
    public List<String> getChannelList(int type) {
        return channelLists.get(type);
    }

    public void setChannelList(int type, List<String> channels) {
        channelLists.put(type, channels);
    }

    @Override
    public void setDebugMode(int mode) {
        debugMode = mode;
    }

    public int getDebugMode() {
        return debugMode;
    }
}
