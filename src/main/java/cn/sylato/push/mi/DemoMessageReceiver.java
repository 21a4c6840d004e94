/*
 * Holds only a private log tag string and no behavior.
 */
package cn.sylato.push.mi;

public class DemoMessageReceiver {
    private String TAG = "xiaomi";
}
