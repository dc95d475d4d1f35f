// Stand-in for React Native (not served here): the names the app calls, with no JavaScript engine behind them.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class CatalystInstanceImpl implements CatalystInstance {
    private final List<String> mLoadedScripts = new ArrayList<>();

    /** Records the script file; there is no engine to run it. */
    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        mLoadedScripts.add(fileName);
    }

    public List<String> getLoadedScripts() {
        return mLoadedScripts;
    }
}
