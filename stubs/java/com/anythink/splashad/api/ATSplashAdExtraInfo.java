// Stand-in for TopOn's splash dismiss info: used as a type only.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
