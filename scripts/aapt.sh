#!/bin/sh
# Generates R for the app, for every R package the code imports and for each AAR (unpacking
# each AAR's classes onto the class path),
# and writes the resource apk that Robolectric loads (named in test_config.properties).
set -e
B=$(pwd)
T=${1:-target}
PKGS=com.tencent.afwrapper:com.tencent.aisee:com.tencent.av:com.tencent.component.account:com.tencent.extroom
PKGS=$PKGS:com.tencent.falco.test:com.tencent.falco.webview:com.tencent.falco.widget:com.tencent.huiyin.developer
PKGS=$PKGS:com.tencent.huiyin.login:com.tencent.huiyin.mainpage:com.tencent.huiyin.message:com.tencent.huiyin.party
PKGS=$PKGS:com.tencent.huiyin.theme_interface:com.tencent.huiyin.userpage:com.tencent.intervideo.nobe:com.tencent.misc
PKGS=$PKGS:com.tencent.now.common.widgets:com.tencent.now.od.logic:com.tencent.now.od.now_room:com.tencent.now.od.ui
PKGS=$PKGS:com.tencent.now_av_module:com.tencent.now_biz_module:com.tencent.okweb:com.tencent.qt:com.tencent.qui:com.tencent.room
mkdir -p $T/aar $T/classes
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && (cd "$d" && jar xf "$B/$f"); }
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd $T/classes && jar xf "$B/$j")
  done
done
rm -rf $T/classes/META-INF
# AARs that only the tests use (Robolectric's androidx.test) go onto the test class path.
mkdir -p $T/test-classes
for f in $T/aar-test-files/*.aar; do
  n=$(basename "$f")
  [ -f "$T/aar-files/$n" ] || [ -f "$T/test-classes/.$n" ] && continue
  mkdir -p $T/aar-test/$n && (cd $T/aar-test/$n && jar xf "$B/$f" classes.jar)
  [ -f $T/aar-test/$n/classes.jar ] && (cd $T/test-classes && jar xf "$B/$T/aar-test/$n/classes.jar")
  touch "$T/test-classes/.$n"
done
RES="-S src/main/res"
for d in $T/aar/*/; do
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
mkdir -p $T/generated-sources/r $T/classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -I /usr/share/android-framework-res/framework-res.apk -M src/main/AndroidManifest.xml \
  $RES -A src/main/assets -J $T/generated-sources/r --extra-packages "$PKGS" -F $T/resources.ap_
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$B/$T/resources.ap_
android_custom_package=com.tencent.huiyin
P
