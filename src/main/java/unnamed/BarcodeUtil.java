/*
 * Turns text into Android bitmaps: square QR codes with chosen colours and an optional centred
 * logo, and Code 128 barcodes with an optional caption below. Each path encodes with ZXing's
 * MultiFormatWriter, writes one colour per matrix cell into a row-major int array and copies it
 * into an ARGB_8888 bitmap. QR codes are then passed to overlayBitmap and captioned barcodes to
 * drawTextBelow. Failures come back to the caller as null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Doc: 生成条形码和二维码
 */

public class BarcodeUtil {
    /**
     * Shared by every QR code; the map is public and mutable, so any change to it affects all QR
     * codes encoded afterwards.
     */
    public static final Map<EncodeHintType, Object> HINTS = new EnumMap<>(EncodeHintType.class);

    static {
        HINTS.put(EncodeHintType.CHARACTER_SET, "utf-8");
        HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // With no margin the image starts at the first module, so any border around the code must
        // be added by the caller.
        HINTS.put(EncodeHintType.MARGIN, 0);//去掉二维码的白色边框
    }

    private BarcodeUtil() {

    }

    /**
     * 创建二维码，黑白色
     */
    public static Bitmap createQrCode(String contents, int widthPixel) {
        return createQrCode(contents, widthPixel, Color.BLACK, Color.WHITE, null);
    }

    /**
     * 创建指定前景色的二维码
     */
    public static Bitmap createQrCode(String contents, int widthPixel, int foreground) {
        return createQrCode(contents, widthPixel, foreground, Color.WHITE, null);
    }

    /**
     * 创建指定前景色并嵌入小图的二维码
     */
    public static Bitmap createQrCode(String contents, int widthPixel, int foreground, Bitmap logoBit) {
        return createQrCode(contents, widthPixel, foreground, Color.WHITE, logoBit);
    }

    /**
     * 创建二维码
     *
     * @param content        要生成到二维码的内容
     * @param widthPixel     二维码图片的宽高（宽高一样）
     * @param foregroundColor 二维码颜色
     * @param bgColor         二维码背景颜色
     * @param logoBit         二维码中间嵌入的小图(类似于微信二维码中间的图标)
     * @return 二维码
     */
    public static Bitmap createQrCode(String content, int widthPixel, int foregroundColor, int bgColor, Bitmap logoBit) {
        // Exceptions from encoding or from bitmap creation, such as a size of zero, are caught and
        // turned into a null result.
        try {
            //创建二维码的像素矩阵
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, widthPixel, widthPixel, HINTS);
            //根据二维码的标识和背景颜色生成对应的像素数组
            int[] pixels = new int[widthPixel * widthPixel];
            // Row-major order: for a 300-pixel code, cell (10, 2) goes to index 2 * 300 + 10 =
            // 610.
            for (int y = 0; y < widthPixel; y++) {
                for (int x = 0; x < widthPixel; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * widthPixel + x] = foregroundColor;
                    } else {
                        pixels[y * widthPixel + x] = bgColor;
                    }
                }
            }

            Bitmap qrCodeBit = Bitmap.createBitmap(widthPixel, widthPixel, Bitmap.Config.ARGB_8888);
            qrCodeBit.setPixels(pixels, 0, widthPixel, 0, 0, widthPixel, widthPixel);

            return overlayBitmap(qrCodeBit, logoBit);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Draws bmp2 centred over bmp1 at one fifth of bmp1's width; returns bmp1 itself when either
     * bitmap is null, and null when drawing fails.
     */
    private static Bitmap overlayBitmap(Bitmap bmp1, Bitmap bmp2) {
        if (bmp1 == null || bmp2 == null) {
            return bmp1;
        }

        int width = bmp1.getWidth();
        int height = bmp1.getHeight();
        int bmp2Width = bmp2.getWidth();
        int bmp2Height = bmp2.getHeight();
        // For a 500-pixel code and a 200-pixel logo this is 500 / 5 / 200 = 0.5, so the logo is
        // drawn 100 pixels wide, with its height scaled by the same factor.
        float scaleFactor = width * 1f / 5 / bmp2Width;
        Bitmap endBit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(endBit);
            canvas.drawBitmap(bmp1, 0, 0, null);
            // Scaling about the centre keeps the logo centred: in that example it is placed at 150
            // to 350, and the scale maps that span to 200 to 300.
            canvas.scale(scaleFactor, scaleFactor, width / 2, height / 2);
            canvas.drawBitmap(bmp2, (width - bmp2Width) / 2, (height - bmp2Height) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
            endBit = null;
        }
        return endBit;
    }


    /**
     * 生成条形码， Code_128
     *
     * @param barCode    条形码
     * @param widthPixel 条形码宽度
     * @param heightPixel  条形码高度
     * @param textSize    条形码下面的文本字号，0，不显示文本；
     * @return 一维码
     */

    public static Bitmap createBarcode(String barCode, int widthPixel, int heightPixel, int textSize) {

        if (TextUtils.isEmpty(barCode)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        //设置嵌入的字符编码
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 设置纠错等级
        hints.put(EncodeHintType.MARGIN, 0); // 设置外边距为0

        try {
            //创建图像数据矩阵
            BitMatrix matrix = new MultiFormatWriter().encode(barCode, BarcodeFormat.CODE_128, widthPixel, heightPixel, hints);

            //转为颜色数组
            int[] pixel = new int[widthPixel * heightPixel];
            for (int y = 0; y < heightPixel; y++) {
                for (int x = 0; x < widthPixel; x++) {
                    if (matrix.get(x, y)) {
                        // Barcode colours are fixed: opaque black bars on opaque white.
                        pixel[y * widthPixel + x] = 0xFF000000;
                    } else {
                        pixel[y * widthPixel + x] = 0xFFFFFFFF;
                    }
                }
            }

            //生成位图
            Bitmap bitmap = Bitmap.createBitmap(widthPixel, heightPixel, Bitmap.Config.ARGB_8888);

            //添加颜色
            bitmap.setPixels(pixel, 0, widthPixel, 0, 0, widthPixel, heightPixel);

            // A textSize of zero or less returns the barcode without a caption.
            if (textSize > 0) {
                return drawTextBelow(bitmap, barCode, textSize);
            }
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    //在条形码下方绘制文本
    private static Bitmap drawTextBelow(Bitmap bitmap, String text, int textSize) {
        if (TextUtils.isEmpty(text) || bitmap == null) {
            return null;
        }
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);//设置画笔样式（防止出现白边）
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);//绘制文本基于坐标的方向
        int oWidth = (int) paint.measureText(text);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int oHeight = (int) (fm.bottom - fm.top);

        //动态调整文本宽度
        float widthScaleFactor = bitmap.getWidth() * 1f / oWidth;
        // Only squeezes: text measuring 400 pixels over a 300-pixel barcode gets a horizontal
        // scale of 0.75, while narrower text keeps its natural width.
        if (widthScaleFactor < 1.0f) {
            paint.setTextScaleX(widthScaleFactor);
        }

        // The baseline sits one line height below the barcode in an image two line heights taller;
        // for a 100-pixel barcode and a 20-pixel line, the baseline is at 120 of 140.
        int x = bitmap.getHeight() + oHeight;
        Bitmap bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + oHeight * 2, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bm);
        // The new bitmap starts transparent, so white is filled first to give the caption band a
        // background.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawText(text, bitmap.getWidth() / 2, x, paint);
        canvas.save();
        canvas.restore();
        return bm;
    }

}
