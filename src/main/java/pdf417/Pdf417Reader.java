package pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import eb.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import za.g_2;
import za.h_2;
import za.i_2;

public final class Pdf417Reader implements g_2 {
    /**
     * Shared zero-length array. toArray returns this same instance when nothing was decoded.
     */
    public static final h_2[] EMPTY_RESULTS = new h_2[0];

    /**
     * Builds one result per detected point array, with each result carrying its decoded metadata.
     */
    public static h_2[] decodeAll(za.b_2 bVar, Map map, boolean z) throws ChecksumException, FormatException, NotFoundException {
        List arrayList = new ArrayList();
        tb.b_2 d = tb.a_2.d(bVar, map, z);
        for (i_2[] resultPointArr : (List<i_2[]>) d.b()) {
            // The width bounds come from the same point array whose entries 4 to 7 are passed
            // here.
            d_2 i = rb.i_2.i(d.a(), resultPointArr[4], resultPointArr[5], resultPointArr[6], resultPointArr[7], minWidth(resultPointArr), maxWidth(resultPointArr));
            h_2 h_2Var = new h_2(i.k(), i.g(), resultPointArr, BarcodeFormat.PDF_417);
            h_2Var.h(ResultMetadataType.ERROR_CORRECTION_LEVEL, i.b());
            h_2Var.h(ResultMetadataType.ERRORS_CORRECTED, i.d());
            h_2Var.h(ResultMetadataType.ERASURES_CORRECTED, i.c());
            Pdf417Metadata pdf417Metadata = (Pdf417Metadata) i.f();
            // Extra metadata is attached only when the decoder produced some.
            if (pdf417Metadata != null) {
                h_2Var.h(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417Metadata);
            }
            h_2Var.h(ResultMetadataType.ORIENTATION, d.c());
            // The symbology identifier is "]L" followed by i.j().
            h_2Var.h(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]L" + i.j());
            arrayList.add(h_2Var);
        }
        return (h_2[]) arrayList.toArray(EMPTY_RESULTS);
    }

    public static int maxWidth(i_2[] resultPointArr) {
        // The larger of the 0–4 and 1–5 distances and the 6–2 and 7–3 distances scaled by 17/18. A
        // distance of 36 scales to 34.
        return Math.max(Math.max(pointDistance(resultPointArr[0], resultPointArr[4]), (pointDistance(resultPointArr[6], resultPointArr[2]) * 17) / 18), Math.max(pointDistance(resultPointArr[1], resultPointArr[5]), (pointDistance(resultPointArr[7], resultPointArr[3]) * 17) / 18));
    }

    public static int minWidth(i_2[] resultPointArr) {
        return Math.min(Math.min(minPointDistance(resultPointArr[0], resultPointArr[4]), (minPointDistance(resultPointArr[6], resultPointArr[2]) * 17) / 18), Math.min(minPointDistance(resultPointArr[1], resultPointArr[5]), (minPointDistance(resultPointArr[7], resultPointArr[3]) * 17) / 18));
    }

    /**
     * A missing point counts as distance 0, so it never raises the maximum.
     */
    public static int pointDistance(i_2 resultPoint, i_2 resultPoint2) {
        if (resultPoint == null || resultPoint2 == null) {
            return 0;
        }
        return (int) Math.abs(resultPoint.c() - resultPoint2.c());
    }

    public static int minPointDistance(i_2 resultPoint, i_2 resultPoint2) {
        // A missing point yields Integer.MAX_VALUE instead of 0.
        if (resultPoint == null || resultPoint2 == null) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.abs(resultPoint.c() - resultPoint2.c());
    }

    @Override
    public h_2 a(za.b_2 bVar) throws ChecksumException, FormatException, NotFoundException {
        return b(bVar, null);
    }

    @Override
    public h_2 b(za.b_2 bVar, Map map) throws ChecksumException, FormatException, NotFoundException {
        // Only the first result is returned. An empty array throws NotFoundException.
        h_2[] decodeAll = decodeAll(bVar, map, false);
        if (decodeAll.length != 0 && decodeAll[0] != null) {
            return decodeAll[0];
        }
        throw NotFoundException.a();
    }

    @Override
    public void reset() {
    }
}
