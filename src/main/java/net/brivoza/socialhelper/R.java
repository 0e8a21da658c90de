package net.brivoza.socialhelper;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int retry_btn_default = 0x7f070218;
        public static final int retry_btn_press = 0x7f070219;
        public static final int retry_btn_selector = 0x7f07021a;
        public static final int weibosdk_common_shadow_top = 0x7f070296;
        public static final int weibosdk_empty_failed = 0x7f070297;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f100023;
        public static final int social_cancel = 0x7f100139;
        public static final int social_error = 0x7f10013a;
        public static final int social_error_appid_empty = 0x7f10013b;
        public static final int social_img_not_found = 0x7f10013c;
        public static final int social_qq_uninstall = 0x7f10013d;
        public static final int social_qq_unionid_not_set = 0x7f10013e;
        public static final int social_share_error = 0x7f10013f;
        public static final int social_wb_uninstall = 0x7f100140;
        public static final int social_wx_uninstall = 0x7f100141;
        public static final int social_wx_version_low_error = 0x7f100142;
    }
}
