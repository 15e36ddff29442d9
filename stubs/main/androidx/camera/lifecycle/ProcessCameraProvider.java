// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider (CameraX is not served here): one provider
// per application, its cameras taken from the CameraManager (standin.camera.DeviceCamera each). Use cases
// are bound to a lifecycle owner; the owner's camera runs while the owner is at least STARTED and has use
// cases, and everything of an owner is unbound when it is destroyed. Call on the main thread.
package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.core.UseCaseGroup;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.camera.DeviceCamera;

public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;

    private final Context context;
    private final List<CameraInfo> cameras = new ArrayList<>();
    private final Map<LifecycleOwner, Binding> bindings = new HashMap<>();

    private ProcessCameraProvider(Context context) {
        this.context = context;
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                cameras.add(new DeviceCamera(id, manager.getCameraCharacteristics(id)));
            }
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new application gets a new provider; the cameras of the one before are released. */
    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            if (instance != null) {
                for (CameraInfo camera : instance.cameras) ((DeviceCamera) camera).release();
            }
            instance = new ProcessCameraProvider(app);
        }
        // The future is already done here; CameraX's may complete later, once its camera
        // initialization finishes.
        return Futures.immediateFuture(instance);
    }

    public List<CameraInfo> getAvailableCameraInfos() {
        return new ArrayList<>(cameras);
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCaseGroup group) {
        return bindToLifecycle(owner, selector, group.getUseCases().toArray(new UseCase[0]));
    }

    /**
     * No main-thread check here, though CameraX throws IllegalStateException off the main thread;
     * and a use case already bound to another owner is simply added to this owner too, where
     * CameraX throws IllegalStateException.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        List<CameraInfo> found = selector.filter(cameras);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
        }
        DeviceCamera camera = (DeviceCamera) found.get(0);
        Binding binding = bindings.get(owner);
        if (binding == null) {
            binding = new Binding(owner);
            bindings.put(owner, binding);
            owner.getLifecycle().addObserver(binding);
        }
        if (binding.camera != camera) {
            if (binding.camera != null) {
                binding.camera.setActive(false);
                for (UseCase u : binding.useCases) binding.camera.detach(u);
            }
            for (UseCase u : binding.useCases) camera.attach(u);
            binding.camera = camera;
        }
        for (UseCase u : useCases) {
            if (binding.useCases.add(u)) camera.attach(u);
        }
        binding.update();
        return camera;
    }

    public boolean isBound(UseCase useCase) {
        for (Binding b : bindings.values()) {
            if (b.useCases.contains(useCase)) return true;
        }
        return false;
    }

    /**
     * No main-thread check here either, unlike CameraX.
     */
    public void unbind(UseCase... useCases) {
        for (UseCase u : useCases) {
            for (Binding b : bindings.values()) {
                if (u != null && b.useCases.remove(u)) {
                    b.camera.detach(u);
                    b.update();
                }
            }
        }
    }

    private final class Binding implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final Set<UseCase> useCases = new LinkedHashSet<>();
        DeviceCamera camera;

        Binding(LifecycleOwner owner) {
            this.owner = owner;
        }

        void update() {
            boolean active = owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)
                    && !useCases.isEmpty();
            camera.setActive(active);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                unbind(useCases.toArray(new UseCase[0]));
                bindings.remove(owner);
                source.getLifecycle().removeObserver(this);
            } else if (camera != null) {
                update();
            }
        }
    }
}
