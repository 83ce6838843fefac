#!/bin/bash
# Puts the AARs' classes on the class paths, unpacks the pull-to-refresh apklib's sources,
# and has aapt make R (the app's and every library's) and the resource apk that Robolectric loads.
set -e
T=target
rm -rf $T/aar-x $T/ptr $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES=(-S src/main/res)
PKGS=()
unpack() { # aar, class folder
  local d=$T/aar-x/$(basename "$1" .aar)
  unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -x "META-INF/*" -d "$2" || [ $? = 11 ]; }
  done
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
}
for a in $T/aar/*.aar; do unpack "$a" $T/classes; done
for a in $T/aar-test/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done
mkdir -p $T/ptr
unzip -qo $T/aar/*pulltorefresh*.apklib -d $T/ptr
rm -f $T/ptr/src/com/handmark/pulltorefresh/library/PullToRefreshWebView.java \
      $T/ptr/src/com/handmark/pulltorefresh/library/extras/PullToRefreshWebView2.java
RES+=(-S $T/ptr/res)
PKGS+=(com.handmark.pulltorefresh.library)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$EXTRA" -F $T/app-resources.apk
ROOT=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$ROOT/$T/app-resources.apk
android_custom_package=com.jalvomex.myapplication
PROPS
