package platform;

/** Which platform value a library version reports: 2 target SDK, 3 min SDK, 4 form factor, else installer. */
public class PlatformValue {
    public final int kind;

    public PlatformValue(int kind) {
        this.kind = kind;
    }
}
