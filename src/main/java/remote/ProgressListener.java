package remote;

/** Makes the object a step hands on. */
public interface ProgressListener {
    Object construct();
}
