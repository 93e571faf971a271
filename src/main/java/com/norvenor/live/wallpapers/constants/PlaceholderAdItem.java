/*
 * An empty AbsNativeDisplayView.ViewConfig implementation with no fields or behavior of its own.
 */
package com.norvenor.live.wallpapers.constants;

import ad.mobo.base.view.AbsNativeDisplayView;

public class PlaceholderAdItem implements AbsNativeDisplayView.ViewConfig {
}
