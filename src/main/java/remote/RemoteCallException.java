package remote;

/** A call to a remote service failed. */
public class RemoteCallException extends Exception {
    public RemoteCallException(String message) {
        super(message);
    }

    public RemoteCallException(Throwable cause) {
        super(cause);
    }
}
