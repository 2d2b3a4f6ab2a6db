/*
 * Asks the GDT ad manager to show its open-or-install app dialog, passing an AdServiceCallback
 * built with code 24 and the owner, and returns the manager's int result.
 */
package app.task;

import com.qq.e.comm.managers.GDTAdSdk;

import java.util.concurrent.Callable;

import service.AdServiceCallback;

public final class AppDialogCallable implements Callable {
    public final GdtConfigHelper owner;

    public AppDialogCallable(GdtConfigHelper owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        int value = 0;
        try
        {
            // Any Throwable, including one from getGDTAdManger itself, is printed and the call
            // returns 0 instead of failing.
            value = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new AdServiceCallback(24,owner));
        }
        catch (Throwable th)
        {
            th.printStackTrace();
        }
        return value;

    }
}
