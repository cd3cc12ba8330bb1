/*
 * Fans each TextureView surface-texture callback out to a list of registered listeners in
 * registration order, so several components can observe one TextureView.
 */
package net.lanvarel.nanoStream.util;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

public class MultiSurfaceTextureListener implements TextureView.SurfaceTextureListener, MultiSurfaceTextureListenerInterface{

    /**
     * ArrayList keeps duplicates, so a listener added twice is called twice per event, and each
     * removeListener call drops one occurrence. Adding or removing listeners from inside a
     * callback would make the for-each loops throw ConcurrentModificationException.
     */
    private  List<TextureView.SurfaceTextureListener> listeners = new ArrayList<>();

    @Override
    public void addListener(TextureView.SurfaceTextureListener listener){
        if (listeners!=null) listeners.add(listener);
    }

    @Override
    public void removeListener(TextureView.SurfaceTextureListener listener){
        if (listeners!=null) listeners.remove(listener);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        for (TextureView.SurfaceTextureListener listener: listeners) {
            listener.onSurfaceTextureAvailable(surfaceTexture, i, i1);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Reports the texture as releasable only if every listener agrees. All listeners are still
        // notified after one returns false, and with no listeners the result is true.
        boolean release = true;
        for (TextureView.SurfaceTextureListener listener: listeners) {
            if (!listener.onSurfaceTextureDestroyed(surfaceTexture)) release = false;
        }
        return release;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        for (TextureView.SurfaceTextureListener listener: listeners) {
            listener.onSurfaceTextureSizeChanged(surfaceTexture, i, i1);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        for (TextureView.SurfaceTextureListener listener: listeners) {
            listener.onSurfaceTextureUpdated(surfaceTexture);
        }
    }



}
