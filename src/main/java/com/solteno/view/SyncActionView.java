/*
 * Shows the master auto-sync setting as an on or off icon and flips it in toggle(). No state is
 * kept in a field: the icon is read back from the setting when the view is attached and after each
 * toggle. It does not follow changes made elsewhere while the view is attached.
 */
package com.solteno.view;

import android.content.ContentResolver;
import android.content.Context;
import android.util.AttributeSet;

import com.os11.controlcenter.R;
import com.solteno.customui.ImageViewClickAnimation;

/**
 * Auto-sync tile. It switches the master sync setting and shows it.
 */
public class SyncActionView extends ImageViewClickAnimation {
    public SyncActionView(Context context) {
        super(context);
    }

    public SyncActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateIcon();
    }

    public void toggle() {
        // The new value is the inverse of the current setting, and updateIcon() then reads the
        // setting again rather than using the value just written.
        ContentResolver.setMasterSyncAutomatically(!ContentResolver.getMasterSyncAutomatically());
        updateIcon();
    }

    private void updateIcon() {
        setImageResource(ContentResolver.getMasterSyncAutomatically() ? R.drawable.ic_sync_on : R.drawable.ic_sync_off);
    }
}
