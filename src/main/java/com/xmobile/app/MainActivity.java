/*
 * Builds the camera screen and wires one capture pipeline: frames from a CameraEnhancer drawing
 * into a MauiCameraView go into a RalriZoRouter, whose results and completion go to receivers that
 * pass them to the managed side. Capturing starts once in onCreate and stops only in onDestroy,
 * while the camera is opened in onResume and closed in onPause, so frames flow only while the
 * screen is resumed. Lifecycle events are pushed into the activity's own registry by hand.
 */
package com.xmobile.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.talreren.cvr.RalriZoRouter;
import com.talreren.dce.CameraEnhancer;
import com.talreren.dce.CameraEnhancerException;

import org.eltalio.sdk.EltaLio;

import drarevia.MauiCameraView;
import ralrizo.RalriZoRouter_NativeCapturedResultReceiver;
import ralrizo.RalriZoRouter_NativeCompletionListener;

/**
 * The launcher: the camera screen on a MauiCameraView whose CameraEnhancer feeds a RalriZoRouter
 * that hands results to the managed side, and EltaLio with its activity results forwarded.
 */
public class MainActivity extends Activity implements LifecycleOwner {

    /**
     * A plain Activity has no Lifecycle of its own, so this registry is what getLifecycle returns,
     * and each callback below feeds it the matching event.
     */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private CameraEnhancer cameraEnhancer;
    private RalriZoRouter router;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        MauiCameraView cameraView = new MauiCameraView(this);
        setContentView(cameraView);
        EltaLio.init(this);

        // The enhancer gets the view it draws into and this activity, which is also the
        // LifecycleOwner.
        cameraEnhancer = new CameraEnhancer(cameraView, this);
        router = new RalriZoRouter(this);
        // The input has to be set before startCapturing; a router without input reports a failure
        // instead of capturing.
        router.setInput(cameraEnhancer);
        router.addResultReceiver(new RalriZoRouter_NativeCapturedResultReceiver());
        router.startCapturing("", new RalriZoRouter_NativeCompletionListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        try {
            // A failed open is only logged, and the view shows no frames until the next resume
            // tries again.
            cameraEnhancer.open();
        } catch (CameraEnhancerException e) {
            Log.e("MainActivity", "Camera not opened", e);
        }
    }

    @Override
    protected void onPause() {
        try {
            // Closed before ON_PAUSE and super.onPause, so the camera is released before observers
            // see the pause.
            cameraEnhancer.close();
        } catch (CameraEnhancerException e) {
            Log.e("MainActivity", "Camera not closed", e);
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stopped before ON_DESTROY is dispatched, so capturing has ended by the time observers
        // see the destroy.
        router.stopCapturing();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to EltaLio, whatever its request code.
        EltaLio.processResult(requestCode, resultCode, data);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
