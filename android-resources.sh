#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class paths, compiles the app's
# resources merged with the libraries' ones with aapt, writes R and the settings Robolectric reads.
# Usage: android-resources.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
out=target
mkdir -p $out/classes $out/test-classes/com/android/tools $out/generated-sources/r

unpack() { # unpack <aar folder> <class folder>
    for aar in "$1"/*/*.aar; do
        [ -e "$aar" ] || continue
        dir=$(dirname "$aar")
        (cd "$dir" && jar xf "$(basename "$aar")")
        for lib in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$lib" ] && (lib=$(realpath "$lib") && cd "$2" && jar xf "$lib")
        done
    done
    rm -rf "$2/META-INF"
}
unpack $out/aar/main $out/classes
unpack $out/aar/test $out/test-classes

res=(-S src/main/res)
packages=()
for dir in $out/aar/main/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
    -J $out/generated-sources/r --extra-packages "$extra" -F $out/gamingwizard.ap_

cat > $out/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/gamingwizard.ap_
android_custom_package=com.landatec.gamingwizard
EOF
