#!/bin/sh
# One Debian aapt run over the app's and every library's resources: R for the app and each library package,
# the resource package Robolectric loads, and test_config.properties pointing Robolectric at them.
T=$1; cd "$(dirname "$0")"
RES=""; PK=""
for d in $T/aar/*/; do
  [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] || continue
  PK="$PK:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  # aapt v1 rejects <id name=…/> tags: those three libraries' ids are declared in res/values/ids.xml
  grep -rqs '<id name=' $d/res/values || RES="$RES -S $d/res"
done
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $RES \
  $ASSETS -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${PK#:} -F $T/resources.ap_ 2>&1 \
  | grep -v "nothing matches overlay"
[ -f $T/resources.ap_ ] || exit 1
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.ralvedex.wrongnumber
P
