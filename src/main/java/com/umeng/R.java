package com.umeng;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}

        public static final int umeng_socialize_back_icon = 2131231805;

        public static final int umeng_socialize_btn_bg = 2131231806;

        public static final int umeng_socialize_copy = 2131231807;

        public static final int umeng_socialize_copyurl = 2131231808;

        public static final int umeng_socialize_delete = 2131231809;

        public static final int umeng_socialize_edit_bg = 2131231810;

        public static final int umeng_socialize_menu_default = 2131231812;

        public static final int umeng_socialize_more = 2131231813;

        public static final int umeng_socialize_share_music = 2131231814;

        public static final int umeng_socialize_share_video = 2131231815;

        public static final int umeng_socialize_share_web = 2131231816;
    }

    public static final class id {
        private id() {}

        /**
         加载进度条父布局ID
         */
        public static final int progress_bar_parent = 2131362862;

        public static final int root = 2131362952;

        public static final int socialize_image_view = 2131363039;

        public static final int socialize_text_view = 2131363040;

        /**
         返回按钮ID
         */
        public static final int umeng_back = 2131363490;

        /**
         清除按钮ID
         */
        public static final int umeng_del = 2131363491;

        public static final int umeng_image_edge = 2131363492;

        /**
         分享按钮ID
         */
        public static final int umeng_share_btn = 2131363493;

        public static final int umeng_share_icon = 2131363494;

        public static final int umeng_socialize_follow = 2131363495;

        public static final int umeng_socialize_follow_check = 2131363496;

        /**
         底部布局ID
         */
        public static final int umeng_socialize_share_bottom_area = 2131363497;

        /**
         分享编辑框ID
         */
        public static final int umeng_socialize_share_edittext = 2131363498;

        /**
         头部布局ID
         */
        public static final int umeng_socialize_share_titlebar = 2131363499;

        /**
         分享字数提示框ID
         */
        public static final int umeng_socialize_share_word_num = 2131363500;

        public static final int umeng_socialize_titlebar = 2131363501;

        /**
         分享页面标题ID
         */
        public static final int umeng_title = 2131363502;

        public static final int umeng_web_title = 2131363503;

        public static final int webView = 2131363607;
    }

    public static final class layout {
        private layout() {}

        public static final int socialize_share_menu_item = 2131558906;

        /**
         OAuth授权对话框布局
         */
        public static final int umeng_socialize_oauth_dialog = 2131558940;

        /**
         分享页面布局
         */
        public static final int umeng_socialize_share = 2131558941;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131886180;

        /**
         豆瓣
         */
        public static final int umeng_socialize_sharetodouban = 2131886840;

        /**
         领英
         */
        public static final int umeng_socialize_sharetolinkin = 2131886841;

        /**
         人人网
         */
        public static final int umeng_socialize_sharetorenren = 2131886842;

        /**
         新浪微博
         */
        public static final int umeng_socialize_sharetosina = 2131886843;

        public static final int umeng_socialize_sharetotencent = 2131886844;

        /**
         Twitter
         */
        public static final int umeng_socialize_sharetotwitter = 2131886845;
    }

    public static final class style {
        private style() {}

        public static final int Theme_UMDefault = 2131952155;

        public static final int umeng_socialize_popup_dialog = 2131952415;
    }
}
