// Stand-in for the remote-view plugin SDK: creates a view that a plugin part provides.
package com.tencent.shadow.remoteview.localsdk;

import android.view.View;

public interface RemoteViewCreator {
    View createView(String partKey, String viewClass) throws RemoteViewCreateException;
}
