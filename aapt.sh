#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that Maven copied to target/aar (their classes into
# target/classes), then has Debian's aapt make R and the resource apk that Robolectric loads.
set -eu
cd target
mkdir -p classes r test-classes/com/android/tools
res=(); pkgs=
for d in aar/*/; do
  (cd "$d" && jar xf *.aar)
  for j in "$d"classes.jar "$d"libs/*.jar; do [ ! -f "$j" ] || (cd classes && jar xf "../$j"); done
  [ ! -d "${d}res" ] || res+=(-S "${d}res")
  pkgs+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml"):
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs%:}" -J r -F resources.ap_
echo "android_resource_apk=$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
