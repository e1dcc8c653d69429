// Stand-in for the ShanYan one-tap login SDK (com.chuanglan.shanyan_sdk), a sign-in service: the look of its login page, built by a Builder.
package com.chuanglan.shanyan_sdk.tool;

public class ShanYanUIConfig {

    public static class Builder {
    }
}
