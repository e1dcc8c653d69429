// Stand-in for ShareSDK (cn.sharesdk.framework): hands out the share platforms by name.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return name == null ? null : new Platform(name);
    }
}
