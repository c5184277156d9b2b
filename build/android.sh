#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: their jars go onto the class
# path (app AARs into target/classes, test AARs into target/test-classes), and aapt makes the R
# classes and the resource package (target/resources.ap_) that Robolectric reads.
set -eu
cd "$(dirname "$0")/../target"
res=() packages=()
for scope in main test; do
    out=classes; [ "$scope" = test ] && out=test-classes
    mkdir -p "$out"
    for aar in aar/$scope/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
        done
        if [ "$scope" = main ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
