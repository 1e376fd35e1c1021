#!/bin/sh
# Unpacks the AARs, puts their classes first on the classpath and makes R with Debian's aapt
# for the app and for every library package, plus the resource apk Robolectric reads.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/gen; mkdir -p $T/aar $T/gen $T/classes
for f in $T/aars/*.aar; do n=$(basename $f .aar); mkdir -p $T/aar/$n; unzip -o -q $f -d $T/aar/$n; done
for j in $T/aar/*/classes.jar; do unzip -o -q $j -d $T/classes -x 'META-INF/*'; done
S=""; P=""
for d in $T/aar/*; do
  [ -d $d/res ] && S="$S -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && P="$P:$p"
done
aapt package -f -m -J $T/gen -M src/main/AndroidManifest.xml -S src/main/res $S --auto-add-overlay \
  --extra-packages ${P#:} -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
