// Stand-in for the hyphenate easeui kit (not served by any registry): the kit's emoji images are
// not part of the stand-in, so the text stays as written; only the members the app calls.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
