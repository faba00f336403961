// Stand-in for the hyphenate IM SDK (not served by any registry): told when the in-memory IM
// server connects (login) or disconnects (logout); only the members the app calls.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
