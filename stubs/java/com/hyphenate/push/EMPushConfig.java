// Stand-in for the hyphenate IM SDK (not served by any registry): push settings; the in-memory
// stand-in pushes nothing. Only the members the app calls.
package com.hyphenate.push;

import android.content.Context;

public class EMPushConfig {

    private EMPushConfig() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public EMPushConfig build() {
            return new EMPushConfig();
        }
    }
}
