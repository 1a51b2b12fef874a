package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

// SKELETON: to be written.
public class IntroPagerAdapter extends PagerAdapter {
    public int[] pages = new int[3];

    public IntroPagerAdapter(Context context) {
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
