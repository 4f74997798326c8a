#!/bin/sh
# Called by Maven (exec-maven-plugin, phase generate-sources) with the project base dir.
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes in one folder,
# makes R.java and the resources apk with Debian's aapt, and tells Robolectric where they are.
set -eu
cd "$1"
T=target
FW=/usr/share/android-framework-res/framework-res.apk

for a in $(find $T/aars -name '*.aar'); do
  rm -rf "${a%.aar}" && unzip -qo "$a" -d "${a%.aar}"
done

rm -rf $T/aar-classes && mkdir -p $T/aar-classes
find $T/aars \( -name classes.jar -o -path '*/libs/*.jar' \) | sort | while read -r j; do
  unzip -qo "$j" -d $T/aar-classes
done

RES=""; PKGS=""
for m in $(find $T/aars -name AndroidManifest.xml | sort); do
  d=$(dirname "$m")
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  if [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -qa "$(echo "$p" | tr . /)/R\\$"; then
    PKGS="$PKGS:$p"
  fi
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I $FW -J $T/generated-sources/r --extra-packages "${PKGS#:}" \
  -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools $T/assets
B=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$B/$T/resources.ap_
android_merged_assets=$B/$T/assets
android_custom_package=com.dradera.bloodpressure
PROPS
