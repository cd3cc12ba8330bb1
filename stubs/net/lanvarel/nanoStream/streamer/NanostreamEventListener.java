// Stand-in for the RTMP SDK's streamer event listener (no registry serves the SDK).
package net.lanvarel.nanoStream.streamer;

public interface NanostreamEventListener {

    void onNanostreamEvent(NanostreamEvent event);
}
