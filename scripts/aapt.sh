#!/usr/bin/env bash
# Android step of the Maven build, run by exec-maven-plugin in generate-sources.
#   $1 = project base dir   $2 = build dir (target)   $3 = app package
#   $4 = the project's own extra R packages, colon-separated (one resource set, several R classes)
# In : target/aars/main/*.aar (compile+runtime AARs), target/aars/test/*.aar (test-only AARs),
#      src/main/AndroidManifest.xml, src/main/res, optional src/main/assets
# Out: classes.jar + libs/*.jar of every AAR extracted into target/classes (test-only AARs: target/test-classes)
#      target/generated-sources/r/**/R.java for the app package and every AAR package that has resources
#      target/resources.apk + target/test-classes/com/android/tools/test_config.properties (for Robolectric)
set -euo pipefail
BASE=$1; TARGET=$2; APP_PKG=$3; OWN_PKGS=${4:-}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

need=()
command -v aapt  >/dev/null 2>&1 || need+=(aapt)
[ -f "$FRAMEWORK" ]              || need+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
    echo "[aapt.sh] apt-get install ${need[*]}" >&2
    export DEBIAN_FRONTEND=noninteractive
    apt-get install -y -q "${need[@]}" >&2 || { apt-get update -q >&2 && apt-get install -y -q "${need[@]}" >&2; }
  else
    echo "[aapt.sh] missing: ${need[*]} (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1
  fi
fi

unpack() {  # $1 = aar -> folder of the same name without .aar
  local d="${1%.aar}"
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
}

# 1. unzip every AAR
for aar in "$TARGET"/aars/main/*.aar "$TARGET"/aars/test/*.aar; do
  [ -f "$aar" ] && unpack "$aar"
done

# 2. class path: extract each AAR's code into the class output dirs (Maven never puts an AAR on a class path)
extract_classes() {  # $1 = aars dir, $2 = class output dir
  mkdir -p "$2"
  for j in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
extract_classes "$TARGET/aars/main" "$TARGET/classes"
extract_classes "$TARGET/aars/test" "$TARGET/test-classes"

# 3. aapt (v1) cannot parse some aapt2-era syntax found in AAR res/values*: rewrite it
#    <id name="foo"/>                                   -> 'Found tag id where item is expected'
#    <attr name="android:foo" format=".."/> (styleable) -> 'Attribute "android:foo" has already been defined'
find "$TARGET"/aars/main/*/res -path '*/values*' -name '*.xml' -exec sed -i -E \
  -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
  -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
  -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} + 2>/dev/null || true
#    layouts referencing an id declared further down ("@id/x" before "@+id/x") -> 'No resource found'
find "$TARGET"/aars/main/*/res -name '*.xml' ! -path '*/values*' -exec sed -i -E 's/"@id\//"@+id\//g' {} + 2>/dev/null || true

# 4. aapt: app res first (first -S wins on duplicates), then every AAR's res; R.java for the app package and
#    for each AAR package with a non-empty R.txt (the AAR's code reads its own <package>.R fields)
res_args=(-S "$BASE/src/main/res")
pkgs=()
for d in "$TARGET"/aars/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  [ -s "$d/R.txt" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
done
IFS=: read -r -a own <<< "$OWN_PKGS"
pkgs+=("${own[@]}")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

GEN="$TARGET/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$TARGET/resources.apk"

# 5. Robolectric reads this from the test class path (keys as in DefaultManifestFactory)
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.apk
android_custom_package=$APP_PKG
PROPS
echo "[aapt.sh] linked $(( ${#res_args[@]} / 2 )) res dirs; R.java for $APP_PKG + $(printf '%s\n' "${pkgs[@]}" | sort -u | wc -l) library packages"
