#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources): unpacks the AAR libraries that
# maven-dependency-plugin copied into target/aar/{main,test}, puts their classes on the class path
# (target/classes, test-only ones in target/test-classes), runs Debian's aapt over the app's and the
# libraries' resources (making every R.java and target/resources.ap_), and writes the
# test_config.properties through which Robolectric finds the manifest and the resources.
set -euo pipefail
target=$(realpath "$1")
root=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aar-unpacked
generated=$target/generated-sources/r
rm -rf "$work" "$generated" "$target/classes" "$target/test-classes"
mkdir -p "$work" "$generated" "$target/classes" "$target/test-classes/com/android/tools"

res_dirs=()
packages=()
for scope in main test; do
    dest=$target/classes
    [ "$scope" = test ] && dest=$target/test-classes
    for aar in "$target/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        [ "$scope" = test ] && [ -e "$target/aar/main/$name.aar" ] && continue
        dir=$work/$name
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$dest"
        done
        [ "$scope" = main ] || continue
        if [ -d "$dir/res" ]; then
            # aapt (framework API 29) can't read three forms newer tools write.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
                -e 's#<attr name="android:lStar"[[:space:]]*/>##g' {} +
            res_dirs+=(-S "$dir/res")
        fi
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
    -F "$target/resources.ap_" -J "$generated" -S "$root/src/main/res" "${res_dirs[@]}" \
    --extra-packages "$extra"

# Compat code reads the API 31 name of this index, which aapt 29 doesn't make.
find "$generated" -name R.java -exec sed -i -E \
    's#^( *)public static (final )?int ColorStateListItem_lStar *= *([^;]*);#&\n\1public static \2int ColorStateListItem_android_lStar=\3;#' {} +

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.midevan.thanhduoc
PROPS
