package security.mobo.security;

/**
 * Resource ids of this library, one nested class per resource type.
 */
public final class R {

    /**
     * Resource ids for colors; each value must match the id the resource table assigns.
     */
    public static final class color {
        public static final int colorAccent = 2131099764;
        public static final int colorPrimary = 2131099765;
        public static final int colorPrimaryDark = 2131099766;

        public color() {
        }
    }

    /**
     * Resource ids for drawables; values must match the packaged resource table.
     */
    public static final class drawable {
        public static final int ic_launcher_background = 2131231237;
        public static final int ic_launcher_foreground = 2131231238;

        public drawable() {
        }
    }

    /**
     * Resource ids for launcher mipmaps; values must match the packaged resource table.
     */
    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_round = 2131689473;

        public mipmap() {
        }
    }

    /**
     * Resource id for the app name string; must match the resource table.
     */
    public static final class string {
        public static final int app_name = 2131886174;

        public string() {
        }
    }

    /**
     * Resource id for the app theme; must match the packaged resource table.
     */
    public static final class style {
        public static final int AppTheme = 2131951625;

        public style() {
        }
    }
}
