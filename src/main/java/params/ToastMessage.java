package params;

/** A message handed to ToastUtil.showDialog. */
public final class ToastMessage {
    public String message;
}
