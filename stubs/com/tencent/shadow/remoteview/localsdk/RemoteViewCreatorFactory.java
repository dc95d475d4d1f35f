// Stand-in for the remote-view plugin SDK: every plugin part is built into the app, so a view is
// created from the app's own class loader through its public (Context) constructor.
package com.tencent.shadow.remoteview.localsdk;

import android.content.Context;
import android.view.View;

public class RemoteViewCreatorFactory {
    public static RemoteViewCreator createRemoteViewCreator(final Context context) {
        return new RemoteViewCreator() {
            @Override
            public View createView(String partKey, String viewClass) throws RemoteViewCreateException {
                try {
                    return (View) context.getClassLoader().loadClass(viewClass)
                            .getConstructor(Context.class).newInstance(context);
                } catch (Exception e) {
                    throw new RemoteViewCreateException(partKey + ": " + viewClass, e);
                }
            }
        };
    }
}
