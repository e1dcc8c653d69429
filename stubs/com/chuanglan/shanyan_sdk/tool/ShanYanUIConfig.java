// Stand-in for the ShanYan one-tap login SDK (com.chuanglan.shanyan_sdk): the look of its login page, built by a Builder.
package com.chuanglan.shanyan_sdk.tool;

public class ShanYanUIConfig {

    private ShanYanUIConfig() {
    }

    public static class Builder {

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
