/*
 * Lazily creates one WxModule on the first getInstance call and returns it afterward.
 */
package cn.sylato.ubllplus.wxapi;

public class WxModule {
    private static WxModule wxModule;

    public static WxModule getInstance() {
        if (wxModule == null)
            wxModule = new WxModule();
        return wxModule;
    }


}
