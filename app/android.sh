#!/bin/bash
# aapt: R.java for the app package and every extra package the code imports, the resource apk, and
# Robolectric's test_config.properties (binary resource mode).
set -e
T=target; FW=/usr/share/android-framework-res/framework-res.apk; X=../libs/target/aarx; TOP=$(cd ..; pwd)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
S=""; PK=""
for d in $X/*/; do if [ -d $d/res ]; then S="$S -S $d/res"; PK="$PK:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi; done
aapt package -f -m --auto-add-overlay -M $TOP/src/main/AndroidManifest.xml -S $TOP/src/main/res $S -I $FW \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages ${PK#:}:com.taldatec.push
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$TOP/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.live.parallax3d.wallpaper
P
