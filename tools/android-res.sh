#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, phase generate-sources), from the project's base directory.
# Argument: the build folder (default target), written T below.
# In:  T/aars/*.aar (compile+runtime AARs) and T/aars-test/*.aar (all AARs), copied there by
#      maven-dependency-plugin; src/main/AndroidManifest.xml; src/main/res; src/main/assets.
# Out: AAR classes in T/classes (test-only AARs in T/test-classes), R.java for the app and
#      every AAR package in T/generated-sources/r, linked resources and assets in T/resources.ap_
#      (read by Robolectric through src/test/resources/com/android/tools/test_config.properties).
# Needs Debian's aapt, android-framework-res (API 29) and unzip.
set -euo pipefail
T=${1:-target} MANIFEST=src/main/AndroidManifest.xml RES=src/main/res ASSETS=src/main/assets
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)

# Up to date? (nothing newer than the last output)
if [ -f "$T/resources.ap_" ] && [ -z "$(find "$MANIFEST" "$RES" "$ASSETS" "$T/aars" "$T/aars-test" "$0" -newer "$T/resources.ap_" -print -quit)" ]; then
  echo "android-res: up to date"; exit 0
fi
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "android-res: needs apt packages aapt android-framework-res unzip" >&2; exit 1; }

stale=$(ls "$T/aars-test" | sed -E 's/-[0-9][^/]*\.aar$//' | sort | uniq -d)
[ -z "$stale" ] || { echo "android-res: two versions of $stale in $T/aars-test: run mvn clean" >&2; exit 1; }
rm -rf "$T/aar" "$GEN"; mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$GEN"
for f in "$T"/aars-test/*.aar; do
  name=$(basename "$f" .aar); d="$T/aar/$name"; out="$T/classes"
  [ -f "$T/aars/$name.aar" ] || out="$T/test-classes"          # test-only AAR (androidx.test:monitor, ...)
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] || continue; unzip -q -o "$j" -d "$out"; done
  [ -d "$d/res" ] || continue
  # Debian's framework-res.apk is API 29: drop resource folders for API 30 and up
  find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
  # aapt2-only syntax -> aapt (v1) syntax
  find "$d/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g'
  find "$d/res" -name '*.xml' -path '*/layout*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  if grep -rqs '<macro ' "$d/res/values"; then   # material >= 1.7: expand @macro/x, drop <macro>
    grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "$d/res/values" \
      | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s~@macro/\1\\b~\2~g#' > "$d/macros.sed"
    grep -rlZ '@macro/' "$d/res" | xargs -0 -r sed -i -E -f "$d/macros.sed"
    sed -i -E '/<macro name=/d' "$d"/res/values/*.xml
  fi
done

# Link app res + every AAR's res (app first = highest priority)
res_args=()
for d in "$T"/aar/*/res; do [ -n "$(ls -A "$d")" ] && res_args+=(-S "$d"); done
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -S "$RES" "${res_args[@]}" -A "$ASSETS" \
  -I "$FRAMEWORK" -J "$GEN" -F "$T/resources.ap_"

# Library R classes = empty subclasses of the app's R classes (fields are found through the superclass)
APP_R="$GEN/${APP_PKG//.//}/R.java"
sed -i -E 's/public static final class ([a-z_]+) \{/public static class \1 {/' "$APP_R"
types=$(grep -oE 'public static class [a-z_]+' "$APP_R" | awk '{print $4}')
for d in "$T"/aar/*; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ "$pkg" = "$APP_PKG" ] && continue
  mkdir -p "$GEN/${pkg//.//}"
  { echo "package $pkg;"; echo "public final class R {"
    for t in $types; do echo "  public static class $t extends $APP_PKG.R.$t { }"; done
    echo "}"; } > "$GEN/${pkg//.//}/R.java"
done
echo "android-res: linked $(( ${#res_args[@]} / 2 )) AAR res folders, R for $APP_PKG + $(( $(find "$GEN" -name R.java | wc -l) - 1 )) AAR packages"
