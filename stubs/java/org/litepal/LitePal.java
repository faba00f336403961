// Stand-in for the LitePal ORM library: the app only initializes it with its context; no table is
// read or written through it. Only the members the app calls.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
