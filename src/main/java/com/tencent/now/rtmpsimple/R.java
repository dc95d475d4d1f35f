package com.tencent.now.rtmpsimple;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2131624001;
        
        private string() {}
    }
    public static final class raw {
        public static final int per_pixel_fragment_shader = 2131558407;
        public static final int per_pixel_fragment_shader_oes = 2131558408;
        public static final int per_pixel_vertex_shader = 2131558409;
        public static final int rectangle = 2131558410;
        public static final int sphere = 2131558411;
        
        private raw() {}
    }
    public static final class id {
        public static final int render_view = 2131297842;
        
        private id() {}
    }
}
