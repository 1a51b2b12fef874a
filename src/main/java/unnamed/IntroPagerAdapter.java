/*
 * Supplies the intro ViewPager with one inflated page per entry in pages, pairing pages[i] with
 * texts[i]. instantiateItem adds the page to the container and returns the view itself as the page
 * key. destroyItem removes it again, and isViewFromObject matches a view to its key by identity.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.os11.controlcenter.R;

/**
 * Intro pages of the main screen: each page shows one picture and one line of text.
 */
public class IntroPagerAdapter extends PagerAdapter {
    /**
     * Public, and its length sets getCount(); it must not be longer than texts, since
     * instantiateItem indexes both arrays by the same position.
     */
    public int[] pages = {R.drawable.intro_page_1, R.drawable.intro_page_2, R.drawable.intro_page_3};
    private final int[] texts = {R.string.intro_text_1, R.string.intro_text_2, R.string.intro_text_3};
    private final LayoutInflater inflater;

    public IntroPagerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the page is added to the container exactly once, two
        // lines below.
        View page = inflater.inflate(R.layout.intro_page, container, false);
        ((ImageView) page.findViewById(R.id.intro_picture)).setImageResource(pages[position]);
        ((TextView) page.findViewById(R.id.intro_text)).setText(texts[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
