package header;

import java.io.IOException;

/** The data ended before the value could be read. */
public final class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
