/*
 * Computes where four video tiles go on screen for a given number of active videos, and which
 * display role a video at a given index gets. Every layout returns exactly four tiles, mostly
 * sized from the screen width, and unused tiles get zero width or height. Only the zero- and
 * one-video layout reads the landscape flag set through setFirstVideoLand. Every layout shares the
 * static TOP_MARGIN. getAVRole groups video counts the same way the layouts do.
 */
package com.tencent.now.od.logic.core.av.impl;

import com.cyvalix.videoview.VideoSizeConfig;
import com.cyvalix.videoview.VideoSizeConfigProvider;

public class ODVideoSizeConfigProvider implements VideoSizeConfigProvider {

  /**
   * Public and non-final, so a change here affects every config built afterwards.
   */
  public static int TOP_MARGIN = 100;

  /**
   * open sdk的屏幕想x轴和y轴的单位是1*1
   */
  private static final float oneVideoHeightRatio = 1f;
  private static final float oneVideoWidthRatio = 1f;
  /**
   * Height of the four-tile area as a fraction of screen width: a 1080 wide screen gives 961.92,
   * which is vTopY in every layout except portrait single video.
   */
  private static final float fourVideoTotalHeightWidthRatio = 0.89066666f;

  private static final float fourVideoTotalWidthRatio = 1f;

  private static final float quarterHeightWidthRatio = 0.8903743f;
  private static final float quarterBackgroundTopRatio = 0.19161677f;// 无视频时背景图片上方有高度
  private static final float quarterBackgroundHeightRatio = 0.5f;    //无视频时，背景图割出高度
  /**
   * At 1080 wide a column is 538.56, so the right column starts at 1080 - 538.56 = 541.44, leaving
   * 2.88 between columns.
   */
  private static final float quarterWidthRatio = 0.49866667f;// 当四人视频的时候，每一个视频对应的宽和四人视频宽的比例

  private boolean mFirstVideoLand = false;

  /**
   * Throughout, the four numbers given to each VideoSize act as x, y, width, height. Counts 0 and
   * 1 share a layout, and any count of 4 or more falls to the 2x2 grid.
   */
  @Override
  public VideoSizeConfig getVideoSizeConfig(int count, int screenWidth, int screenHeight) {

    float vTopY = 0f;
    VideoSizeConfig config;
    int vTopMargin;
    VideoSizeConfig.VideoSize sizes[];
    switch (count) {
      case 0:
      case 1: {
        // In landscape, one full-width tile is 0.89066666 times the width tall, and the other
        // three tiles collapse.
        if (mFirstVideoLand) {
          vTopY = fourVideoTotalHeightWidthRatio * screenWidth;
          vTopMargin = TOP_MARGIN;
          sizes = new VideoSizeConfig.VideoSize[4];
          sizes[0] = new VideoSizeConfig.VideoSize(true, 0,                       0, oneVideoWidthRatio * screenWidth, vTopY, quarterBackgroundTopRatio, quarterBackgroundHeightRatio);
          sizes[1] = new VideoSizeConfig.VideoSize(true, oneVideoWidthRatio * screenWidth, 0, 0, vTopY);
          sizes[2] = new VideoSizeConfig.VideoSize(true, oneVideoWidthRatio * screenWidth - quarterWidthRatio * screenWidth, vTopY, quarterWidthRatio * screenWidth, 0);
          sizes[3] = new VideoSizeConfig.VideoSize(true, 0, vTopY, quarterWidthRatio * screenWidth, 0);
          config = new VideoSizeConfig(true, vTopY, vTopMargin, sizes);
        } else {
          // Portrait fills the whole screen, and vTopY becomes the screen height. The three
          // collapsed tiles still sit at the four-tile area height, not at vTopY.
          vTopY = oneVideoHeightRatio * screenHeight;
          vTopMargin = TOP_MARGIN;
          sizes = new VideoSizeConfig.VideoSize[4];
          sizes[0] = new VideoSizeConfig.VideoSize(false, 0,                       0, oneVideoWidthRatio * screenWidth, oneVideoHeightRatio * screenHeight);

          sizes[1] = new VideoSizeConfig.VideoSize(true, oneVideoWidthRatio * screenWidth, 0, 0,                                                             fourVideoTotalHeightWidthRatio * screenWidth);
          sizes[2] = new VideoSizeConfig.VideoSize(true, oneVideoWidthRatio * screenWidth - quarterWidthRatio * screenWidth, fourVideoTotalHeightWidthRatio * screenWidth, quarterWidthRatio * screenWidth, 0);
          sizes[3] = new VideoSizeConfig.VideoSize(true, 0, fourVideoTotalHeightWidthRatio * screenWidth, quarterWidthRatio * screenWidth, 0);
          config = new VideoSizeConfig(false, vTopY, vTopMargin, sizes);
        }
        break;
      }
      // Two videos sit side by side as full-height columns, and the bottom tiles have zero height
      // at vTopY.
      case 2: {
        vTopY = fourVideoTotalHeightWidthRatio * screenWidth;
        vTopMargin = TOP_MARGIN;
        sizes = new VideoSizeConfig.VideoSize[4];
        sizes[0] = new VideoSizeConfig.VideoSize(true, 0, 0, quarterWidthRatio * screenWidth,                                                                  vTopY);
        sizes[1] = new VideoSizeConfig.VideoSize(true, fourVideoTotalWidthRatio * screenWidth - quarterWidthRatio * screenWidth, 0, quarterWidthRatio * screenWidth, vTopY);
        sizes[2] = new VideoSizeConfig.VideoSize(true, fourVideoTotalWidthRatio * screenWidth - quarterWidthRatio * screenWidth, vTopY, quarterWidthRatio * screenWidth, 0);
        sizes[3] = new VideoSizeConfig.VideoSize(true, 0, vTopY, quarterWidthRatio * screenWidth, 0);
        config = new VideoSizeConfig(true, vTopY, vTopMargin, sizes);
        break;
      }
      // The first video keeps the full-height left column. The right column stacks two tiles 0.444
      // times the width tall, one at the top and one ending at vTopY; at 1080 wide the lower one
      // starts at 961.92 - 479.52 = 482.4.
      case 3: {
        vTopY = fourVideoTotalHeightWidthRatio * screenWidth;
        vTopMargin = TOP_MARGIN;
        sizes = new VideoSizeConfig.VideoSize[4];
        // 单个小窗的高度为屏幕宽度的0.444倍
        sizes[0] = new VideoSizeConfig.VideoSize(true, 0, 0, quarterWidthRatio * screenWidth,                                                                                                                                               vTopY);
        sizes[1] = new VideoSizeConfig.VideoSize(true, fourVideoTotalWidthRatio * screenWidth - quarterWidthRatio * screenWidth, 0, quarterWidthRatio * screenWidth, 0.444f * screenWidth, quarterBackgroundTopRatio, quarterBackgroundHeightRatio);
        sizes[2] = new VideoSizeConfig.VideoSize(true, fourVideoTotalWidthRatio * screenWidth - quarterWidthRatio * screenWidth, fourVideoTotalHeightWidthRatio * screenWidth - 0.444f * screenWidth, quarterWidthRatio * screenWidth, 0.444f * screenWidth, quarterBackgroundTopRatio, quarterBackgroundHeightRatio);
        sizes[3] = new VideoSizeConfig.VideoSize(true, 0, fourVideoTotalHeightWidthRatio * screenWidth, quarterWidthRatio * screenWidth, 0);
        config = new VideoSizeConfig(true, vTopY, vTopMargin, sizes);
        break;
      }
      // A 2x2 grid of tiles 0.444 times the width tall, with the lower row ending at vTopY, leaves
      // 961.92 - 2 × 479.52 = 2.88 between rows at 1080 wide.
      default: {
        vTopY = fourVideoTotalHeightWidthRatio * screenWidth;
        vTopMargin = TOP_MARGIN;
        sizes = new VideoSizeConfig.VideoSize[4];
        sizes[0] = new VideoSizeConfig.VideoSize(true, 0,                                                                                                                   0,           quarterWidthRatio * screenWidth, 0.444f * screenWidth, quarterBackgroundTopRatio, quarterBackgroundHeightRatio);
        sizes[1] = new VideoSizeConfig.VideoSize(true, fourVideoTotalWidthRatio * screenWidth - quarterWidthRatio * screenWidth,                             0,           quarterWidthRatio * screenWidth, 0.444f * screenWidth, quarterBackgroundTopRatio, quarterBackgroundHeightRatio);
        sizes[2] = new VideoSizeConfig.VideoSize(true, fourVideoTotalWidthRatio * screenWidth - quarterWidthRatio * screenWidth, fourVideoTotalHeightWidthRatio * screenWidth - 0.444f * screenWidth, quarterWidthRatio * screenWidth, 0.444f * screenWidth, quarterBackgroundTopRatio, quarterBackgroundHeightRatio);
        sizes[3] = new VideoSizeConfig.VideoSize(true, 0,                                                                                                                   fourVideoTotalHeightWidthRatio * screenWidth - 0.444f * screenWidth, quarterWidthRatio * screenWidth, 0.444f * screenWidth, quarterBackgroundTopRatio, quarterBackgroundHeightRatio);
        config = new VideoSizeConfig(true, vTopY, vTopMargin, sizes);
        break;
      }
    }
    return config;
  }

  @Override
  public void setFirstVideoLand(boolean isLand) {
    // Only later calls with a count of 0 or 1 read this.
    mFirstVideoLand = isLand;
  }

  /**
   * 播放或者关闭视频的角色
   */
  public static AVController.AVRole getAVRole(int videoCount, int index) {
    // With three videos, only index 0, which holds the full-height column, gets bigger. Counts of
    // four or more get small.
    switch (videoCount) {
      case 0:
      case 1:
        return AVController.AVRole.biggest;
      case 2:
        return AVController.AVRole.bigger;
      case 3:
        return index == 0 ? AVController.AVRole.bigger : AVController.AVRole.small;
      case 4:
        return AVController.AVRole.small;
    }
    return AVController.AVRole.small;
  }

  @Override
  public boolean isFirstVideoLand() {
    return mFirstVideoLand;
  }
}
