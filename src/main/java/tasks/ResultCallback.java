package tasks;

/** The producer's side of a ResultTask: completes task with a result or an exception. */
public class ResultCallback<T> {
    public final ResultTask task = new ResultTask();

    public void setResult(T result) {
        task.setResult(result);
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }
}
