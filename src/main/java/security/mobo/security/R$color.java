package security.mobo.security;

/**
 * Resource ids for colors; each value must match the id the resource table assigns.
 */
public final class R$color {
    public static final int colorAccent = 2131099764;
    public static final int colorPrimary = 2131099765;
    public static final int colorPrimaryDark = 2131099766;

    public R$color() {
    }
}
