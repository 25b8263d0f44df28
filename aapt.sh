#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, resources beside them) and links the
# app's and the libraries' resources with Debian's aapt into one table: R for every package, and
# target/resources.ap_ with test_config.properties so that Robolectric finds the app.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
target=$1
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
# Android libraries that only the tests use (Robolectric's) give their classes to the tests.
for aar in "$target"/test-aars/*.aar; do
    [ -f "$aar" ] && unzip -p "$aar" classes.jar > "$target/test.jar" && unzip -qo "$target/test.jar" -d "$target/test-classes"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
# com.dratatec.fmcg.Manifest is the app's own, hand-written class.
rm -f "$target/generated-sources/r/com/dratatec/fmcg/Manifest.java"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$target/resources.ap_" \
    "$base/src/main/AndroidManifest.xml" > "$target/test-classes/com/android/tools/test_config.properties"
