/*
 * Reads PDF417 barcodes through ZXing. The detector finds one or more symbols, each given as a
 * point array. Each symbol is decoded between its bounding points with codeword-width limits taken
 * from the horizontal distances between those points. Each decoded symbol becomes a Result
 * carrying error-correction, orientation and symbology metadata. decode returns the first result
 * or throws NotFoundException, and the class keeps no state between calls.
 */
package pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

public final class Pdf417Reader implements Reader {
    /**
     * Typed empty array for toArray; returned as is when the detector yields no point arrays.
     */
    public static final Result[] EMPTY_RESULTS = new Result[0];

    /**
     * multiple is passed to the detector, which decides whether to look for more than one symbol.
     */
    public static Result[] decodeAll(BinaryBitmap image, Map hints, boolean multiple) throws ChecksumException, FormatException, NotFoundException {
        List arrayList = new ArrayList();
        PDF417DetectorResult detectorResult = Detector.detect(image, hints, multiple);
        for (ResultPoint[] resultPointArr : (List<ResultPoint[]>) detectorResult.getPoints()) {
            // Entries 4 to 7 of each point array are the decoder's bounding points, and the two
            // width helpers give the smallest and largest codeword widths it should accept.
            DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectorResult.getBits(), resultPointArr[4], resultPointArr[5], resultPointArr[6], resultPointArr[7], minWidth(resultPointArr), maxWidth(resultPointArr));
            Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), resultPointArr, BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
            result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.getErrorsCorrected());
            result.putMetadata(ResultMetadataType.ERASURES_CORRECTED, decoderResult.getErasures());
            // Extra metadata is attached only when the decoder supplied some; any other type in
            // getOther would throw ClassCastException here.
            Pdf417Metadata pdf417Metadata = (Pdf417Metadata) decoderResult.getOther();
            if (pdf417Metadata != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417Metadata);
            }
            // Orientation records the rotation at which the detector found the symbol.
            result.putMetadata(ResultMetadataType.ORIENTATION, detectorResult.getRotation());
            // The symbology identifier is "]L" followed by the symbology modifier.
            result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]L" + decoderResult.getSymbologyModifier());
            arrayList.add(result);
        }
        return (Result[]) arrayList.toArray(EMPTY_RESULTS);
    }

    /**
     * Largest horizontal distance among four point pairs; the 6-to-2 and 7-to-3 distances are
     * scaled by 17/18 with integer division, so 36 becomes 34. A null point yields 0, which never
     * raises the maximum.
     */
    public static int maxWidth(ResultPoint[] resultPointArr) {
        return Math.max(Math.max(pointDistance(resultPointArr[0], resultPointArr[4]), (pointDistance(resultPointArr[6], resultPointArr[2]) * 17) / 18), Math.max(pointDistance(resultPointArr[1], resultPointArr[5]), (pointDistance(resultPointArr[7], resultPointArr[3]) * 17) / 18));
    }

    /**
     * Smallest of the same four distances. A null point makes minPointDistance return
     * Integer.MAX_VALUE, so an unscaled pair with a missing point never becomes the minimum.
     */
    public static int minWidth(ResultPoint[] resultPointArr) {
        return Math.min(Math.min(minPointDistance(resultPointArr[0], resultPointArr[4]), (minPointDistance(resultPointArr[6], resultPointArr[2]) * 17) / 18), Math.min(minPointDistance(resultPointArr[1], resultPointArr[5]), (minPointDistance(resultPointArr[7], resultPointArr[3]) * 17) / 18));
    }

    public static int pointDistance(ResultPoint resultPoint, ResultPoint resultPoint2) {
        if (resultPoint == null || resultPoint2 == null) {
            return 0;
        }
        // Only x is compared, and the cast truncates: x values 10.7 and 3.2 give 7.5, then 7.
        return (int) Math.abs(resultPoint.getX() - resultPoint2.getX());
    }

    public static int minPointDistance(ResultPoint resultPoint, ResultPoint resultPoint2) {
        if (resultPoint == null || resultPoint2 == null) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.abs(resultPoint.getX() - resultPoint2.getX());
    }

    @Override
    public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
        // Decoding without hints passes null to the two-argument overload.
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map map) throws ChecksumException, FormatException, NotFoundException {
        // Single-symbol mode; an empty array or a null first entry ends in NotFoundException.
        Result[] decodeAll = decodeAll(image, map, false);
        if (decodeAll.length != 0 && decodeAll[0] != null) {
            return decodeAll[0];
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public void reset() {
    }
}
