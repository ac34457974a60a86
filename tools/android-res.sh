#!/usr/bin/env bash
# The Android part of the build (no Gradle, no SDK): unzips the AARs that Maven copied, puts their classes
# on the class path, links every resource with Debian's aapt2 against framework-res.apk, writes R for the
# app and each library package, the merged manifest and Robolectric's test_config.properties.
set -euo pipefail
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=${1:-target}
rm -rf "$T/res-flat" "$T/generated-sources/r"
mkdir -p "$T/aar-x/test" "$T/res-flat" "$T/generated-sources/r" "$T/classes" \
  "$T/test-classes/com/android/tools"
for aar in "$T"/aar-test/*.aar; do
  [ -e "$aar" ] || continue
  unzip -q -o -d "$T/aar-x/test" "$aar" classes.jar
  unzip -q -o -d "$T/test-classes" "$T/aar-x/test/classes.jar"
done
overlays=(); pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  if [ ! -f "$d/.done" ]; then
    unzip -q -o -d "$d" "$aar"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o -d "$T/classes" "$jar"; fi
    done
    touch "$d/.done"
  fi
  pkgs+=("$(grep -o -m1 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    flat=$T/aar-x/$(basename "$d").flat.zip
    [ -f "$flat" ] || aapt2 compile --dir "$d/res" -o "$flat"
    overlays+=(-R "$flat")
  fi
done
aapt2 compile --dir src/main/res -o "$T/res-flat/app.zip"
java tools/ManifestMerge.java "$T/AndroidManifest.xml" src/main/AndroidManifest.xml "$T"/aar-x/*/AndroidManifest.xml
app_pkg=$(grep -o -m1 'package="[^"]*"' "$T/AndroidManifest.xml" | cut -d'"' -f2)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$app_pkg" | sort -u | paste -sd: -)
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
rm -rf "$T/r-all"
aapt2 link -I "$FRAMEWORK_RES" --manifest "$T/AndroidManifest.xml" --auto-add-overlay \
  "${overlays[@]}" -R "$T/res-flat/app.zip" "${assets[@]}" \
  --java "$T/r-all" --extra-packages "$extra" -o "$T/resources.ap_"
# The app's R is compiled with the sources; the libraries' copies (same ids) are compiled here, once per id set.
app_dir=$T/r-all/$(echo "$app_pkg" | tr . /)
mkdir -p "$T/generated-sources/r/$(echo "$app_pkg" | tr . /)"
cp "$app_dir/R.java" "$T/generated-sources/r/$(echo "$app_pkg" | tr . /)/R.java"
sum=$(md5sum < "$app_dir/R.java" | cut -d' ' -f1)
if [ "$(cat "$T/r-lib.sum" 2>/dev/null)" != "$sum" ]; then
  rm "$app_dir/R.java"
  find "$T/r-all" -name R.java > "$T/r-lib.list"
  javac -nowarn --release 17 -d "$T/classes" @"$T/r-lib.list"
  echo "$sum" > "$T/r-lib.sum"
fi
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(cd "$T" && pwd)/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=$app_pkg
PROPS
