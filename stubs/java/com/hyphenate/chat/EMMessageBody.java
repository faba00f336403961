// Stand-in for the hyphenate IM SDK (not served by any registry): base of message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
