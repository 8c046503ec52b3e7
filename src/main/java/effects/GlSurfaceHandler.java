package effects;

import processing.SurfaceProcessor;

/** The effects' surface processor: its GL thread and surface provider come from SurfaceProcessor. */
public final class GlSurfaceHandler extends SurfaceProcessor {
}
