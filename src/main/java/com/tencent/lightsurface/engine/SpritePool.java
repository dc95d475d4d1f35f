/*
 * Recycles ImageSprite objects through a synchronized pool that keeps at most 50 idle sprites;
 * getObject creates a new sprite when the pool is empty.
 */
package com.tencent.lightsurface.engine;

import android.support.v4.util.Pools;

import com.tencent.lightsurface.sprite.ImageSprite;

/**
 * 对象池
 */

public class SpritePool {

  private Pools.SynchronizedPool<ImageSprite> pool;

  public SpritePool(){
    pool = new Pools.SynchronizedPool<>(50);
  }

  public Pools.SynchronizedPool<ImageSprite> getPool() {
    return pool;
  }

  public ImageSprite getObject(){
    try {
      ImageSprite spi = getPool().acquire();
      return (spi == null ? new ImageSprite() : spi);
    } catch (Exception e) {
      return new ImageSprite();
    }
  }

  public void releaseObject(ImageSprite sprite) {
    try {
      getPool().release(sprite);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Afterwards getObject falls into its catch and always returns a new sprite, and releaseObject
   * only prints.
   */
  public void clear(){
    pool = null;
  }
}
