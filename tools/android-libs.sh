#!/usr/bin/env bash
# Puts the Android libraries (AARs copied to target/aar by the dependency plugin) into the build:
# their classes into target/classes, their resources with the app's into aapt, which writes R.
# Usage: tools/android-libs.sh <framework-res.apk>
set -euo pipefail
framework=$1
target=target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
resdirs=()
packages=(butterknife com.facebook)
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -d "$dir" ]; then
        src=$aar
        unzip -p "$aar" classes.jar > "$target/aar/.probe.jar"
        if unzip -p "$target/aar/.probe.jar" | grep -a 'android/support/' > /dev/null; then
            java -cp "$target/jetifier/*" tools/Jetify.java "$aar" "$target/aar/$name.jetified"
            src="$target/aar/$name.jetified"
        fi
        mkdir -p "$dir"
        unzip -q -o "$src" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes"
        done
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs+=(-S "$dir/res")
    fi
done
rm -f "$target/aar/.probe.jar"
# Libraries only the tests use (Robolectric's androidx.test): classes only, onto the test class path.
for aar in "$target"/aar-test/*.aar; do
    [ -e "$target/aar/$(basename "$aar")" ] && continue
    unzip -p "$aar" classes.jar > "$target/aar-test/.classes.jar"
    unzip -q -o "$target/aar-test/.classes.jar" -x 'META-INF/*' -d "$target/test-classes"
done
rm -f "$target/aar-test/.classes.jar"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
    -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -A src/main/assets -I "$framework" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(pwd)/$target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.cyvazo.pro
PROPS
