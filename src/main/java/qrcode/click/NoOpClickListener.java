/*
 * A click listener whose onClick ignores the click.
 */
package qrcode.click;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // Intentionally does nothing
    }
}
