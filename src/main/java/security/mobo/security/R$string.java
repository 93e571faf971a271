package security.mobo.security;

/**
 * Resource id for the app name string; must match the resource table.
 */
public final class R$string {
    public static final int app_name = 2131886174;

    public R$string() {
    }
}
