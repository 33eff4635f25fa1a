#!/bin/sh
# Run by Maven in generate-sources: unpacks the AARs that Maven copied (target/aar for the code, target/aar-test for
# the tests), puts their classes in target/classes or target/aar-test-classes, and links the project's and the code AARs'
# resources with Debian's aapt. That writes the R classes (org.dorravio.sdk.sdkcontrol.R and each AAR's) and
# target/resources.ap_, the resource apk that Robolectric loads.
set -e
rm -rf target/aar-unpacked target/generated-sources/r
mkdir -p target/aar-unpacked target/classes target/aar-test-classes target/generated-sources/r
for aar in target/aar-test/*.aar; do
    unzip -q -o -d target/aar-unpacked/test "$aar" classes.jar
    unzip -q -o target/aar-unpacked/test/classes.jar -d target/aar-test-classes
done
res=""
packages=""
for aar in target/aar/*.aar; do
    dir=target/aar-unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d target/classes
    fi
    if [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
    fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
    -J target/generated-sources/r -F target/resources.ap_
