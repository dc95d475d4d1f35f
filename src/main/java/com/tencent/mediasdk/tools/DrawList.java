/*
 * Recycles a fixed pool of reflectively created frame objects and paces their delivery to a draw
 * callback by presentation timestamps. A producer takes a free instance with getEmptyFrame, fills
 * it and passes it to drawFrame. drawFrame queues it and may sleep the calling thread so
 * consecutive draws keep about the same spacing as the timestamps. drawItem then hands the oldest
 * queued frame to the callback and returns it to the free list. reset moves queued frames back to
 * the free list and restarts timing.
 */
package com.tencent.mediasdk.tools;

import android.os.Handler;
import android.os.Looper;

import com.tencent.component.core.log.LogUtil;

import java.util.ArrayList;

public class DrawList<T> {

    static final String TAG = "DrawList|opensdk";
    public ArrayList<T> mDrawList;//待绘制队列
    public ArrayList<T> mEmptyList;//空闲实例缓存队列

    // 输出绘制结果
    public interface IDrawCallBack<T> {
         void onDrawFrame(T item);//绘制一帧
    }
    /**
     * Wall-clock time of the last draw; drawFrame measures elapsed time against it to decide how
     * long to wait.
     */
    public long mLastTime=0;
    /**
     * Last accepted timestamp gap in ms, kept only when it falls strictly between 0 and 70; -1
     * means no usable gap yet.
     */
    private int mFrameInterval=-1;
    /**
     * Timestamp of the previous frame; -1 makes the next drawFrame treat its frame as the first
     * and draw it at once.
     */
    private long mLastTimeStamp=-1;
    public long mWaitTimeMs=0;
    public long mWaitStartTimeMs=0;
    /**
     * Smoothed oversleep in ms, subtracted from each planned wait; drawFrame clamps it to 5..10
     * after every real sleep.
     */
    public long mWaitOffTime=0;
    private int mMaxCacheCount=0;
    public IDrawCallBack mDrawCallBack;
    private Class<T> mClazz;
    public Runnable mDrawRunnable=new Runnable() {
        @Override
        public void run() {
            if(mDrawCallBack!=null) {
                //mWaitOffTime 为实际等待时间与 mWaitTimeMs 的偏差，取滑动平均
                mWaitOffTime = (mWaitOffTime + System.currentTimeMillis() - mWaitStartTimeMs - mWaitTimeMs) / 2;
                LogUtil.e(TAG, "drawitem wait time=" + (System.currentTimeMillis() - mWaitStartTimeMs) + " ms waittime=" + mWaitTimeMs + " mWaitOffTime=" + mWaitOffTime + " mFrameInterval=" + mFrameInterval);
                drawItem();
            }
        }
    };
    private Handler mMainHandler;
    /**
     * Each pool object is built with Class.newInstance, so T needs an accessible no-arg
     * constructor; failed constructions are printed and skipped, leaving a smaller pool.
     */
    public DrawList(Class<T> clazz,int maxCacheCount,IDrawCallBack<T> callBack) {
        mMainHandler = new Handler(Looper.getMainLooper());
        mEmptyList = new ArrayList<T>();
        mDrawList = new ArrayList<T>();
        mFrameInterval=-1;
        mLastTimeStamp=-1;
        mMaxCacheCount=maxCacheCount;
        mDrawCallBack=callBack;
        mClazz=clazz;
        for (int i = 0; i < mMaxCacheCount; i++) {
            try {
                T v = clazz.newInstance();
                mEmptyList.add(v);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Not synchronized, so it can run while drawFrame sleeps; drawFrame checks mLastTimeStamp
     * after waking for that reason.
     */
    public void reset(){
        try {
            mFrameInterval=-1;
            mLastTimeStamp=-1;
            while(mDrawList.size()>0){
                mEmptyList.add(mDrawList.get(0));
                mDrawList.remove(0);
            }
            // The free list matches the pool size only if callers hold no frames and getEmptyFrame
            // never had to grow the pool.
            if(mEmptyList.size()!=mMaxCacheCount){
                LogUtil.e(TAG,"reset error== drawitem err mDrawList="+mDrawList.size()+" mEmptyList="+mEmptyList.size());
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Removes the queue head before the callback and recycles it afterwards, so the callback must
     * not keep the object once it returns.
     */
    private synchronized void drawItem(){
        if(mDrawList.size()>0) {
            T vFrame = mDrawList.get(0);
            mDrawList.remove(0);
            if (mDrawCallBack != null) {
                mDrawCallBack.onDrawFrame(vFrame);
            }
            mEmptyList.add(vFrame);
        }else{
            LogUtil.e(TAG,"drawitem error== mDrawList="+mDrawList.size()+" mEmptyList="+mEmptyList.size());
        }
    }

    /**
     * 请求绘制一帧，返回本次等待的毫秒数。
     * @param frame
     * @param pts
     */
    public synchronized int drawFrame(T frame,long pts) {
        // The frame is queued before any timing decision, so the queue size checked below already
        // includes it.
        mDrawList.add(frame);
        long curTime = System.currentTimeMillis();
        if(mLastTimeStamp==-1){//初始化
            mLastTime =curTime;
            mLastTimeStamp=pts;
            drawItem();
            return 0;
        }

        // Example: timestamps 1000 then 1040 give an interval of 40, which enters the pacing
        // branch and becomes mFrameInterval.
        int interval=(int)(pts-mLastTimeStamp);
        mLastTimeStamp=pts;

        // Pacing applies when either this gap or the last good gap lies in (0, 70]; otherwise
        // timestamps are treated as unreliable and the frame is drawn immediately. A gap of
        // exactly 70 passes this test but is not stored below.
        if((interval<=70&&interval>0)||(mFrameInterval<=70&&mFrameInterval>0)){
            if(interval<70&&interval>0){
                mFrameInterval=interval;
            }

            if(mDrawList.size()>0){
                int nDurationMs=(int)(curTime- mLastTime);
                // Waits only when the interval has not yet passed since the last draw and fewer
                // than mMaxCacheCount - 1 frames are queued; a fuller queue is drawn at once to
                // catch up.
                if(nDurationMs<mFrameInterval&&mDrawList.size()<mMaxCacheCount-1){
                    //获取差值
                    mWaitTimeMs = (long)mFrameInterval - nDurationMs - mWaitOffTime;
                    if (mWaitTimeMs > 0) {
                        if(mWaitTimeMs<mWaitOffTime){//等待时间小于偏差时只让出线程，不休眠
                            Thread.yield();
                        }else{
                            try {
                                mWaitStartTimeMs = curTime;
                                Thread.sleep(mWaitTimeMs);
                                // A reset during the sleep has already moved this frame back to
                                // the free list, so nothing is drawn.
                                if (mLastTimeStamp == -1)
                                    return 0;

                                curTime = System.currentTimeMillis();
                                //看Sleep后有多大时间差，并计算滑动平均
                                mWaitOffTime = (mWaitOffTime + curTime - mWaitStartTimeMs - mWaitTimeMs) / 2;
                                if(mWaitOffTime >10)mWaitOffTime =10;
                                if(mWaitOffTime <5)mWaitOffTime =5;
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    }else{
                        // No time is left to wait, so the smoothing starts over from zero.
                        mWaitOffTime =0;
                        mWaitTimeMs=0;
                    }
                }else {//间隔时间已到或缓存太多，直接绘制，不再等待
                    mWaitTimeMs=0;
                }
                mLastTime =curTime;
                drawItem();
            }else{//缓存队列已绘制完，进入等待下一个时间
                mWaitTimeMs=0;
            }
            // After a yield this still reports the computed wait, though the thread did not sleep.
            return (int)mWaitTimeMs;
        }
        else { //获取到的毫秒数有问题，直接绘制出来吧
            mLastTime = curTime;
            drawItem();
            return 0;
        }
    }

    /**
     * Takes from the head of the free list; when it is empty the pool grows by mMaxCacheCount new
     * objects, the last of which is handed out.
     */
    public T getEmptyFrame(){
        T emptyItem=null;
        if(mEmptyList.size()>0) {
             emptyItem = mEmptyList.get(0);
            mEmptyList.remove(0);
        }else{
            LogUtil.e(TAG,"Exception add error== mDrawList="+mDrawList.size()+" mEmptyList="+mEmptyList.size());
            for (int i = 0; i < mMaxCacheCount; i++) {
                try {
                    T v = mClazz.newInstance();
                    emptyItem=v;
                    mEmptyList.add(v);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(emptyItem!=null) {
                // The last appended element is emptyItem, so this takes it out of the free list;
                // the pool grows by mMaxCacheCount - 1 free objects.
                mEmptyList.remove(mEmptyList.size() - 1);
            }
        }
        // Null results when every construction failed or mMaxCacheCount is zero.
        if(emptyItem==null) {
            LogUtil.e(TAG, "error== mDrawList=" + mDrawList.size() + " mEmptyList=" + mEmptyList.size());
        }
        return emptyItem;
    }
}
