package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The plain spinning progress dialog the choosers show while they load their lists.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Activity activity) {
        super(activity);
        setMessage(activity.getString(com.os11.controlcenter.R.string.loading_dialog_message));
    }
}
