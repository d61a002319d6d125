package solvedex.traffic.formats.video;

/**
 * Marks a file taken by a video camera.
 */
public interface VideoCameraEvent {
}
