package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the expanded panels that take the main layout's place in the control center; each
 * inflates its own child layout into itself.
 */
public class BaseExpandedLayout extends RelativeLayout {
    public BaseExpandedLayout(Context context) {
        super(context);
    }

    public BaseExpandedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseExpandedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
