package security.mobo.security;

/**
 * Resource id for the app theme; must match the packaged resource table.
 */
public final class R$style {
    public static final int AppTheme = 2131951625;

    public R$style() {
    }
}
