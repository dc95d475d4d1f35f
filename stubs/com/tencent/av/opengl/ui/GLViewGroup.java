/*
 * Stand-in for the QAV SDK: GLViewGroup, a GL view that holds others.
 */
package com.tencent.av.opengl.ui;

public class GLViewGroup extends GLView {
}
