package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

/**
 * Torch below API 23, through android.hardware.Camera's FLASH_MODE_TORCH. The camera stays open
 * while the torch blinks (setTorch(false, ...) only darkens it) and turnOff() releases it. hidden
 * means the panel that drives the torch is no longer shown: the torch then goes off.
 */
public class CameraFlashController {
    public boolean torchOn;

    private Camera camera;

    public void setTorch(boolean on, boolean hidden) {
        if (hidden) {
            turnOff();
            return;
        }
        try {
            if (camera == null) {
                camera = Camera.open();
                // Many devices light the torch only while a preview runs.
                camera.setPreviewTexture(new SurfaceTexture(0));
                camera.startPreview();
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            torchOn = on;
        } catch (Throwable e) {
            turnOff();
        }
    }

    public void turnOff() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        torchOn = false;
    }
}
