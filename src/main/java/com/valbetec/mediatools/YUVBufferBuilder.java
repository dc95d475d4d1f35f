/*
 * Allocates 1.5 bytes per pixel through createData.
 */
package com.valbetec.mediatools;

import java.util.Map;

public class YUVBufferBuilder extends RGBABufferBuilder{

    @Override
    public boolean build(Map<String, Object> map) {
        return createData(1.5f,map);
    }
}
