package splash;

/**
 * One progress step every 100 ms. Kind 0 (splash ad loading) creeps up to 90 until stopped; kind 1
 * (mode 2, no ad SDK) fills the bar and then goes to the main screen.
 */
public class InitTaskRunnable implements Runnable {
    public final InitTask task;
    public final int kind;

    public InitTaskRunnable(InitTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            if (!task.running) return;
            task.progress = Math.min(90, task.progress + 5);
        } else {
            task.progress = Math.min(100, task.progress + 10);
        }
        task.activity.progressBar.setProgress(task.progress);
        if (kind == 1 && task.progress == 100) {
            task.activity.goToMain();
        } else {
            task.handler.postDelayed(this, 100);
        }
    }
}
