/*
 * Mutable holder for the metadata of one segment of a multi-segment PDF417 symbol. Numeric fields
 * start at -1 to mark a value that was never set, and Pdf417Reader attaches this object to a
 * result as extra metadata.
 */
package pdf417;

public final class Pdf417Metadata {
    public String addressee;
    public String fileId;
    public String fileName;
    /**
     * fileSize, segmentCount, checksum and timestamp use -1 for not set; segmentIndex defaults to
     * 0, which is a valid index.
     */
    public long fileSize = -1;
    public int segmentCount = -1;
    public int segmentIndex;
    public String sender;
    public int checksum = -1;
    public long timestamp = -1;
    public boolean lastSegment;
    /**
     * setOptionalData stores the caller's array itself, so later changes to that array show
     * through here.
     */
    public int[] optionalData;

    public String getFileId() {
        return fileId;
    }

    public boolean isLastSegment() {
        return lastSegment;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLastSegment(boolean lastSegment) {
        this.lastSegment = lastSegment;
    }

    public void setOptionalData(int[] optionalData) {
        this.optionalData = optionalData;
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
