package security.mobo.security;

/**
 * Resource ids for drawables; values must match the packaged resource table.
 */
public final class R$drawable {
    public static final int ic_launcher_background = 2131231237;
    public static final int ic_launcher_foreground = 2131231238;

    public R$drawable() {
    }
}
