/*
 * The constructor picks a camera once and registers a torch callback for it. setTorch() then
 * switches that camera's torch. If no camera reports a flash, cameraId stays null, setTorch()
 * returns at once, and torchOn stays false.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * Torch from API 23 on, through CameraManager on the first camera that has a flash. torchOn
 * follows the torch callback, so it stays right when another app switches the torch.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FlashController {
    public boolean torchOn;

    private CameraManager cameraManager;
    private String cameraId;

    public FlashController(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                // Boolean.TRUE.equals treats a missing FLASH_INFO_AVAILABLE value (null) as no
                // flash, and the break makes the first match win.
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraId = id;
                    break;
                }
            }
            // With a null handler, callbacks arrive on the constructing thread's looper.
            cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
                @Override
                public void onTorchModeChanged(String id, boolean enabled) {
                    // Events for other cameras are ignored; with cameraId null, id.equals(null) is
                    // false, so nothing changes.
                    if (id.equals(cameraId)) {
                        torchOn = enabled;
                    }
                }
            }, null);
        } catch (Throwable ignored) {
        }
    }

    public void setTorch(boolean on) {
        if (cameraId == null) {
            return;
        }
        try {
            cameraManager.setTorchMode(cameraId, on);
            // Set here as well as in the callback, so a read right after setTorch() already sees
            // the new value.
            torchOn = on;
        } catch (Throwable ignored) {
        }
    }
}
