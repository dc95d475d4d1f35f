package com.tencent.falco.webview.react.bridge;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/**
 * Extension point for app views and native modules, wrapped by FalcoReactPackage next to
 * MainReactPackage. Either method may return null, and the wrapper then adds nothing.
 * createNativeModules takes no context, so modules made here cannot get the
 * ReactApplicationContext through this call.
 */
public interface IFalcoReactPackage {

    /**
     * 创建rn的ViewManager
     * <pre>
     * 写法参考RN官方自己维护的几个Package中的ViewManager的方法
     * 如：MainReactPackage中的
     * {@literal @}Override
     *    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
     *       return Arrays.<ViewManager>asList(
     *               new ProgressBarContainerManager(),
     *               new ProgressBarManager(),
     *               new RecyclerViewBackedScrollViewManager()
     *       );
     *    }
     *
     *  或者 AsyncStoragePackage中的
     * {@literal @}Override
     *    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
     *        return Collections.<ViewManager>emptyList();
     *    }
     * </pre>
     * @param reactContext react native的context
     * @return ViewManagers
     */
    List<ViewManager> createViewManagers(ReactApplicationContext reactContext);

    /**
     * 创建rn的NativeModule
     * <pre>
     * 实现此方法将有利于给rn提供native端的接口功能
     * 如：DeviceInfoPackage中的
     * {@literal @}Override
     *     public List<NativeModule> createNativeModules(
     *             ReactApplicationContext reactContext) {
     *         List<NativeModule> modules = new ArrayList<>();
     *
     *         modules.add(new DeviceInfoModule(reactContext));
     *
     *         return modules;
     *    }
     *  或者以实现了ReactPackage的PickerPackage中的
     * {@literal @}Override
     *    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
     *        return Arrays.<NativeModule>asList(
     *                new PickerModule()
     *        );
     *    }
     * </pre>
     * @return NativeModules
     */
    List<NativeModule> createNativeModules();
}
