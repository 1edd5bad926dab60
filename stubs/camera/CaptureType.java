// Stand-in for CameraX UseCaseConfigFactory.CaptureType.
package camera;

public enum CaptureType { STREAM_SHARING }
