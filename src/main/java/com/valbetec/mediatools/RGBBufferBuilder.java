/*
 * Allocates 3 bytes per pixel through createData.
 */
package com.valbetec.mediatools;

import java.util.Map;

public class RGBBufferBuilder extends RGBABufferBuilder{

    @Override
    public boolean build(Map<String, Object> map) {
        return createData(3,map);
    }
}
