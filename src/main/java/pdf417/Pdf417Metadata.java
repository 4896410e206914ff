package pdf417;

/**
 * Fields hold -1 until set when their value is unknown. segmentIndex starts at 0 and lastSegment
 * at false.
 */
public final class Pdf417Metadata {
    public String addressee;
    public String fileId;
    public String fileName;
    public long fileSize = -1;
    public int segmentCount = -1;
    public int segmentIndex;
    public String sender;
    public int checksum = -1;
    public long timestamp = -1;
    public boolean lastSegment;
    public int[] optionalData;

    public String getFileId() {
        return fileId;
    }

    public boolean isLastSegment() {
        return lastSegment;
    }

    public void setAddressee(String str) {
        addressee = str;
    }

    public void setChecksum(int i) {
        checksum = i;
    }

    public void setFileId(String str) {
        fileId = str;
    }

    public void setFileName(String str) {
        fileName = str;
    }

    public void setTimestamp(long j) {
        timestamp = j;
    }

    public void setLastSegment(boolean z) {
        lastSegment = z;
    }

    /**
     * Stores the caller's array reference as is. Later changes to it show through here.
     */
    public void setOptionalData(int[] iArr) {
        optionalData = iArr;
    }

    public void setSegmentCount(int i) {
        segmentCount = i;
    }

    public void setSegmentIndex(int i) {
        segmentIndex = i;
    }

    public void setSender(String str) {
        sender = str;
    }

    public void setFileSize(long j) {
        fileSize = j;
    }
}
