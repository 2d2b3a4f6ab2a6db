package header;

/** Reads image header bytes. */
public interface ByteReader {
    /** Skips up to count bytes and returns how many were skipped. */
    long skip(long count);

    short readUnsignedByte() throws EndOfStreamException;

    /** Two bytes, big-endian. */
    int readUnsignedShort() throws EndOfStreamException;
}
