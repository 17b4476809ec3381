#!/usr/bin/env bash
# Unpacks each AAR that Maven copied (its classes join target/classes, on every class path of the
# build; a test library's join target/test-classes), compiles src/main/res, with the res of each unpacked AAR, into the resources apk that Robolectric
# reads, generates R for the app and for each library package, and writes Robolectric's test config.
set -eu
cd "$(dirname "$0")/.."
out=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aar" "$out/classes" "$out/test-classes"
for file in "$out"/aar-files/*.aar; do
  dir="$out/aar/$(basename "$file" .aar)"
  if [ ! -d "$dir" ]; then
    unzip -q -o "$file" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out/classes" -x 'META-INF/MANIFEST.MF' || true; fi
    done
  fi
done
for file in "$out"/aar-test-files/*.aar; do
  if [ ! -f "$out/aar-files/$(basename "$file")" ]; then
    unzip -q -o -p "$file" classes.jar > "$out/test-aar.jar"
    unzip -q -o "$out/test-aar.jar" -d "$out/test-classes" -x 'META-INF/MANIFEST.MF' || true
  fi
done
# The libraries whose resources the app's themes and views use. aapt reads aapt2's <id> tag as an
# item, takes no format on an android: attribute, and wants @+id for an id that a layout names first.
res=(-S src/main/res)
packages=()
for name in appcompat appcompat-resources material constraintlayout core coordinatorlayout recyclerview cardview drawerlayout fragment navigation-common navigation-runtime navigation-fragment navigation-ui android.joda lottie circleindicator drawee lifecycle-runtime lifecycle-viewmodel savedstate autofittextview viewpager2 library transition dexter; do
  dir=$(ls -d "$out"/aar/"$name"-[0-9]*/ | head -n 1)
  if [ -d "$dir/res" ]; then
    sed -i -e 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' \
      -e 's|<attr format="[a-z|]*" name="android:|<attr name="android:|g' "$dir"/res/values/values.xml
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$out/src" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$out/src" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$out/resources.ap_"
root=$(pwd)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$root/$out/resources.ap_
android_custom_package=com.fensalix.waterapp
PROPS
