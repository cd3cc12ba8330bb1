// Stand-in for the RTMP SDK's stream metadata holder (no registry serves the SDK). Only
// RTMPSource's native methods name it, and no native library is present.
package net.dortavo.rtmp.jni;

public class MetaData {
}
