/*
 * Keeps one instance per service interface, built by reflection from an implementation class and
 * started with onLoad on the shared context. Interface-to-implementation pairs are first staged by
 * registerServiceWithoutBound and then built in registration order by loadRegisterService.
 * getService also builds a staged service that has not loaded yet on its first request, and
 * registerService binds and builds straight away. The loading list catches a service that is
 * requested again while its own load is still running. The loaded list lets several interfaces
 * share one instance when they map to an implementation with the same simple name.
 */
package com.tencent.falco.framework;

import com.tencent.component.appx.utils.FalcoUtils;
import com.tencent.falco.base.IService;
import com.tencent.falco.base.context.FalcoContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service服务管理中心
 */
class ServiceCenter {
    /**
     * Created lazily, only when the first debug warning has to be logged.
     */
    Logger logger ;
    // 当前加载的Service
    private Map<Class<? extends IService>, IService> mServiceContainer = new LinkedHashMap<>();
    // 暂存的服务接口与实现类的映射，由loadRegisterService统一加载
    private Map<Class<? extends  IService>,Class<?>> mTempStoreService = new LinkedHashMap<>();
    // 当前正在加载的Service
    private List<Class> onLoadingServiceList = new ArrayList<>();
    // 已加载成功的Service
    private List<Class<?>> successLoadedServiceList = new ArrayList<>();

    /**
     * Passed to the onLoad of every service this center builds.
     */
    FalcoContext falcoContext;

    ServiceCenter(FalcoContext falcoContext){
        this.falcoContext = falcoContext;
    }
    /**
     * 加载Service
     */
    <T extends IService> T getService(Class<? extends T> serviceClass){
        // 特殊处理Falco框架内的Service
        if (serviceClass.getName().contains("com.tencent.falco.base")){
            // Interfaces whose class name contains the base package are served straight from the
            // container and are never built lazily, so this is null unless one of the register
            // methods stored them.
            return (T) mServiceContainer.get(serviceClass);
        }
        // Null when the interface was never staged with registerServiceWithoutBound.
        Class<?> implClass = mTempStoreService.get(serviceClass);
        // rt is false only when the implementation has not finished loading and the interface is
        // already on the loading list. Example: A's onLoad asks for B and B's onLoad asks for A,
        // so A is still loading and this throws with the list [A, B].
        boolean rt = successLoadedServiceList.contains(implClass) || !onLoadingServiceList.contains(serviceClass);
        if (rt == false){
            throw new RuntimeException("存在循环依赖关系,请使用@AutoRegister 注解添加对应的依赖关系解决，谢谢  " + "\n" +Arrays.toString(onLoadingServiceList.toArray()));
        }
        // 如果服务没有加载,先加载服务
        if(!successLoadedServiceList.contains(implClass)){
            // debug 模式下 针对非预期加载的service给与告警
            if (FalcoUtils.AppConfig.debug()) {
                if (logger == null) {
                    logger = LoggerFactory.getLogger(ServiceCenter.class);
                }
                // Reaching here means the service is being built on demand rather than in
                // loadRegisterService order, and the stack trace shows which caller triggered it.
                logger.error("警告！没添加对"+serviceClass+"的依赖关系！！请在注解添加对应的依赖。 调用堆栈如下："+ Arrays.toString(Thread.currentThread().getStackTrace()));
            }
            // 加入当前正在加载
            onLoadingServiceList.add(serviceClass);
            try {
                T iServer = (T) implClass.getConstructor().newInstance();
                // The instance is stored before onLoad runs. If onLoad throws, the instance stays
                // in the container but the implementation is not marked as loaded.
                mServiceContainer.put(serviceClass,iServer);
                iServer.onLoad(falcoContext);
                successLoadedServiceList.add(implClass);
                onLoadingServiceList.remove(serviceClass);
            } catch (Exception e) {
                onLoadingServiceList.remove(serviceClass);
                // Failures are printed and swallowed, so the lookup below returns null if
                // construction failed.
                System.out.println(e.toString());
            }

        }else{
            //服务加载完成，但是没注册进去，直接注册进去
            if (!mServiceContainer.containsKey(serviceClass)){
                // 同一个单例实现类，属于多个服务.此处逻辑的目的就是让同一个类在两个Service下接口不会获取到多个不同的实例
                for (Map.Entry<Class<? extends IService>,IService> item : mServiceContainer.entrySet()){
                    // Matching is by simple class name, not class identity, and the first
                    // container entry whose instance class has that simple name is reused.
                    if (item.getValue().getClass().getSimpleName().equals(implClass.getSimpleName())){
                        mServiceContainer.put(serviceClass,item.getValue());
                        break;
                    }
                }
            }
        }

        return (T) mServiceContainer.get(serviceClass);

    }

    /**
     * 卸载所有Service并清理对应的引用
     */
    synchronized void unloadAll(){

        // onLoad and onUnload are tied to map entries, so an instance shared by two interfaces
        // gets one onUnload call for each key.
        for (Map.Entry<Class<? extends IService>,IService> item : mServiceContainer.entrySet()){
           item.getValue().onUnload();
        }
        // Only the instance map is cleared, and the staged pairs and both lists keep their
        // contents.
        mServiceContainer.clear();
    }

    /**
     * 运行时注册Service
     * @param clazz       interface class
     * @param implClass   interface impl class
     */
    void registerService(Class<? extends IService> clazz , Class<?> implClass ){
        // If an instance with the same simple class name already exists, the new interface is
        // bound to it without calling onLoad again.
        for (Map.Entry<Class<? extends IService>,IService> item : mServiceContainer.entrySet()){
            if (item.getValue().getClass().getSimpleName().equals(implClass.getSimpleName())){
                mServiceContainer.put(clazz,item.getValue());
                return;
            }
        }

        try {
            // Any failure, whether in the constructor or in onLoad, is rethrown wrapped here,
            // unlike the lazy path in getService.
            IService iServer = (IService) implClass.getConstructor().newInstance();
            mServiceContainer.put(clazz,iServer);
            iServer.onLoad(falcoContext);
        } catch (Exception e) {
            throw new RuntimeException("service interface not found " + clazz + ", " + implClass, e);
        }
    }


    /**
     * 运行时注册Service
     * @param clazz       interface class
     * @param implClass   interface impl class 字符串
     */
    @SuppressWarnings("unchecked")
    void registerService(Class<? extends IService> clazz, String implClass) {
        try {
            // Class.forName throws for an unknown name instead of returning null, so a missing
            // class ends up in the catch.
            Class<IService> clazzImpl = (Class<IService>)  Class.forName(implClass);
            if(clazzImpl != null) {
                for (Map.Entry<Class<? extends IService>,IService> item : mServiceContainer.entrySet()){
                    if (item.getValue().getClass().getSimpleName().equals(clazzImpl.getSimpleName())){
                        mServiceContainer.put(clazz,item.getValue());
                        return;
                    }
                }
                IService service = clazzImpl.getConstructor().newInstance();
                // Here onLoad runs before the instance is stored, so a throwing onLoad leaves
                // nothing in the container.
                service.onLoad(falcoContext);
                mServiceContainer.put(clazz,  service);
            }
        }
        catch (Exception ex) {
            throw new RuntimeException("service interface not found " + clazz + "," + implClass, ex);
        }
    }


    /*
     * 暂存服务接口与实现类的映射，暂不加载，由loadRegisterService统一加载
     */
    @SuppressWarnings("unchecked")
    void registerServiceWithoutBound(String clazz, String implClass) {
        Class<?> clazzImpl = null;
        try {
            // The implementation is resolved first, and the error message shows null if this
            // lookup fails.
            clazzImpl = Class.forName(implClass);
            Class<? extends IService> cls = (Class<? extends IService>)Class.forName(clazz);
            // Staging a second implementation for the same interface overwrites the earlier pair,
            // and the interface keeps its first insertion position.
            mTempStoreService.put(cls,clazzImpl);
        }
        catch (Exception ex) {
            throw new RuntimeException("service interface not found " + clazzImpl, ex);
        }
    }

    /*
    注册已经保存的Service
     */
    void loadRegisterService(){
        // Entries are built in staging order, so a service whose onLoad needs a later entry
        // reaches it through getService's lazy path.
        for (Map.Entry<Class<? extends  IService>,Class<?>> item : mTempStoreService.entrySet()){
            //该类没有加载过，加载它并注册
            if (!successLoadedServiceList.contains(item.getValue())) {
                try {
                    // 加入当前正在加载
                    onLoadingServiceList.add(item.getKey());
                    IService iServer = (IService) item.getValue().getConstructor().newInstance();
                    mServiceContainer.put(item.getKey(),iServer);
                    iServer.onLoad(falcoContext);
                    // The whole loading list is emptied after each successful load, not just this
                    // key.
                    onLoadingServiceList.clear();
                    // 已加载成功
                    successLoadedServiceList.add(item.getValue());
                } catch (Exception e) {
                    onLoadingServiceList.remove(item.getKey());
                    e.printStackTrace();
                }
            }
            //该类已经加载过，但是没有注册
            else{
                // 已注册过相同类单例
                if (!mServiceContainer.containsKey(item.getKey())){
                    for (Map.Entry<Class<? extends IService>,IService> item0 : mServiceContainer.entrySet()){
                        // Uses the same simple-name matching as getService, so both interfaces end
                        // up returning one object.
                        if (item0.getValue().getClass().getSimpleName().equals((item.getValue().getSimpleName()))){
                            mServiceContainer.put(item.getKey(),item0.getValue());
                            break;
                        }
                    }
                }
            }
        }
    }

}
