// Stand-in for the BGAQRCode library: which codes the scanner view looks for; only the members the
// app calls.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /** Every format ZXing knows (the default). */
    ALL,
    ONLY_QR_CODE,
    /** The formats given in the hint map of setType. */
    CUSTOM
}
