package com.mellefen.mricheditor;

/**
 * 自动生成R文件，快捷获取控件
 *
 */

public final class R {
    public static final class id {
        public static final int et_custom_editor = 0x7f090165;
        public static final int et_dialog_editor_content = 0x7f090166;
        public static final int tv_custom_edit_insert_content = 0x7f0905fe;
        public static final int tv_custom_edit_insert_img = 0x7f0905ff;
        public static final int tv_custom_edit_insert_title = 0x7f090600;
        public static final int tv_dialog_editor_cancel = 0x7f090601;
        public static final int tv_dialog_editor_ok = 0x7f090602;
        public static final int ll_editor_toolbar = 0x7f0902e7;
    }

    public static final class layout {
        public static final int activity_custom_eidt = 0x7f0b0010;
        public static final int dialog_editor = 0x7f0b0050;
    }

    //如果需要获取控件，先去图片文件夹下找寻相应名称的图片，获取其name，如testbtn.png图片的mipmap.testbtn
    public static final class mipmap {
        public static final int delete = 0x7f0c0001;
        public static final int img = 0x7f0c0002;
        public static final int content = 0x7f0c0000;
        public static final int titile = 0x7f0c0007;
        public static final int photo = 0x7f0c0003;
        public static final int save = 0x7f0c0006;
        public static final int postion = 0x7f0c0004;
        public static final int preview = 0x7f0c0005;
    }

    public static final class drawable {
        public static final int shape_dialog_editor_cancel = 0x7f0802a8;
        public static final int shape_dialog_editor_ok = 0x7f0802a9;
    }

    /**
     * 包含普通string资源的类
     */
    public static final class string {
        public static final int app_name = 2131558401;
    }

}
