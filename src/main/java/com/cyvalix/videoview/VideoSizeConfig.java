/*
 * Holds layout data: a horizontal height and top margin that are shared, plus VideoSize entries
 * that give each frame's position and size as floats. A VideoSize also picks a ScaleType from a
 * count passed to it.
 */
package com.cyvalix.videoview;

public class VideoSizeConfig {
    final boolean isUseHorizontalHeight;
    final float horizontalHeight;
    final int topMargin;
    final VideoSize[] videoSizes;

    /**
     *
     * @param isUseHorizontalHeight 使用这个高度的时候，那么所有的比例都是按照宽高自适应的。
     */
    public VideoSizeConfig(boolean isUseHorizontalHeight,float horizontalHeight, int topMargin, VideoSize... videoSizes)
    {
        this.isUseHorizontalHeight = isUseHorizontalHeight;
        this.horizontalHeight = horizontalHeight;
        this.topMargin = topMargin;
        // The varargs array is stored without copying, and it is empty when no VideoSize arguments
        // are passed.
        this.videoSizes = videoSizes;
    }

    public static class VideoSize {
        final boolean useTopMargin;
        final float left;
        final float top;
        final float width;
        final float height;
        final float backgroundTopRadio;
        final float backgroundHeightRadio;

        public VideoSize(boolean useTopMargin, float left, float top, float width, float height) {
            // By default the background starts at top ratio 0 and takes the full height ratio of
            // 1.
            this(useTopMargin, left, top, width, height, 0,1);
        }

        public VideoSize(boolean useTopMargin, float left, float top, float width, float height,
                         float backgroundTopRadio, float backgroundHeightRadio) {
            this.useTopMargin = useTopMargin;
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.backgroundTopRadio = backgroundTopRadio;
            this.backgroundHeightRadio = backgroundHeightRadio;
        }

        /**
         * A count of 2 or 3 fits the long side (scaleLongSide). Any other count, such as 1 or 4,
         * fits the short side.
         */
        public ScaleType getScaleType(int size) {
            if (size == 2 || size == 3) {
                return ScaleType.scaleLongSide;
            }
            return ScaleType.scaleShortSide;
        }

        public boolean isUseTopMargin() {
            return useTopMargin;
        }

        public float getLeft() {
            return left;
        }

        public float getTop() {
            return top;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }
    }
}
