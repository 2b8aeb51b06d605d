#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs to target/aars/{main,all}.
#   $1 = ${project.basedir}   $2 = ${project.build.directory}   $3 = framework-res.apk for aapt -I
#   $4 = ${app.excluded}: paths below src/main/java left out of the build (a trailing / = a folder)
# 0. src/main/java less the excluded paths, plus stubs/ less stubs/backend-server -> target/app-src (what both compilers read)
# 1. AAR classes: classes.jar (+ libs/*.jar) of main AARs -> target/classes, of test-only AARs -> target/test-classes
# 2. aapt: R.java for the app and for every AAR package, and the resource apk Robolectric loads
# 3. com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
BASE=$(cd "$1" && pwd); TARGET=$2; FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
EXCLUDED=${4:-}
mkdir -p "$TARGET"; TARGET=$(cd "$TARGET" && pwd)
MAIN_AARS=$TARGET/aars/main ALL_AARS=$TARGET/aars/all
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

SRC=$TARGET/app-src
rm -rf "$SRC"; cp -r "$BASE/src/main/java" "$SRC"
cp -r "$BASE/stubs/." "$SRC/"; rm -rf "$SRC/backend-server"   # app-side stand-ins (README); the backend one is test code
for p in $EXCLUDED; do
  [ -e "$SRC/$p" ] || { echo "excluded path not found: $p" >&2; exit 1; }
  rm -rf "${SRC:?}/$p"
done

extract() { # extract jar/zip $1 into dir $2 (no MANIFEST.MF)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
  rm -f "$2/META-INF/MANIFEST.MF"
}
for set in main all; do
  for a in "$TARGET/aars/$set"/*.aar; do
    [ -f "$a" ] || continue
    [ "$set" = all ] && [ -f "$MAIN_AARS/$(basename "$a")" ] && continue
    d=${a%.aar}
    [ -d "$d" ] && [ "$d" -nt "$a" ] || { rm -rf "$d"; extract "$a" "$d"; }
  done
done
# aapt (v1) rejects what aapt2 accepts: android: attrs re-declared with a format, <id name="x"/> shorthand
find "$TARGET/aars/main" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's/<attr format="[^"]*" name="android:([^"]*)"/<attr name="android:\1"/g' \
  -e 's/<attr name="android:([^"]*)" format="[^"]*"/<attr name="android:\1"/g'
for d in "$MAIN_AARS"/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && extract "$j" "$TARGET/classes"; done
done
for d in "$ALL_AARS"/*/; do
  name=$(basename "$d")
  [ -f "$MAIN_AARS/$name.aar" ] && continue
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && extract "$j" "$TARGET/test-classes"; done
done

# aapt: app res first (highest priority), then every AAR's res/ as auto-added overlay
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
args=(-S "$BASE/src/main/res")
pkgs=()
# aapt (v1) wants an id declared (@+id) before a plain @id reference: make every @id/ in AAR layouts an @+id/
find "$TARGET/aars/main" -path '*/res/*/*.xml' -not -path '*/res/values*' -print0 \
  | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
for d in "$MAIN_AARS"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # the Support Library's compat resources are androidx core's under the same names: its R is made from those
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [ "$p" != android.support.compat ]; then args+=(-S "$d/res"); fi
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [ -s "$d/R.txt" ]; then pkgs+=("$p"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${args[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F "$APK" \
  --extra-packages "$extra"

# Robolectric reads this from the test class path (binary resources mode)
CFG=$TARGET/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$CFG")"
cat > "$CFG" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
