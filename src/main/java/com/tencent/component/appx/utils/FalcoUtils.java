/*
 * Holds one shared instance of each utility interface in public static fields, filled in by
 * zInitGlobal when AppX.init is called with the Application. Until that call every field is null,
 * so AppX.init must run before any caller reads them. After it, the whole program shares these
 * same instances.
 */
package com.tencent.component.appx.utils;

import android.app.Application;

import com.tencent.component.appx.utils.imple.AppConfig;
import com.tencent.component.appx.utils.imple.AppDevice;
import com.tencent.component.appx.utils.imple.AppFileSystem;
import com.tencent.component.appx.utils.imple.AppMisc;
import com.tencent.component.appx.utils.imple.AppNetwork;
import com.tencent.component.appx.utils.imple.AppProcess;
import com.tencent.component.appx.utils.imple.AppThread;
import com.tencent.component.appx.utils.imple.AppTime;
import com.tencent.component.appx.utils.imple.AppUI;
import com.tencent.component.appx.utils.imple.Json;
import com.tencent.component.appx.utils.inter.IAppConfig;
import com.tencent.component.appx.utils.inter.IAppDevice;
import com.tencent.component.appx.utils.inter.IAppFileSystem;
import com.tencent.component.appx.utils.inter.IAppJson;
import com.tencent.component.appx.utils.inter.IAppMisc;
import com.tencent.component.appx.utils.inter.IAppNetwork;
import com.tencent.component.appx.utils.inter.IAppProcess;
import com.tencent.component.appx.utils.inter.IAppThread;
import com.tencent.component.appx.utils.inter.IAppTime;
import com.tencent.component.appx.utils.inter.IAppUI;

public class FalcoUtils {
	// 全局接口实例，由 AppX.init 初始化
	public static IAppFileSystem FileSystem;
	public static IAppNetwork Network;
	public static IAppProcess Process;
	public static IAppDevice Device;
	public static IAppUI UI;
	public static IAppJson Json;
	/**
	 * Values stay at the defaults false, 0 and null until a caller invokes AppConfig.init on this
	 * instance.
	 */
	public static IAppConfig AppConfig;
	public static IAppTime Time;
	public static IAppMisc Misc;
	public static IAppThread AppThread;
	
	/**
	 * Package-private, so only code in this package, such as AppX.init, can trigger it. Calling it
	 * again replaces every instance, which drops any state already set, such as values passed to
	 * AppConfig.init.
	 */
	static void zInitGlobal(Application context)
	{
		 FileSystem = new AppFileSystem(context);
		 Process = new AppProcess(context);
		 
		 Device = new AppDevice(context);
		 UI = new AppUI(context);
		 
		 Time = new AppTime(context);
		 
		// Json, AppConfig and AppThread are built without a context; the others keep the passed
		// Application as their Context.
		Network = new AppNetwork(context);
		Misc = new AppMisc(context);
		Json = new Json();
		AppConfig = new AppConfig();
		AppThread = new AppThread();
	}
}
