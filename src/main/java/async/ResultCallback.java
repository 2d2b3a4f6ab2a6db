package async;

/** Gets the result of an asynchronous step. */
public interface ResultCallback {
    void setResult(Object result);
}
