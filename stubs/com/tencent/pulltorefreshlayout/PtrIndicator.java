// Stand-in for the repackaged pull-to-refresh layout: its names over the served in.srain.cube:ultra-ptr.
package com.tencent.pulltorefreshlayout;

public class PtrIndicator extends in.srain.cube.views.ptr.indicator.PtrIndicator {
}
