package unnamed;

import android.app.Activity;
import android.app.Dialog;

// SKELETON: to be written.
public class LoadingDialog extends Dialog {
    public LoadingDialog(Activity activity) {
        super(activity);
    }
}
