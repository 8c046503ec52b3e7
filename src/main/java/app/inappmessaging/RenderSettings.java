/*
 * Render settings that carry one input format, fixed when the settings are built.
 */
package app.inappmessaging;

import gl.InputFormat;

public final class RenderSettings {
    public final InputFormat inputFormat;

    public RenderSettings(InputFormat inputFormat) {
        this.inputFormat = inputFormat;
    }
}
