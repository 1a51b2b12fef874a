package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

// SKELETON: to be written.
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
