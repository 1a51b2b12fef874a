package unnamed;

// SKELETON: to be written.
public class CameraFlashController {
    public boolean torchOn;

    public void setTorch(boolean on, boolean hidden) {
    }

    public void turnOff() {
    }
}
