#!/usr/bin/env bash
# Build step run by Maven (generate-sources): stands in for the Android Gradle plugin.
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on
# target/classes, links the app's and the libraries' resources with Debian's aapt into
# target/resources.ap_ (R classes into target/generated-sources/r) and tells Robolectric where
# the manifest and the resource apk are.
set -euo pipefail
cd "$(dirname "$0")"
base=$PWD
target=$base/target
unpacked=$target/aar-unpacked
extra=$target/aar-ids/res
rm -rf "$unpacked" "$target/aar-ids" "$target/generated-sources/r"
mkdir -p "$unpacked" "$extra/values" "$target/classes" "$target/generated-sources/r" \
    "$target/test-classes/com/android/tools"

res_args=()
touch "$target/aar-ids/ids.txt"
packages=()
for aar in "$target"/aars/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 knows neither <id name=""/> nor a format on an android: attr inside a styleable.
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
    # Libraries refer to each other's ids before they are declared: declare them all up front.
    [ -f "$dir/R.txt" ] && awk '$1 == "int" && $2 == "id" { print "<item type=\"id\" name=\"" $3 "\"/>" }' \
        "$dir/R.txt" >> "$target/aar-ids/ids.txt"
done
{ echo '<resources>'; sort -u "$target/aar-ids/ids.txt"; echo '</resources>'; } > "$extra/values/ids.xml"

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -S "$extra" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=goel.interview.skills
EOF
