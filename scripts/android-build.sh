#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and has Debian's aapt make R and the resource package
# that Robolectric reads (see README). Run by Maven in generate-sources.
set -euo pipefail
t=target
mkdir -p $t/classes $t/test-libs $t/aar-res $t/generated-sources/r
res=(-S src/main/res)
pkgs=com.lanvanor.mylibrary
for aar in $t/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar-res/$name
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -qo "$jar" -d $t/classes || [ $? -eq 11 ]; }
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
for aar in $t/test-aars/*.aar; do
    [ -f "$t/aars/$(basename "$aar")" ] && continue
    unzip -p "$aar" classes.jar > $t/test-libs.jar && unzip -qo $t/test-libs.jar -d $t/test-libs || [ $? -eq 11 ]
done
rm -f $t/test-libs.jar
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    --extra-packages "$pkgs" -J $t/generated-sources/r -F $t/resources.ap_
