package com.hjq.toast;

public final class R {
    private R(){}

    public static final class id {
        public static final int toast_main_text_view_id;
        static{
            toast_main_text_view_id = 0x7f090911;
        }
        private id() {}
    }


    public static  final class style {

        public static final int ToastAnimation;

         static  {
             ToastAnimation=0x7f110202;

         }

        private style(){}
    }

}
