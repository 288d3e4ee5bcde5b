#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies left in target/aars,
# puts their classes on the compile (main) or test classpath, and makes R and the binary
# resources with Debian's aapt.
set -e
cd "$(dirname "$0")"
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi

mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r
for scope in main test; do
    dest=$T/classes
    [ $scope = test ] && dest=$T/test-classes
    for aar in $T/aars/$scope/*.aar; do
        name=$(basename "$aar" .aar)
        [ $scope = test ] && [ -f $T/aars/main/$name.aar ] && continue
        dir=$T/aar/$name
        [ -d "$dir" ] && continue
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] || continue
            unzip -qo "$jar" -x 'META-INF/*' -d $dest || [ $? = 11 ]
        done
    done
done

# resources: the app's first, then each compile-scope AAR's, with R for every library package
res="-S src/main/res"
pkgs=""
for aar in $T/aars/main/*.aar; do
    dir=$T/aar/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res $assets -I $FW \
    -J $T/generated-sources/r --extra-packages "${pkgs#:}" -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.mibenix.xiaozhulicai
EOF
