/*
 * Contract for syncing sequence-numbered data per type and instance id: CommonSeqData registers
 * through startSyncData, pushes through setSeqData, requests through refreshData and unregisters
 * through stopSyncData, while heartbeat listeners are handled separately.
 */
package com.tencent.now.od.logic.seqinfo;

public interface ISeqDataSynchronizer {
  
  public static interface OnDataUpdateListener {
    void onDataUpdate(int type, long instanceId, byte[] data);
  }
  
  public static interface OnHeartbeatListener {
    void onHeartbeat();
  }

  public void startSyncData(int type, long instanceId, byte[] data, OnDataUpdateListener listener);
  public void stopSyncData(int type, long instanceId);
  public void setSeqData(int type, long id, long seq, byte[] data);
  public void refreshData(int type, long instanceId, byte[] data);
  
  public void addHeartbeatListener(OnHeartbeatListener listener);
  public void removeHeartbeatListener(OnHeartbeatListener listener);
  
  public void onDestroy();
}
