package cn.fendedex.shouyoubao.lib.jpush;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int ic_richpush_actionbar_back=0x7f02019c;
        public static final int ic_richpush_actionbar_divider=0x7f02019d;
        public static final int richpush_btn_selector=0x7f020229;
    }
    public static final class id {
        public static final int actionbarLayoutId=0x7f090685;
        public static final int fullWebView=0x7f09068a;
        public static final int imgRichpushBtnBack=0x7f090687;
        public static final int imgView=0x7f090688;
        public static final int popLayoutId=0x7f090683;
        public static final int rlRichpushTitleBar=0x7f090686;
        public static final int tvRichpushTitle=0x7f090689;
        public static final int wvPopwin=0x7f090684;
    }
    public static final class layout {
        public static final int jpush_popwin_layout=0x7f04017a;
        public static final int jpush_webview_layout=0x7f04017b;
    }
    public static final class style {
        public static final int JPushDialogStyle=0x7f0b000f;
    }
}
