/*
 * Static helpers that put plain text, a Uri or an Intent on the system clipboard as a one-item
 * ClipData, and read the first item back in the same form. Every call fetches the ClipboardManager
 * again from AppConfig.context, so that context must be set first. Each copy replaces whatever the
 * clipboard held before.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class ClipboardUtils {

    private ClipboardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void copyText(CharSequence text) {
        // Null or empty text is ignored, leaving the current clipboard contents unchanged.
        if (TextUtils.isEmpty(text))
            return;
        ClipboardManager manager = (ClipboardManager) AppConfig.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        manager.setPrimaryClip(clip);
    }

    public static CharSequence getText() {
        ClipboardManager manager = (ClipboardManager) AppConfig.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        // Only the first item is read; coerceToText also turns a Uri or Intent item into text, so
        // this works for any clip.
        if (clip != null && clip.getItemCount() > 0)
            return clip.getItemAt(0).coerceToText(AppConfig.context);
        return null;
    }

    public static void copyUri(Uri uri) {
        ClipboardManager manager = (ClipboardManager) AppConfig.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // newUri uses the content resolver to look up the Uri's MIME type for the clip
        // description.
        ClipData clip = ClipData.newUri(AppConfig.context.getContentResolver(), "uri", uri);
        manager.setPrimaryClip(clip);
    }

    public static Uri getUri2() {
        ClipboardManager manager = (ClipboardManager) AppConfig.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        // Returns null when the clipboard is empty or its first item holds no Uri, for example
        // plain text.
        if (clip != null && clip.getItemCount() > 0)
            return clip.getItemAt(0).getUri();
        return null;
    }

    public static void copyIntent(Intent intent) {
        ClipboardManager manager = (ClipboardManager) AppConfig.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newIntent("intent", intent);
        manager.setPrimaryClip(clip);
    }

    public static Intent getIntent2() {
        ClipboardManager manager = (ClipboardManager) AppConfig.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        // Returns null when the clipboard is empty or its first item holds no Intent.
        if (clip != null && clip.getItemCount() > 0)
            return clip.getItemAt(0).getIntent();
        return null;
    }

}
