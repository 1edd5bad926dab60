// Stand-in for CameraX's Image2JpegBytes.In (no registry serves CameraX).
package imagepipeline;

import imagepacket.EncodedPacket;

public class ProcessingInput {
    public final EncodedPacket packet;
    public final int jpegQuality;

    public ProcessingInput(EncodedPacket packet, int jpegQuality) {
        this.packet = packet;
        this.jpegQuality = jpegQuality;
    }
}
