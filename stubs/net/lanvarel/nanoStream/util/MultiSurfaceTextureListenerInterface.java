// Stand-in for the RTMP SDK's multi-listener interface (no registry serves the SDK).
package net.lanvarel.nanoStream.util;

import android.view.TextureView;

public interface MultiSurfaceTextureListenerInterface {

    void addListener(TextureView.SurfaceTextureListener listener);

    void removeListener(TextureView.SurfaceTextureListener listener);
}
