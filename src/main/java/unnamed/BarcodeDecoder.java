/*
 * Decodes barcodes from Android bitmaps or image files with the ZXing MultiFormatReader. A static
 * initializer fills seven hint maps once, when the class loads. Each map names its candidate
 * formats, sets TRY_HARDER and declares UTF-8 text. decodeFile loads a bitmap and hands it to
 * decodeBitmap. decodeBitmap first binarizes with HybridBinarizer; if that throws, it retries the
 * same luminance source with GlobalHistogramBinarizer. Caught exceptions are printed and become a
 * null return instead of being thrown.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 条形码工具类，采用ZXING开源库
 */
public class BarcodeDecoder {

  /**
   * Holds the seventeen formats added first in the static block, and decodeBitmap passes this map
   * on both of its attempts.
   */
  public static final Map<DecodeHintType, Object> ALL_FORMATS_HINTS = 
      new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
  /**
   * Thirteen formats: the linear formats from the full list plus PDF_417, leaving out Aztec, Data
   * Matrix, MaxiCode and QR.
   */
  public static final Map<DecodeHintType, Object> INDUSTRIAL_FORMATS_HINTS =
      new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
  /**
   * Only the four matrix formats: Aztec, Data Matrix, MaxiCode and QR.
   */
  public static final Map<DecodeHintType, Object> TWO_D_FORMATS_HINTS =
      new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
  /**
   * The three single-format maps get a one-element list from Collections.singletonList, which is
   * immutable, so their format list cannot change after the static block.
   */
  public static final Map<DecodeHintType, Object> QR_ONLY_HINTS =
      new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
  public static final Map<DecodeHintType, Object> CODE128_ONLY_HINTS =
      new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
  public static final Map<DecodeHintType, Object> EAN13_ONLY_HINTS =
      new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
  /**
   * QR plus three linear formats: UPC-A, EAN-13 and Code 128.
   */
  public static final Map<DecodeHintType, Object> MIXED_FORMATS_HINTS =
      new EnumMap<DecodeHintType, Object>(DecodeHintType.class);

  static {
    // The local list is replaced by a new ArrayList before each multi-format map is filled, so no
    // two maps share a list object.
    List<BarcodeFormat> list = new ArrayList<BarcodeFormat>();

    list.add(BarcodeFormat.AZTEC);
    list.add(BarcodeFormat.CODABAR);
    list.add(BarcodeFormat.CODE_39);
    list.add(BarcodeFormat.CODE_93);
    list.add(BarcodeFormat.CODE_128);
    list.add(BarcodeFormat.DATA_MATRIX);
    list.add(BarcodeFormat.EAN_8);
    list.add(BarcodeFormat.EAN_13);
    list.add(BarcodeFormat.ITF);
    list.add(BarcodeFormat.MAXICODE);
    list.add(BarcodeFormat.PDF_417);
    list.add(BarcodeFormat.QR_CODE);
    list.add(BarcodeFormat.RSS_14);
    list.add(BarcodeFormat.RSS_EXPANDED);
    list.add(BarcodeFormat.UPC_A);
    list.add(BarcodeFormat.UPC_E);
    list.add(BarcodeFormat.UPC_EAN_EXTENSION);
    ALL_FORMATS_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, list);
    // Every map gets the same two extra hints: TRY_HARDER makes the reader search more thoroughly
    // at some cost in speed, and CHARACTER_SET names UTF-8 for byte content.
    ALL_FORMATS_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    ALL_FORMATS_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");

    list = new ArrayList<BarcodeFormat>();
    list.add(BarcodeFormat.CODABAR);
    list.add(BarcodeFormat.CODE_39);
    list.add(BarcodeFormat.CODE_93);
    list.add(BarcodeFormat.CODE_128);
    list.add(BarcodeFormat.EAN_8);
    list.add(BarcodeFormat.EAN_13);
    list.add(BarcodeFormat.ITF);
    list.add(BarcodeFormat.PDF_417);
    list.add(BarcodeFormat.RSS_14);
    list.add(BarcodeFormat.RSS_EXPANDED);
    list.add(BarcodeFormat.UPC_A);
    list.add(BarcodeFormat.UPC_E);
    list.add(BarcodeFormat.UPC_EAN_EXTENSION);
    INDUSTRIAL_FORMATS_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, list);
    INDUSTRIAL_FORMATS_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    INDUSTRIAL_FORMATS_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");

    list = new ArrayList<BarcodeFormat>();
    list.add(BarcodeFormat.AZTEC);
    list.add(BarcodeFormat.DATA_MATRIX);
    list.add(BarcodeFormat.MAXICODE);
    list.add(BarcodeFormat.QR_CODE);
    TWO_D_FORMATS_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, list);
    TWO_D_FORMATS_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    TWO_D_FORMATS_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");

    QR_ONLY_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
    QR_ONLY_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    QR_ONLY_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");

    CODE128_ONLY_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.CODE_128));
    CODE128_ONLY_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    CODE128_ONLY_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");

    EAN13_ONLY_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.EAN_13));
    EAN13_ONLY_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    EAN13_ONLY_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");

    list = new ArrayList<BarcodeFormat>();
    list.add(BarcodeFormat.QR_CODE);
    list.add(BarcodeFormat.UPC_A);
    list.add(BarcodeFormat.EAN_13);
    list.add(BarcodeFormat.CODE_128);
    MIXED_FORMATS_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, list);
    MIXED_FORMATS_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    MIXED_FORMATS_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
  }

  /**
   * The constructor is private because all members are static.
   */
  private BarcodeDecoder() {
  }

  /**
   * If loadBitmap yields null, decodeBitmap throws on getWidth inside its try, finds no source to
   * retry with, and returns null.
   */
  public static String decodeFile(String fileName) {
    String barcode = null;

    Bitmap bitmap = FileUtils.loadBitmap(fileName);
    // 解析
    barcode = BarcodeDecoder.decodeBitmap(bitmap);

    return barcode;
  }

  public static String decodeBitmap(Bitmap bitmap) {
    int width;
    int height;
    int widthHeight;
    int pixel[];
    Result result = null;
    MultiFormatReader formatReader;
    RGBLuminanceSource source = null;
    BinaryBitmap binaryBitmap;
    try {
      width = bitmap.getWidth();
      height = bitmap.getHeight();
      // One int per pixel in packed ARGB form: a 640x480 bitmap needs 307200 entries. getPixels
      // fills them row by row from offset 0, with a stride equal to the width.
      widthHeight = width * height;
      pixel = new int[widthHeight];

      bitmap.getPixels(pixel, 0, width, 0, 0, width, height);

      // RGBLuminanceSource turns the ARGB ints into the grey values that the binarizers read, and
      // the fallback path reuses this same source.
      source = new RGBLuminanceSource(width, height, pixel);

      formatReader = new MultiFormatReader();

      // The first attempt uses HybridBinarizer, which picks its thresholds locally block by block.
      binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
      result = formatReader.decode(binaryBitmap, ALL_FORMATS_HINTS);
      // decode throws when it finds no barcode, so reaching getText means a result exists.
      return result.getText();
    } catch (Exception ex) {
      ex.printStackTrace();
      // 退而使用全局直方图二值化再试一次
      try {
        // source is still null when the failure came before it was built, for example from a null
        // bitmap, and then there is nothing to retry.
        if (null == source) {
          return null;
        }
        formatReader = new MultiFormatReader();
        // The second attempt uses a fresh reader with GlobalHistogramBinarizer, which thresholds
        // from a histogram of luminance values instead of local blocks.
        binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
        result = formatReader.decode(binaryBitmap, ALL_FORMATS_HINTS);
        return result.getText();
      } catch (Throwable e2) {
        e2.printStackTrace();
      }
    }
    return null;
  }
}
