/*
 * Input formats for GL processing: the default format or YUV.
 */
package gl;

public enum InputFormat {
    DEFAULT, YUV
}
